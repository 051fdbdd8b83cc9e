package com.caltafen.user.model.bean;

import java.util.List;

/**
 * 余额明细：一页收支记录。
 */
public class BalanceDetailBean {

    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * type "1" is income (an order settlement), "2" expense (a withdrawal, whose id is "w" + the
     * withdrawal id). amount comes signed, e.g. "+1.20" or "-10.00".
     */
    public static class ListBean {

        public String id;
        public String type;
        public String title;
        public String amount;
        public String date;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getAmount() {
            return amount;
        }

        public String getDate() {
            return date;
        }
    }
}
