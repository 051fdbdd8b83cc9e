/*
 * Builds the search entry page: a search box, a suggestion list, and chip rows for history and hot
 * words. onCreate loads hot words from the cached app config and history from the cache,
 * defaulting both to empty lists; initViews binds the views and listeners and renders both rows.
 * Typing goes through SearchTextWatcher to SuggestPresenter, and its results come back to
 * showSuggest. Submitting, tapping a chip or picking a suggestion moves the word to the front of
 * history and passes it to keywordListener. suggestEnabled is shared with the listeners:
 * submitting turns it off and becoming visible turns it on again.
 */
package app.search.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.util.ApplicationManager;
import app.search.adapter.SuggestAdapter;
import app.search.bean.SuggestResult;
import app.search.contract.KeywordSelectListener;
import app.search.contract.SuggestContract;
import app.search.presenter.SuggestPresenter;
import app.storage.AppUtils;
import app.storage.MessageUtils;
import com.caltafen.util.StatusBarUtils;
import app.ui.base.BaseFragment;

import com.google.android.flexbox.FlexboxLayout;
import com.caltafen.base.TaoQuanApplication;
import com.caltafen.start.model.bean.ConfigBean;
import com.caltafen.tbsgo.R;

import java.util.ArrayList;
import java.util.List;

import ui.dialog.QuireDialog;

public class SearchFragment extends BaseFragment<SuggestPresenter> implements View.OnClickListener, SuggestContract.View {


    public RelativeLayout historyLayout;


    public SuggestAdapter suggestAdapter;
    public RecyclerView suggestRecycler;
    /**
     * 历史搜索flexbox布局
     */
    public FlexboxLayout mHistoryFlexBoxLayout;

    /**
     * 热门搜索flexbox容器
     */
    public FlexboxLayout mHotFlexBoxLayout;


    /**
     * 热门搜索文字
     */
    public TextView hotLabel;


    /**
     * 热点词汇
     */
    public List<String> hotWords;
    /**
     * 历史词汇
     */
    public List<String> historyList;
    /**
     * ClearHistoryDialogCallback writes the same "searchHistory" literal, so the two values must
     * stay equal.
     */
    public final String historyKey = "searchHistory";

    // 搜索框
    public EditText searchEditText;
    /**
     * SearchTextWatcher reads this on every edit, and when it is false SuggestPresenter ignores
     * the request.
     */
    public boolean suggestEnabled = true;
    /**
     * May be null: doSearch then only records history, and chip taps do nothing at all.
     */
    public KeywordSelectListener keywordListener;

    public SearchFragment() {
        super();
    }


    /**
     * 提交搜索
     *
     * @param content 搜索关键词
     */
    private boolean submitSearch(String content) {
        // The keyboard is hidden even when empty input is rejected.
        AppUtils.hideKeyboard(searchEditText);
        if (TextUtils.isEmpty(content)) {
            MessageUtils.showFilteredToast("搜索内容不能为空");
            return false;
        }
        // The steps run in this order: search first, then disable suggestions, then clear the box;
        // setText fires SearchTextWatcher, which hides the suggestion list for the empty text.
        // Both paths return false, and SearchKeyListener returns that value from onKey.
        doSearch(content);
        suggestEnabled = false;
        searchEditText.setText("");
        return false;
    }

    private void setHistoryVisible(int visible) {
        historyLayout.setVisibility(visible);
        mHistoryFlexBoxLayout.setVisibility(visible);
    }

    /**
     * 执行搜索
     *
     * @param word 搜索关键词
     */
    private void doSearch(String word) {
        // History is recorded before the listener runs, even when no listener is set.
        addHistory(word);
        if (null != keywordListener) {
            keywordListener.onKeywordSelected(word);
        }
    }

    /**
     * 热门搜索是否可见
     *
     * @param visible 可见方式
     */
    private void setHotVisible(int visible) {
        hotLabel.setVisibility(visible);
        mHotFlexBoxLayout.setVisibility(visible);
    }

    private void showClearHistoryDialog() {
        // Confirming runs ClearHistoryDialogCallback.onConfirm.
        QuireDialog.create(getActivity())
                .setTitleVisible(false)
                .setContentHtml("确认删除全部历史记录")
                .setCancelText("取消")
                .setSubmitText("确认")
                .setCloseButtonVisible(false)
                .setConfirmListener(new ClearHistoryDialogCallback(this))
                .show();
    }

    /**
     * 渲染历史搜索数据到界面
     */
    private void renderHistory() {
        // An empty list hides the whole section. Otherwise every chip is rebuilt after
        // removeAllViews, so repeated calls don't duplicate chips; each chip is 26dp tall with
        // 12dp side padding and sends clicks to this fragment's onClick.
        if (historyList.size() == 0) {
            setHistoryVisible(View.GONE);
        } else {
            setHistoryVisible(View.VISIBLE);
            mHistoryFlexBoxLayout.removeAllViews();
            int padding = AppUtils.dp2px(12);
            int height = AppUtils.dp2px(26);
            for (int i = 0; i < historyList.size(); i++) {
                TextView textView = new TextView(getContext());
                textView.setText(historyList.get(i));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                textView.setSingleLine();
                textView.setHeight(height);
                textView.setPadding(padding, 0, padding, 0);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setBackground(ContextCompat.getDrawable(TaoQuanApplication.getInstance(), R.drawable.search_history_item_normal));
                mHistoryFlexBoxLayout.addView(textView);
                textView.setOnClickListener(this);
            }
        }
    }

    /**
     * 渲染热门搜索
     */
    private void renderHotWords() {
        // Returns early without a list or a context. Blank words are skipped, so a list of only
        // blank words leaves the section visible but empty. Hot chips, unlike history chips, are
        // not limited to one line.
        if (hotWords == null || getContext() == null) return;
        if (hotWords.size() == 0) {
            setHotVisible(View.GONE);
        } else {
            setHotVisible(View.VISIBLE);
            mHotFlexBoxLayout.removeAllViews();
            int padding = AppUtils.dp2px(12);
            int height = AppUtils.dp2px(26);
            for (String hotWord : hotWords) {
                if (TextUtils.isEmpty(hotWord)) continue;
                TextView textView = new TextView(getContext());
                textView.setText(hotWord);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                textView.setHeight(height);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(padding, 0, padding, 0);
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setBackground(ContextCompat.getDrawable(TaoQuanApplication.getInstance(), R.drawable.search_history_item_normal));
                mHotFlexBoxLayout.addView(textView);
                textView.setOnClickListener(this);
            }
        }
    }

    /**
     * Static bridges that give the listener and callback classes in this package access to this
     * fragment's private methods and fields.
     */
    public static void openClearHistory(SearchFragment fragment) {
        fragment.showClearHistoryDialog();
    }

    public static EditText getSearchEditText(SearchFragment fragment) {
        return fragment.searchEditText;
    }

    public static RecyclerView getSuggestRecycler(SearchFragment fragment) {
        return fragment.suggestRecycler;
    }

    public static boolean isSuggestEnabled(SearchFragment fragment) {
        return fragment.suggestEnabled;
    }

    public static SuggestPresenter getPresenter(SearchFragment fragment) {
        return fragment.mPresenter;
    }

    public static List<String> getHistoryList(SearchFragment fragment) {
        return fragment.historyList;
    }

    public static void refreshHistory(SearchFragment fragment) {
        fragment.renderHistory();
    }

    /**
     * 增加历史记录
     *
     * @param content 历史关键词
     */
    public void addHistory(String content) {
        //相同数据
        if (historyList.contains(content)) {
            // A word already in the list moves to the front instead of repeating. Example: [a, b,
            // c] plus b gives [a, c], then [b, a, c], which is cached and redrawn.
            historyList.remove(content);
        }
        //0 第一位
        historyList.add(0, content);
        //重新推入缓存
        ApplicationManager.getInstance().getCacheManager().put(historyKey, historyList, 42300);
        // 重新刷新布局
        renderHistory();
    }


    @Override
    public int getLayoutId() {
        return R.layout.search_main_page_fragment;
    }


    @Override
    public void initViews() {
        StatusBarUtils.setLightMode(true, getActivity());
        // Below API 23, the status-bar placeholder view gets a solid c9 background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            findViewById(R.id.group_view_state_bar).setBackgroundColor(getResources().getColor(R.color.c9));
        }
        historyLayout = findViewById(R.id.historyLayout);
        mHistoryFlexBoxLayout = findViewById(R.id.mHistoryFlexBoxLayout);
        hotLabel = findViewById(R.id.search_hot_label);
        mHotFlexBoxLayout = findViewById(R.id.mHotFlexBoxLayout);
        // Each listener holds this fragment and reaches it through the static bridges.
        findViewById(R.id.btn_cancel).setOnClickListener(new BackClickListener(this));
        suggestRecycler = findViewById(R.id.search_suggest_recycle);
        findViewById(R.id.history_delete).setOnClickListener(new ClearHistoryClickListener(this));
        searchEditText = findViewById(R.id.searchEditText);
        searchEditText.setOnKeyListener(new SearchKeyListener(this));
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        //默认弹开输入
        searchEditText.requestFocus();
        AppUtils.showKeyboard(searchEditText);
        // renderHistory depends on onCreate having already set historyList to a non-null list.
        renderHistory();
        renderHotWords();
    }


    @Override
    public void onClick(View v) {
        // History and hot-word chips are registered here, so the view is cast to TextView and its
        // trimmed text is used as the keyword.
        String text = ((TextView) v).getText().toString().trim();
        searchEditText.clearFocus();
        AppUtils.hideKeyboard(searchEditText);
        //点击事件
        if (null != keywordListener) {
            addHistory(text);
            keywordListener.onKeywordSelected(text);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //读取热点
        ConfigBean config = (ConfigBean) ApplicationManager.getInstance().getCacheManager().get("app_config");
        if (config != null) {
            hotWords = config.getQuerys();
        }
        //读取历史
        historyList = (List<String>) ApplicationManager.getInstance().getCacheManager().get(historyKey);
        // A missing cache entry starts history empty; whatever the cache holds is cast unchecked
        // to List<String>.
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
        if (hotWords == null) {
            hotWords = new ArrayList<>();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new SuggestPresenter is attached to this fragment each time the view is created.
        mPresenter = new SuggestPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible turns suggestions back on after submitSearch turned them off; hiding
        // leaves the flag unchanged.
        if (isVisibleToUser) {
            suggestEnabled = true;
        }
    }

    /**
     * 供监听器调用的提交搜索入口
     */
    public static boolean submitSearchFrom(SearchFragment fragment, String text) {
        return fragment.submitSearch(text);
    }

    public static void doSearchFrom(SearchFragment fragment, String text) {
        fragment.doSearch(text);
    }

    /**
     * 设置回调信息
     */
    public void setKeywordListener(KeywordSelectListener keywordSelectListener) {
        this.keywordListener = keywordSelectListener;
    }


    @Override
    public void showSuggest(SuggestResult result) {

        // A null result, or one that arrives after the box was cleared, is dropped, so a late
        // reply can't reopen the list.
        if (result == null || TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
            return;
        }

        suggestRecycler.setVisibility(View.VISIBLE);
        // The first result on a new list view sets up the list and the click handler; later results
        // go to the existing adapter.
        if (null == suggestAdapter || null == suggestRecycler.getAdapter()) {
            suggestRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            suggestRecycler.setHasFixedSize(true);
            suggestAdapter = new SuggestAdapter();
            suggestRecycler.setAdapter(suggestAdapter);
            // The new adapter takes the result's list through setNewInstance, and later results go
            // through setList; item clicks read the tag that SuggestAdapter sets.
            suggestAdapter.setNewInstance(result.getResult());
            suggestAdapter.setOnItemClickListener(new SuggestItemClickListener(this));
        } else {
            suggestAdapter.setList(result.getResult());
        }
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void complete() {

    }
}
