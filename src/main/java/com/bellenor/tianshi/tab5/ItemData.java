/*
 * Holds the data for one ItemAdapter row: a title, an icon resource id, a divider flag and
 * optional info text. Each can be read or replaced through its getter and setter.
 */
package com.bellenor.tianshi.tab5;

public class ItemData {

    private String title;
    /**
     * A drawable resource id for the row icon; ItemAdapter treats -1 as meaning no icon.
     */
    private int iconRes;
    private boolean isDivider;
    private String info;

    /**
     * Leaves info null, which makes ItemAdapter hide the info text for this row.
     */
    public ItemData(String title, int iconRes, boolean isDivider){
        this.title = title;
        this.iconRes = iconRes;
        this.isDivider = isDivider;
    }

    public ItemData(String title, int iconRes, boolean isDivider, String info){
        this.title = title;
        this.iconRes = iconRes;
        this.isDivider = isDivider;
        this.info = info;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public boolean isDivider() {
        return isDivider;
    }

    public void setDivider(boolean divider) {
        isDivider = divider;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
