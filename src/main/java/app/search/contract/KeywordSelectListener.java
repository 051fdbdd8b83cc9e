/*
 * Callback that receives a keyword the user picked or submitted on the search page.
 */
package app.search.contract;

public interface KeywordSelectListener {


    void onKeywordSelected(String keyword);

}
