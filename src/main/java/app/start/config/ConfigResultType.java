package app.start.config;

import c.h.b.b.a_2;

import com.caltafen.start.model.bean.ConfigBean;
import com.net.securityhttp.domain.ResultInfo;

/**
 * Empty subclass whose only content is the type argument ResultInfo<ConfigBean>; ConfigRequest
 * calls getType() on a fresh instance.
 */
public final class ConfigResultType extends a_2<ResultInfo<ConfigBean>> {
}
