/*
 * Holds one nested result in three parts: an AdvBean with a banner list and a category string, a
 * list of item entries and a list of menu entries. Every nested class also implements
 * Serializable, because Java serialization writes each reachable object and fails on any member
 * that does not. The classes only store values. The fields are public, so code can read or write
 * them directly, and the getters and setters add no checks.
 */
package com.caltafen.index.bean;

import java.io.Serializable;
import java.util.List;

public class IndexGoodsListBean  implements Serializable {

    /**
     * Null until set, and the getter returns it unchanged, so callers must handle a missing part.
     */
    public AdvBean adv;
    public List<ItemsListBean> items_list;

    public List<MenuConfigBean> menu_config;

    public AdvBean getAdv() {
        return adv;
    }

    public List<ItemsListBean> getItems_list() {
        return items_list;
    }

    public List<MenuConfigBean> getMenu_config() {
        return menu_config;
    }

    public void setAdv(AdvBean adv) {
        this.adv = adv;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through
     * getItems_list.
     */
    public void setItems_list(List<ItemsListBean> items_list) {
        this.items_list = items_list;
    }

    public void setMenu_config(List<MenuConfigBean> menu_config) {
        this.menu_config = menu_config;
    }

    /**
     * Each item keeps its prices, coupon, rebate and volume as strings, so any arithmetic or
     * sorting needs parsing first and must handle text that is not a number.
     */
    public static class ItemsListBean implements Serializable {


        public String ac_price;

        /**
         * Setter for title, which is declared further down. Java lets a method use a field
         * declared later in the class body, so the order has no effect.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public String category_id;

        public String click_url;

        public String coupon;

        public String d_title;

        public String detail_url;

        public String image;

        public String item_id;

        public String item_url;

        public String price;

        public String rebate;

        public String short_url;

        public String title;

        /**
         * The only numeric field here. As an int it reads 0 when never set, so 0 cannot be told
         * apart from a missing value.
         */
        public int user_type;

        public String volume;

        public String getAc_price() {
            return ac_price;
        }

        public String getCategory_id() {
            return category_id;
        }

        public String getClick_url() {
            return click_url;
        }

        public String getCoupon() {
            return coupon;
        }

        public String getD_title() {
            return d_title;
        }

        public String getDetail_url() {
            return detail_url;
        }

        public String getImage() {
            return image;
        }

        public String getItem_id() {
            return item_id;
        }

        public String getItem_url() {
            return item_url;
        }

        public String getPrice() {
            return price;
        }

        public String getRebate() {
            return rebate;
        }

        public String getShort_url() {
            return short_url;
        }

        public String getTitle() {
            return title;
        }

        public int getUser_type() {
            return user_type;
        }

        public String getVolume() {
            return volume;
        }

        public void setAc_price(String ac_price) {
            this.ac_price = ac_price;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public void setClick_url(String click_url) {
            this.click_url = click_url;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        public void setD_title(String d_title) {
            this.d_title = d_title;
        }

        public void setDetail_url(String detail_url) {
            this.detail_url = detail_url;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public void setItem_url(String item_url) {
            this.item_url = item_url;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setRebate(String rebate) {
            this.rebate = rebate;
        }

        public void setShort_url(String short_url) {
            this.short_url = short_url;
        }


        public void setUser_type(int user_type) {
            this.user_type = user_type;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }
    }

    /**
     * Each menu entry holds two separate icon strings, a material id and a title, with no logic
     * choosing between the icons.
     */
    public static class MenuConfigBean implements Serializable {


        public String android_icon;

        /**
         * Declared before the title field it writes, which is legal in Java and does not change
         * behaviour.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public String ios_icon;

        public String material_id;

        public String title;

        public String getAndroid_icon() {
            return android_icon;
        }

        public String getIos_icon() {
            return ios_icon;
        }

        public String getMaterial_id() {
            return material_id;
        }

        public String getTitle() {
            return title;
        }


        public void setAndroid_icon(String android_icon) {
            this.android_icon = android_icon;
        }

        public void setIos_icon(String ios_icon) {
            this.ios_icon = ios_icon;
        }

        public void setMaterial_id(String material_id) {
            this.material_id = material_id;
        }



    }

    /**
     * Groups the banner list with one category string. banners is null until set, and the class
     * does not replace a null list with an empty one.
     */
    public static class AdvBean implements Serializable {

        public List<BannersBean> banners;

        public String itemCategory;

        /**
         * Returns the stored list itself, so a caller that changes it changes this bean's banners.
         */
        public List<BannersBean> getBanners() {
            return banners;
        }

        public String getItemCategory() {
            return itemCategory;
        }

        public void setBanners(List<BannersBean> banners) {
            this.banners = banners;
        }

        public void setItemCategory(String itemCategory) {
            this.itemCategory = itemCategory;
        }

        /**
         * Width and height are strings rather than numbers, so a caller sizing a view must parse
         * them and decide what to do with empty or non-numeric text.
         */
        public static class BannersBean implements Serializable {

            public String height;

            public String img;

            public String title;

            public String url;

            public String width;

            public String getHeight() {
                return height;
            }

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getWidth() {
                return width;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setWidth(String width) {
                this.width = width;
            }
        }
    }
}
