/*
 * Binds search suggestion rows: each item is a list of strings, and only its first string is shown
 * as the row text and stored as the row's tag.
 */
package app.search.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltafen.tbsgo.R;

import java.util.List;

public class SuggestAdapter extends BaseQuickAdapter<List<String>, BaseViewHolder> {


    public SuggestAdapter() {
        super(R.layout.recycle_search_suggest_item);
    }


    @Override
    public void convert(BaseViewHolder helper, List<String> item) {
        // A null item leaves the row untouched; a non-null item must hold at least one string,
        // since get(0) throws on an empty list.
        if (item == null) return;
        // SuggestItemClickListener reads this tag back as the search keyword.
        helper.itemView.setTag(item.get(0));
        helper.setText(R.id.item_content, item.get(0));
    }
}
