/*
 * Models one poster reply: data carries the category list and the poster list of one category.
 * Each item has an int id, categories have a name and posters an image, and all of them are read
 * through getters only.
 */
package com.eb.meiye.view.personal.poster.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * Poster categories and the posters of one category (UrlPathII.posterList).
 */
public class PosterBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CateListBean> cate_list;
        private List<PosterListBean> poster_list;

        public List<CateListBean> getCate_list() {
            return cate_list;
        }

        public List<PosterListBean> getPoster_list() {
            return poster_list;
        }

        public static class CateListBean {
            /**
             * Category and poster ids are separate int fields, and an absent id reads 0.
             */
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class PosterListBean {
            private int id;
            private String image;

            public int getId() {
                return id;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
