/*
 * Page model nested as data.data, one entry per message with id, title, a content field and
 * creation time.
 */
package com.eb.meiye.view.personal.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * A page of system messages (app/v1/person/message/all): data.data.
 */
public class SystemMsBean extends BaseBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private int id;
            private String title;
            /**
             * Named contentDup here, while MessageDetailBean keeps its text as content, so the
             * list and detail models use different keys for the text.
             */
            private String contentDup;
            private String created_at;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContentDup() {
                return contentDup;
            }

            public String getCreated_at() {
                return created_at;
            }
        }
    }
}
