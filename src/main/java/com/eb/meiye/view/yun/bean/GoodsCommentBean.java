/*
 * Models one page of comments as nested read-only beans. getData() gives the average score and a
 * page wrapper, whose getData() holds the comment list; each entry has its author, formatted time,
 * score, text and image strings. Score and average are kept as strings, so a caller that needs a
 * number, for example for a rating bar, must parse them itself.
 */
package com.eb.meiye.view.yun.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * One page of a goods item's comments with their average score (/api/v1/mall/goods/comment).
 */
public class GoodsCommentBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private String avg;
        private ListBean list;

        public String getAvg() {
            return avg;
        }

        public ListBean getList() {
            return list;
        }

        public static class ListBean {

            /**
             * This field is named data like the outer one, so reading the list goes
             * getData().getList().getData().
             */
            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {

                private UserBean user;
                private String created_at_format;
                private String score;
                private String content;
                /**
                 * The field has no initializer, so a comment without images may leave it null
                 * rather than empty.
                 */
                private List<String> images;

                public UserBean getUser() {
                    return user;
                }

                public String getCreated_at_format() {
                    return created_at_format;
                }

                public String getScore() {
                    return score;
                }

                public String getContent() {
                    return content;
                }

                public List<String> getImages() {
                    return images;
                }

                public static class UserBean {

                    private String portrait;
                    private String username;

                    public String getPortrait() {
                        return portrait;
                    }

                    public String getUsername() {
                        return username;
                    }
                }
            }
        }
    }
}
