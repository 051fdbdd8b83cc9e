/*
 * Gson TypeToken subclass that captures ResultInfo<UpdataApkInfo> so the generic type survives
 * erasure.
 */
package app.start.config;

import com.google.gson.reflect.TypeToken;

import com.caltafen.start.model.bean.UpdataApkInfo;
import com.net.securityhttp.domain.ResultInfo;

public final class UpdateResultType extends TypeToken<ResultInfo<UpdataApkInfo>> {
}
