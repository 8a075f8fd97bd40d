package com.eb.meiye.bean;

/**
 * One entry of a menu grid: its label, icon and the badge count (0 hides the badge).
 */
public class MenuBean {

    private String text;
    private int icon;
    private int msgCount;

    public MenuBean(String text, int icon) {
        this(text, icon, 0);
    }

    public MenuBean(String text, int icon, int msgCount) {
        this.text = text;
        this.icon = icon;
        this.msgCount = msgCount;
    }

    public String getText() {
        return text;
    }

    public int getIcon() {
        return icon;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }
}
