/*
 * Feeds classify entries to a list or grid view, one cell per entry. The cell shows the entry
 * title and its image loaded by Glide. Cells are recycled through a holder stored in the view's
 * tag. Each image's height is fixed to a shared width computed once from the screen size.
 */
package index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.caltafen.index.bean.IndexClassifyBean;
import com.caltafen.tbsgo.R;
import com.caltafen.util.ScreenUtils;

import java.util.List;

public class ClassifyAdapter extends BaseAdapter {

    public List<IndexClassifyBean.ListBean> data;
    public Context mContext;
    public LayoutInflater inflater;
    public final int itemWidth;

    public ClassifyAdapter(List<IndexClassifyBean.ListBean> data, Context context) {
        this.data = data;
        this.mContext = context;
        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Screen width minus 96 dp, split into three. For example, a 1080 px screen where
        // dp2pxInt(96) gives 288 yields (1080 - 288) / 3 = 264 px.
        itemWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2pxInt(96))/3;
    }

    @Override
    public int getCount() {
        // data must be non-null; the adapter does no null check here or in getItem.
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across data changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View rootView = view;

        ClassifyViewHolder viewHolder = null;
        // A fresh cell is inflated and its child views are looked up once and cached in the tag. A
        // recycled cell reuses that holder, so the tag must always be a ClassifyViewHolder.
        if (rootView == null) {
            //取得布局关键代码，将布局转换成View对象
            rootView = inflater.inflate(R.layout.index_classify_item,null);

            viewHolder = new ClassifyViewHolder();

            viewHolder.rootView = rootView.findViewById(R.id.item_classify_rootview);
            viewHolder.img = rootView.findViewById(R.id.item_classify_img);
            viewHolder.label = rootView.findViewById(R.id.item_classify_label);
            //调整图片高度
            viewHolder.img.getLayoutParams().height = itemWidth;
            rootView.setTag(viewHolder);
        } else {
            viewHolder = (ClassifyViewHolder) rootView.getTag();
        }

        final IndexClassifyBean.ListBean bean = data.get(i);
        viewHolder.label.setText(bean.getTitle());

        // Shows the default item background while loading and on failure. DiskCacheStrategy.DATA
        // caches the fetched source data on disk.
        Glide.with(mContext).load(bean.getShow_img()).placeholder(R.drawable.ic_default_itembg)
                .error(R.drawable.ic_default_itembg)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(viewHolder.img)
        ;

        return rootView;
    }
    /**
     * Caches the cell's child views so getView avoids repeated lookups.
     */
    private class ClassifyViewHolder {
        public LinearLayout rootView;
        public ImageView img;
        public TextView label;
    }
}
