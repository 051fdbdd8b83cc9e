/*
 * Stand-in for the shrunk class c.k.a.b.c.b_2 of the unpublished "securityhttp" network SDK (it has
 * no readable name): its HTTP helper singleton. Written from the caller
 * app/search/presenter/SuggestFetchFunc.java (getImpl().a(url, null, null, flag) -> status + body,
 * IOException on failure); the work is done by OkHttp. The parameter order (headers, params, isPost)
 * follows the SDK's request methods as NetRequest forwards them.
 */
package c.k.a.b.c;

import c.k.a.b.b.a_2;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class b_2 {

    private static final b_2 INSTANCE = new b_2();

    private final OkHttpClient client = new OkHttpClient();

    public static b_2 getImpl() {
        return INSTANCE;
    }

    /** Sends params as the query of a GET, or as a form body when isPost; returns status and body. */
    public a_2 a(String url, Map<String, String> headers, Map<String, String> params, boolean isPost) throws IOException {
        Request.Builder request = new Request.Builder();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.addHeader(header.getKey(), header.getValue());
            }
        }
        if (isPost) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    form.add(param.getKey(), param.getValue());
                }
            }
            request.url(url).post(form.build());
        } else {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    query.addQueryParameter(param.getKey(), param.getValue());
                }
            }
            request.url(query.build());
        }
        try (Response response = client.newCall(request.build()).execute()) {
            return new a_2(response.code(), response.body().string());
        }
    }
}
