package app.start.config;

import c.h.b.b.a_2;

import com.caltafen.start.model.bean.UpdataApkInfo;
import com.net.securityhttp.domain.ResultInfo;

/**
 * Empty subclass whose only content is the type argument ResultInfo<UpdataApkInfo>.
 */
public final class UpdateResultType extends a_2<ResultInfo<UpdataApkInfo>> {
}
