package app.search.presenter;

import app.search.bean.SuggestResult;

import com.google.gson.reflect.TypeToken;

/**
 * Supplies the SuggestResult type to Gson for parsing the suggestion response body.
 */
public class SuggestTypeToken extends TypeToken<SuggestResult> {
    public final SuggestFetchFunc fetchFunc;

    /**
     * Constructor for SuggestTypeToken.
     *
     * @param fetchFunc the suggest fetch function
     */
    public SuggestTypeToken(SuggestFetchFunc fetchFunc) {
        this.fetchFunc = fetchFunc;
    }
}
