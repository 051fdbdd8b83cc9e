package app.index.mine;

import com.caltafen.bean.IndexMineUserInfo;
import com.caltafen.tbsgo.R;

import java.util.ArrayList;
import java.util.List;

public class MineMenuFactory {
    /**
     * Builds a new list on each call, holding only the rebate order entry, with item type and ID 1
     * and the line flag off.
     */
    public static List<IndexMineUserInfo> buildMenuItems() {
        final List<IndexMineUserInfo> list = new ArrayList<>();

        IndexMineUserInfo rebateItem = new IndexMineUserInfo();
        rebateItem.setIcon(R.drawable.ic_mine_item_reabte);
        rebateItem.setItemType(1);
        rebateItem.setTitle("返利订单");
        rebateItem.setLine(false);
        rebateItem.setItemID(1);
        list.add(rebateItem);

        return list;
    }
}
