package app.search.bean;

import java.util.List;

/**
 * Body of the keyword-suggestion answer, {"result":[[keyword, count], ...]}; SuggestAdapter shows
 * element 0 of each row.
 */
public class SuggestResult {

    public List<List<String>> result;

    public List<List<String>> getResult() {
        return result;
    }
}
