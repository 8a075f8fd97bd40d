/*
 * Maps a three-level name tree. Each DataBean is a province with its name and cities, each
 * CitiesBean is a city with its areas, and each AreasBean holds only a name. A caller walks
 * getData(), getCities() and getAreas() by index. Any list left unset is null rather than empty,
 * so check it before iterating.
 */
package com.eb.meiye.view.index.bean;

import com.eb.meiye.bean.BaseBean;

import java.util.List;

/**
 * The province, city and area name tree.
 */
public class ProviceBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private List<CitiesBean> cities;

        public String getName() {
            return name;
        }

        public List<CitiesBean> getCities() {
            return cities;
        }

        public static class CitiesBean {

            private String name;
            private List<AreasBean> areas;

            public String getName() {
                return name;
            }

            public List<AreasBean> getAreas() {
                return areas;
            }

            public static class AreasBean {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
