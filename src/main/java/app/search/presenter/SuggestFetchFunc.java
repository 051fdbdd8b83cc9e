/*
 * Fetches suggestions for one keyword as a switchMap step. call makes a blocking HTTP request,
 * parses a 200 response body into a SuggestResult with Gson, and wraps the outcome in a
 * SuggestOnSubscribe that emits it once and then completes.
 */
package app.search.presenter;

import app.config.ApiUrls;
import app.search.bean.SuggestResult;
import app.ui.base.RxBasePresenter;

import com.google.gson.Gson;

import rx.Observable;
import rx.functions.Func1;

import java.io.IOException;
import java.net.HttpURLConnection;

public class SuggestFetchFunc implements Func1<String, Observable<SuggestResult>> {

    public final SuggestPresenter presenter;
    public final String keyword;

    /**
     * Constructor for SuggestFetchFunc.
     *
     * @param presenter the suggest presenter
     * @param keyword   the search keyword
     */
    public SuggestFetchFunc(SuggestPresenter presenter, String keyword) {
        this.presenter = presenter;
        this.keyword = keyword;
    }

    @Override
    public Observable<SuggestResult> call(String s) {
        // The incoming string is ignored; the keyword captured at construction is appended to the
        // query unchanged.
        String url = ApiUrls.getInstance().getBaseUrl() + "sug?area=etao&code=utf-8&q=" + keyword;
        SuggestResult result = null;
        try {
            c.k.a.b.b.a_2 response = c.k.a.b.c.b_2.getImpl().a(url, null, null, RxBasePresenter.empty);
            // Any other status, or an IOException, leaves result null, and that null is still
            // emitted; SearchFragment.showSuggest ignores it.
            if (HttpURLConnection.HTTP_OK == response.code) {
                Gson gson = new Gson();
                result = gson.fromJson(response.body, new SuggestTypeToken(this).getType());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return Observable.create(new SuggestOnSubscribe(this, result));

    }
}
