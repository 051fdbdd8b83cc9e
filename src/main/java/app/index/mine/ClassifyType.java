package app.index.mine;

import com.caltafen.index.bean.IndexClassifyBean;
import com.net.securityhttp.domain.ResultInfo;

import c.h.b.b.a_2;

/**
 * Empty subclass so ResultInfo<IndexClassifyBean> stays in its generic superclass for getType().
 */
class ClassifyType extends a_2<ResultInfo<IndexClassifyBean>> {
}
