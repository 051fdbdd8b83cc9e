/*
 * Wraps BaseRequest with entry points for posting bodies and for fetching typed ResultInfo
 * responses. Every entry point first writes its target into the url field and then delegates to
 * BaseRequest, which reads it back through getUrl, so the assignment must come before the super
 * call. get returns a new instance per call, so requests made through it do not share that url
 * state.
 */
package app.net;

import android.content.Context;

import com.net.securityhttp.domain.ResultInfo;

import c.k.a.b.b.b_2;

import rx.Observable;

import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.MediaType;

/**
 *  okhttp3 封装
 * */
/* 整合Okhttp3的网络请求方法 */
public class NetRequest<T> extends BaseRequest<T>{
    public static   NetRequest sharedInstance;
    public  String url;
    public NetRequest(Context context) {
        super(context);
    }
    public static NetRequest get(Context context){
        return new NetRequest<>(context);
    }
    /**
     * Posts a raw JSON body with no form parameters and declares UTF-8 JSON as the media type.
     */
    public Observable<String> postJson(String  url,String bodyParams) {
        return postRequest (url,null,MediaType.parse("application/json; charset=utf-8"),bodyParams);
    }
    public Observable<String> postBody(String  url, MediaType mediaType,String bodyParams) {
        return postRequest (url,null,mediaType,bodyParams);
    }
    public Observable<String> postJsonParams(String  url, Map<String, String> formParams,String bodyParams) {
        return postRequest (url,formParams,MediaType.parse("application/json; charset=utf-8"),bodyParams);
    }
    /**
     * The other three post helpers funnel into this one; they differ only in media type and in
     * whether form parameters are passed.
     */
    public Observable<String> postRequest(String  url, Map<String, String> formParams, MediaType mediaType,String bodyParams) {
        this.url=url;
        return super.sendRequest (formParams,mediaType,bodyParams);
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * Passes null for both maps, so the request carries neither extra headers nor form parameters.
     */
    public   Observable<ResultInfo<T>> fetch(String url, Type type, boolean isPost){
       return fetchWithHeaders(url,type,null,null,isPost);
    }
    public Observable<ResultInfo<T>> fetchWithParams(String url, Type type, Map<String, String> formParams, boolean isPost){

        return fetchWithHeaders(url,type,formParams,null,isPost);
    }
    public Observable<ResultInfo<T>> fetchWithHeaders(String url, Type type, Map<String, String> headers, Map<String, String> formParams, boolean isPost){
        this.url=url;
        return super.fetchRequest(type,headers,formParams,isPost);
    }
    /**
     * Delegates with null form parameters and returns the same observable under the type
     * Observable<T>.
     */
    public   Observable<T> fetchWithRetry(String url, Type type, Map headers, boolean refreshing, boolean loadingMore, boolean empty){
       return (Observable<T>) fetchWithRetryHeaders(  url,   type,   headers,  null,   refreshing,   loadingMore,   empty);
    }
    /**
     * The three booleans pass unchanged to fetchRetryRequest; GoodsPresenter supplies its
     * refreshing, loadingMore and empty state here.
     */
    public   Observable<ResultInfo<T>> fetchWithRetryHeaders(String url, Type type, Map<String, String> headers, Map<String, String> formParams, boolean refreshing, boolean loadingMore, boolean empty){
        this.url=url;
        return super.fetchRetryRequest(  type,headers,formParams,  refreshing,   loadingMore,   empty);
    }
    /**
     * Delegates with null as the last map argument and forwards the parser argument unchanged.
     */
    public   Observable<T> fetchWithParser(String url, Type type, b_2 parser, Map<String, String> formParams, boolean isPost){
           return fetchWithParserHeaders(  url,   type,parser, formParams,  null,   isPost);
    }
    public   Observable<T> fetchWithParserHeaders(String url, Type type, b_2 parser, Map<String, String> headers, Map<String, String> formParams, boolean isPost){
        this.url=url;
        return super.fetchParserRequest(  type,parser,headers,formParams,  isPost);
    }

}
