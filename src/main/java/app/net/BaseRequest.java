package app.net;

import android.content.Context;

import app.json.core.JsonParser;
import app.net.http.client.config.NetConfig;

import com.net.securityhttp.domain.ResultInfo;

import c.k.a.b.b.b_2;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp requests answered as Rx streams. Every request carries NetConfig's common parameters plus
 * the caller's own ones: callers hand their request parameters over in the argument named
 * "headers" (and an empty or null "formParams"), so both maps are sent as parameters. The fetch*
 * streams run on the io scheduler. A transport failure gives a null envelope: most callers subscribe
 * with a bare Action1 and handle the failure in their null branch ("请检查网络连接状态").
 */
public abstract class BaseRequest<T> {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Attempts added after a failed connect (nothing reached the server, so a resend is safe). */
    private static final int CONNECT_RETRIES = 2;

    public BaseRequest(Context context) {
    }

    public abstract String getUrl();

    /**
     * Posts bodyParams as the body of the given media type; the parameters go into the URL query.
     */
    public Observable<String> sendRequest(Map<String, String> formParams, MediaType mediaType, String bodyParams) {
        Request request = new Request.Builder().url(withQuery(getUrl(), params(formParams, null)))
                .post(RequestBody.create(mediaType, bodyParams)).build();
        return execute(request).map(new Func1<Response, String>() {
            @Override
            public String call(Response response) {
                return body(response);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Sends the parameters as a form POST, or as the URL query when isPost is false.
     */
    public Observable<ResultInfo<T>> fetchRequest(Type type, Map<String, String> headers, Map<String, String> formParams, boolean isPost) {
        return envelope(send(headers, formParams, isPost), type).subscribeOn(Schedulers.io());
    }

    /**
     * Form POST, resent when the connection could not be made. The three flags change nothing in
     * the request (every caller passes RxBasePresenter's static flags, which are never set).
     */
    public Observable<ResultInfo<T>> fetchRetryRequest(Type type, Map<String, String> headers, Map<String, String> formParams, boolean refreshing, boolean loadingMore, boolean empty) {
        return request(getUrl(), type, headers, formParams, refreshing, loadingMore, empty).subscribeOn(Schedulers.io());
    }

    /**
     * Like fetchRetryRequest, for the given url, without a scheduler: the caller subscribes on one.
     */
    public Observable<ResultInfo<T>> request(String url, Type type, Map<String, String> headers, Map<String, String> formParams, boolean refreshing, boolean loadingMore, boolean empty) {
        return envelope(execute(formPost(url, params(headers, formParams))).retry(new ConnectRetry()), type);
    }

    /**
     * Sends like fetchRequest and hands the response body to the parser instead of the envelope.
     */
    public Observable<T> fetchParserRequest(final Type type, final b_2<T> parser, Map<String, String> headers, Map<String, String> formParams, boolean isPost) {
        return send(headers, formParams, isPost).map(new Func1<Response, T>() {
            @Override
            public T call(Response response) {
                try {
                    return parser.parse(body(response), type);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    private Observable<Response> send(Map<String, String> headers, Map<String, String> formParams, boolean isPost) {
        Map<String, String> params = params(headers, formParams);
        if (isPost) {
            return execute(formPost(getUrl(), params));
        }
        return execute(new Request.Builder().url(withQuery(getUrl(), params)).get().build());
    }

    /**
     * Common parameters first, then the caller's maps (a caller's key wins). Null values are left
     * out: a form cannot carry them.
     */
    private static Map<String, String> params(Map<String, String> headers, Map<String, String> formParams) {
        Map<String, String> params = new LinkedHashMap<>();
        for (Map<String, String> source : Arrays.asList(NetConfig.getCommonParams(), formParams, headers)) {
            if (source != null) {
                for (Map.Entry<String, String> param : source.entrySet()) {
                    if (param.getValue() != null) {
                        params.put(param.getKey(), param.getValue());
                    }
                }
            }
        }
        return params;
    }

    private static HttpUrl withQuery(String url, Map<String, String> params) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build();
    }

    private static Request formPost(String url, Map<String, String> params) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.add(param.getKey(), param.getValue());
        }
        return new Request.Builder().url(url).post(body.build()).build();
    }

    /** The call runs when subscribed; its response reaches onNext, a transport failure onError. */
    private static Observable<Response> execute(final Request request) {
        return Observable.fromCallable(new Callable<Response>() {
            @Override
            public Response call() throws IOException {
                return CLIENT.newCall(request).execute();
            }
        });
    }

    /** Reads the whole body and closes the response. */
    private static String body(Response response) {
        try {
            return response.body().string();
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            response.close();
        }
    }

    /**
     * Parses the body into the caller's ResultInfo type (whatever the HTTP status, as long as the
     * body is an envelope) and records the HTTP status in it. An empty body gives null.
     */
    private Observable<ResultInfo<T>> envelope(Observable<Response> responses, final Type type) {
        return responses.map(new Func1<Response, ResultInfo<T>>() {
            @Override
            public ResultInfo<T> call(Response response) {
                ResultInfo<T> info = new JsonParser().fromJson(body(response), type);
                if (info != null) {
                    info.setHttpCode(response.code());
                }
                return info;
            }
        }).onErrorResumeNext(new Func1<Throwable, Observable<ResultInfo<T>>>() {
            @Override
            public Observable<ResultInfo<T>> call(Throwable error) {
                return error instanceof IOException || error.getCause() instanceof IOException
                        ? Observable.<ResultInfo<T>>just(null) : Observable.<ResultInfo<T>>error(error);
            }
        });
    }

    static class ConnectRetry implements Func2<Integer, Throwable, Boolean> {
        @Override
        public Boolean call(Integer attempts, Throwable error) {
            return attempts <= CONNECT_RETRIES && error instanceof ConnectException;
        }
    }
}
