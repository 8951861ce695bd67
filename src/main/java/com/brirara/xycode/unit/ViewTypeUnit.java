/*
 * Holds a layout id, a string mark and a full-span flag; int and long marks are stored as their
 * decimal text.
 */
package com.brirara.xycode.unit;

public class ViewTypeUnit {
    private int layoutId = 0;
    private String mark;
    private boolean fullSpan = false;

    public ViewTypeUnit(int mark, int layoutId) {
        this.mark = "" + mark;
        this.layoutId = layoutId;
    }

    public ViewTypeUnit(long mark, int layoutId) {
        this.mark = "" + mark;
        this.layoutId = layoutId;
    }

    public ViewTypeUnit(int layoutId) {
        // Gives the same mark as passing 0 to the int constructor.
        this.mark = "0";
        this.layoutId = layoutId;
    }

    public ViewTypeUnit(String mark, int layoutId) {
        this.mark = mark;
        this.layoutId = layoutId;
    }

    /**
     * Returns this so the call can be chained, as in new ViewTypeUnit(id).setFullSpan(true).
     */
    public ViewTypeUnit setFullSpan(boolean fullSpan) {
        this.fullSpan = fullSpan;
        return this;

    }

    public String getMark() {
        // A null mark, set through the String constructor or setter, reads as empty.
        return mark == null ? "" : mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setMark(int mark) {
        this.mark = "" + mark;
    }

    public void setMark(long mark) {
        this.mark = "" + mark;
    }

    public boolean isFullSpan() {
        return fullSpan;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }
}
