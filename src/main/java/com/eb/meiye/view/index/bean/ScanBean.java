package com.eb.meiye.view.index.bean;

import com.eb.meiye.bean.BaseBean;

/**
 * The shop's QR code (/app/v1/shop/get/shop/qrcode): data.image is its picture's URL.
 */
public class ScanBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String image;

        public String getImage() {
            return image;
        }
    }
}
