/*
 * Describes one entry in a list of share targets: a text label, an icon int and a platform int.
 */
package com.caltafen.goodsDetail.bean;

public class ShareItemBean {

    public String itemLabel;//分享项的文字标记
    public int icon;//分享项的图标
    public int platform;//分享的类型

    public ShareItemBean() {
    }

    public int getIcon() {
        return icon;
    }

    public String getItemLabel() {
        return itemLabel;
    }

    public int getPlatform() {
        return platform;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setItemLabel(String itemLabel) {
        this.itemLabel = itemLabel;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    /**
     * Sets all three fields at once, whereas the no-argument constructor leaves the label null and
     * both ints 0.
     */
    public ShareItemBean(String itemLabel, int icon, int platform) {
        this.itemLabel = itemLabel;
        this.icon = icon;
        this.platform = platform;
    }
}
