/*
 * Pairs one shop-wide upgrade setting (info: id, is_auto_upgrade, is_upgrade_way) with the list of
 * card levels in content, each with an id, a name and the points threshold needed to reach it.
 */
package com.eb.meiye.view.index.bean;

import com.eb.meiye.bean.BaseBean;
import java.util.List;

/**
 * The card-level auto-upgrade setting and each level's threshold (/app/v1/shop/userCard/upgrade).
 */
public class CardLevelBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private InfoBean info;
        private List<ContentBean> content;

        public InfoBean getInfo() {
            return info;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public static class InfoBean {

            private int id;
            private int is_auto_upgrade;
            private int is_upgrade_way;

            public int getId() {
                return id;
            }

            public int getIs_auto_upgrade() {
                return is_auto_upgrade;
            }

            public int getIs_upgrade_way() {
                return is_upgrade_way;
            }
        }

        public static class ContentBean {

            private int id;
            private String name;
            /**
             * The threshold is a String. Compare levels only after parsing, because string order
             * puts "1000" before "200".
             */
            private String upgrade_integral;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getUpgrade_integral() {
                return upgrade_integral;
            }
        }
    }
}
