/*
 * Holds one response of rebate orders: a next_month string beside a list of ListBean rows, each a
 * flat set of string fields with plain getters and setters and no logic. Fields are public as well
 * as wrapped by accessors, so either path reads or writes the same value, and nothing here checks
 * or converts them.
 */
package com.caltafen.order.bean;

import java.util.List;

/**
 * next_month and list are filled together from one response; neither field has a default, so both
 * stay null until set.
 */
public class RebateOrderBean {

    /**
     * No getter substitutes a value when this is unset, so callers see null rather than an empty
     * string.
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
     * ListBean keeps every value as a String, including the price, fee and time fields, so any
     * arithmetic or date handling must parse them where they are used.
     */
    public static class ListBean{

        public String pub_share_pre_fee;
        public String id;
        public String alipay_total_price;
        public String create_time_taobao;
        public String tk_status;
        public String num_iid;
        public String item_image;
        public String item_title;
        public String seller_shop_title;


        public String getAlipay_total_price() {
            return alipay_total_price;
        }

        public String getCreate_time_taobao() {
            return create_time_taobao;
        }

        public String getId() {
            return id;
        }

        public String getItem_image() {
            return item_image;
        }

        public String getItem_title() {
            return item_title;
        }

        public String getNum_iid() {
            return num_iid;
        }

        public String getPub_share_pre_fee() {
            return pub_share_pre_fee;
        }

        public String getSeller_shop_title() {
            return seller_shop_title;
        }

        public String getTk_status() {
            return tk_status;
        }

        public void setAlipay_total_price(String alipay_total_price) {
            this.alipay_total_price = alipay_total_price;
        }

        public void setCreate_time_taobao(String create_time_taobao) {
            this.create_time_taobao = create_time_taobao;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setItem_image(String item_image) {
            this.item_image = item_image;
        }

        public void setItem_title(String item_title) {
            this.item_title = item_title;
        }

        public void setNum_iid(String num_iid) {
            this.num_iid = num_iid;
        }

        public void setPub_share_pre_fee(String pub_share_pre_fee) {
            this.pub_share_pre_fee = pub_share_pre_fee;
        }

        public void setSeller_shop_title(String seller_shop_title) {
            this.seller_shop_title = seller_shop_title;
        }

        public void setTk_status(String tk_status) {
            this.tk_status = tk_status;
        }
    }

}
