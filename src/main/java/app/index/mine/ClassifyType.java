/*
 * Holds the generic type ResultInfo<IndexClassifyBean> so the request can deserialize the classify
 * response.
 */
package app.index.mine;

import com.caltafen.index.bean.IndexClassifyBean;
import com.net.securityhttp.domain.ResultInfo;

import com.google.gson.reflect.TypeToken;

class ClassifyType extends TypeToken<ResultInfo<IndexClassifyBean>> {
}
