/*
 * Beans for the two address answers: the list answer nests rows as data.list.data, the
 * single-address answer as data.list, and both end in the same row class, so one address is read
 * the same way whichever call produced it.
 */
package com.eb.meiye.bean;

import java.util.List;

/**
 * Holder of the two shipping-address answers. Region values are names, status 1 marks the
 * default address.
 */
public class AddressBean {

    /**
     * A page of the user's addresses: data.list.data.
     */
    public static class MyAddressBean extends BaseBean {

        /**
         * Any level of data.list.data may be null when the body leaves it out, so each getter in
         * the chain can return null.
         */
        private DataBeanX data;

        public DataBeanX getData() {
            return data;
        }

        public static class DataBeanX {

            private ListBean list;

            public ListBean getList() {
                return list;
            }

            public static class ListBean {

                private List<DataBean> data;

                public List<DataBean> getData() {
                    return data;
                }

                /**
                 * One address, as both answers give it.
                 */
                public static class DataBean {

                    /**
                     * The int fields keep Java's default 0 when the body omits them, so a status
                     * of 0 also comes from a missing key, and only 1 marks the default.
                     */
                    private int id;
                    private String name;
                    private String phone;
                    private String province;
                    private String city;
                    private String area;
                    private String address;
                    private int status;

                    public int getId() {
                        return id;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getPhone() {
                        return phone;
                    }

                    public String getProvince() {
                        return province;
                    }

                    public String getCity() {
                        return city;
                    }

                    public String getArea() {
                        return area;
                    }

                    public String getAddress() {
                        return address;
                    }

                    public int getStatus() {
                        return status;
                    }
                }
            }
        }
    }

    /**
     * One address: data.list is a single object.
     */
    public static class AddressDetailBean extends BaseBean {

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {

            /**
             * Holds the same row class as the list answer rather than a copy of it, so a change to
             * that class's fields changes both answers at once.
             */
            private MyAddressBean.DataBeanX.ListBean.DataBean list;

            public MyAddressBean.DataBeanX.ListBean.DataBean getList() {
                return list;
            }
        }
    }
}
