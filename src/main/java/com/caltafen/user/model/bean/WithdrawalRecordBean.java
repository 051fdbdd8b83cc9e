/*
 * Holds one page of withdrawal records. Each ListBean is either a record or a group header, and
 * the section adapter tells the two apart through isHeader().
 */
package com.caltafen.user.model.bean;

import com.chad.library.adapter.base.entity.JSectionEntity;

import java.util.List;

/**
 * 提现记录：一页记录，每条带所属分组（月份）。
 */
public class WithdrawalRecordBean {

    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One withdrawal, or (isHeader) the group header the presenter puts before each new group.
     */
    public static class ListBean extends JSectionEntity {

        public String id;
        public String group;
        public String amount;
        public String status;
        public String status_text;
        public String date;
        public String account;
        public boolean isHeader;

        /**
         * Used for ordinary records, whose fields are filled afterwards; isHeader stays false.
         */
        public ListBean() {
        }

        /**
         * A header carries only its group label. Every record field stays null, so header rows
         * must not read them.
         */
        public ListBean(boolean isHeader, String group) {
            this.isHeader = isHeader;
            this.group = group;
        }

        /**
         * JSectionEntity calls this to choose between the header layout and the record layout; it
         * returns the field set by the constructor.
         */
        @Override
        public boolean isHeader() {
            return isHeader;
        }

        public String getId() {
            return id;
        }

        public String getGroup() {
            return group;
        }

        public String getAmount() {
            return amount;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_text() {
            return status_text;
        }

        public String getDate() {
            return date;
        }

        public String getAccount() {
            return account;
        }
    }
}
