/*
 * Holds configuration values as a plain serializable object: a list of query strings, several text
 * settings, and a navigation section whose entries each carry an id, a title and an image string.
 * Every field is public and also has a getter and setter, so direct access and the accessors read
 * and write the same value. Nothing is validated or defaulted, so unset fields stay null.
 */
package com.caltafen.start.model.bean;

import java.io.Serializable;
import java.util.List;

public class ConfigBean implements Serializable {


    /**
     * Serializing this object also serializes the list, so the List implementation stored here
     * must itself be Serializable for that to succeed.
     */
    public List<String> querys;
    public String examine_agent;
    /**
     * Kept as text, so any numeric use needs parsing by the caller, which must handle a null or
     * non-numeric value.
     */
    public String limit_amount;
    /**
     * 订单tips
     */
    public String order_tips;
    /**
     * 优惠券筛选
     */
    public String coupon_search;
    /**
     * 导航
     */
    public NavBean nav;

    public String getCoupon_search() {
        return coupon_search;
    }

    public void setCoupon_search(String coupon_search) {
        this.coupon_search = coupon_search;
    }


    public String getExamine_agent() {
        return examine_agent;
    }

    public void setExamine_agent(String examine_agent) {
        this.examine_agent = examine_agent;
    }

    public String getLimit_amount() {
        return limit_amount;
    }

    public void setLimit_amount(String limit_amount) {
        this.limit_amount = limit_amount;
    }

    public String getOrder_tips() {
        return order_tips;
    }

    public void setOrder_tips(String order_tips) {
        this.order_tips = order_tips;
    }

    public NavBean getNav() {
        return nav;
    }

    public void setNav(NavBean nav) {
        this.nav = nav;
    }

    public List<String> getQuerys() {
        return querys;
    }

    public void setQuerys(List<String> querys) {
        this.querys = querys;
    }


    /**
     * Navigation section; it and ListBean are static nested classes that implement Serializable,
     * so they serialize together with the enclosing ConfigBean.
     */
    public static class NavBean implements Serializable {

        public List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {

            public String id;
            public String title;
            public String show_img;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getShow_img() {
                return show_img;
            }

            public void setShow_img(String show_img) {
                this.show_img = show_img;
            }
        }
    }


}
