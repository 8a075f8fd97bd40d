/*
 * Models the goods detail response. getData() gives the slide pictures, the goods info with its
 * freight, a comment summary made of a count and the first entries, and the collect flag. The
 * comment entries have the same shape as GoodsCommentBean's entries but are separate nested
 * classes, so code that renders both must handle each type. Prices and scores are strings; counts
 * and ids are ints.
 */
package com.eb.meiye.view.yun.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * One mall goods item (/app/v1/mall/mall/goods/info): pictures, info, the first comments and
 * whether the shop collected it (is_collect 1 yes, 2 no).
 */
public class GoodsDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Slide pictures for the top gallery, each only an image string.
         */
        private List<SlideBean> slide;
        private InfoBean info;
        private CommentBean comment;
        /**
         * This is an int flag, not a boolean, so compare it with 1. The value 0, which the field
         * holds when the response omits it, is neither state.
         */
        private int is_collect;

        public List<SlideBean> getSlide() {
            return slide;
        }

        public InfoBean getInfo() {
            return info;
        }

        public CommentBean getComment() {
            return comment;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public static class SlideBean {

            private String image;

            public String getImage() {
                return image;
            }
        }

        public static class InfoBean {

            private int sid;
            private String name;
            private String image;
            /**
             * Kept as text, so convert it before any arithmetic, for example with BigDecimal to
             * avoid float rounding.
             */
            private String sales_price;
            private int sales;
            private String description;
            /**
             * freight may be null, and getFreight().getFirst_price() then throws, so check it
             * first.
             */
            private FreightBean freight;

            public int getSid() {
                return sid;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public String getSales_price() {
                return sales_price;
            }

            public int getSales() {
                return sales;
            }

            public String getDescription() {
                return description;
            }

            public FreightBean getFreight() {
                return freight;
            }

            public static class FreightBean {

                private String first_price;

                public String getFirst_price() {
                    return first_price;
                }
            }
        }

        public static class CommentBean {

            /**
             * Total number of comments. It can exceed the size of list, since only the first
             * comments come with the detail.
             */
            private int count;
            /**
             * Holds only the first comments; the full, paged list is parsed into GoodsCommentBean.
             */
            private List<ListBean> list;

            public int getCount() {
                return count;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {

                private UserBean user;
                private String created_at_format;
                /**
                 * Score as text, the same as in GoodsCommentBean.
                 */
                private String score;
                private String content;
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
