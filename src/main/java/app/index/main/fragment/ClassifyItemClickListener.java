/*
 * Opens the goods list for a tapped category, reading the bean at the tapped position from the
 * fragment's data list.
 */
package app.index.main.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.caltafen.classify.ui.ClassifyGoodsListActivity;
import com.caltafen.index.bean.IndexClassifyBean;

public class ClassifyItemClickListener implements AdapterView.OnItemClickListener {
    private final ClassifyFragment fragment;

    public ClassifyItemClickListener(ClassifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view,
                            int position,
                            long id) {
        // position indexes the fragment's list directly. This works because showClassify gives the
        // adapter and that list the same entries.
        IndexClassifyBean.ListBean bean = ClassifyFragment.dataOf(fragment).get(position);
        // Null entries and entries without an id are ignored. The rest start the list with their
        // id, their title and the fixed "3" argument.
        if (bean != null && !TextUtils.isEmpty(bean.getId())) {
            ClassifyGoodsListActivity.start(bean.getId(),
                    bean.getTitle(), "3");
        }
    }
}
