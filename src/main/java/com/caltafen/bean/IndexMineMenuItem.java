package com.caltafen.bean;

/**
 * One row of the mine page menu (MineMenuFactory): icon, title and optional right-hand text, the
 * divider and spacer flags, and itemID, which IndexMineFragment switches on when the row is tapped.
 */
public class IndexMineMenuItem {

    private int itemID;
    private int itemType;
    private int icon;
    private String title;
    private String subTitle;
    private boolean line;
    private boolean showTopSpace;
    private boolean showBottomSpace;

    public int getItemID() {
        return itemID;
    }

    public void setItemID(int itemID) {
        this.itemID = itemID;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public boolean isLine() {
        return line;
    }

    public void setLine(boolean line) {
        this.line = line;
    }

    public boolean isShowTopSpace() {
        return showTopSpace;
    }

    public boolean isShowBottomSpace() {
        return showBottomSpace;
    }
}
