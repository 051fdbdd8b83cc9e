package app.index.mine;

import app.mvp.presenter.UserManager;

import com.caltafen.bean.IndexMineMenuItem;
import com.caltafen.tbsgo.R;

import java.util.ArrayList;
import java.util.List;

public class MineMenuFactory {
    /**
     * Builds a new list on each call: the rebate order entry (item type and ID 1, line flag off)
     * and the settlement records entry (ID 2).
     */
    public static List<IndexMineMenuItem> buildMenuItems() {
        final List<IndexMineMenuItem> list = new ArrayList<>();

        IndexMineMenuItem rebateItem = new IndexMineMenuItem();
        rebateItem.setIcon(R.drawable.ic_mine_item_reabte);
        rebateItem.setItemType(1);
        rebateItem.setTitle("返利订单");
        rebateItem.setLine(false);
        rebateItem.setItemID(1);
        list.add(rebateItem);

        IndexMineMenuItem settlementItem = new IndexMineMenuItem();
        settlementItem.setIcon(R.drawable.ic_mine_item_reabte);
        settlementItem.setItemType(1);
        settlementItem.setTitle("结算明细");
        settlementItem.setItemID(2);
        list.add(settlementItem);

        // The user's Taobao orders (ID 4), opened through the trade SDK.
        IndexMineMenuItem taobaoOrderItem = new IndexMineMenuItem();
        taobaoOrderItem.setIcon(R.drawable.ic_mine_item_reabte);
        taobaoOrderItem.setItemType(1);
        taobaoOrderItem.setTitle("淘宝订单");
        taobaoOrderItem.setItemID(4);
        list.add(taobaoOrderItem);

        // Binding an inviter (ID 5) is offered until one is bound; bind_inviter_success rebuilds
        // the menu without it.
        if (UserManager.getInstance().isLogin() && !UserManager.getInstance().isBindInviter()) {
            IndexMineMenuItem inviterItem = new IndexMineMenuItem();
            inviterItem.setIcon(R.drawable.ic_mine_item_reabte);
            inviterItem.setItemType(1);
            inviterItem.setTitle("绑定邀请人");
            inviterItem.setItemID(5);
            list.add(inviterItem);
        }

        return list;
    }
}
