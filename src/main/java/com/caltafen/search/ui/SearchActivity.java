/*
 * Hosts two fragments in one container, a main search page and a result page, and switches between
 * them by hiding one and showing the other. The keyword extra of each launching intent picks the
 * page: empty or missing opens the main page, and any other value opens the result page.
 * currentPage and keyword are shared state, read by back handling and by the static helpers the
 * search listeners call. Both the result fragment's onSearch callback and Back from the result
 * page return to the main page; Back from the main page finishes.
 */
package com.caltafen.search.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import app.jump.JumpRouter;
import app.search.ui.KeywordSearchListener;
import app.search.ui.SearchFragment;
import app.search.ui.SearchResultFragment;
import app.search.ui.KeywordHistoryListener;

import com.caltafen.base.BaseActivity;
import com.caltafen.tbsgo.R;

public class SearchActivity extends BaseActivity implements SearchResultFragment.SearchCallback {

    /**
     * showPage acts only on these two values. Any other int just sets currentPage and changes no
     * fragment.
     */
    public static final int PAGE_MAIN = 0;
    public static final int PAGE_RESULT = 1;

    public int currentPage = PAGE_MAIN;
    public static final String EXTRA_KEYWORD = "keyword";
    public String keyword = "";
    public SearchFragment mainFragment;
    public SearchResultFragment resultFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Replaces the previous keyword on every intent, and is null when the extra is absent.
        keyword = intent.getStringExtra(EXTRA_KEYWORD);
        if (TextUtils.isEmpty(keyword)) {
            showPage(PAGE_MAIN);
        } else {
            showPage(PAGE_RESULT);
        }
    }

    private void showPage(int page) {
        currentPage = page;
        if (page == PAGE_MAIN) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Each fragment is created and added only on its first show. Every call hides the
            // other fragment.
            if (null == mainFragment) {
                mainFragment = new SearchFragment();
                mainFragment.setKeywordListener(new KeywordSearchListener(this));
                if (null != resultFragment) {
                    transaction.hide(resultFragment);
                }
                // A fragment created just above is never added yet, so in this branch the add and
                // commit always run.
                if (!mainFragment.isAdded()) {
                    transaction.add(R.id.search_fragment_container, mainFragment, "SearchMainPageFragment");
                    // commitAllowingStateLoss lets a page switch after onSaveInstanceState go
                    // through without throwing, but that change may be lost if state is later
                    // restored.
                    transaction.commitAllowingStateLoss();
                }
            } else {
                if (null != resultFragment) {
                    transaction.hide(resultFragment);
                }
                transaction.show(mainFragment).commitAllowingStateLoss();
            }
        } else if (page == PAGE_RESULT) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // On first show, the fragment gets the keyword through newInstance. On later shows,
            // the current keyword is passed to search() instead, so a new intent re-runs the
            // search in the existing fragment.
            if (null == resultFragment) {
                resultFragment = SearchResultFragment.newInstance(keyword);
                resultFragment.setSearchCallback(this);
                resultFragment.setKeywordListener(new KeywordHistoryListener(this));
                if (null != mainFragment) {
                    transaction.hide(mainFragment);
                }
                if (!resultFragment.isAdded()) {
                    transaction.add(R.id.search_fragment_container, resultFragment, "searchResultFragment");
                    transaction.commitAllowingStateLoss();
                }
            } else {
                if (null != mainFragment) {
                    transaction.hide(mainFragment);
                }
                resultFragment.search(keyword);
                transaction.show(resultFragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * A null or empty keyword opens the main page. Any other keyword opens the result page, which
     * searches it.
     */
    public static void start(String keyword) {
        Intent intent = JumpRouter.newIntentForClass(SearchActivity.class.getName());
        intent.putExtra(EXTRA_KEYWORD, keyword);
        JumpRouter.startActivity(intent);
    }

    @Override
    public void onSearch() {
        showPage(PAGE_MAIN);
    }

    @Override
    public void onResultsCleared() {
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onBackPressed() {
        // Back from the result page returns to the main page; only Back from the main page closes
        // the activity.
        if (currentPage == PAGE_RESULT) {
            showPage(PAGE_MAIN);
        } else {
            finish();
        }
    }

    // Static accessors used by the search listeners.
    public static String setKeyword(SearchActivity activity, String keyword) {
        // Stores the keyword without switching pages. A following showPage(activity, PAGE_RESULT)
        // then creates or searches with it.
        activity.keyword = keyword;
        return keyword;
    }

    public static void showPage(SearchActivity activity, int page) {
        // Lets the listeners switch pages, including updating currentPage, which the private
        // method is not reachable for.
        activity.showPage(page);
    }

    public static SearchFragment getMainFragment(SearchActivity activity) {
        return activity.mainFragment;
    }
}
