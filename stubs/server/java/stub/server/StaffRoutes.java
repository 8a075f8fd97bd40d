// Part of the stand-in for the shop's HTTP API server (not to be had): the shop's staff (list, add,
// detail, edit, delete) and the quick sale (order by reserve_id, its staff commission split, its
// payment into the sales ledger).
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

    /** Quick-sale orders by reserve_id. */
    public static final class State {
        final Map<String, JsonObject> quick = new LinkedHashMap<>();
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
