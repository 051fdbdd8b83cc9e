/*
 * Shows a grid of categories loaded through ClassifyPresenterImpl and opens a goods list when one
 * is tapped. The presenter is only created in onViewCreated, so loading waits for visibility:
 * setUserVisibleHint schedules a 50 ms timer whose ClassifyLoadSubscriber keeps rescheduling until
 * the view and presenter exist, then calls loadIfNeeded. The presenter answers through
 * showClassify, showEmptyClassify or showClassifyError, which drive the DataChangeView overlay.
 * The static accessors let the listener classes in this package reach the presenter, loading view
 * and list.
 */
package app.index.main.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import index.adapter.ClassifyAdapter;
import index.contract.ClassifyContract;
import app.index.mine.ClassifyPresenterImpl;
import app.ui.base.BaseFragment;

import com.caltafen.index.bean.IndexClassifyBean;
import com.caltafen.tbsgo.R;
import com.caltafen.view.layout.DataChangeView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class ClassifyFragment extends BaseFragment<ClassifyPresenterImpl>
        implements ClassifyContract.ClassifyView {
    public static final String TAG = "IndexClassifyFragment";
    private GridView gridView;
    private ClassifyAdapter adapter;
    /**
     * The item click listener reads this list by position. showClassify sets it to the same list
     * the adapter shows, so positions match.
     */
    private List<IndexClassifyBean.ListBean> data;

    private DataChangeView loadingView;

    /**
     * presenterOf, loadingCheckPresenterOf, refreshPresenterOf and timerPresenterOf all return the
     * same presenter field, which is null until onViewCreated runs.
     */
    public static ClassifyPresenterImpl presenterOf(ClassifyFragment fragment) {
        return fragment.mPresenter;
    }

    public static ClassifyPresenterImpl loadingCheckPresenterOf(ClassifyFragment fragment) {
        return fragment.mPresenter;
    }

    public static DataChangeView loadingViewOf(ClassifyFragment fragment) {
        return fragment.loadingView;
    }

    public static ClassifyPresenterImpl refreshPresenterOf(ClassifyFragment fragment) {
        return fragment.mPresenter;
    }

    public static List<IndexClassifyBean.ListBean> dataOf(ClassifyFragment fragment) {
        return fragment.data;
    }

    public static ClassifyPresenterImpl timerPresenterOf(ClassifyFragment fragment) {
        return fragment.mPresenter;
    }

    public static void callScheduleLoad(ClassifyFragment fragment) {
        fragment.scheduleLoad();
    }

    public static void callLoadIfNeeded(ClassifyFragment fragment) {
        fragment.loadIfNeeded();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_classify;
    }

    @Override
    public void initViews() {

        // Below Android 6.0 the status bar placeholder gets the c9 background color; from 6.0 on
        // it keeps what the layout defines.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            View topView = findViewById(R.id.status_bar);
            topView.setBackgroundColor(getResources().getColor(R.color.c9));
        }

        loadingView = findViewById(R.id.loading_view);
        loadingView.setOnRefreshListener(new ClassifyRefreshListener(this));

        // The list starts empty so that showClassifyError can read its size before any answer
        // arrives.
        data = new ArrayList<>();
        gridView = findViewById(R.id.gridview);
        gridView.setOnItemClickListener(new ClassifyItemClickListener(this));
    }

    /**
     * Loads only once: an existing adapter means categories were already shown, and a request in
     * flight is not repeated. The retry in ClassifyRefreshListener skips the adapter check.
     */
    private void loadIfNeeded() {
        if (mPresenter != null &&
                !mPresenter.isLoading()) {
            if (adapter == null) {
                loadingView.startLoading();
                mPresenter.loadClassify();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void complete() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created here, after the view exists, and attached so its results call
        // back into this fragment.
        mPresenter = new ClassifyPresenterImpl();
        mPresenter.attachView(this);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints can arrive before the fragment is resumed and are ignored then; only a visible,
        // resumed fragment schedules a load.
        if (isVisibleToUser && isResumed()) {
            scheduleLoad();
        }
    }

    private void scheduleLoad() {
        // The 50 ms delay runs on the io scheduler, and the callback is delivered on the main
        // thread, where views can be touched.
        Observable.timer(50L, TimeUnit.MILLISECONDS)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ClassifyLoadSubscriber(this));
    }

    @Override
    public void showClassify(IndexClassifyBean indexClassifyBean) {
        if (loadingView != null) {
            loadingView.stopLoading();
            loadingView.setVisibility(View.GONE);
        }
        // Each answer replaces both the list and the adapter rather than appending to them.
        data = indexClassifyBean.getList();
        adapter = new ClassifyAdapter(indexClassifyBean.getList(), getContext());
        gridView.setAdapter(adapter);
    }

    @Override
    public void showEmptyClassify() {
        if (loadingView != null) {
            loadingView.stopLoading();
            loadingView.showEmpty();
        }
    }

    @Override
    public void showClassifyError(int code, String msg) {
        // Before the first answer there is no adapter and nothing on screen, so the error shows.
        if (adapter == null || data.size() <= 0) {
            if (loadingView != null) {
                loadingView.showError(msg);
            }
        }
    }
}
