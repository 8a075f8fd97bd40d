// Part of the stand-in for the shop's HTTP API server (not to be had): the shop's staff (list, add,
// detail, edit, delete), the quick sale (order by reserve_id, its staff commission split, its
// payment into the sales ledger) and the goods sale (the shop's items for sale, the basket's
// figures, a line's commission, settling or holding the basket, the held orders).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.server.Router.fail;

public class StaffRoutes implements Routes {

    /** Quick-sale orders by reserve_id; held goods orders (挂单), oldest first. */
    public static final class State {
        final Map<String, JsonObject> quick = new LinkedHashMap<>();
        final List<JsonObject> held = new ArrayList<>();
    }

    static final int PAGE = 15;
    static final String[] PAY_TYPES = {"", "余额", "现金", "支付宝", "微信", "银联", "其他"};

    @Override
    public void register(Router r) {
        r.shop("app/v1/shop/staffs", req -> {
            Shop shop = Shop.of(req);
            String keywords = req.str("keywords") == null ? "" : req.str("keywords").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject s : shop.staff) {
                if (keywords.isEmpty() || s.get("name").getAsString().contains(keywords)
                        || s.get("phone").getAsString().contains(keywords)) {
                    found.add(s);
                }
            }
            int page = req.integer("page", 0);
            return paged(page <= 0 ? found : Shop.page(found, page, PAGE), Math.max(page, 1), page <= 0 ? found.size() : PAGE, found.size());
        });
        r.shop("app/v1/shop/staffs/info", req -> staff(req));
        r.shop("app/v1/shop/staffs/add", req -> {
            Shop shop = Shop.of(req);
            JsonObject s = new JsonObject();
            s.addProperty("id", StubServer.store().nextId());
            fill(req, shop, s);
            int number = 1;
            for (JsonObject o : shop.staff) {
                number = Math.max(number, Integer.parseInt(o.get("job_number").getAsString().replaceAll("\\D", "0")) + 1);
            }
            String jobNumber = String.format("%04d", number);
            s.addProperty("job_number", jobNumber);
            s.addProperty("jobNumberDup", jobNumber);
            s.addProperty("created_at", Shop.now());
            shop.staff.add(s);
            return Router.ok("添加成功", null);
        });
        r.shop("app/v1/shop/staffs/edit", req -> {
            Shop shop = Shop.of(req);
            JsonObject s = staff(req);
            String jobNumber = req.str("job_number");
            if (jobNumber != null && !jobNumber.trim().isEmpty()) {
                for (JsonObject o : shop.staff) {
                    if (o != s && o.get("job_number").getAsString().equals(jobNumber.trim())) {
                        throw fail(400, "工号已存在");
                    }
                }
                s.addProperty("job_number", jobNumber.trim());
                s.addProperty("jobNumberDup", jobNumber.trim());
            }
            fill(req, shop, s);
            return Router.ok("修改成功", null);
        });
        r.shop("app/v1/shop/staffs/del", req -> {
            Shop.of(req).staff.remove(staff(req));
            return Router.ok("删除成功", null);
        });

        r.shop("app/v1/pay/rapid/settle", req -> {
            BigDecimal price;
            try {
                price = new BigDecimal(req.need("price", "请输入收款金额"));
            } catch (NumberFormatException e) {
                throw fail(400, "收款金额格式错误");
            }
            if (price.signum() <= 0) {
                throw fail(400, "收款金额必须大于0");
            }
            Shop shop = Shop.of(req);
            int memberId = req.integer("shop_user_id", 0);
            if (memberId != 0 && Shop.byId(shop.members, memberId) == null) {
                throw fail(404, "会员不存在");
            }
            String reserveId = req.str("reserve_id");
            JsonObject order;
            if (reserveId == null || reserveId.isEmpty()) {
                order = new JsonObject();
                reserveId = "KS" + System.currentTimeMillis() + StubServer.store().nextId();
                order.addProperty("reserve_id", reserveId);
                order.addProperty("account", req.account.shopAccount().id);
                order.addProperty("status", 0);
                order.add("staffs", new JsonArray());
                order.addProperty("created_at", Shop.now());
                state().quick.put(reserveId, order);
            } else {
                order = quick(req, reserveId);
            }
            order.addProperty("price", money(price));
            order.addProperty("shop_user_id", memberId);
            return settle(shop, order);
        });
        r.shop("app/v1/pay/select/staffs", req -> {
            JsonObject order = quick(req, req.need("reserve_id", "订单不存在"));
            JsonObject settle = settle(Shop.of(req), order);
            Map<String, Object> data = new LinkedHashMap<>();
            JsonObject info = settle.getAsJsonObject("push_money_info");
            data.put("push_money_way", info.get("push_money_way").getAsInt());
            data.put("pct", info.get("pct").getAsString());
            data.put("push_money", info.get("push_money").getAsString());
            data.put("shouId_money", settle.get("shouId_money").getAsString());
            data.put("staffs_push_money_info", order.getAsJsonArray("staffs"));
            return data;
        });
        r.shop("app/v1/pay/staffs/pushMoney/add", req -> {
            Shop shop = Shop.of(req);
            JsonObject order = quick(req, req.need("reserve_id", "订单不存在"));
            JsonArray rows;
            try {
                rows = JsonParser.parseString(req.need("staffs_push_money_info", "请选择员工")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw fail(400, "员工提成格式错误");
            }
            if (rows.size() == 0) {
                throw fail(400, "请选择员工");
            }
            if (rows.size() > 3) {
                throw fail(400, "最多选择3名员工");
            }
            BigDecimal commission = new BigDecimal(settle(shop, order).getAsJsonObject("push_money_info").get("push_money").getAsString());
            BigDecimal pcts = BigDecimal.ZERO;
            JsonArray staffs = new JsonArray();
            for (JsonElement e : rows) {
                JsonObject row = e.getAsJsonObject();
                JsonObject s = Shop.byId(shop.staff, row.get("staffs_id").getAsInt());
                if (s == null) {
                    throw fail(404, "员工不存在");
                }
                BigDecimal pct = number(row, "share_pct");
                pcts = pcts.add(pct);
                JsonObject split = new JsonObject();
                split.addProperty("staffs_id", s.get("id").getAsInt());
                split.addProperty("staffsName", s.get("name").getAsString());
                split.addProperty("image", s.get("image").getAsString());
                split.addProperty("share_pct", pct.stripTrailingZeros().toPlainString());
                split.addProperty("push_money", share(commission, pct));
                staffs.add(split);
            }
            if (pcts.compareTo(new BigDecimal(100)) > 0) {
                throw fail(400, "提成比例合计不能超过100%");
            }
            order.add("staffs", staffs);
            return Router.ok("保存成功", null);
        });
        r.shop("app/v1/pay/rapid/settle/pay", req -> {
            Shop shop = Shop.of(req);
            JsonObject order = quick(req, req.need("reserve_id", "订单不存在"));
            int payType = req.integer("pay_type", 0);
            if (payType < 1 || payType > 6) {
                throw fail(400, "请选择支付方式");
            }
            JsonObject settle = settle(shop, order);
            int memberId = order.get("shop_user_id").getAsInt();
            JsonObject member = memberId == 0 ? null : Shop.byId(shop.members, memberId);
            BigDecimal real = new BigDecimal(settle.get("real_money").getAsString());
            if (payType == 1) {
                if (member == null) {
                    throw fail(400, "余额支付请先选择会员");
                }
                BigDecimal balance = new BigDecimal(member.get("balance").getAsString());
                if (balance.compareTo(real) < 0) {
                    throw fail(400, "会员余额不足");
                }
                MemberRoutes.balance(member, 0, real.negate(), "快速消费", "快速消费余额支付");
            }
            BigDecimal points = new BigDecimal(settle.get("get_integral").getAsString());
            if (member != null && points.signum() > 0) {
                MemberRoutes.balance(member, 1, points, "快速消费", "消费赠送积分");
            }
            BigDecimal commission = new BigDecimal(settle.getAsJsonObject("push_money_info").get("push_money").getAsString());
            JsonArray staffs = new JsonArray();
            for (JsonElement e : order.getAsJsonArray("staffs")) {
                JsonObject split = e.getAsJsonObject();
                String money = share(commission, new BigDecimal(split.get("share_pct").getAsString()));
                split.addProperty("push_money", money);
                JsonObject s = new JsonObject();
                s.addProperty("staff_id", split.get("staffs_id").getAsInt());
                s.addProperty("money", money);
                staffs.add(s);
            }
            JsonObject sale = shop.sale(req.account, "quick", memberId, String.valueOf(payType),
                    new BigDecimal(settle.get("shouId_money").getAsString()), real, staffs);
            sale.addProperty("remark", req.str("remark") == null ? "" : req.str("remark"));
            sale.addProperty("pay_time", req.str("pay_time") == null ? "" : req.str("pay_time"));
            sale.addProperty("reserve_id", order.get("reserve_id").getAsString());
            order.addProperty("status", 1);
            order.addProperty("pay_type", payType);
            order.addProperty("sale_id", sale.get("id").getAsInt());
            return Router.ok(PAY_TYPES[payType] + "收款成功", null);
        });

        r.shop("app/v1/goods/list", req -> {
            String keywords = text(req, "keywords");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject item : Shop.of(req).goods) {
                if (item.get("type").getAsInt() == 0 && status(item) == 4
                        && (keywords.isEmpty() || item.get("name").getAsString().contains(keywords))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", item.get("id").getAsInt());
                    row.put("name", item.get("name").getAsString());
                    row.put("image", StubServer.absolute(item.has("image") ? item.get("image").getAsString() : ""));
                    row.put("sales_price", item.get("sales_price").getAsString());
                    row.put("inventory", item.has("inventory") ? item.get("inventory").getAsInt() : 0);
                    row.put("cid", item.has("cid") ? item.get("cid").getAsInt() : 0);
                    rows.add(row);
                }
            }
            int page = Math.max(1, req.integer("page", 1));
            return paged(Shop.page(rows, page, PAGE), page, PAGE, rows.size());
        });
        r.shop("app/v1/goods/consume", req -> basket(Shop.of(req), req).figures());
        r.shop("app/v1/goods/total/pushMoney", req -> {
            Shop shop = Shop.of(req);
            JsonObject item = sellable(shop, req.integer("id", 0));
            int num = req.integer("num", 1);
            if (num < 1) {
                throw fail(400, "数量低于范围");
            }
            Basket one = new Basket(shop, member(shop, req.integer("shop_user_id", 0)), false);
            BigDecimal total = one.discounted(item).multiply(new BigDecimal(num)).setScale(2, RoundingMode.HALF_UP);
            Map<String, Object> goods = new LinkedHashMap<>();
            goods.put("image", StubServer.absolute(item.has("image") ? item.get("image").getAsString() : ""));
            goods.put("name", item.get("name").getAsString());
            goods.put("sales_price", item.get("sales_price").getAsString());
            goods.put("num", String.valueOf(num));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("goods", goods);
            data.put("total_price", money(total));
            data.put("push_money_way", way(item));
            data.put("push_money", item.has("push_money") ? item.get("push_money").getAsString() : "0");
            data.put("staffs_push_money", lineCommission(item, num, total));
            return data;
        });
        r.shop("app/v1/goods/buy", req -> {
            Shop shop = Shop.of(req);
            Basket basket = basket(shop, req);
            int payType = req.integer("pay_type", 0);
            if (payType < 1 || payType > 6) {
                throw fail(400, "请选择支付方式");
            }
            int status = req.integer("status", 2);
            if (status != 1 && status != 2) {
                throw fail(400, "参数错误: status");
            }
            JsonObject splits = splits(shop, req.str("staffs_push_money"), basket);
            int entryId = req.integer("entry_id", 0);
            JsonObject entry = entryId == 0 ? null : held(req, entryId);
            if (status == 1) {
                JsonObject order = entry != null ? entry : new JsonObject();
                if (entry == null) {
                    int id = StubServer.store().nextId();
                    order.addProperty("id", id);
                    order.addProperty("account", req.account.shopAccount().id);
                    order.addProperty("order_sn", "GD" + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + id);
                    order.addProperty("created_at", Shop.now());
                    state().held.add(order);
                }
                order.addProperty("shop_user_id", basket.member == null ? 0 : basket.member.get("id").getAsInt());
                order.addProperty("remark", text(req, "remark"));
                order.addProperty("pay_type", payType);
                JsonArray lines = new JsonArray();
                for (int i = 0; i < basket.items.size(); i++) {
                    JsonObject line = new JsonObject();
                    line.addProperty("goods_id", basket.items.get(i).get("id").getAsInt());
                    line.addProperty("num", basket.nums.get(i));
                    line.addProperty("sales_price", basket.items.get(i).get("sales_price").getAsString());
                    JsonElement staff = splits.get(basket.items.get(i).get("id").getAsString());
                    line.add("staffs", staff == null ? new JsonArray() : staff);
                    lines.add(line);
                }
                order.add("goods", lines);
                return Router.ok("挂单成功", null);
            }
            BigDecimal pay = new BigDecimal(basket.payPrice());
            JsonObject member = basket.member;
            if (payType == 1) {
                if (member == null) {
                    throw fail(400, "余额支付请先选择会员");
                }
                if (new BigDecimal(member.get("balance").getAsString()).compareTo(pay) < 0) {
                    throw fail(400, "会员余额不足");
                }
                MemberRoutes.balance(member, 0, pay.negate(), "商品消费", "商品消费余额支付");
            }
            if (member != null && basket.offsetPoints.signum() > 0) {
                MemberRoutes.balance(member, 1, basket.offsetPoints.negate(), "商品消费", "积分抵现");
            }
            BigDecimal earned = new BigDecimal(basket.earned());
            if (member != null && earned.signum() > 0) {
                MemberRoutes.balance(member, 1, earned, "商品消费", "消费赠送积分");
            }
            JsonArray staffs = new JsonArray();
            JsonArray goods = new JsonArray();
            for (int i = 0; i < basket.items.size(); i++) {
                JsonObject item = basket.items.get(i);
                int num = basket.nums.get(i);
                item.addProperty("sales", (item.has("sales") ? item.get("sales").getAsInt() : 0) + num);
                JsonObject g = new JsonObject();
                g.addProperty("title", item.get("name").getAsString());
                g.addProperty("image", item.has("image") ? item.get("image").getAsString() : "");
                g.addProperty("num", num);
                g.addProperty("sales_price", item.get("sales_price").getAsString());
                goods.add(g);
                JsonElement split = splits.get(item.get("id").getAsString());
                if (split != null) {
                    for (JsonElement e : split.getAsJsonArray()) {
                        JsonObject s = new JsonObject();
                        s.addProperty("staff_id", e.getAsJsonObject().get("staffs_id").getAsInt());
                        s.addProperty("money", e.getAsJsonObject().get("push_money").getAsString());
                        staffs.add(s);
                    }
                }
            }
            JsonObject sale = shop.sale(req.account, "goods", member == null ? 0 : member.get("id").getAsInt(),
                    String.valueOf(payType), new BigDecimal(basket.total()), pay, staffs);
            sale.add("goods", goods);
            sale.addProperty("remark", text(req, "remark"));
            sale.addProperty("sell_date", text(req, "sell_date"));
            sale.addProperty("point_price", money(basket.offsetMoney));
            if (entry != null) {
                state().held.remove(entry);
            }
            return Router.ok(PAY_TYPES[payType] + "收款成功", null);
        });
        r.shop("app/v1/goods/entry/order", req -> {
            Shop shop = Shop.of(req);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject order : state().held) {
                if (order.get("account").getAsInt() != req.account.shopAccount().id) {
                    continue;
                }
                List<String> names = new ArrayList<>();
                for (JsonElement e : order.getAsJsonArray("goods")) {
                    JsonObject item = Shop.byId(shop.goods, e.getAsJsonObject().get("goods_id").getAsInt());
                    names.add((item == null ? "已删除商品" : item.get("name").getAsString()) + "x" + e.getAsJsonObject().get("num").getAsInt());
                }
                JsonObject member = Shop.byId(shop.members, order.get("shop_user_id").getAsInt());
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", order.get("id").getAsInt());
                row.put("order_sn", order.get("order_sn").getAsString());
                row.put("orderGoodsNameDup", String.join("、", names));
                row.put("created_at", order.get("created_at").getAsString());
                row.put("shopUserIdDup", member == null ? "散客" : member.get("realname").getAsString());
                rows.add(0, row);
            }
            int page = Math.max(1, req.integer("page", 1));
            return paged(Shop.page(rows, page, PAGE), page, PAGE, rows.size());
        });
        r.shop("app/v1/goods/entry/info", req -> {
            Shop shop = Shop.of(req);
            JsonObject order = held(req, req.integer("id", 0));
            JsonArray lines = new JsonArray();
            for (JsonElement e : order.getAsJsonArray("goods")) {
                JsonObject line = e.getAsJsonObject();
                JsonArray push = new JsonArray();
                for (JsonElement se : line.getAsJsonArray("staffs")) {
                    JsonObject split = se.getAsJsonObject().deepCopy();
                    JsonObject s = Shop.byId(shop.staff, split.get("staffs_id").getAsInt());
                    split.addProperty("staffsNameDup", s == null ? "" : s.get("name").getAsString());
                    split.addProperty("imageDup", s == null ? "" : s.get("image").getAsString());
                    push.add(split);
                }
                JsonObject out = new JsonObject();
                out.addProperty("goods_id", line.get("goods_id").getAsInt());
                out.addProperty("num", line.get("num").getAsInt());
                out.addProperty("sales_price", line.get("sales_price").getAsString());
                out.add("shop_order_push_money", push);
                lines.add(out);
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", order.get("id").getAsInt());
            data.addProperty("shop_user_id", order.get("shop_user_id").getAsInt());
            data.addProperty("remark", order.get("remark").getAsString());
            data.addProperty("created_at", order.get("created_at").getAsString());
            data.add("shop_order_goods", lines);
            return data;
        });
    }

    /**
     * A goods-sale basket (the goods form value, a JSON array of lines {id, num, ...}) with the
     * member's level discount and, when is_integral is 1, the member's points paying part of it
     * (at most the items' max_integral per piece, at the shop's point_rate points per yuan).
     */
    static final class Basket {
        final Shop shop;
        final JsonObject member;
        final BigDecimal discount;
        final List<JsonObject> items = new ArrayList<>();
        final List<Integer> nums = new ArrayList<>();
        final boolean useIntegral;
        BigDecimal offsetPoints = BigDecimal.ZERO;
        BigDecimal offsetMoney = BigDecimal.ZERO;

        Basket(Shop shop, JsonObject member, boolean useIntegral) {
            this.shop = shop;
            this.member = member;
            this.useIntegral = useIntegral && member != null;
            BigDecimal d = BigDecimal.ONE;
            JsonObject card = member == null || !member.has("user_card_id") ? null
                    : Shop.byId(shop.cards, member.get("user_card_id").getAsInt());
            if (card != null && card.has("goods_discounts")) {
                BigDecimal c = new BigDecimal(card.get("goods_discounts").getAsString());
                if (c.signum() > 0 && c.compareTo(BigDecimal.ONE) < 0) {
                    d = c;
                }
            }
            discount = d;
        }

        BigDecimal discounted(JsonObject item) {
            return new BigDecimal(item.get("sales_price").getAsString()).multiply(discount);
        }

        String total() {
            BigDecimal sum = BigDecimal.ZERO;
            for (int i = 0; i < items.size(); i++) {
                sum = sum.add(new BigDecimal(items.get(i).get("sales_price").getAsString()).multiply(new BigDecimal(nums.get(i))));
            }
            return money(sum);
        }

        BigDecimal coupon() {
            BigDecimal sum = BigDecimal.ZERO;
            for (int i = 0; i < items.size(); i++) {
                sum = sum.add(discounted(items.get(i)).multiply(new BigDecimal(nums.get(i))));
            }
            return sum.setScale(2, RoundingMode.HALF_UP);
        }

        /** Points the items let pay: max_integral per piece of the items that take points. */
        BigDecimal maxPoints() {
            BigDecimal sum = BigDecimal.ZERO;
            for (int i = 0; i < items.size(); i++) {
                JsonObject item = items.get(i);
                if (item.has("is_integral") && item.get("is_integral").getAsInt() == 1 && item.has("max_integral")) {
                    sum = sum.add(new BigDecimal(item.get("max_integral").getAsString()).multiply(new BigDecimal(nums.get(i))));
                }
            }
            return sum;
        }

        void offset() {
            double rate = TradeRoutes.rate(shop, "point_rate");
            if (!useIntegral || rate <= 0) {
                return;
            }
            BigDecimal perYuan = BigDecimal.valueOf(rate);
            BigDecimal points = maxPoints().min(new BigDecimal(member.get("point").getAsString()))
                    .min(coupon().multiply(perYuan)).setScale(0, RoundingMode.DOWN);
            offsetPoints = points.max(BigDecimal.ZERO);
            offsetMoney = offsetPoints.divide(perYuan, 2, RoundingMode.DOWN);
        }

        String payPrice() {
            return money(coupon().subtract(offsetMoney));
        }

        String earned() {
            return member == null ? "0" : points(shop, new BigDecimal(payPrice()));
        }

        Map<String, Object> figures() {
            List<Map<String, Object>> goods = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                JsonObject item = items.get(i);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", item.get("id").getAsInt());
                row.put("name", item.get("name").getAsString());
                row.put("nameDup", item.get("name").getAsString());
                row.put("image", StubServer.absolute(item.has("image") ? item.get("image").getAsString() : ""));
                row.put("sales_price", item.get("sales_price").getAsString());
                row.put("num", nums.get(i));
                row.put("is_integral", item.has("is_integral") ? item.get("is_integral").getAsInt() : 0);
                row.put("max_integral", item.has("max_integral") ? item.get("max_integral").getAsString() : "0");
                row.put("push_money_way", way(item));
                row.put("push_money", item.has("push_money") ? item.get("push_money").getAsString() : "0");
                goods.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("goods", goods);
            data.put("total_price", total());
            data.put("coupon_price", money(coupon()));
            data.put("offset_integral", offsetPoints.toPlainString());
            data.put("pay_price", payPrice());
            data.put("predict_get_integral", earned());
            data.put("max_integral", member == null ? "" : maxPoints().stripTrailingZeros().toPlainString());
            JsonObject card = member == null ? null : Shop.byId(shop.cards, member.get("user_card_id").getAsInt());
            data.put("level_name", card == null ? "" : card.get("name").getAsString());
            data.put("goods_discounts", discount.compareTo(BigDecimal.ONE) == 0 ? "" : discount.toPlainString());
            return data;
        }
    }

    /** The basket of the request (goods, shop_user_id, is_integral), checked. */
    static Basket basket(Shop shop, Req req) throws Router.Fail {
        Basket basket = new Basket(shop, member(shop, req.integer("shop_user_id", 0)), req.integer("is_integral", 0) == 1);
        JsonArray lines;
        try {
            lines = JsonParser.parseString(req.need("goods", "请选择商品")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw fail(400, "商品格式错误");
        }
        if (lines.size() == 0) {
            throw fail(400, "请选择商品");
        }
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            int num = line.has("num") ? line.get("num").getAsInt() : 0;
            if (num < 1) {
                throw fail(400, "数量低于范围");
            }
            basket.items.add(sellable(shop, line.get("id").getAsInt()));
            basket.nums.add(num);
        }
        basket.offset();
        return basket;
    }

    /**
     * The staff commissions of a goods sale ({goodsId: [{staffs_id, share_pct, ...}]}), each
     * share of its line's commission computed here: {goodsId: [{staffs_id, total_push_money,
     * share_pct, push_money}]}.
     */
    private static JsonObject splits(Shop shop, String text, Basket basket) throws Router.Fail {
        JsonObject out = new JsonObject();
        if (text == null || text.trim().isEmpty()) {
            return out;
        }
        JsonObject in;
        try {
            in = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw fail(400, "员工提成格式错误");
        }
        for (int i = 0; i < basket.items.size(); i++) {
            JsonObject item = basket.items.get(i);
            JsonElement rows = in.get(item.get("id").getAsString());
            if (rows == null) {
                continue;
            }
            if (rows.getAsJsonArray().size() > 3) {
                throw fail(400, "最多选择3名员工");
            }
            int num = basket.nums.get(i);
            BigDecimal commission = new BigDecimal(lineCommission(item, num,
                    basket.discounted(item).multiply(new BigDecimal(num)).setScale(2, RoundingMode.HALF_UP)));
            BigDecimal pcts = BigDecimal.ZERO;
            JsonArray splits = new JsonArray();
            for (JsonElement e : rows.getAsJsonArray()) {
                JsonObject row = e.getAsJsonObject();
                if (Shop.byId(shop.staff, row.get("staffs_id").getAsInt()) == null) {
                    throw fail(404, "员工不存在");
                }
                BigDecimal pct = number(row, "share_pct");
                pcts = pcts.add(pct);
                JsonObject split = new JsonObject();
                split.addProperty("staffs_id", row.get("staffs_id").getAsInt());
                split.addProperty("total_push_money", commission.toPlainString());
                split.addProperty("share_pct", pct.stripTrailingZeros().toPlainString());
                split.addProperty("push_money", share(commission, pct));
                splits.add(split);
            }
            if (pcts.compareTo(new BigDecimal(100)) > 0) {
                throw fail(400, "提成比例合计不能超过100%");
            }
            out.add(item.get("id").getAsString(), splits);
        }
        return out;
    }

    /** An item's staff commission for num pieces: way 2 a fixed amount per piece, else a percent of the line. */
    static String lineCommission(JsonObject item, int num, BigDecimal lineTotal) {
        BigDecimal setting = new BigDecimal(item.has("push_money") ? item.get("push_money").getAsString() : "0");
        if (way(item) == 2) {
            return money(setting.multiply(new BigDecimal(num)));
        }
        return share(lineTotal, setting);
    }

    static int way(JsonObject item) {
        return item.has("push_money_way") ? item.get("push_money_way").getAsInt() : 1;
    }

    private static int status(JsonObject item) {
        return item.has("status") ? item.get("status").getAsInt() : 4;
    }

    /** A listed item of the shop (Shop.goods type 0, status 4). */
    private static JsonObject sellable(Shop shop, int id) throws Router.Fail {
        for (JsonObject item : shop.goods) {
            if (item.get("id").getAsInt() == id && item.get("type").getAsInt() == 0) {
                if (status(item) != 4) {
                    throw fail(400, item.get("name").getAsString() + "已下架");
                }
                return item;
            }
        }
        throw fail(404, "商品不存在");
    }

    private static JsonObject member(Shop shop, int id) throws Router.Fail {
        if (id == 0) {
            return null;
        }
        JsonObject member = Shop.byId(shop.members, id);
        if (member == null) {
            throw fail(404, "会员不存在");
        }
        return member;
    }

    private static JsonObject held(Req req, int id) throws Router.Fail {
        for (JsonObject order : state().held) {
            if (order.get("id").getAsInt() == id && order.get("account").getAsInt() == req.account.shopAccount().id) {
                return order;
            }
        }
        throw fail(404, "挂单不存在");
    }

    /** The figures of a quick-sale order: member-level goods discount, points, the commission pot. */
    static JsonObject settle(Shop shop, JsonObject order) {
        BigDecimal price = new BigDecimal(order.get("price").getAsString());
        int memberId = order.get("shop_user_id").getAsInt();
        JsonObject member = memberId == 0 ? null : Shop.byId(shop.members, memberId);
        JsonObject card = member == null || !member.has("user_card_id") ? null
                : Shop.byId(shop.cards, member.get("user_card_id").getAsInt());
        BigDecimal discount = BigDecimal.ONE;
        if (card != null && card.has("goods_discounts")) {
            BigDecimal d = new BigDecimal(card.get("goods_discounts").getAsString());
            if (d.signum() > 0 && d.compareTo(BigDecimal.ONE) < 0) {
                discount = d;
            }
        }
        BigDecimal real = price.multiply(discount).setScale(2, RoundingMode.HALF_UP);
        JsonObject data = new JsonObject();
        data.addProperty("reserve_id", order.get("reserve_id").getAsString());
        data.addProperty("shouId_money", money(price));
        data.addProperty("real_money", money(real));
        data.addProperty("coupon_money", money(real));
        data.addProperty("level_name", card == null ? "" : card.get("name").getAsString());
        data.addProperty("goods_discounts", discount.compareTo(BigDecimal.ONE) == 0 ? "" : discount.toPlainString());
        data.addProperty("get_integral", member == null ? "0" : points(shop, real));
        JsonObject rule = commissionRule(shop, 2);
        BigDecimal pct = new BigDecimal(rule.get("push_money").getAsString());
        JsonObject info = new JsonObject();
        info.addProperty("push_money_way", rule.get("push_money_way").getAsInt());
        info.addProperty("pct", pct.stripTrailingZeros().toPlainString());
        info.addProperty("push_money", share(real, pct));
        data.add("push_money_info", info);
        return data;
    }

    /**
     * The shop's commission setting of a type (1 recharge, 2 quick sale) as the settings screen
     * saves it (/app/v1/shop/push/Money/save) in Shop.rules "recharge_push_money" /
     * "quick_push_money" {push_money_way, push_money (percent)}; none is 0%.
     */
    static JsonObject commissionRule(Shop shop, int type) {
        JsonElement rule = shop.rules.get(type == 1 ? "recharge_push_money" : "quick_push_money");
        JsonObject out = new JsonObject();
        out.addProperty("push_money_way", rule == null ? 0 : rule.getAsJsonObject().get("push_money_way").getAsInt());
        out.addProperty("push_money", rule == null ? "0" : rule.getAsJsonObject().get("push_money").getAsString());
        return out;
    }

    /** Points earned on an amount: get_integral per full "consume" yuan, while the rule is on. */
    static String points(Shop shop, BigDecimal amount) {
        JsonObject rules = shop.rules;
        if (!rules.has("consume") || !rules.has("get_integral") || (rules.has("status") && rules.get("status").getAsInt() != 1)) {
            return "0";
        }
        BigDecimal consume = new BigDecimal(rules.get("consume").getAsString());
        if (consume.signum() <= 0) {
            return "0";
        }
        return amount.divide(consume, 0, RoundingMode.DOWN).multiply(new BigDecimal(rules.get("get_integral").getAsString()))
                .stripTrailingZeros().toPlainString();
    }

    /** A percent of an amount, cut to 2 decimals as the app's split editor cuts it. */
    static String share(BigDecimal amount, BigDecimal pct) {
        return amount.multiply(pct).divide(new BigDecimal(100), 2, RoundingMode.DOWN).toPlainString();
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static BigDecimal number(JsonObject row, String key) throws Router.Fail {
        try {
            BigDecimal n = new BigDecimal(row.get(key).getAsString().trim());
            if (n.signum() < 0) {
                throw fail(400, "提成比例不能为负数");
            }
            return n;
        } catch (RuntimeException e) {
            throw fail(400, "请输入提成比例");
        }
    }

    static State state() {
        return StubServer.store().part(State.class);
    }

    private static JsonObject quick(Req req, String reserveId) throws Router.Fail {
        JsonObject order = state().quick.get(reserveId);
        if (order == null || order.get("account").getAsInt() != req.account.shopAccount().id) {
            throw fail(404, "订单不存在");
        }
        if (order.get("status").getAsInt() != 0) {
            throw fail(400, "订单已支付");
        }
        return order;
    }

    private static JsonObject staff(Req req) throws Router.Fail {
        JsonObject s = Shop.byId(Shop.of(req).staff, req.integer("id", 0));
        if (s == null) {
            throw fail(404, "员工不存在");
        }
        return s;
    }

    /** The form's fields into a staff record (name, phone and portrait are the shared keys). */
    private static void fill(Req req, Shop shop, JsonObject s) throws Router.Fail {
        String name = req.need("name", "姓名不能为空");
        String phone = req.need("phone", "电话不能为空");
        if (!phone.matches("1\\d{10}")) {
            throw fail(400, "手机号码格式错误");
        }
        for (JsonObject o : shop.staff) {
            if (o != s && o.get("phone").getAsString().equals(phone)) {
                throw fail(400, "该手机号已是本店员工");
            }
        }
        String image = req.str("image") == null ? "" : req.str("image");
        s.addProperty("name", name);
        s.addProperty("phone", phone);
        s.addProperty("phoneDup", phone);
        s.addProperty("image", image);
        s.addProperty("portrait", image);
        s.addProperty("duty", text(req, "duty"));
        s.addProperty("birthday", text(req, "birthday"));
        s.addProperty("sex", req.integer("sex", 1));
        s.addProperty("base_pay", text(req, "base_pay"));
        s.addProperty("hiredate", text(req, "hiredate"));
        s.addProperty("is_duty", req.integer("is_duty", 1));
        s.addProperty("is_make", req.integer("is_make", 0));
        s.addProperty("remark", text(req, "remark"));
    }

    private static String text(Req req, String key) {
        return req.str(key) == null ? "" : req.str(key).trim();
    }

    static Map<String, Object> paged(List<?> rows, int page, int perPage, int total) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("current_page", page);
        data.put("per_page", perPage);
        data.put("total", total);
        data.put("last_page", perPage == 0 ? 1 : Math.max(1, (total + perPage - 1) / perPage));
        data.put("data", rows);
        return data;
    }
}
