/*
 * Bean for the bundled region file: each province holds its cities and each city its areas, three
 * levels that carry only a name.
 */
package com.eb.meiye.bean;

import java.util.List;

/**
 * The province, city and area names of the bundled region file.
 */
public class RegionsJsonBean {

    /**
     * Any of the three lists is null when its key is missing from the file, so a walk down the
     * levels needs a null check at each one.
     */
    private List<RegionsBean> regions;

    public List<RegionsBean> getRegions() {
        return regions;
    }

    public static class RegionsBean {

        private String name;
        private List<CityListBean> cityList;

        public String getName() {
            return name;
        }

        public List<CityListBean> getCityList() {
            return cityList;
        }

        public static class CityListBean {

            private String name;
            private List<AreaListBean> areaList;

            public String getName() {
                return name;
            }

            public List<AreaListBean> getAreaList() {
                return areaList;
            }

            public static class AreaListBean {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
