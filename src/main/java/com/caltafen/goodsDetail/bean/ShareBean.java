/*
 * Carries the data for one share: title, link, image, text and an int type. All five are set
 * through one constructor and can then be read and changed through getters and setters. It is
 * Serializable, so it can be passed between components.
 */
package com.caltafen.goodsDetail.bean;

import java.io.Serializable;

public class ShareBean  implements Serializable {



    public String share_title;  	//	分享信息标题

    public String share_url ;  	//	一个短链接
    public int share_type;  	//	商品类型
    public String share_image; 	 //	活动商品主图
    public String share_content; 	 //	商品信息描述

    /**
     * Arguments run type, image, url, title, content, which is not the field order, so callers
     * must follow this signature; there is no no-argument constructor.
     */
    public ShareBean(int share_type, String share_image, String share_url, String share_title, String share_content){
        this.share_type=share_type;
        this.share_image=share_image;
        this.share_url=share_url;
        this.share_title=share_title;
        this.share_content=share_content;

    }

    public int getShare_type() {
        return share_type;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }


    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public void setShare_type(int share_type) {
        this.share_type = share_type;
    }


    public String getShare_title() {
        return share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
