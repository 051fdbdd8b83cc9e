/*
 * Wraps a single item's detail under item_info: prices and coupon as Strings, the id as a long,
 * counts and seller type as ints, a main image URL and a wrapper around the list of small images.
 * The outer class and both nested classes implement Serializable because Java serialization writes
 * the whole object graph. That lets the bean travel in an Intent extra or a Bundle; a nested class
 * without it would throw NotSerializableException once its field is set.
 */
package com.caltafen.goodsDetail.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsDetailBean implements Serializable {

    public ItemInfoBean item_info;

    public ItemInfoBean getItem_info() {
        return item_info;
    }

    public void setItem_info(ItemInfoBean item_info) {
        this.item_info = item_info;
    }

    public static class ItemInfoBean implements Serializable {

        public String ac_price;//卷后价
        public String coupon;//优惠券面额(元)
        public String detail_url;//推广链接
        /**
         * A long, so ids beyond the int range still fit.
         */
        public long item_id;//	商品id
        public String pict_url;//商品主图地址
        public String price;//一口价
        public SmallImagesBean small_images;//商品小图列表
        public String title;//商品标题
        /**
         * The int fields stay 0 when never set, so a missing value looks the same as an explicit
         * 0.
         */
        public int user_type;	//卖家类型（0：淘宝；1：天猫）
        public int volume;//30天月销量

        public String getAc_price() {
            return ac_price;
        }

        public void setAc_price(String ac_price) {
            this.ac_price = ac_price;
        }

        public String getCoupon() {
            return coupon;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        public String getDetail_url() {
            return detail_url;
        }

        public void setDetail_url(String detail_url) {
            this.detail_url = detail_url;
        }

        public long getItem_id() {
            return item_id;
        }

        public void setItem_id(long item_id) {
            this.item_id = item_id;
        }

        public String getPict_url() {
            return pict_url;
        }

        public void setPict_url(String pict_url) {
            this.pict_url = pict_url;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public SmallImagesBean getSmall_images() {
            return small_images;
        }

        public void setSmall_images(SmallImagesBean small_images) {
            this.small_images = small_images;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getUser_type() {
            return user_type;
        }

        public void setUser_type(int user_type) {
            this.user_type = user_type;
        }

        public int getVolume() {
            return volume;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }

        /**
         * Wraps the list under a field named string, so readers go through small_images.string,
         * and either level may be null.
         */
        public static class SmallImagesBean implements Serializable {
            public List<String> string;

            public List<String> getString() {
                return string;
            }

            public void setString(List<String> string) {
                this.string = string;
            }
        }
    }
}
