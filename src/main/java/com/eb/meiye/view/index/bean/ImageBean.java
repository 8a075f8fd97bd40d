/*
 * Pairs an image path with a shown flag, both set in the constructor and changeable later through
 * setters.
 */
package com.eb.meiye.view.index.bean;

public class ImageBean {
    boolean isShowed;
    String imgPath;

    public ImageBean(boolean isShowed, String imgPath)
    {
        this.isShowed = isShowed;
        this.imgPath = imgPath;
    }

    public boolean isShowed() {
        return isShowed;
    }

    public void setShowed(boolean showed) {
        isShowed = showed;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
