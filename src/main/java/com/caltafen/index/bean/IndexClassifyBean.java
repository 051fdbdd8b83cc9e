/*
 * Holds a list of entries, each with an id, an image value and a title, all as strings. The outer
 * class and ListBean both implement Serializable, which Java serialization of the whole object
 * needs because every list element is written too.
 */
package com.caltafen.index.bean;

import java.io.Serializable;
import java.util.List;

public class IndexClassifyBean implements Serializable {


    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {


        public String id;

        public String show_img;

        public String title;

        public String getId() {
            return id;
        }

        public String getShow_img() {
            return show_img;
        }

        public String getTitle() {
            return title;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setShow_img(String show_img) {
            this.show_img = show_img;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
