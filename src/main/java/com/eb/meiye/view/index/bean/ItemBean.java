package com.eb.meiye.view.index.bean;

/**
 * One option of a filter grid: its text, the id it stands for and whether it is chosen.
 */
public class ItemBean {

    private String content;
    private int id;
    private boolean checked;

    public ItemBean(String content, int id, boolean checked) {
        this.content = content;
        this.id = id;
        this.checked = checked;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
