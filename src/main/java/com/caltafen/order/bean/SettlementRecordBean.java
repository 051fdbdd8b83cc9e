/*
 * Carries one page of settlement records: a next_month string and a list of ListBean rows. Each
 * row implements MultiItemEntity, so a multi-type adapter can ask getItemType which layout to use;
 * every other member is a plain string accessor.
 */
package com.caltafen.order.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 结算信息
 */
public class SettlementRecordBean {

    /**
     * SettlementOrderActivity treats an empty or null next_month as the last page and otherwise
     * requests that month next.
     */
    public String next_month;
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public String getNext_month() {
        return next_month;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setNext_month(String next_month) {
        this.next_month = next_month;
    }

    /**
     * Row values stay Strings; amounts and dates are not parsed or validated here.
     */
    public static class ListBean implements MultiItemEntity {

        public String goods_amount;
        public String goods_title;
        public String group;
        public String order_date;
        public String rebate_amount;
        public String rebate_date;
        public String status;
        public String type;

        public String getGoods_amount() {
            return goods_amount;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public String getGroup() {
            return group;
        }

        /**
         * Only the exact string "2" yields item type 2; any other type, including null, "02" or "
         * 2", yields 1. Writing "2".equals(type) rather than type.equals keeps a null type from
         * throwing.
         */
        @Override
        public int getItemType() {
            return "2".equals(type)?2:1;
        }

        public String getOrder_date() {
            return order_date;
        }

        public String getRebate_amount() {
            return rebate_amount;
        }

        public String getRebate_date() {
            return rebate_date;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public void setGoods_amount(String goods_amount) {
            this.goods_amount = goods_amount;
        }

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public void setOrder_date(String order_date) {
            this.order_date = order_date;
        }

        public void setRebate_amount(String rebate_amount) {
            this.rebate_amount = rebate_amount;
        }

        public void setRebate_date(String rebate_date) {
            this.rebate_date = rebate_date;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setType(String type) {
            this.type = type;
        }


    }

}
