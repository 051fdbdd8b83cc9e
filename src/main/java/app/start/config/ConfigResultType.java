/*
 * Gson TypeToken subclass that captures ResultInfo<ConfigBean> so the generic type survives
 * erasure.
 */
package app.start.config;

import com.google.gson.reflect.TypeToken;

import com.caltafen.start.model.bean.ConfigBean;
import com.net.securityhttp.domain.ResultInfo;

public final class ConfigResultType extends TypeToken<ResultInfo<ConfigBean>> {
}
