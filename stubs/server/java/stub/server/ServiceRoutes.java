// Part of the stand-in for the shop's HTTP API server (not to be had): the service tab. Service
// items (create, edit, shelf, list/filter/sort, linked staff), their bookable-time plans, the
// reservation orders customers book and pay (fixture reserve), their write-off with its staff
// commission split into the sales ledger, and the staff as the service tab lists them.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.server.Router.fail;

/**
 * Records (JSON objects keyed as the beans read them), per shop owner account id:
 * <ul>
 * <li>items (service items): id, name, sales_price, service_time, is_appointment (1 bookable,
 * 2 not), image, slide [url], content [url], describle, staffs [staff id], status (4 on the
 * shelf, 5 off it), created_at;</li>
 * <li>plans (bookable-time plans): id, item_id, name, dates ["yyyy-m-d"], periods [{times
 * "9:00~12:00", num}]; a date belongs to one plan of an item;</li>
 * <li>orders (reservations, made by {@link #reserve}): id, order_sn, write_off_code, item_id,
 * name, image, service_time, sales_price, num, date, times, realname, phone, remark, staffs,
 * pay_price, payDup, payment_at, created_at, status (2 待核销, 4 已完成, 7 已取消), sale_id once
 * written off.</li>
 * </ul>
 * The commission rate of a write-off is trade's rule "reservation_rate" (TradeRoutes.rate).
 * app/v2/service/reservation/getReservationArrange (an item's plans) is this stand-in's path for
 * ArrangementActivity, which the code lacked: no call in the first commit names one.
 * setReservationArrange gets the item's id, also when a plan is edited, so a plan is matched by
 * its name within the item.
 */
public class ServiceRoutes implements Routes {

    /** The area's own state: each shop's items, plans and orders, by owner account id. */
    public static final class State {
        final Map<Integer, Data> byShop = new LinkedHashMap<>();
    }

    static final class Data {
        final List<JsonObject> items = new ArrayList<>();
        final List<JsonObject> plans = new ArrayList<>();
        final List<JsonObject> orders = new ArrayList<>();
    }

    static final int ORDER_PAGE = 15;
    static final int ITEM_PAGE = 10;

    @Override
    public void register(Router r) {
        r.shop("app/v2/service/reservation/getReservationOrder", req -> {
            int status = req.integer("status", 0);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : data(req.account).orders) {
                if (status == 0 || o.get("status").getAsInt() == status) {
                    found.add(0, orderRow(o));
                }
            }
            return page(Shop.page(found, Math.max(1, req.integer("page", 1)), ORDER_PAGE), req.integer("page", 1));
        });
        r.shop("app/v2/service/reservation/getReservationOrderInfo", req ->
                orderDetail(req.account, order(req.account, req.integer("id", 0))));
        r.shop("app/v2/service/reservation/getReservationOrderByCode", req -> {
            String code = req.need("code", "请输入核销码");
            for (JsonObject o : data(req.account).orders) {
                if (o.get("write_off_code").getAsString().equals(code)) {
                    return orderDetail(req.account, o);
                }
            }
            throw fail(404, "核销码无效，未找到预约订单");
        });
        r.shop("app/v2/service/reservation/orderDelete", req -> {
            JsonObject o = order(req.account, req.integer("id", 0));
            int status = o.get("status").getAsInt();
            if (status != 4 && status != 7) {
                throw fail(400, "只能删除已完成或已取消的订单");
            }
            data(req.account).orders.remove(o);
            return Router.ok("删除成功", null);
        });
        r.shop("app/v2/service/reservation/orderConsumption", req -> writeOff(req));
        r.shop("app/v2/service/reservation/getStaffs", req -> {
            String keywords = req.str("keywords") == null ? "" : req.str("keywords").trim();
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject s : Shop.of(req).staff) {
                String nickname = text(s, "nickname");
                if (!keywords.isEmpty() && !s.get("name").getAsString().contains(keywords)
                        && !nickname.contains(keywords) && !s.get("phone").getAsString().contains(keywords)) {
                    continue;
                }
                int count = 0;
                for (JsonObject item : data(req.account).items) {
                    if (staffIds(item).contains(s.get("id").getAsInt())) {
                        count++;
                    }
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", s.get("id").getAsInt());
                row.put("image", text(s, "image"));
                row.put("name", s.get("name").getAsString());
                row.put("nickname", nickname);
                row.put("phone", s.get("phone").getAsString());
                row.put("phoneDup", s.has("phoneDup") ? s.get("phoneDup").getAsString() : s.get("phone").getAsString());
                row.put("serverCountDup", count);
                list.add(row);
            }
            return list;
        });
        r.shop("app/v2/service/reservation/staffsReservation", req -> {
            int staffId = req.integer("id", 0);
            if (Shop.byId(Shop.of(req).staff, staffId) == null) {
                throw fail(404, "员工不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject item : data(req.account).items) {
                if (staffIds(item).contains(staffId)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("service", itemRow(req.account, item));
                    list.add(row);
                }
            }
            return page(list, 1);
        });
        r.shop("app/v2/service/reservation/list", req -> items(req));
        r.shop("app/v2/service/reservation/info", req -> {
            Data data = data(req.account);
            JsonObject item = item(req.account, req.integer("id", 0));
            JsonObject out = itemRow(req.account, item);
            out.addProperty("status", item.get("status").getAsInt());
            out.addProperty("describle", text(item, "describle"));
            out.add("slideDup", item.get("slide").deepCopy());
            out.add("contentDup", item.get("content").deepCopy());
            out.add("staffIdDup", item.get("staffs").deepCopy());
            boolean planned = false;
            for (JsonObject p : data.plans) {
                planned |= p.get("item_id").getAsInt() == item.get("id").getAsInt();
            }
            out.addProperty("setArrangeDup", planned ? 1 : 0);
            return out;
        });
        r.shop("app/v2/service/reservation/add", req -> {
            JsonObject item = new JsonObject();
            item.addProperty("id", StubServer.store().nextId());
            fill(req, item);
            item.addProperty("describle", "");
            item.addProperty("status", 4);
            item.addProperty("created_at", Shop.now());
            data(req.account).items.add(item);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("id", item.get("id").getAsInt());
            return Router.ok("添加成功", out);
        });
        r.shop("app/v2/service/reservation/edit", req -> {
            JsonObject item = item(req.account, req.integer("id", 0));
            fill(req, item);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("id", item.get("id").getAsInt());
            return Router.ok("修改成功", out);
        });
        r.shop("app/v2/service/reservation/status", req -> {
            JsonObject item = item(req.account, req.integer("id", 0));
            int status = req.integer("status", 0);
            if (status != 4 && status != 5) {
                throw fail(400, "状态错误");
            }
            item.addProperty("status", status);
            return Router.ok(status == 4 ? "上架成功" : "下架成功", null);
        });
        r.shop("app/v2/service/reservation/getReservationArrange", req -> {
            JsonObject item = item(req.account, req.integer("id", 0));
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject p : data(req.account).plans) {
                if (p.get("item_id").getAsInt() == item.get("id").getAsInt()) {
                    List<String> times = new ArrayList<>();
                    for (JsonElement e : p.getAsJsonArray("periods")) {
                        times.add(e.getAsJsonObject().get("times").getAsString());
                    }
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", p.get("id").getAsInt());
                    row.put("name", p.get("name").getAsString());
                    row.put("dateDup", p.get("dates"));
                    row.put("timesDup", times);
                    list.add(row);
                }
            }
            return list;
        });
        r.shop("app/v2/service/reservation/getReservationArrangeInfo", req -> {
            JsonObject p = plan(req.account, req.integer("id", 0));
            JsonObject out = new JsonObject();
            JsonObject info = new JsonObject();
            info.addProperty("id", p.get("id").getAsInt());
            info.addProperty("name", p.get("name").getAsString());
            out.add("info", info);
            JsonArray dates = new JsonArray();
            for (JsonElement d : p.getAsJsonArray("dates")) {
                JsonObject date = new JsonObject();
                date.addProperty("date", d.getAsString());
                dates.add(date);
            }
            out.add("date", dates);
            out.add("period", p.get("periods").deepCopy());
            return out;
        });
        r.shop("app/v2/service/reservation/setReservationArrange", req -> setPlan(req));
        r.shop("app/v2/service/reservation/delReservationArrange", req -> {
            data(req.account).plans.remove(plan(req.account, req.integer("id", 0)));
            return Router.ok("删除成功", null);
        });
    }

    /**
     * Fixture: a customer books a service item and pays for it (status 2 待核销, with its write-off
     * code). The item must be bookable and on the shelf, the date and time slot in one of its
     * plans, and the slot must still hold num people. staffIds are the staff the customer chose
     * among those linked to the item.
     */
    public static synchronized JsonObject reserve(Store.Account account, int itemId, String date, String times,
                                                  int num, String customer, String phone, String remark,
                                                  int... staffIds) throws Router.Fail {
        Data data = data(account);
        JsonObject item = item(account, itemId);
        if (item.get("is_appointment").getAsInt() != 1 || item.get("status").getAsInt() != 4) {
            throw fail(400, "该项目不可预约");
        }
        int capacity = -1;
        for (JsonObject p : data.plans) {
            if (p.get("item_id").getAsInt() == itemId && p.getAsJsonArray("dates").contains(new com.google.gson.JsonPrimitive(date))) {
                for (JsonElement e : p.getAsJsonArray("periods")) {
                    if (e.getAsJsonObject().get("times").getAsString().equals(times)) {
                        capacity = e.getAsJsonObject().get("num").getAsInt();
                    }
                }
            }
        }
        if (capacity < 0) {
            throw fail(400, "该时间段不可预约");
        }
        for (JsonObject o : data.orders) {
            if (o.get("item_id").getAsInt() == itemId && o.get("date").getAsString().equals(date)
                    && o.get("times").getAsString().equals(times) && o.get("status").getAsInt() != 7) {
                capacity -= o.get("num").getAsInt();
            }
        }
        if (num < 1 || num > capacity) {
            throw fail(400, "该时间段预约已满");
        }
        JsonArray staffs = new JsonArray();
        for (int id : staffIds) {
            if (!staffIds(item).contains(id)) {
                throw fail(400, "所选人员不服务该项目");
            }
            staffs.add(id);
        }
        JsonObject o = new JsonObject();
        int id = StubServer.store().nextId();
        String code;
        do {
            code = String.valueOf(10000000L + Store.RANDOM.nextInt(90000000));
        } while (byCode(data, code) != null);
        BigDecimal price = item.get("sales_price").getAsBigDecimal();
        o.addProperty("id", id);
        o.addProperty("order_sn", "YY" + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + id);
        o.addProperty("write_off_code", code);
        o.addProperty("item_id", itemId);
        o.addProperty("name", item.get("name").getAsString());
        o.addProperty("image", item.get("image").getAsString());
        o.addProperty("service_time", item.get("service_time").getAsInt());
        o.addProperty("sales_price", money(price));
        o.addProperty("num", num);
        o.addProperty("date", date);
        o.addProperty("times", times);
        o.addProperty("realname", customer);
        o.addProperty("phone", phone);
        o.addProperty("remark", remark == null ? "" : remark);
        o.add("staffs", staffs);
        o.addProperty("pay_price", money(price.multiply(BigDecimal.valueOf(num))));
        o.addProperty("payDup", "微信支付");
        o.addProperty("payment_at", Shop.now());
        o.addProperty("created_at", Shop.now());
        o.addProperty("status", 2);
        data.orders.add(o);
        return o;
    }

    /** Fixture: the customer cancels a reservation not yet written off (status 7 已取消). */
    public static synchronized void cancel(Store.Account account, int orderId) throws Router.Fail {
        JsonObject o = order(account, orderId);
        if (o.get("status").getAsInt() != 2) {
            throw fail(400, "该订单不可取消");
        }
        o.addProperty("status", 7);
    }

    /** The shop's reservation orders, as recorded (tests read them). */
    public static synchronized List<JsonObject> orders(Store.Account account) {
        return data(account).orders;
    }

    /** The shop's service items, as recorded. */
    public static synchronized List<JsonObject> items(Store.Account account) {
        return data(account).items;
    }

    /** The shop's bookable-time plans, as recorded. */
    public static synchronized List<JsonObject> plans(Store.Account account) {
        return data(account).plans;
    }

    static Data data(Store.Account account) {
        return StubServer.store().part(State.class).byShop.computeIfAbsent(account.shopAccount().id, id -> new Data());
    }

    private static JsonObject item(Store.Account account, int id) throws Router.Fail {
        JsonObject item = Shop.byId(data(account).items, id);
        if (item == null) {
            throw fail(404, "项目不存在");
        }
        return item;
    }

    private static JsonObject order(Store.Account account, int id) throws Router.Fail {
        JsonObject o = Shop.byId(data(account).orders, id);
        if (o == null) {
            throw fail(404, "预约订单不存在");
        }
        return o;
    }

    private static JsonObject plan(Store.Account account, int id) throws Router.Fail {
        JsonObject p = Shop.byId(data(account).plans, id);
        if (p == null) {
            throw fail(404, "计划不存在");
        }
        return p;
    }

    private static JsonObject byCode(Data data, String code) {
        for (JsonObject o : data.orders) {
            if (o.get("write_off_code").getAsString().equals(code)) {
                return o;
            }
        }
        return null;
    }

    private static Map<String, Object> page(List<?> rows, int page) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("current_page", page);
        out.put("data", rows);
        return out;
    }

    private static String statusText(int status) {
        switch (status) {
            case 2:
                return "待核销";
            case 4:
                return "已完成";
            case 7:
                return "已取消";
            default:
                return "待支付";
        }
    }

    /** An order as the list shows it (user is the customer). */
    private static JsonObject orderRow(JsonObject o) {
        JsonObject row = o.deepCopy();
        row.addProperty("statusDup", statusText(o.get("status").getAsInt()));
        JsonObject user = new JsonObject();
        user.addProperty("portrait", "");
        user.addProperty("username", o.get("realname").getAsString());
        row.add("user", user);
        return row;
    }

    /** An order with its customer and the nicknames (else names) of the staff the customer chose. */
    private static JsonObject orderDetail(Store.Account account, JsonObject o) {
        JsonObject row = orderRow(o);
        JsonObject shopUser = new JsonObject();
        shopUser.addProperty("portraitDup", "");
        shopUser.addProperty("realname", o.get("realname").getAsString());
        row.add("shop_user", shopUser);
        JsonArray names = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("staffs")) {
            JsonObject s = Shop.byId(Shop.of(account).staff, e.getAsInt());
            if (s != null) {
                names.add(text(s, "nickname").isEmpty() ? s.get("name").getAsString() : text(s, "nickname"));
            }
        }
        row.add("staffsNcknamesDup", names);
        return row;
    }

    /** Marks a 待核销 order used and records the sale with its staff commissions. */
    private static Object writeOff(Req req) throws Router.Fail {
        Shop shop = Shop.of(req);
        JsonObject o = order(req.account, req.integer("id", 0));
        if (o.get("status").getAsInt() != 2) {
            throw fail(400, "该订单不可核销");
        }
        BigDecimal total = o.get("sales_price").getAsBigDecimal().multiply(o.get("num").getAsBigDecimal());
        BigDecimal pool = total.multiply(BigDecimal.valueOf(TradeRoutes.rate(shop, "reservation_rate")))
                .divide(BigDecimal.valueOf(100), 10, RoundingMode.HALF_UP);
        JsonArray staffs = new JsonArray();
        String content = req.str("content");
        if (content != null && !content.trim().isEmpty()) {
            JsonArray split;
            try {
                split = JsonParser.parseString(content).getAsJsonArray();
            } catch (RuntimeException e) {
                throw fail(400, "提成数据格式错误");
            }
            if (split.size() > 3) {
                throw fail(400, "最多选择3名员工");
            }
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonElement e : split) {
                JsonObject part = e.getAsJsonObject();
                int staffId = part.get("staffs_id").getAsInt();
                if (Shop.byId(shop.staff, staffId) == null) {
                    throw fail(400, "员工不存在");
                }
                BigDecimal pct;
                try {
                    pct = new BigDecimal(part.get("share_pct").getAsString().trim());
                } catch (RuntimeException ex) {
                    throw fail(400, "请输入正确的提成比例");
                }
                if (pct.signum() < 0) {
                    throw fail(400, "请输入正确的提成比例");
                }
                sum = sum.add(pct);
                JsonObject s = new JsonObject();
                s.addProperty("staff_id", staffId);
                s.addProperty("money", pool.multiply(pct).divide(BigDecimal.valueOf(100), 2, RoundingMode.DOWN).toPlainString());
                staffs.add(s);
            }
            if (sum.compareTo(BigDecimal.valueOf(100)) > 0) {
                throw fail(400, "提成比例之和不能超过100%");
            }
        }
        int memberId = 0;
        for (JsonObject m : shop.members) {
            if (m.get("phone").getAsString().equals(o.get("phone").getAsString())) {
                memberId = m.get("id").getAsInt();
            }
        }
        BigDecimal pay = o.get("pay_price").getAsBigDecimal();
        JsonObject sale = shop.sale(req.account, "reserve", memberId, "微信", total, pay, staffs);
        sale.addProperty("name", o.get("name").getAsString());
        JsonArray goods = new JsonArray();
        JsonObject line = new JsonObject();
        line.addProperty("title", o.get("name").getAsString());
        line.addProperty("image", o.get("image").getAsString());
        line.addProperty("num", o.get("num").getAsInt());
        line.addProperty("sales_price", o.get("sales_price").getAsString());
        goods.add(line);
        sale.add("goods", goods);
        o.addProperty("status", 4);
        o.addProperty("sale_id", sale.get("id").getAsInt());
        return Router.ok("核销成功", null);
    }

    /** A service item as lists show it. */
    private static JsonObject itemRow(Store.Account account, JsonObject item) {
        JsonObject row = new JsonObject();
        row.addProperty("id", item.get("id").getAsInt());
        row.addProperty("image", item.get("image").getAsString());
        row.addProperty("name", item.get("name").getAsString());
        row.addProperty("is_appointment", item.get("is_appointment").getAsInt());
        row.addProperty("service_time", item.get("service_time").getAsInt());
        row.addProperty("sales_price", item.get("sales_price").getAsString());
        row.addProperty("sales", money(sales(account, item)));
        row.addProperty("statusDup", onShelf(item) ? "上架中" : "已下架");
        return row;
    }

    private static boolean onShelf(JsonObject item) {
        int status = item.get("status").getAsInt();
        return status == 4 || status == 6;
    }

    /** What the item's written-off reservations took. */
    private static BigDecimal sales(Store.Account account, JsonObject item) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject o : data(account).orders) {
            if (o.get("item_id").getAsInt() == item.get("id").getAsInt() && o.get("status").getAsInt() == 4) {
                sum = sum.add(o.get("pay_price").getAsBigDecimal());
            }
        }
        return sum;
    }

    /** reservation/list: filter (status 1 on / 2 off the shelf, is_appointment 1/2, keywords), sort, page. */
    private static Object items(Req req) throws Router.Fail {
        int status = req.integer("status", 0);
        int appointment = req.integer("is_appointment", 0);
        String keywords = req.str("keywords") == null ? "" : req.str("keywords").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : data(req.account).items) {
            if ((status == 1 && !onShelf(item)) || (status == 2 && onShelf(item))
                    || (appointment != 0 && item.get("is_appointment").getAsInt() != appointment)
                    || (!keywords.isEmpty() && !item.get("name").getAsString().contains(keywords))) {
                continue;
            }
            found.add(itemRow(req.account, item));
        }
        int order = req.integer("order", 0);
        Comparator<JsonObject> by;
        if (order == 1) {
            by = Comparator.comparing(o -> o.get("sales").getAsBigDecimal());
        } else if (order == 2) {
            by = Comparator.comparing(o -> o.get("sales_price").getAsBigDecimal());
        } else {
            by = Comparator.comparingInt(o -> o.get("id").getAsInt());
        }
        found.sort(order != 0 && req.integer("sort", 0) == 1 ? by : by.reversed());
        int page = Math.max(1, req.integer("page", 1));
        return page(Shop.page(found, page, ITEM_PAGE), page);
    }

    /** The item form of add and edit, checked. */
    private static void fill(Req req, JsonObject item) throws Router.Fail {
        String name = req.need("name", "请输入项目名称");
        BigDecimal price;
        try {
            price = new BigDecimal(req.need("sales_price", "请输入项目售价"));
        } catch (NumberFormatException e) {
            throw fail(400, "请输入正确的项目售价");
        }
        if (price.signum() < 0) {
            throw fail(400, "请输入正确的项目售价");
        }
        String time = req.need("service_time", "请输入项目服务时长");
        if (!time.matches("\\d{1,4}") || Integer.parseInt(time) == 0) {
            throw fail(400, "请输入正确的服务时长");
        }
        String image = req.need("image", "请上传项目封面图");
        JsonArray staffs = new JsonArray();
        String ids = req.str("staffs") == null ? "" : req.str("staffs");
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            if (!id.trim().matches("\\d+") || Shop.byId(Shop.of(req).staff, Integer.parseInt(id.trim())) == null) {
                throw fail(400, "关联的人员不存在");
            }
            staffs.add(Integer.parseInt(id.trim()));
        }
        item.addProperty("name", name);
        item.addProperty("sales_price", money(price));
        item.addProperty("service_time", Integer.parseInt(time));
        item.addProperty("is_appointment", req.integer("is_appointment", 1) == 1 ? 1 : 2);
        item.addProperty("image", image);
        item.add("slide", urls(req.str("slide")));
        item.add("content", urls(req.str("content")));
        item.add("staffs", staffs);
    }

    /** A comma list of URLs; empty entries (the screen's leading ",") are dropped. */
    private static JsonArray urls(String text) {
        JsonArray out = new JsonArray();
        if (text != null) {
            for (String url : text.split(",")) {
                if (!url.trim().isEmpty()) {
                    out.add(url.trim());
                }
            }
        }
        return out;
    }

    private static List<Integer> staffIds(JsonObject item) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : item.getAsJsonArray("staffs")) {
            ids.add(e.getAsInt());
        }
        return ids;
    }

    /**
     * setReservationArrange: id is the service item's. A plan of the item with the same name is
     * replaced, else a new one is made; its dates are taken from the item's other plans (a plan
     * left with no date is dropped).
     */
    private static Object setPlan(Req req) throws Router.Fail {
        Data data = data(req.account);
        JsonObject item = item(req.account, req.integer("id", 0));
        JsonObject arrange;
        try {
            arrange = JsonParser.parseString(req.need("arrange", "缺少计划内容")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw fail(400, "计划内容格式错误");
        }
        String name = arrange.has("name") ? arrange.get("name").getAsString().trim() : "";
        if (name.isEmpty()) {
            throw fail(400, "请输入计划名称");
        }
        JsonArray dates = new JsonArray();
        if (arrange.has("plan")) {
            for (JsonElement e : arrange.getAsJsonArray("plan")) {
                String[] ymd = e.getAsString().split("-");
                try {
                    java.time.LocalDate d = java.time.LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
                    String date = d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth();
                    if (!dates.contains(new com.google.gson.JsonPrimitive(date))) {
                        dates.add(date);
                    }
                } catch (RuntimeException ex) {
                    throw fail(400, "计划日期格式错误");
                }
            }
        }
        if (dates.size() == 0) {
            throw fail(400, "请选择计划日期");
        }
        JsonArray periods = new JsonArray();
        if (arrange.has("timesPlan")) {
            for (JsonElement e : arrange.getAsJsonArray("timesPlan")) {
                JsonObject slot = e.getAsJsonObject();
                String times = slot.has("times") ? slot.get("times").getAsString() : "";
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{1,2}):00~(\\d{1,2}):00").matcher(times);
                if (!m.matches() || Integer.parseInt(m.group(1)) >= Integer.parseInt(m.group(2)) || Integer.parseInt(m.group(2)) > 24) {
                    throw fail(400, "时间段格式错误");
                }
                int num = slot.has("num") ? slot.get("num").getAsInt() : 0;
                if (num < 1) {
                    throw fail(400, "限制预约人数须大于0");
                }
                JsonObject period = new JsonObject();
                period.addProperty("times", times);
                period.addProperty("num", num);
                periods.add(period);
            }
        }
        if (periods.size() == 0) {
            throw fail(400, "请添加计划时间段");
        }
        int itemId = item.get("id").getAsInt();
        JsonObject plan = null;
        for (JsonObject p : data.plans) {
            if (p.get("item_id").getAsInt() == itemId && p.get("name").getAsString().equals(name)) {
                plan = p;
            }
        }
        if (plan == null) {
            plan = new JsonObject();
            plan.addProperty("id", StubServer.store().nextId());
            plan.addProperty("item_id", itemId);
            plan.addProperty("name", name);
            data.plans.add(plan);
        }
        plan.add("dates", dates);
        plan.add("periods", periods);
        for (JsonObject p : new ArrayList<>(data.plans)) {
            if (p != plan && p.get("item_id").getAsInt() == itemId) {
                for (JsonElement d : dates) {
                    p.getAsJsonArray("dates").remove(d);
                }
                if (p.getAsJsonArray("dates").size() == 0) {
                    data.plans.remove(p);
                }
            }
        }
        return Router.ok("保存成功", null);
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
