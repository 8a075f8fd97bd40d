package com.eb.meiye.view.index.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * The URLs of uploaded files, in the order they were sent.
 */
public class ImagesBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<String> src;

        public List<String> getSrc() {
            return src;
        }
    }
}
