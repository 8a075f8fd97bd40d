/*
 * Holds a result made of a success flag, a numeric code, a message and a data payload for a goods
 * checkout, nested three levels deep. DataBean holds the overall amounts and integral values,
 * GoodsBean holds one entry of its goods list, and OrderStatisticsDupBean holds two counters under
 * each entry. There is no logic: every member is a plain getter or setter, so nothing is checked,
 * parsed or computed here. Prices, integral values and discounts are strings, which leaves number
 * parsing and arithmetic to callers. A member that is never set keeps the Java default: null for
 * objects and lists, 0 for ints and false for the boolean.
 */
package com.eb.meiye.view.index.settleaccounts.bean;

import java.util.List;

public class GoodsConsumeBean {

    /**
     * Defaults to false, so a caller that checks isSuccess treats an unset flag as failure.
     */
    private boolean success;
    private int code;
    private String message;
    /**
     * Null until set, so check it before chaining calls such as getData().getGoods().
     */
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Amounts for the whole checkout. Each field is a String, including the totals, so comparing
     * or adding them needs parsing first.
     */
    public static class DataBean {

        private String coupon_price;
        private String predict_get_integral;
        private String total_price;
        private String pay_price;
        private String offset_integral;
        private String max_integral;
        /**
         * Null rather than empty when never set, so check it before iterating.
         */
        private List<GoodsBean> goods;
        private String level_name;
        private String goods_discounts;

        public String getCoupon_price() {
            return coupon_price;
        }

        public void setCoupon_price(String coupon_price) {
            this.coupon_price = coupon_price;
        }

        public String getPredict_get_integral() {
            return predict_get_integral;
        }

        public void setPredict_get_integral(String predict_get_integral) {
            this.predict_get_integral = predict_get_integral;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public String getPay_price() {
            return pay_price;
        }

        public void setPay_price(String pay_price) {
            this.pay_price = pay_price;
        }

        public String getOffset_integral() {
            return offset_integral;
        }

        public void setOffset_integral(String offset_integral) {
            this.offset_integral = offset_integral;
        }

        public String getMax_integral() {
            return max_integral;
        }

        public void setMax_integral(String max_integral) {
            this.max_integral = max_integral;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it show up in this
         * bean.
         */
        public List<GoodsBean> getGoods() {
            return goods;
        }

        /**
         * Keeps the reference it is given, so the caller and this bean share one list.
         */
        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public String getGoods_discounts() {
            return goods_discounts;
        }

        public void setGoods_discounts(String goods_discounts) {
            this.goods_discounts = goods_discounts;
        }

        /**
         * One entry of the goods list. It holds the id and name, prices as strings, stock, several
         * int flags and codes, and a group of fields ending in Dup. Some of those sit beside a
         * base field under another type: cid is an int but cidDup is a String.
         */
        public static class GoodsBean {

            private int id;
            private String name;
            private String sales_price;
            private String supply_price;
            private int inventory;
            /**
             * Stored as an int with no range enforced, so any value passes through unchanged.
             */
            private int is_integral;
            private int cid;
            /**
             * Per-entry value held separately from DataBean's max_integral; nothing here links or
             * compares the two.
             */
            private String max_integral;
            private String image;
            private int is_push_money;
            /**
             * An int code here, but pushMoneyWayDup is a String, so one must be converted before
             * the two can be compared.
             */
            private int push_money_way;
            private String push_money; //商品提成
            /**
             * An int, so it reads 0 when unset; no lower bound is checked here.
             */
            private int num;
            private String nameDup;
            /**
             * statusDup, typeDup and publisherDup are typed Object, so their runtime type depends
             * on what was stored. Check with instanceof before casting.
             */
            private Object statusDup;
            private Object typeDup;
            private String cidDup;
            private String pushMoneyWayDup;
            private Object publisherDup;
            private int pushGoodsPctDup;
            /**
             * Null unless set, so callers must check it before reading turnover or sales.
             */
            private OrderStatisticsDupBean orderStatisticsDup;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSales_price() {
                return sales_price;
            }

            public void setSales_price(String sales_price) {
                this.sales_price = sales_price;
            }

            public String getSupply_price() {
                return supply_price;
            }

            public void setSupply_price(String supply_price) {
                this.supply_price = supply_price;
            }

            public int getInventory() {
                return inventory;
            }

            public void setInventory(int inventory) {
                this.inventory = inventory;
            }

            public int getIs_integral() {
                return is_integral;
            }

            public void setIs_integral(int is_integral) {
                this.is_integral = is_integral;
            }

            public int getCid() {
                return cid;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public String getMax_integral() {
                return max_integral;
            }

            public void setMax_integral(String max_integral) {
                this.max_integral = max_integral;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public int getIs_push_money() {
                return is_push_money;
            }

            public void setIs_push_money(int is_push_money) {
                this.is_push_money = is_push_money;
            }

            public int getPush_money_way() {
                return push_money_way;
            }

            public void setPush_money_way(int push_money_way) {
                this.push_money_way = push_money_way;
            }

            public String getPush_money() {
                return push_money;
            }

            public void setPush_money(String push_money) {
                this.push_money = push_money;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getNameDup() {
                return nameDup;
            }

            public void setNameDup(String nameDup) {
                this.nameDup = nameDup;
            }

            /**
             * A cast of this result to a concrete type throws ClassCastException if the stored
             * object is of another type.
             */
            public Object getStatusDup() {
                return statusDup;
            }

            public void setStatusDup(Object statusDup) {
                this.statusDup = statusDup;
            }

            public Object getTypeDup() {
                return typeDup;
            }

            public void setTypeDup(Object typeDup) {
                this.typeDup = typeDup;
            }

            public String getCidDup() {
                return cidDup;
            }

            public void setCidDup(String cidDup) {
                this.cidDup = cidDup;
            }

            /**
             * A String, unlike the int from getPush_money_way, so it must be converted before the
             * two can be compared.
             */
            public String getPushMoneyWayDup() {
                return pushMoneyWayDup;
            }

            public void setPushMoneyWayDup(String pushMoneyWayDup) {
                this.pushMoneyWayDup = pushMoneyWayDup;
            }

            public Object getPublisherDup() {
                return publisherDup;
            }

            public void setPublisherDup(Object publisherDup) {
                this.publisherDup = publisherDup;
            }

            public int getPushGoodsPctDup() {
                return pushGoodsPctDup;
            }

            public void setPushGoodsPctDup(int pushGoodsPctDup) {
                this.pushGoodsPctDup = pushGoodsPctDup;
            }

            public OrderStatisticsDupBean getOrderStatisticsDup() {
                return orderStatisticsDup;
            }

            public void setOrderStatisticsDup(OrderStatisticsDupBean orderStatisticsDup) {
                this.orderStatisticsDup = orderStatisticsDup;
            }

            /**
             * Two int counters. Because int fields default to 0, an unset counter and a real zero
             * read the same.
             */
            public static class OrderStatisticsDupBean {

                private int turnover;
                private int sales;

                public int getTurnover() {
                    return turnover;
                }

                public void setTurnover(int turnover) {
                    this.turnover = turnover;
                }

                public int getSales() {
                    return sales;
                }

                public void setSales(int sales) {
                    this.sales = sales;
                }
            }
        }
    }
}
