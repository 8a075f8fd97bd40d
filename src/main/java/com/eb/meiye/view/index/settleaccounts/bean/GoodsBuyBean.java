package com.eb.meiye.view.index.settleaccounts.bean;

import java.util.List;

/**
 * One line of the goods-sale basket: the goods id, its category, the quantity, the unit price as
 * text and the staff sharing its commission (null until one is added).
 */
public class GoodsBuyBean {

    private int id;
    private int cid;
    private int num;
    private String price;
    private List<Goods> goods;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<Goods> getGoods() {
        return goods;
    }

    public void setGoods(List<Goods> goods) {
        this.goods = goods;
    }

    /**
     * A staff member's part of the line's commission: share_pct percent of total_push_money,
     * which is push_money. id and staffs_id both hold the staff id.
     */
    public static class Goods {

        private int id;
        private int staffs_id;
        private String image;
        private String name;
        private String total_push_money;
        private String share_pct;
        private String push_money;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setStaffs_id(int staffs_id) {
            this.staffs_id = staffs_id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTotal_push_money() {
            return total_push_money;
        }

        public void setTotal_push_money(String total_push_money) {
            this.total_push_money = total_push_money;
        }

        public String getShare_pct() {
            return share_pct;
        }

        public void setShare_pct(String share_pct) {
            this.share_pct = share_pct;
        }

        public String getPush_money() {
            return push_money;
        }

        public void setPush_money(String push_money) {
            this.push_money = push_money;
        }
    }
}
