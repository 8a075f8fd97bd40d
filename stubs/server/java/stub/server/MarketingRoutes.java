// Part of the stand-in for the shop's HTTP API server (not to be had): marketing activities,
// service packages and their buyers, cashier reconciliation, the shop's item list.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.server.Router.fail;

/**
 * State (per shop, by owner account id in the records' "shop" key):
 * <ul>
 * <li>activities: id, shop, type (0 register, 1 recharge, 2 full gift), name, desc, start_date,
 * end_date ("yyyy-MM-dd"), status (1 enabled, 0 not), marketing_content [{id, suit_balance,
 * send_balance, send_integral, is_send_balance, is_send_integral}], created_at;</li>
 * <li>packages: id, shop, name, sales_price, price (market), num (uses), inventory, sales_num,
 * status (4 listed, 5 delisted, 6 sold out), image, slide [paths], content [paths],
 * created_at.</li>
 * </ul>
 * A package sold to a member (fixture buyPackage) is recorded by MemberRoutes (the member's
 * package, its order, the ledger sale); the buyers of a package are those orders.
 * Reconciliation adds up the ledger (Shop.sales, valid and with money taken) by pay type.
 */
public class MarketingRoutes implements Routes {

    static final int ACTIVITY_PAGE = 15;
    static final String[] PAY_TYPES = {"", "余额", "现金", "支付宝", "微信", "银联", "其他"};

    public static final class State {
        final List<JsonObject> activities = new ArrayList<>();
        final List<JsonObject> packages = new ArrayList<>();
    }

    @Override
    public void register(Router r) {
        activities(r);
        packages(r);
        reconcile(r);
        r.shop("app/v1/mall/shop/item", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : GoodsRoutes.managed(req.account)) {
                if ((int) row.get("publisher") == 2) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", row.get("id"));
                    item.put("name", row.get("name"));
                    rows.add(item);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("data", rows);
            return data;
        });
    }

    // ------------------------------------------------------------------ marketing activities

    private void activities(Router r) {
        r.shop("app/v1/shop/marketingActivity", req -> {
            int type = req.integer("type", 0);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject a : mine(req, state().activities)) {
                if (a.get("type").getAsInt() == type) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", a.get("id").getAsInt());
                    row.put("name", a.get("name").getAsString());
                    row.put("start_date", a.get("start_date").getAsString());
                    row.put("end_date", a.get("end_date").getAsString());
                    row.put("activityStatusDup", activityStatus(a));
                    rows.add(row);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("data", Shop.page(rows, req.integer("page", 1), ACTIVITY_PAGE));
            return data;
        });
        r.shop("app/v1/shop/marketingActivity/info", req -> {
            JsonObject data = activity(req).deepCopy();
            data.addProperty("activityStatusDup", activityStatus(activity(req)));
            return data;
        });
        r.shop("app/v1/shop/marketingActivity/add", req -> {
            JsonObject a = new JsonObject();
            a.addProperty("id", StubServer.store().nextId());
            a.addProperty("shop", req.account.shopAccount().id);
            int type = req.integer("type", -1);
            if (type < 0 || type > 2) {
                throw fail(400, "活动类型错误");
            }
            a.addProperty("type", type);
            a.add("marketing_content", new JsonArray());
            fillActivity(req, a);
            a.addProperty("created_at", Shop.now());
            state().activities.add(0, a);
            return Router.ok("添加成功", null);
        });
        r.shop("app/v1/shop/marketingActivity/edit", req -> {
            JsonObject a = activity(req);
            String deleteIds = req.str("delete_ids") == null ? "" : req.str("delete_ids");
            JsonArray kept = new JsonArray();
            for (JsonElement e : a.getAsJsonArray("marketing_content")) {
                boolean deleted = false;
                for (String id : deleteIds.split(",")) {
                    deleted |= id.trim().equals(e.getAsJsonObject().get("id").getAsString());
                }
                if (!deleted) {
                    kept.add(e);
                }
            }
            a.add("marketing_content", kept);
            fillActivity(req, a);
            return Router.ok("保存成功", null);
        });
        r.shop("app/v1/shop/marketingActivity/del", req -> {
            state().activities.remove(activity(req));
            return Router.ok("删除成功", null);
        });
    }

    /** Name, description, dates, status and the tiers of add and edit (tiers with an id replace that tier). */
    private static void fillActivity(Req req, JsonObject a) throws Router.Fail {
        a.addProperty("name", req.need("name", "请输入活动名称"));
        a.addProperty("desc", req.need("desc", "请输入活动描述"));
        LocalDate start = date(req.need("start_date", "请选择活动开始日期"));
        LocalDate end = date(req.need("end_date", "请选择活动结束日期"));
        if (end.isBefore(start)) {
            throw fail(400, "结束日期不能早于开始日期");
        }
        a.addProperty("start_date", start.toString());
        a.addProperty("end_date", end.toString());
        a.addProperty("status", req.integer("status", 0) == 1 ? 1 : 0);
        int type = a.get("type").getAsInt();
        JsonArray sent;
        try {
            sent = JsonParser.parseString(req.need("marketing_content", "请设置活动内容")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw fail(400, "活动内容格式错误");
        }
        if (sent.size() == 0) {
            throw fail(400, "请设置活动内容");
        }
        JsonArray tiers = new JsonArray();
        JsonArray old = a.getAsJsonArray("marketing_content");
        for (JsonElement e : sent) {
            JsonObject in = e.getAsJsonObject();
            JsonObject tier = new JsonObject();
            int id = in.has("id") ? in.get("id").getAsInt() : 0;
            JsonObject existing = null;
            for (JsonElement o : old) {
                if (o.getAsJsonObject().get("id").getAsInt() == id) {
                    existing = o.getAsJsonObject();
                }
            }
            tier.addProperty("id", existing != null ? id : StubServer.store().nextId());
            int sendBalance = in.has("is_send_balance") ? in.get("is_send_balance").getAsInt() : 0;
            int sendIntegral = in.has("is_send_integral") ? in.get("is_send_integral").getAsInt() : 0;
            tier.addProperty("is_send_balance", sendBalance);
            tier.addProperty("is_send_integral", sendIntegral);
            if (type == 0) {
                tier.addProperty("suit_balance", "0");
            } else {
                tier.addProperty("suit_balance", amount(in, "suit_balance", type == 1 ? "请输入充值金额" : "请输入消费金额"));
            }
            tier.addProperty("send_balance", sendBalance == 1 ? amount(in, "send_balance", "请输入赠送余额") : "0");
            tier.addProperty("send_integral", sendIntegral == 1 ? amount(in, "send_integral", "请输入赠送积分") : "0");
            tiers.add(tier);
        }
        if (type == 0 && tiers.size() > 1) {
            throw fail(400, "注册有礼只能设置一档");
        }
        a.add("marketing_content", tiers);
    }

    private static String amount(JsonObject o, String key, String message) throws Router.Fail {
        JsonElement v = o.get(key);
        String s = v == null || v.isJsonNull() ? "" : v.getAsString().trim();
        if (s.isEmpty()) {
            throw fail(400, message);
        }
        try {
            BigDecimal d = new BigDecimal(s);
            if (d.signum() < 0) {
                throw fail(400, message);
            }
            return d.stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            throw fail(400, message);
        }
    }

    private static LocalDate date(String s) throws Router.Fail {
        try {
            return LocalDate.parse(s.length() > 10 ? s.substring(0, 10) : s);
        } catch (DateTimeParseException e) {
            throw fail(400, "日期格式错误");
        }
    }

    /** 未启用 when switched off, else by today's date: 未开始, 进行中 or 已失效. */
    static String activityStatus(JsonObject a) {
        if (a.get("status").getAsInt() != 1) {
            return "未启用";
        }
        LocalDate today = LocalDate.now();
        if (today.isBefore(LocalDate.parse(a.get("start_date").getAsString()))) {
            return "未开始";
        }
        return today.isAfter(LocalDate.parse(a.get("end_date").getAsString())) ? "已失效" : "进行中";
    }

    private static JsonObject activity(Req req) throws Router.Fail {
        JsonObject a = Shop.byId(mine(req, state().activities), req.integer("id", -1));
        if (a == null) {
            throw fail(404, "活动不存在");
        }
        return a;
    }

    // ------------------------------------------------------------------ service packages

    private void packages(Router r) {
        r.shop("app/v2/service/package/list", req -> {
            int status = req.integer("status", 0);
            String keywords = req.str("keywords") == null ? "" : req.str("keywords").trim();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject p : mine(req, state().packages)) {
                int s = packageStatus(p);
                if ((status == 0 || s == status) && (keywords.isEmpty() || p.get("name").getAsString().contains(keywords))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", p.get("id").getAsInt());
                    row.put("image", p.get("image").getAsString());
                    row.put("name", p.get("name").getAsString());
                    row.put("num", p.get("num").getAsInt());
                    row.put("sales_price", p.get("sales_price").getAsString());
                    row.put("price", p.get("price").getAsString());
                    row.put("sales_num", p.get("sales_num").getAsInt());
                    row.put("status", s);
                    row.put("statusDup", GoodsRoutes.statusDup(s));
                    rows.add(row);
                }
            }
            int order = req.integer("order", 0);
            Comparator<Map<String, Object>> by = null;
            if (order == 1) {
                by = Comparator.comparingInt((Map<String, Object> m) -> (int) m.get("sales_num"));
            } else if (order == 2) {
                by = Comparator.comparing((Map<String, Object> m) -> new BigDecimal((String) m.get("sales_price")));
            }
            if (by != null) {
                rows.sort(req.integer("sort", 0) == 1 ? by : by.reversed());
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("data", Shop.page(rows, req.integer("page", 1), com.eb.meiye.network.NetWorkLink.page_limit));
            return data;
        });
        r.shop("app/v2/service/package/info", req -> {
            JsonObject p = pkg(req);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", p.get("id").getAsInt());
            data.put("name", p.get("name").getAsString());
            data.put("sales_price", p.get("sales_price").getAsString());
            data.put("price", p.get("price").getAsString());
            data.put("num", p.get("num").getAsInt());
            data.put("inventory", p.get("inventory").getAsInt());
            data.put("sales_num", p.get("sales_num").getAsInt());
            data.put("status", packageStatus(p));
            data.put("image", p.get("image").getAsString());
            data.put("slideDup", p.getAsJsonArray("slide"));
            data.put("contentDup", p.getAsJsonArray("content"));
            return data;
        });
        r.shop("app/v2/service/package/add", req -> {
            JsonObject p = new JsonObject();
            p.addProperty("id", StubServer.store().nextId());
            p.addProperty("shop", req.account.shopAccount().id);
            p.addProperty("sales_num", 0);
            p.addProperty("status", 4);
            fillPackage(req, p);
            p.addProperty("created_at", Shop.now());
            state().packages.add(0, p);
            return Router.ok("添加成功", null);
        });
        r.shop("app/v2/service/package/edit", req -> {
            fillPackage(req, pkg(req));
            return Router.ok("保存成功", null);
        });
        r.shop("app/v2/service/package/del", req -> {
            state().packages.remove(pkg(req));
            return Router.ok("删除成功", null);
        });
        r.shop("app/v2/service/package/status", req -> {
            JsonObject p = pkg(req);
            int status = req.integer("status", 0);
            if (status != 4 && status != 5) {
                throw fail(400, "参数错误: status");
            }
            if (status == 4 && p.get("inventory").getAsInt() <= 0) {
                throw fail(400, "库存不足，无法上架");
            }
            p.addProperty("status", status);
            return Router.ok(status == 4 ? "上架成功" : "下架成功", null);
        });
        r.shop("app/v2/service/package/buyers", req -> {
            JsonObject p = pkg(req);
            Shop shop = Shop.of(req);
            List<Map<String, Object>> rows = new ArrayList<>();
            MemberRoutes.State members = MemberRoutes.state();
            for (int i = members.orders.size() - 1; i >= 0; i--) {
                JsonObject order = members.orders.get(i);
                JsonObject bought = null;
                for (JsonObject up : members.packages) {
                    if (up.get("id").getAsInt() == order.get("user_package_id").getAsInt()
                            && up.get("shop").getAsInt() == req.account.shopAccount().id
                            && up.get("name").getAsString().equals(p.get("name").getAsString())) {
                        bought = up;
                    }
                }
                if (bought == null) {
                    continue;
                }
                JsonObject member = Shop.byId(shop.members, bought.get("shop_user_id").getAsInt());
                BigDecimal price = new BigDecimal(order.get("sales_price").getAsString())
                        .multiply(BigDecimal.valueOf(order.get("buy_num").getAsInt()));
                StringBuilder staff = new StringBuilder();
                for (JsonElement e : order.getAsJsonArray("staffs")) {
                    JsonObject s = e.getAsJsonObject();
                    JsonObject who = Shop.byId(shop.staff, s.get("staff_id").getAsInt());
                    staff.append(staff.length() == 0 ? "" : ",").append(who == null ? "" : who.get("name").getAsString())
                            .append(" ￥").append(new BigDecimal(s.get("money").getAsString()).setScale(2, RoundingMode.HALF_UP).toPlainString());
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", order.get("id").getAsInt());
                row.put("realname", member == null ? "" : member.get("realname").getAsString());
                row.put("phone", member == null ? "" : member.get("phone").getAsString());
                row.put("buy_num", order.get("buy_num").getAsInt());
                row.put("pay_price", price.setScale(2, RoundingMode.HALF_UP).toPlainString());
                row.put("created_at", order.get("created_at").getAsString());
                row.put("staffDup", staff.toString());
                rows.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("data", Shop.page(rows, req.integer("page", 1), com.eb.meiye.network.NetWorkLink.page_limit));
            return data;
        });
    }

    /**
     * Fixture: a member of the shop buys buyNum of the shop's package (the customer's doing, no
     * screen of this app sells one), paid with payType (ledger codes 1..6). The stock goes down
     * and the sales count up; the member's package, its order and the sale are MemberRoutes'.
     */
    public static synchronized int buyPackage(Store.Account account, int packageId, int memberId, int buyNum, int payType) {
        JsonObject p = null;
        for (JsonObject o : state().packages) {
            if (o.get("id").getAsInt() == packageId && o.get("shop").getAsInt() == account.shopAccount().id) {
                p = o;
            }
        }
        if (p == null || packageStatus(p) != 4 || p.get("inventory").getAsInt() < buyNum) {
            throw new IllegalArgumentException("package " + packageId + " cannot be sold");
        }
        p.addProperty("inventory", p.get("inventory").getAsInt() - buyNum);
        p.addProperty("sales_num", p.get("sales_num").getAsInt() + buyNum);
        return MemberRoutes.buyPackage(account, memberId, p.get("name").getAsString(), p.get("image").getAsString(),
                p.get("num").getAsInt(), p.get("sales_price").getAsString(), buyNum, payType);
    }

    private static void fillPackage(Req req, JsonObject p) throws Router.Fail {
        p.addProperty("name", req.need("name", "请输入套餐名称"));
        p.addProperty("sales_price", money(req, "sales_price", "请输入销售价"));
        p.addProperty("price", money(req, "price", "请输入市场价"));
        int num = req.integer("num", 0);
        if (num < 1) {
            throw fail(400, "请输入使用次数");
        }
        p.addProperty("num", num);
        int inventory = req.integer("inventory", -1);
        if (inventory < 0) {
            throw fail(400, "请输入库存");
        }
        p.addProperty("inventory", inventory);
        p.addProperty("image", req.need("image", "请上传套餐封面图"));
        p.add("slide", paths(req.str("slide")));
        p.add("content", paths(req.str("content")));
    }

    private static String money(Req req, String key, String message) throws Router.Fail {
        try {
            BigDecimal v = new BigDecimal(req.need(key, message));
            if (v.signum() < 0) {
                throw fail(400, message);
            }
            return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            throw fail(400, message);
        }
    }

    private static JsonArray paths(String csv) {
        JsonArray list = new JsonArray();
        for (String path : (csv == null ? "" : csv).split(",")) {
            if (!path.trim().isEmpty()) {
                list.add(path.trim());
            }
        }
        return list;
    }

    /** A listed package with no stock left shows as sold out (6). */
    static int packageStatus(JsonObject p) {
        int status = p.get("status").getAsInt();
        return status == 4 && p.get("inventory").getAsInt() <= 0 ? 6 : status;
    }

    private static JsonObject pkg(Req req) throws Router.Fail {
        JsonObject p = Shop.byId(mine(req, state().packages), req.integer("id", -1));
        if (p == null) {
            throw fail(404, "套餐不存在");
        }
        return p;
    }

    // ------------------------------------------------------------------ reconciliation

    private void reconcile(Router r) {
        r.shop("app/v1/reconcile/index", req -> {
            List<JsonObject> sales = payments(req, req.integer("type", 0), 0);
            BigDecimal total = BigDecimal.ZERO;
            BigDecimal[] byType = new BigDecimal[PAY_TYPES.length];
            for (JsonObject sale : sales) {
                BigDecimal pay = new BigDecimal(sale.get("pay_price").getAsString());
                total = total.add(pay);
                int code = payType(sale);
                byType[code] = byType[code] == null ? pay : byType[code].add(pay);
            }
            List<Map<String, Object>> amounts = new ArrayList<>();
            for (int code = 1; code < PAY_TYPES.length; code++) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("pay_type", code);
                row.put("totalAmount", money(byType[code] == null ? BigDecimal.ZERO : byType[code]));
                amounts.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("totalAmount", money(total));
            data.put("totalNum", sales.size());
            data.put("amountList", amounts);
            return data;
        });
        r.shop("app/v1/reconcile/list", req -> {
            int payType = req.integer("pay_type", 0);
            if (payType < 1 || payType >= PAY_TYPES.length) {
                throw fail(400, "支付方式错误");
            }
            List<JsonObject> sales = payments(req, req.integer("type", 0), payType);
            Shop shop = Shop.of(req);
            Map<LocalDate, List<JsonObject>> byDay = new LinkedHashMap<>();
            BigDecimal total = BigDecimal.ZERO;
            for (JsonObject sale : sales) {
                byDay.computeIfAbsent(day(sale), d -> new ArrayList<>()).add(sale);
                total = total.add(new BigDecimal(sale.get("pay_price").getAsString()));
            }
            List<Map<String, Object>> info = new ArrayList<>();
            for (Map.Entry<LocalDate, List<JsonObject>> e : byDay.entrySet()) {
                BigDecimal dayTotal = BigDecimal.ZERO;
                List<Map<String, Object>> list = new ArrayList<>();
                for (JsonObject sale : e.getValue()) {
                    dayTotal = dayTotal.add(new BigDecimal(sale.get("pay_price").getAsString()));
                    String type = sale.get("type").getAsString();
                    JsonObject member = Shop.byId(shop.members, sale.get("shop_user_id").getAsInt());
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("kind", "recharge".equals(type) || "card".equals(type) ? 2 : 3);
                    row.put("kindDup", kind(type));
                    row.put("created_ats", new SimpleDateFormat("HH:mm").format(new Date(sale.get("time").getAsLong())));
                    row.put("shopUserNameDup", member == null ? "散客" : member.get("realname").getAsString());
                    row.put("pay_price", money(new BigDecimal(sale.get("pay_price").getAsString())));
                    row.put("orderGoodsNameDup", what(sale));
                    list.add(row);
                }
                Map<String, Object> day = new LinkedHashMap<>();
                day.put("date", e.getKey().toString());
                day.put("week", WEEK[e.getKey().getDayOfWeek().getValue() - 1]);
                day.put("total", money(dayTotal));
                day.put("list", list);
                info.add(day);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", money(total));
            data.put("num", sales.size());
            data.put("info", info);
            return data;
        });
    }

    static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    /**
     * The shop's valid sales with money taken in the period (0 today, 1 yesterday, 2 the last 7
     * days, 3 the last 30 days, 4 all recorded), of one pay type (0 all), newest first.
     */
    private static List<JsonObject> payments(Req req, int period, int payType) {
        LocalDate today = LocalDate.now();
        LocalDate from;
        LocalDate to = today;
        switch (period) {
            case 1:
                from = today.minusDays(1);
                to = from;
                break;
            case 2:
                from = today.minusDays(6);
                break;
            case 3:
                from = today.minusDays(29);
                break;
            case 4:
                from = LocalDate.MIN;
                break;
            default:
                from = today;
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject sale : Shop.of(req).sales) {
            LocalDate day = day(sale);
            if (sale.get("is_valid").getAsInt() == 1 && new BigDecimal(sale.get("pay_price").getAsString()).signum() > 0
                    && !day.isBefore(from) && !day.isAfter(to) && (payType == 0 || payType(sale) == payType)) {
                found.add(sale);
            }
        }
        found.sort(Comparator.comparingLong((JsonObject s) -> s.get("time").getAsLong())
                .thenComparingInt(s -> s.get("id").getAsInt()).reversed());
        return found;
    }

    private static LocalDate day(JsonObject sale) {
        return Instant.ofEpochMilli(sale.get("time").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** The ledger's pay_type as a code 1..6 (a code, or one of the labels; anything else is 6 其他). */
    static int payType(JsonObject sale) {
        String v = sale.get("pay_type").getAsString().trim();
        if (v.matches("[1-6]")) {
            return Integer.parseInt(v);
        }
        for (int i = 1; i < PAY_TYPES.length; i++) {
            if (PAY_TYPES[i].equals(v)) {
                return i;
            }
        }
        return 6;
    }

    private static String kind(String type) {
        switch (type) {
            case "recharge":
                return "会员充值";
            case "card":
                return "办卡";
            case "package":
                return "套餐购买";
            case "quick":
                return "快速消费";
            case "goods":
                return "商品消费";
            case "reserve":
                return "预约服务";
            default:
                return "消费";
        }
    }

    private static String what(JsonObject sale) {
        if (sale.has("name")) {
            return sale.get("name").getAsString();
        }
        StringBuilder sb = new StringBuilder();
        if (sale.has("goods")) {
            for (JsonElement e : sale.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                sb.append(sb.length() == 0 ? "" : ",").append(g.has("title") ? g.get("title").getAsString() : "");
            }
        }
        return sb.length() == 0 ? kind(sale.get("type").getAsString()) : sb.toString();
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    // ------------------------------------------------------------------ helpers

    static State state() {
        return StubServer.store().part(State.class);
    }

    private static List<JsonObject> mine(Req req, List<JsonObject> all) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : all) {
            if (o.get("shop").getAsInt() == req.account.shopAccount().id) {
                list.add(o);
            }
        }
        return list;
    }
}
