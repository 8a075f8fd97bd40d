// Part of the stand-in for the shop's HTTP API server (not to be had): business analysis and the
// trade settings (commission rules, points rules, member-card levels and their upgrade, card-sale
// and goods commissions, the store profile, sub-accounts).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.server.Router.fail;

/**
 * Commission and points rules, in Shop.of(req).rules (keys as the settings screens send them):
 * <ul>
 * <li>"recharge_push_money": {push_money (percent, text), push_money_way (0/1)}: recharge
 * commission (/app/v1/shop/push/Money/save type 1);</li>
 * <li>"quick_push_money": {push_money, push_money_way}: quick-consumption commission (type 2);</li>
 * <li>"reservation_rate" (number, percent): reservation service commission
 * (app/v2/service/reservation/ruleSet rate);</li>
 * <li>"package_rate" (percent): package service commission (app/v2/service/package/ruleSet);</li>
 * <li>"package_sale_rate" (percent): package sale commission (app/v2/service/package/saleRuleSet);</li>
 * <li>"point_rate": points that pay 1 yuan (app/v2/poster/setPointRate);</li>
 * <li>"consume", "get_integral", "subordinates_consume", "subordinates_get_integral" (text) and
 * "status" (1 on): get_integral points per consume yuan spent (/app/v1/shop/integral/rules/save);</li>
 * <li>"upgrade": {id, is_auto_upgrade, is_upgrade_way}: card-level auto upgrade.</li>
 * </ul>
 * A rule not set reads as 0: {@link #rate(Shop, String)} gives the percent of any of them
 * ("recharge_push_money", "quick_push_money", "reservation_rate", "package_rate",
 * "package_sale_rate", "point_rate").
 * Per card (Shop.cards) this area keeps: push_money_way (1 percent, 2 fixed amount) and
 * push_money (card-sale commission), upgrade_integral (points that reach the level).
 * Goods commissions (app/v1/mall/goods/deduct) list by type: 0 (商品) the platform's goods, their
 * commissions kept in State; 1 (项目) the shop's own items (Shop.goods), whose push_money_way and
 * push_money the goods sale reads.
 * <p>
 * The business figures add up Shop.sales (valid ones). Besides the keys of Shop's class comment a
 * sale may carry, and the analysis shows them: user_card_id (type "card"), present_money or
 * send_balance (type "recharge", money given on top), name (package or service name), remark, goods
 * [{title, image, num, sales_price}] (type "goods", "package", "reserve"), point_price.
 * pay_type may be a code 1..6 (余额, 现金, 支付宝, 微信, 银联, 其他) or a label.
 */
public class TradeRoutes implements Routes {

    /** Amount types of /app/v1/business/index, in order 1..6 (detail kind = type - 1). */
    static final String[] SALE_TYPES = {"card", "recharge", "quick", "goods", "package", "reserve"};
    static final String[] PAY_TYPES = {"", "余额", "现金", "支付宝", "微信", "银联", "其他"};
    static final String[] TYPE_NAMES = {"售卡", "储值充值", "快速消费", "商品消费", "套餐购买", "预约服务消费"};
    static final String[] PERIOD_NAMES = {"今天", "昨天", "近7天", "近30天", "其他"};
    static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    @Override
    public void register(Router r) {
        rules(r);
        cards(r);
        business(r);
        settings(r);
    }

    /**
     * The area's own state: the sub-accounts (id, realname, username, rule_ids, remark, status);
     * the platform's goods with their commissions, by owner account id and goods id.
     */
    public static final class State {
        final List<JsonObject> children = new ArrayList<>();
        final Map<Integer, Map<Integer, JsonObject>> platformGoods = new HashMap<>();
    }

    // ------------------------------------------------------------------ commission and points rules

    private void rules(Router r) {
        r.shop("app/v1/shop/push/Money/info", req -> {
            JsonObject rule = pushRule(Shop.of(req), moneyType(req));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("push_money", rule == null ? "0" : rule.get("push_money").getAsString());
            data.put("push_money_way", rule == null ? 0 : rule.get("push_money_way").getAsInt());
            return data;
        });
        r.shop("app/v1/shop/push/Money/save", req -> {
            String key = moneyType(req) == 1 ? "recharge_push_money" : "quick_push_money";
            BigDecimal money = number(req.need("push_money", "请设置提成百分比"));
            if (money.signum() < 0 || money.compareTo(BigDecimal.valueOf(100)) > 0) {
                throw fail(400, "百分比大于范围");
            }
            JsonObject rule = new JsonObject();
            rule.addProperty("push_money", money.stripTrailingZeros().toPlainString());
            rule.addProperty("push_money_way", req.integer("push_money_way", 0) == 1 ? 1 : 0);
            Shop.of(req).rules.add(key, rule);
            return Router.ok("设置成功", null);
        });
        rateRule(r, "app/v2/service/reservation/getRule", "app/v2/service/reservation/ruleSet", "reservation_rate", 100);
        rateRule(r, "app/v2/service/package/getRule", "app/v2/service/package/ruleSet", "package_rate", 100);
        rateRule(r, "app/v2/service/package/getSaleRule", "app/v2/service/package/saleRuleSet", "package_sale_rate", 100);
        rateRule(r, "app/v2/poster/getPointRate", "app/v2/poster/setPointRate", "point_rate", 1000000);
        r.shop("app/v1/shop/integral/rules/info", req -> {
            JsonObject rules = Shop.of(req).rules;
            Map<String, Object> data = new LinkedHashMap<>();
            for (String key : INTEGRAL_KEYS) {
                data.put(key, rules.has(key) ? rules.get(key).getAsString() : "0");
            }
            data.put("status", rules.has("status") ? rules.get("status").getAsInt() : 0);
            return data;
        });
        r.shop("app/v1/shop/integral/rules/save", req -> {
            String[] messages = {"请输入消费金额", "请输入可获得积分", "请输入下级消费金额", "请输入下级可获得积分"};
            Map<String, String> values = new LinkedHashMap<>();
            for (int i = 0; i < INTEGRAL_KEYS.length; i++) {
                BigDecimal value = number(req.need(INTEGRAL_KEYS[i], messages[i]));
                if (value.signum() < 0) {
                    throw fail(400, "请输入正确的数值");
                }
                values.put(INTEGRAL_KEYS[i], plain(value));
            }
            JsonObject rules = Shop.of(req).rules;
            values.forEach(rules::addProperty);
            rules.addProperty("status", req.integer("status", 0) == 1 ? 1 : 0);
            return Router.ok("保存成功", null);
        });
    }

    static final String[] INTEGRAL_KEYS = {"consume", "get_integral", "subordinates_consume", "subordinates_get_integral"};

    /** A percentage rule read by getPath ({rate}, 0 when not set) and written by setPath. */
    private static void rateRule(Router r, String getPath, String setPath, String key, int max) {
        r.shop(getPath, req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("rate", rate(Shop.of(req), key));
            return data;
        });
        r.shop(setPath, req -> {
            BigDecimal rate = number(req.need("rate", max == 100 ? "请设置提成百分比" : "请设置积分抵扣比例"));
            if (rate.signum() < 0 || rate.compareTo(BigDecimal.valueOf(max)) > 0) {
                throw fail(400, max == 100 ? "百分比大于范围" : "数值不得大于100万");
            }
            Shop.of(req).rules.addProperty(key, rate.doubleValue());
            return Router.ok("设置成功", null);
        });
    }

    /**
     * The percent (or, for "point_rate", the points per yuan) of a rule; 0 when it is not set.
     * Keys: "recharge_push_money", "quick_push_money", "reservation_rate", "package_rate", "package_sale_rate", "point_rate".
     */
    public static double rate(Shop shop, String key) {
        JsonElement rule = shop.rules.get(key);
        if (rule == null || rule.isJsonNull()) {
            return 0;
        }
        return rule.isJsonObject() ? rule.getAsJsonObject().get("push_money").getAsDouble() : rule.getAsDouble();
    }

    private static JsonObject pushRule(Shop shop, int type) {
        JsonElement rule = shop.rules.get(type == 1 ? "recharge_push_money" : "quick_push_money");
        return rule == null ? null : rule.getAsJsonObject();
    }

    private static int moneyType(Req req) throws Router.Fail {
        int type = req.integer("type", 0);
        if (type != 1 && type != 2) {
            throw fail(400, "提成类型错误");
        }
        return type;
    }

    // ------------------------------------------------------------------ member-card levels

    private void cards(Router r) {
        r.shop("app/v1/shop/user_card/info", req -> card(req).deepCopy());
        r.shop("app/v1/shop/user_card/edit", req -> {
            JsonObject card = card(req);
            JsonObject values = cardValues(req);
            for (Map.Entry<String, JsonElement> e : values.entrySet()) {
                card.add(e.getKey(), e.getValue());
            }
            return Router.ok("修改成功", null);
        });
        r.shop("app/v1/shop/user_card/delete", req -> {
            Shop shop = Shop.of(req);
            JsonObject card = card(req);
            for (JsonObject member : shop.members) {
                if (member.has("user_card_id") && member.get("user_card_id").getAsInt() == card.get("id").getAsInt()) {
                    throw fail(400, "该会员卡已有会员使用，不能删除");
                }
            }
            shop.cards.remove(card);
            return Router.ok("删除成功", null);
        });
        r.shop("app/v1/shop/userCard/deduct/info", req -> {
            JsonObject card = card(req);
            if (!card.has("push_money_way")) {
                return null;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("push_money_way", card.get("push_money_way").getAsInt());
            data.put("push_money", card.get("push_money").getAsString());
            return data;
        });
        r.shop("app/v1/shop/userCard/deduct/save", req -> {
            JsonObject card = card(req);
            return deduct(req, card);
        });
        r.shop("app/v1/shop/userCard/upgrade", req -> {
            Shop shop = Shop.of(req);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("info", upgrade(shop));
            List<Map<String, Object>> content = new ArrayList<>();
            for (JsonObject card : shop.cards) {
                Map<String, Object> level = new LinkedHashMap<>();
                level.put("id", card.get("id").getAsInt());
                level.put("name", card.get("name").getAsString());
                level.put("upgrade_integral", card.has("upgrade_integral") ? card.get("upgrade_integral").getAsString() : "0");
                content.add(level);
            }
            data.put("content", content);
            return data;
        });
        r.shop("app/v1/shop/userCard/upgrade/edit", req -> {
            Shop shop = Shop.of(req);
            JsonObject info = upgrade(shop);
            if (req.integer("id", -1) != info.get("id").getAsInt()) {
                throw fail(400, "升级设置不存在");
            }
            int way = req.integer("is_upgrade_way", 0);
            if (way < 0 || way > 2) {
                throw fail(400, "积分获取方式错误");
            }
            JsonArray levels;
            try {
                levels = JsonParser.parseString(req.need("content", "请设置升级积分")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw fail(400, "升级积分格式错误");
            }
            Map<JsonObject, String> values = new LinkedHashMap<>();
            for (JsonElement e : levels) {
                JsonObject level = e.getAsJsonObject();
                JsonObject card = Shop.byId(shop.cards, level.get("id").getAsInt());
                if (card == null) {
                    throw fail(400, "会员卡不存在");
                }
                String text = level.has("upgrade_integral") ? level.get("upgrade_integral").getAsString().trim() : "";
                if (!text.matches("\\d+")) {
                    throw fail(400, "请输入" + card.get("name").getAsString() + "的升级积分");
                }
                values.put(card, text);
            }
            for (Map.Entry<JsonObject, String> e : values.entrySet()) {
                e.getKey().addProperty("upgrade_integral", e.getValue());
            }
            info.addProperty("is_auto_upgrade", req.integer("is_auto_upgrade", 0) == 1 ? 1 : 0);
            info.addProperty("is_upgrade_way", way);
            return Router.ok("保存成功", null);
        });
    }

    private static JsonObject upgrade(Shop shop) {
        if (!shop.rules.has("upgrade")) {
            JsonObject info = new JsonObject();
            info.addProperty("id", StubServer.store().nextId());
            info.addProperty("is_auto_upgrade", 0);
            info.addProperty("is_upgrade_way", 0);
            shop.rules.add("upgrade", info);
        }
        return shop.rules.getAsJsonObject("upgrade");
    }

    private static JsonObject card(Req req) throws Router.Fail {
        JsonObject card = Shop.byId(Shop.of(req).cards, req.integer("id", 0));
        if (card == null) {
            throw fail(404, "会员卡不存在");
        }
        return card;
    }

    /** The card's values as /user_card/add and /user_card/edit send them (RequestParamUtils.addvip). */
    static JsonObject cardValues(Req req) throws Router.Fail {
        JsonObject card = new JsonObject();
        card.addProperty("name", req.need("name", "请输入会员卡名称"));
        card.addProperty("prestore_price", money(number(req.need("prestore_price", "请输入预存金额"))));
        card.addProperty("sales_price", money(number(req.need("sales_price", "请输入出售金额"))));
        card.addProperty("service_discounts", discount(req, "service_discounts", "请输入服务折扣"));
        card.addProperty("goods_discounts", discount(req, "goods_discounts", "请输入商品折扣"));
        int past = req.integer("is_past", 0) == 1 ? 1 : 0;
        card.addProperty("is_past", past);
        if (past == 1) {
            int days = req.integer("past_day", 0);
            if (days <= 0) {
                throw fail(400, "请输入有效时长");
            }
            card.addProperty("past_day", days);
        } else {
            card.add("past_day", null);
        }
        return card;
    }

    private static double discount(Req req, String key, String message) throws Router.Fail {
        BigDecimal d = number(req.need(key, message));
        if (d.signum() <= 0 || d.compareTo(BigDecimal.TEN) > 0) {
            throw fail(400, "折扣格式不正确");
        }
        return d.doubleValue();
    }

    // ------------------------------------------------------------------ store profile, sub-accounts, goods commission

    private void settings(Router r) {
        r.shop("app/v1/shop/info", req -> {
            Store.Account owner = req.account.shopAccount();
            JsonObject shop = owner.shop == null ? new JsonObject() : owner.shop;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", owner.id);
            for (String key : SHOP_KEYS) {
                data.put(key, str(shop, key));
            }
            data.put("latitude", shop.has("latitude") ? shop.get("latitude").getAsDouble() : 0);
            data.put("longitude", shop.has("longitude") ? shop.get("longitude").getAsDouble() : 0);
            return data;
        });
        r.shop("app/v1/shop/edit", req -> {
            Store.Account owner = req.account.shopAccount();
            if (req.integer("id", 0) != owner.id) {
                throw fail(400, "店铺不存在");
            }
            String name = req.need("name", "请输入店铺名称");
            String contact = req.need("contact", "请输入联系人");
            String phone = req.need("phone", "请输入联系电话");
            String business = req.need("business", "请选择营业时间");
            if (!business.matches("\\d{1,2}:\\d{2}-\\d{1,2}:\\d{2}")) {
                throw fail(400, "请选择营业时间");
            }
            req.need("identity_front_image", "请上传身份证图片");
            req.need("identity_reverse_image", "请上传身份证图片");
            JsonObject shop = owner.shop == null ? new JsonObject() : owner.shop;
            for (String key : SHOP_KEYS) {
                String value = req.str(key);
                if (value != null) {
                    shop.addProperty(key, value.trim());
                }
            }
            shop.addProperty("name", name);
            shop.addProperty("contact", contact);
            shop.addProperty("phone", phone);
            shop.addProperty("business", business);
            double latitude = Double.parseDouble(req.str("latitude") == null ? "0" : req.str("latitude"));
            double longitude = Double.parseDouble(req.str("longitude") == null ? "0" : req.str("longitude"));
            shop.addProperty("latitude", latitude);
            shop.addProperty("longitude", longitude);
            owner.shop = shop;
            return Router.ok("保存成功", null);
        });
        r.shop("app/v1/shop/rule", req -> StubServer.data("stub-data-trade").getAsJsonArray("rules"));
        r.shop("app/v1/shop/account", req -> {
            String keyword = req.str("keywords") == null ? "" : req.str("keywords").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject child : children(req)) {
                if (keyword.isEmpty() || str(child, "realname").contains(keyword) || str(child, "username").contains(keyword)) {
                    found.add(child);
                }
            }
            int page = req.integer("page", 1);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject child : page <= 0 ? found : Shop.page(found, page, 15)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", child.get("id").getAsInt());
                row.put("realname", str(child, "realname"));
                row.put("username", str(child, "username"));
                row.put("rule_ids", str(child, "rule_ids"));
                row.put("ruleCountDup", ruleCount(str(child, "rule_ids")));
                row.put("statusDup", child.get("status").getAsInt() == 1 ? "启用" : "禁用");
                row.put("imagesDup", "");
                rows.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", found.size());
            data.put("data", rows);
            return data;
        });
        r.shop("app/v1/shop/account/info", req -> {
            JsonObject child = child(req);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", child.get("id").getAsInt());
            data.put("realname", str(child, "realname"));
            data.put("username", str(child, "username"));
            data.put("password", account(child).password);
            data.put("rule_ids", str(child, "rule_ids"));
            data.put("ruleCountDup", ruleCount(str(child, "rule_ids")));
            data.put("remark", str(child, "remark"));
            data.put("status", child.get("status").getAsInt());
            return data;
        });
        r.shop("app/v1/shop/account/add", req -> {
            JsonObject values = childValues(req, null);
            Store.Account account = StubServer.store().addAccount(values.get("username").getAsString(),
                    values.remove("password").getAsString(), 1);
            account.owner = req.account.shopAccount();
            values.addProperty("id", StubServer.store().nextId());
            values.addProperty("owner", account.owner.id);
            values.addProperty("created_at", Shop.now());
            StubServer.store().part(State.class).children.add(values);
            return Router.ok("添加成功", null);
        });
        r.shop("app/v1/shop/account/edit", req -> {
            JsonObject child = child(req);
            Store.Account account = account(child);
            JsonObject values = childValues(req, child);
            String password = values.remove("password").getAsString();
            String username = values.get("username").getAsString();
            if (!username.equals(account.phone)) {
                Store.Account renamed = StubServer.store().addAccount(username, password, 1);
                renamed.owner = account.owner;
                StubServer.store().accounts.remove(account.phone);
                StubServer.store().tokens.values().remove(account);
            } else {
                account.password = password;
            }
            for (Map.Entry<String, JsonElement> e : values.entrySet()) {
                child.add(e.getKey(), e.getValue());
            }
            return Router.ok("修改成功", null);
        });
        r.shop("app/v1/shop/account/delete", req -> {
            JsonObject child = child(req);
            Store.Account account = account(child);
            StubServer.store().accounts.remove(account.phone);
            StubServer.store().tokens.values().remove(account);
            StubServer.store().part(State.class).children.remove(child);
            return Router.ok("删除成功", null);
        });
        r.shop("app/v1/mall/goods/deduct", req -> {
            int type = req.integer("type", 0);
            String keyword = req.str("keywords") == null ? "" : req.str("keywords").trim();
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject goods : type == 1 ? Shop.of(req).goods : platformGoods(req)) {
                if (keyword.isEmpty() || str(goods, "name").contains(keyword)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", goods.get("id").getAsInt());
                    row.put("image", str(goods, "image"));
                    row.put("nameDup", str(goods, "name"));
                    row.put("sales_price", str(goods, "sales_price"));
                    row.put("is_push_money", goods.has("push_money_way") ? 1 : 0);
                    list.add(row);
                }
            }
            return list;
        });
        r.shop("app/v1/mall/goods/deduct/info", req -> {
            JsonObject goods = goods(req);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", goods.get("id").getAsInt());
            data.put("image", str(goods, "image"));
            data.put("nameDup", str(goods, "name"));
            data.put("supply_price", str(goods, "supply_price"));
            data.put("sales_price", str(goods, "sales_price"));
            data.put("is_push_money", goods.has("push_money_way") ? 1 : 0);
            data.put("push_money_way", goods.has("push_money_way") ? goods.get("push_money_way").getAsInt() : 0);
            data.put("push_money", str(goods, "push_money"));
            return data;
        });
        r.shop("app/v1/mall/goods/deduct/edit", req -> {
            JsonObject goods = goods(req);
            return deduct(req, goods);
        });
    }

    /** Sets a card's or goods' commission: push_money_way 1 (percent, at most 100) or 2 (amount). */
    private static Object deduct(Req req, JsonObject target) throws Router.Fail {
        int way = req.integer("push_money_way", 0);
        if (way != 1 && way != 2) {
            throw fail(400, "请选择提成方式");
        }
        BigDecimal money = number(req.need("push_money", way == 1 ? "请输入提成比例" : "请输入提成金额"));
        if (money.signum() < 0 || way == 1 && money.compareTo(BigDecimal.valueOf(100)) > 0) {
            throw fail(400, "百分比大于范围");
        }
        target.addProperty("push_money_way", way);
        target.addProperty("push_money", plain(money));
        return Router.ok("设置成功", null);
    }

    static final String[] SHOP_KEYS = {"name", "contact", "phone", "province", "city", "area", "address", "business",
            "image", "identity_front_image", "identity_reverse_image"};

    private static List<JsonObject> children(Req req) {
        List<JsonObject> list = new ArrayList<>();
        int owner = req.account.shopAccount().id;
        for (JsonObject child : StubServer.store().part(State.class).children) {
            if (child.get("owner").getAsInt() == owner) {
                list.add(child);
            }
        }
        list.sort(Comparator.comparingInt((JsonObject c) -> c.get("id").getAsInt()).reversed());
        return list;
    }

    private static JsonObject child(Req req) throws Router.Fail {
        JsonObject child = Shop.byId(children(req), req.integer("id", 0));
        if (child == null) {
            throw fail(404, "子账号不存在");
        }
        return child;
    }

    private static Store.Account account(JsonObject child) {
        return StubServer.store().account(str(child, "username"));
    }

    /** The sub-account form, checked: realname, username (its login), password, status, rule_ids, remark. */
    private static JsonObject childValues(Req req, JsonObject editing) throws Router.Fail {
        JsonObject values = new JsonObject();
        values.addProperty("realname", req.need("realname", "请输入姓名"));
        String username = req.need("username", "请输入子账号");
        if (!username.matches("1\\d{10}")) {
            throw fail(400, "子账号为11位手机号");
        }
        Store.Account taken = StubServer.store().account(username);
        if (taken != null && (editing == null || !username.equals(str(editing, "username")))) {
            throw fail(400, "该账号已存在");
        }
        String password = req.need("password", "请输入密码");
        if (password.length() < 6 || password.length() > 20) {
            throw fail(400, "密码长度为6-20位");
        }
        String ruleIds = req.str("rule_ids") == null ? "" : req.str("rule_ids").trim();
        if (!ruleIds.matches("(\\d+(,\\d+)*)?")) {
            throw fail(400, "权限格式错误");
        }
        values.addProperty("username", username);
        values.addProperty("password", password);
        values.addProperty("rule_ids", ruleIds);
        values.addProperty("remark", req.str("remark") == null ? "" : req.str("remark").trim());
        values.addProperty("status", req.integer("status", 1) == 1 ? 1 : 2);
        return values;
    }

    private static int ruleCount(String ruleIds) {
        return ruleIds.isEmpty() ? 0 : ruleIds.split(",").length;
    }

    private static JsonObject goods(Req req) throws Router.Fail {
        JsonObject goods = Shop.byId(Shop.of(req).goods, req.integer("id", 0));
        if (goods == null) {
            goods = Shop.byId(platformGoods(req), req.integer("id", 0));
        }
        if (goods == null) {
            throw fail(404, "商品不存在");
        }
        return goods;
    }

    /** The shop's commission on a platform goods ({push_money_way, push_money}), or null while unset. */
    static JsonObject platformCommission(Store.Account account, int id) {
        JsonObject goods = platformKept(account).get(id);
        return goods != null && goods.has("push_money_way") ? goods : null;
    }

    private static Map<Integer, JsonObject> platformKept(Store.Account account) {
        return StubServer.store().part(State.class).platformGoods.computeIfAbsent(account.shopAccount().id, k -> new HashMap<>());
    }

    /** The platform's goods as the 商品 page shows them, each with the shop's commission once set. */
    private static List<JsonObject> platformGoods(Req req) {
        Map<Integer, JsonObject> kept = platformKept(req.account);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : GoodsRoutes.Platform.all()) {
            JsonObject goods = kept.computeIfAbsent(g.get("id").getAsInt(), k -> new JsonObject());
            goods.addProperty("id", g.get("id").getAsInt());
            goods.addProperty("name", str(g, "name"));
            goods.addProperty("image", GoodsRoutes.Platform.image(g));
            goods.addProperty("sales_price", GoodsRoutes.Platform.money(GoodsRoutes.Platform.price(g)));
            goods.addProperty("supply_price", GoodsRoutes.Platform.money(GoodsRoutes.Platform.supplyPrice(g)));
            list.add(goods);
        }
        return list;
    }

    // ------------------------------------------------------------------ business analysis

    private void business(Router r) {
        r.shop("app/v1/business/index", req -> {
            Shop shop = Shop.of(req);
            LocalDate[] period = period(req.integer("type", 0));
            BigDecimal total = BigDecimal.ZERO;
            BigDecimal member = BigDecimal.ZERO;
            int num = 0;
            BigDecimal[] byType = new BigDecimal[SALE_TYPES.length];
            java.util.Arrays.fill(byType, BigDecimal.ZERO);
            for (JsonObject sale : valid(shop, period)) {
                BigDecimal pay = sale.get("pay_price").getAsBigDecimal();
                total = total.add(pay);
                num++;
                int t = typeIndex(sale);
                if (t >= 0) {
                    byType[t] = byType[t].add(pay);
                }
                if (sale.get("shop_user_id").getAsInt() != 0) {
                    member = member.add(pay);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            Map<String, Object> totalAmount = new LinkedHashMap<>();
            totalAmount.put("total", money(total));
            totalAmount.put("num", num);
            data.put("totalAmount", totalAmount);
            int added = 0;
            for (JsonObject m : shop.members) {
                if (in(period, day(m))) {
                    added++;
                }
            }
            Map<String, Object> addNum = new LinkedHashMap<>();
            addNum.put("num", added);
            data.put("shopUserAddNum", addNum);
            List<Map<String, Object>> amountList = new ArrayList<>();
            for (int i = 0; i < SALE_TYPES.length; i++) {
                Map<String, Object> amount = new LinkedHashMap<>();
                amount.put("type", i + 1);
                amount.put("total", money(byType[i]));
                amountList.add(amount);
            }
            data.put("amountList", amountList);
            Map<String, Object> scale = new LinkedHashMap<>();
            double userScale = total.signum() == 0 ? 0
                    : member.multiply(BigDecimal.valueOf(100)).divide(total, 2, RoundingMode.HALF_UP).doubleValue();
            scale.put("userScale", userScale);
            scale.put("scatterScale", total.signum() == 0 ? 0 : BigDecimal.valueOf(100).subtract(BigDecimal.valueOf(userScale)).doubleValue());
            data.put("consumeTypeScale", scale);
            return data;
        });
        r.shop("app/v1/business/excelOut", req -> {
            Shop shop = Shop.of(req);
            int type = req.integer("type", 0);
            LocalDate[] period = period(type);
            StringBuilder csv = new StringBuilder("\uFEFF营业分析," + PERIOD_NAMES[type] + "\n");
            csv.append("单据单号,类型,会员,支付方式,实付金额,时间,状态\n");
            BigDecimal total = BigDecimal.ZERO;
            for (JsonObject sale : shop.sales) {
                if (!in(period, day(sale))) {
                    continue;
                }
                int t = typeIndex(sale);
                boolean valid = sale.get("is_valid").getAsInt() == 1;
                if (valid) {
                    total = total.add(sale.get("pay_price").getAsBigDecimal());
                }
                csv.append(str(sale, "order_sn")).append(',').append(t < 0 ? "" : TYPE_NAMES[t]).append(',')
                        .append(memberName(shop, sale)).append(',').append(payType(sale)).append(',')
                        .append(money(sale.get("pay_price").getAsBigDecimal())).append(',').append(str(sale, "created_at"))
                        .append(',').append(valid ? "有效" : "无效").append('\n');
            }
            csv.append("合计,,,,").append(money(total)).append(",,\n");
            return Router.file("text/csv; charset=utf-8", "business-" + type + ".csv", utf8(csv.toString()));
        });
        r.shop("app/v1/business/detail/list", req -> {
            Shop shop = Shop.of(req);
            int kind = kind(req);
            LocalDate[] period = period(req.integer("type", 0));
            Map<LocalDate, List<JsonObject>> days = new java.util.TreeMap<>(Comparator.reverseOrder());
            for (JsonObject sale : shop.sales) {
                if (SALE_TYPES[kind].equals(sale.get("type").getAsString()) && in(period, day(sale))) {
                    days.computeIfAbsent(day(sale), d -> new ArrayList<>()).add(sale);
                }
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map.Entry<LocalDate, List<JsonObject>> e : days.entrySet()) {
                List<JsonObject> sales = e.getValue();
                sales.sort(Comparator.comparingLong((JsonObject s) -> s.get("time").getAsLong())
                        .thenComparingInt(s -> s.get("id").getAsInt()).reversed());
                BigDecimal sum = BigDecimal.ZERO;
                List<Map<String, Object>> items = new ArrayList<>();
                for (JsonObject sale : sales) {
                    if (sale.get("is_valid").getAsInt() == 1) {
                        sum = sum.add(sale.get("pay_price").getAsBigDecimal());
                    }
                    items.add(row(shop, sale));
                }
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("date", e.getKey().toString());
                group.put("week", WEEK[e.getKey().getDayOfWeek().getValue() - 1]);
                group.put("total", money(sum));
                group.put("list", items);
                groups.add(group);
            }
            return groups;
        });
        r.shop("app/v1/business/newShopUser", req -> {
            Shop shop = Shop.of(req);
            LocalDate[] period = period(req.integer("type", 0));
            List<JsonObject> added = new ArrayList<>();
            for (JsonObject m : shop.members) {
                if (in(period, day(m))) {
                    added.add(m);
                }
            }
            added.sort(Comparator.comparing((JsonObject m) -> m.get("created_at").getAsString()).reversed());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject m : Shop.page(added, Math.max(1, req.integer("page", 1)), 15)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", m.get("id").getAsInt());
                row.put("realname", str(m, "realname"));
                row.put("phone", str(m, "phone"));
                row.put("created_at", str(m, "created_at"));
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("portrait", m.has("portrait") ? str(m, "portrait") : "");
                row.put("user", user);
                rows.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", added.size());
            data.put("data", rows);
            return data;
        });
        r.shop("app/v1/business/info", req -> {
            Shop shop = Shop.of(req);
            return info(shop, sale(req, shop, kind(req)));
        });
        r.shop("app/v1/business/is_valid", req -> {
            Shop shop = Shop.of(req);
            JsonObject sale = sale(req, shop, kind(req));
            if (sale.get("is_valid").getAsInt() == 0) {
                throw fail(400, "该单据已是无效单据");
            }
            sale.addProperty("is_valid", 0);
            return Router.ok("已设为无效单据", null);
        });
    }

    private static JsonObject sale(Req req, Shop shop, int kind) throws Router.Fail {
        JsonObject sale = Shop.byId(shop.sales, req.integer("id", 0));
        if (sale == null || !SALE_TYPES[kind].equals(sale.get("type").getAsString())) {
            throw fail(404, "单据不存在");
        }
        return sale;
    }

    private static int kind(Req req) throws Router.Fail {
        int kind = req.integer("kind", -1);
        if (kind < 0 || kind >= SALE_TYPES.length) {
            throw fail(400, "单据类型错误");
        }
        return kind;
    }

    /** One row of the detail list (the keys of every kind's ListBean). */
    private static Map<String, Object> row(Shop shop, JsonObject sale) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", sale.get("id").getAsInt());
        row.put("name", name(shop, sale));
        row.put("created_ats", str(sale, "created_at").length() >= 16 ? str(sale, "created_at").substring(11, 16) + " " : "");
        row.put("shopUserNameDup", memberName(shop, sale));
        row.put("shopUserIdDup", memberName(shop, sale));
        row.put("payTypeDup", payType(sale));
        row.put("pay_price", money(sale.get("pay_price").getAsBigDecimal()));
        row.put("userCardNameDup", cardName(shop, sale));
        row.put("staffsPushMoneyDup", staffs(shop, sale));
        row.put("orderGoodsNameDup", goodsNames(sale));
        row.put("is_valid", sale.get("is_valid").getAsInt());
        return row;
    }

    /** One record as /app/v1/business/info gives it (the keys of every kind's detail bean). */
    private static Map<String, Object> info(Shop shop, JsonObject sale) {
        BigDecimal total = sale.get("total_price").getAsBigDecimal();
        BigDecimal pay = sale.get("pay_price").getAsBigDecimal();
        BigDecimal present = sale.has("present_money") ? sale.get("present_money").getAsBigDecimal()
                : sale.has("send_balance") ? sale.get("send_balance").getAsBigDecimal() : BigDecimal.ZERO;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", sale.get("id").getAsInt());
        data.put("is_valid", sale.get("is_valid").getAsInt());
        data.put("order_sn", str(sale, "order_sn"));
        data.put("created_at", str(sale, "created_at"));
        data.put("shop_user_id", sale.get("shop_user_id").getAsInt());
        data.put("user_card_id", sale.has("user_card_id") ? sale.get("user_card_id").getAsInt() : 0);
        String code = str(sale, "pay_type");
        data.put("pay_type", code.matches("\\d+") ? Integer.parseInt(code) : 0);
        data.put("payTypeDup", payType(sale));
        data.put("shopUserNameDup", memberName(shop, sale));
        data.put("shopUserIdDup", memberName(shop, sale));
        data.put("userCardNameDup", cardName(shop, sale));
        data.put("staffsPushMoneyDup", staffs(shop, sale));
        data.put("total_price", money(total));
        data.put("coupon_price", money(total.subtract(pay).max(BigDecimal.ZERO)));
        data.put("pay_price", money(pay));
        data.put("recharge_money", money(pay));
        data.put("present_money", money(present));
        data.put("total_money", money(pay.add(present)));
        data.put("shouId_money", money(total));
        data.put("coupon_money", money(total.subtract(pay).max(BigDecimal.ZERO)));
        data.put("real_money", money(pay));
        data.put("point_price", money(sale.has("point_price") ? sale.get("point_price").getAsBigDecimal() : BigDecimal.ZERO));
        data.put("remark", str(sale, "remark"));
        data.put("remake", str(sale, "remark"));
        JsonObject member = Shop.byId(shop.members, sale.get("shop_user_id").getAsInt());
        if (member != null) {
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("realname", str(member, "realname"));
            user.put("imageDup", member.has("portrait") ? str(member, "portrait") : "");
            data.put("shop_user", user);
        }
        List<Map<String, Object>> goods = new ArrayList<>();
        JsonArray list = sale.has("goods") ? sale.getAsJsonArray("goods") : new JsonArray();
        int n = 0;
        for (JsonElement e : list) {
            JsonObject g = e.getAsJsonObject();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", ++n);
            item.put("shop_order_id", sale.get("id").getAsInt());
            item.put("title", str(g, "title"));
            item.put("image", str(g, "image"));
            item.put("num", g.has("num") ? g.get("num").getAsInt() : 1);
            item.put("sales_price", str(g, "sales_price"));
            item.put("pushMoneyInfoDup", staffs(shop, sale));
            goods.add(item);
        }
        data.put("shop_order_goods", goods);
        return data;
    }

    private static String name(Shop shop, JsonObject sale) {
        if (sale.has("name")) {
            return str(sale, "name");
        }
        String goods = goodsNames(sale);
        return goods.isEmpty() ? cardName(shop, sale) : goods;
    }

    private static String goodsNames(JsonObject sale) {
        StringBuilder sb = new StringBuilder();
        if (sale.has("goods")) {
            for (JsonElement e : sale.getAsJsonArray("goods")) {
                sb.append(sb.length() == 0 ? "" : ",").append(str(e.getAsJsonObject(), "title"));
            }
        }
        return sb.toString();
    }

    private static String memberName(Shop shop, JsonObject sale) {
        JsonObject member = Shop.byId(shop.members, sale.get("shop_user_id").getAsInt());
        return member == null ? "散客" : str(member, "realname");
    }

    private static String cardName(Shop shop, JsonObject sale) {
        if (sale.has("user_card_id")) {
            JsonObject card = Shop.byId(shop.cards, sale.get("user_card_id").getAsInt());
            if (card != null) {
                return str(card, "name");
            }
        }
        return "";
    }

    /** "name ￥money" of each staff member who earned a commission on the sale, joined by ",". */
    private static String staffs(Shop shop, JsonObject sale) {
        StringBuilder sb = new StringBuilder();
        if (sale.has("staffs")) {
            for (JsonElement e : sale.getAsJsonArray("staffs")) {
                JsonObject s = e.getAsJsonObject();
                JsonObject staff = Shop.byId(shop.staff, s.get("staff_id").getAsInt());
                sb.append(sb.length() == 0 ? "" : ",").append(staff == null ? "" : str(staff, "name"))
                        .append(" ￥").append(money(s.get("money").getAsBigDecimal()));
            }
        }
        return sb.toString();
    }

    private static String payType(JsonObject sale) {
        String code = str(sale, "pay_type");
        if (code.matches("[1-6]")) {
            return PAY_TYPES[Integer.parseInt(code)];
        }
        return code;
    }

    private static int typeIndex(JsonObject sale) {
        String type = sale.get("type").getAsString();
        for (int i = 0; i < SALE_TYPES.length; i++) {
            if (SALE_TYPES[i].equals(type)) {
                return i;
            }
        }
        return -1;
    }

    /** The valid sales of the period. */
    static List<JsonObject> valid(Shop shop, LocalDate[] period) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject sale : shop.sales) {
            if (sale.get("is_valid").getAsInt() == 1 && in(period, day(sale))) {
                list.add(sale);
            }
        }
        return list;
    }

    /**
     * The days of a period type: 0 today, 1 yesterday, 2 the last 7 days, 3 the last 30 days (each
     * with today), 4 (其他) every day; null bounds are open.
     */
    static LocalDate[] period(int type) throws Router.Fail {
        LocalDate today = LocalDate.now();
        switch (type) {
            case 0:
                return new LocalDate[]{today, today};
            case 1:
                return new LocalDate[]{today.minusDays(1), today.minusDays(1)};
            case 2:
                return new LocalDate[]{today.minusDays(6), today};
            case 3:
                return new LocalDate[]{today.minusDays(29), today};
            case 4:
                return new LocalDate[]{null, null};
            default:
                throw fail(400, "时间类型错误");
        }
    }

    static boolean in(LocalDate[] period, LocalDate day) {
        return day != null && (period[0] == null || !day.isBefore(period[0])) && (period[1] == null || !day.isAfter(period[1]));
    }

    /** The day of a record: from its time (ms) or its created_at. */
    static LocalDate day(JsonObject record) {
        if (record.has("time")) {
            return Instant.ofEpochMilli(record.get("time").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate();
        }
        String at = str(record, "created_at");
        try {
            return at.length() >= 10 ? LocalDate.parse(at.substring(0, 10)) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String plain(BigDecimal amount) {
        return amount.stripTrailingZeros().toPlainString();
    }

    static BigDecimal number(String text) throws Router.Fail {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            throw fail(400, "请输入正确的数值");
        }
    }

    static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
