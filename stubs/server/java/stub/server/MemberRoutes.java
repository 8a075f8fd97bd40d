// Part of the stand-in for the shop's HTTP API server (not to be had): the member area's paths
// (members, card levels, the shop QR code, card sales, stored-value recharges and their staff
// commission splits, balance and points with their logs, invitees, members' packages).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.MonthDay;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.server.Router.fail;

/**
 * Members are Shop.members (keys of Shop's class comment; the form's sales_counselor_id is kept as
 * pid, its pid (the referrer) as uid) plus card_number. Card levels are Shop.cards; a card's sale
 * commission is read from the card's push_money_way (1 percent, 2 fixed) and push_money.
 * Rules read from Shop.rules: "recharge_push_money" {push_money_way, push_money (percent)};
 * "recharge_gifts" [{money, send_balance, send_integral}] (the highest tier reached applies);
 * "package_rate" and "package_sale_rate" (percent).
 */
public class MemberRoutes implements Routes {

    /** The area's own state: reservations (pending card sales and recharges) and the logs. */
    public static final class State {
        final Map<String, JsonObject> reservations = new HashMap<>();
        /** Balance (type 0) and points (type 1) log rows, oldest first. */
        final List<JsonObject> logs = new ArrayList<>();
    }

    static final String[] PAY_TYPES = {"", "余额", "现金", "支付宝", "微信", "银联", "其他"};
    static final int PAGE = 15;

    @Override
    public void register(Router r) {
        // ------------------------------------------------------------ card levels
        r.shop("app/v1/shop/user_card", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject card : Shop.of(req).cards) {
                list.add(card.deepCopy());
            }
            return list;
        });
        r.shop("app/v1/shop/user_card/add", req -> {
            Shop shop = Shop.of(req);
            String name = req.need("name", "请输入会员卡名称");
            BigDecimal prestore = money(req.need("prestore_price", "预存金额不能为空"), "预存金额");
            BigDecimal sales = money(req.need("sales_price", "出售金额不能为空"), "出售金额");
            double service = discount(req.need("service_discounts", "服务折扣不能为空"), "服务折扣");
            double goods = discount(req.need("goods_discounts", "商品折扣不能为空"), "商品折扣");
            int isPast = req.integer("is_past", 0);
            int pastDay = 0;
            if (isPast == 1) {
                pastDay = req.integer("past_day", 0);
                if (pastDay <= 0) {
                    throw fail(400, "有效时长不能为空");
                }
            }
            int id = req.integer("id", 0);
            JsonObject card;
            if (id != 0) {
                card = Shop.byId(shop.cards, id);
                if (card == null) {
                    throw fail(404, "会员卡不存在");
                }
            } else {
                for (JsonObject c : shop.cards) {
                    if (c.get("name").getAsString().equals(name)) {
                        throw fail(400, "该会员卡已存在");
                    }
                }
                card = new JsonObject();
                card.addProperty("id", StubServer.store().nextId());
                card.addProperty("shop_id", req.account.shopAccount().id);
                shop.cards.add(card);
            }
            card.addProperty("name", name);
            card.addProperty("prestore_price", prestore.toPlainString());
            card.addProperty("sales_price", sales.toPlainString());
            card.addProperty("service_discounts", service);
            card.addProperty("goods_discounts", goods);
            card.addProperty("is_past", isPast);
            if (isPast == 1) {
                card.addProperty("past_day", pastDay);
            } else {
                card.add("past_day", com.google.gson.JsonNull.INSTANCE);
            }
            return Router.ok(id != 0 ? "修改成功" : "添加成功", null);
        });

        // ------------------------------------------------------------ the shop QR code
        r.shop("app/v1/shop/get/shop/qrcode", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("image", StubServer.absolute("static/qrcode/shop" + req.account.shopAccount().id + ".png"));
            return data;
        });

        // ------------------------------------------------------------ members
        r.shop("app/v1/user/shop/list", req -> {
            Shop shop = Shop.of(req);
            String keywords = req.str("keywords");
            boolean lowBalance = !empty(req.str("balance"));
            boolean birthday = !empty(req.str("birthday"));
            boolean vip = "1".equals(req.str("is_vip"));
            int ranking = req.integer("ranking", 0);
            int level = req.integer("level", 0);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject m : shop.members) {
                if (!empty(keywords) && !str(m, "realname").contains(keywords.trim()) && !str(m, "phone").contains(keywords.trim())) {
                    continue;
                }
                if (lowBalance && dec(m, "balance").compareTo(new BigDecimal(req.str("balance").trim())) >= 0) {
                    continue;
                }
                if (birthday && !birthdayWithin(str(m, "birthday"), Integer.parseInt(req.str("birthday").trim()))) {
                    continue;
                }
                if (vip && !paidCard(shop, m)) {
                    continue;
                }
                if (level != 0 && m.get("user_card_id").getAsInt() != level) {
                    continue;
                }
                if (ranking == 4 && consumeCount(shop, id(m)) == 0) {
                    continue;
                }
                found.add(m);
            }
            if (ranking >= 1 && ranking <= 3) {
                found.removeIf(m -> consumeCount(shop, id(m)) == 0);
                found.sort(Comparator.comparing((JsonObject m) -> consumeMoney(shop, id(m))).reversed());
                int top = ranking == 1 ? 10 : ranking == 2 ? 50 : 100;
                found = new ArrayList<>(found.subList(0, Math.min(top, found.size())));
            } else {
                found.sort(Comparator.comparing((JsonObject m) -> id(m)).reversed());
            }
            List<Object> rows = new ArrayList<>();
            for (JsonObject m : Shop.page(found, req.integer("page", 1), PAGE)) {
                rows.add(row(m));
            }
            return paged(rows, found.size(), req.integer("page", 1));
        });
        r.shop("app/v1/user/shop/info", req -> detail(Shop.of(req), member(req, "id")));
        r.shop("app/v1/user/shop/add", req -> {
            Shop shop = Shop.of(req);
            JsonObject form = memberForm(req, shop, null);
            JsonObject card = Shop.byId(shop.cards, form.get("user_card_id").getAsInt());
            if (new BigDecimal(card.get("prestore_price").getAsString()).signum() > 0) {
                throw fail(400, "该会员卡需购买，请先收款");
            }
            JsonObject m = addMember(shop, form);
            return Router.ok("添加会员成功", row(m));
        });
        r.shop("app/v1/user/card/charge", req -> {
            Shop shop = Shop.of(req);
            JsonObject form = memberForm(req, shop, null);
            JsonObject card = Shop.byId(shop.cards, form.get("user_card_id").getAsInt());
            BigDecimal price = new BigDecimal(card.get("prestore_price").getAsString());
            JsonObject reservation = reserve(req, "card", price);
            reservation.add("member", form);
            reservation.addProperty("user_card_id", card.get("id").getAsInt());
            reservation.add("push_money_way", card.has("push_money_way") ? card.get("push_money_way") : null);
            reservation.add("push_money", card.has("push_money") ? card.get("push_money") : null);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("reserve_id", reservation.get("reserve_id").getAsString());
            return data;
        });

        // ------------------------------------------------------------ commission splits
        r.shop("app/v1/user/select/staffs", req -> split(req, "card"));
        r.shop("app/v1/user/staffs/pushMoney/add", req -> saveSplit(req, "card"));
        r.shop("app/v1/finance/select/staffs", req -> split(req, "recharge"));
        r.shop("app/v1/finance/staffs/pus/money/add", req -> saveSplit(req, "recharge"));
    }

    // ---------------------------------------------------------------- members

    static State state() {
        return StubServer.store().part(State.class);
    }

    static int id(JsonObject o) {
        return o.get("id").getAsInt();
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static BigDecimal dec(JsonObject o, String key) {
        String s = str(o, key);
        return s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
    }

    static String plain(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static BigDecimal money(String text, String what) throws Router.Fail {
        try {
            BigDecimal d = new BigDecimal(text.trim());
            if (d.signum() < 0) {
                throw fail(400, what + "不能小于0");
            }
            return d.setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw fail(400, what + "格式不正确");
        }
    }

    private static double discount(String text, String what) throws Router.Fail {
        try {
            double d = Double.parseDouble(text.trim());
            if (d <= 0 || d > 10) {
                throw fail(400, what + "格式不正确");
            }
            return d;
        } catch (NumberFormatException e) {
            throw fail(400, what + "格式不正确");
        }
    }

    /** The member of the request's key, of the request's shop. */
    static JsonObject member(Req req, String key) throws Router.Fail {
        JsonObject m = Shop.byId(Shop.of(req).members, req.integer(key, 0));
        if (m == null) {
            throw fail(404, "会员不存在");
        }
        return m;
    }

    static boolean paidCard(Shop shop, JsonObject m) {
        JsonObject card = Shop.byId(shop.cards, m.get("user_card_id").getAsInt());
        return card != null && new BigDecimal(card.get("prestore_price").getAsString()).signum() > 0;
    }

    private static boolean birthdayWithin(String birthday, int days) {
        if (birthday.length() < 10) {
            return false;
        }
        LocalDate today = LocalDate.now();
        MonthDay md = MonthDay.of(Integer.parseInt(birthday.substring(5, 7)), Integer.parseInt(birthday.substring(8, 10)));
        LocalDate next = md.atYear(today.getYear());
        if (next.isBefore(today)) {
            next = md.atYear(today.getYear() + 1);
        }
        return !next.isAfter(today.plusDays(days));
    }

    /** The member's valid sales that are consumption (not recharges or card purchases). */
    static List<JsonObject> consumption(Shop shop, int memberId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject sale : shop.sales) {
            String type = sale.get("type").getAsString();
            if (sale.get("shop_user_id").getAsInt() == memberId && sale.get("is_valid").getAsInt() == 1
                    && !"recharge".equals(type) && !"card".equals(type)) {
                list.add(sale);
            }
        }
        return list;
    }

    static int consumeCount(Shop shop, int memberId) {
        return consumption(shop, memberId).size();
    }

    static BigDecimal consumeMoney(Shop shop, int memberId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject sale : consumption(shop, memberId)) {
            sum = sum.add(new BigDecimal(sale.get("pay_price").getAsString()));
        }
        return sum;
    }

    static Map<String, Object> user(String portrait) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("portrait", portrait);
        return user;
    }

    /** A list row (MemberListBean and the checkout's member picker). */
    static Map<String, Object> row(JsonObject m) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id(m));
        row.put("realname", str(m, "realname"));
        row.put("phone", str(m, "phone"));
        row.put("balance", str(m, "balance"));
        row.put("point", str(m, "point"));
        row.put("created_at", str(m, "created_at"));
        row.put("user", user(str(m, "portrait")));
        return row;
    }

    /** A Laravel-style page: {data: [...], total, current_page, per_page, last_page}. */
    static Map<String, Object> paged(List<?> rows, int total, int page) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("current_page", page);
        data.put("per_page", PAGE);
        data.put("total", total);
        data.put("last_page", Math.max(1, (total + PAGE - 1) / PAGE));
        data.put("data", rows);
        return data;
    }

    static String maskPhone(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    /** One member with the totals the detail shows (MemberDetail). */
    static Map<String, Object> detail(Shop shop, JsonObject m) {
        int id = id(m);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", id);
        d.put("realname", str(m, "realname"));
        d.put("phone", str(m, "phone"));
        d.put("phoneDup", maskPhone(str(m, "phone")));
        d.put("sex", m.get("sex").getAsInt());
        d.put("birthday", str(m, "birthday"));
        d.put("remark", str(m, "remark"));
        d.put("card_number", str(m, "card_number"));
        d.put("created_at", str(m, "created_at"));
        d.put("balance", str(m, "balance"));
        d.put("point", str(m, "point"));
        int level = m.get("user_card_id").getAsInt();
        JsonObject card = Shop.byId(shop.cards, level);
        d.put("level", level);
        d.put("levelDup", card == null ? "" : card.get("name").getAsString());
        JsonObject staff = str(m, "pid").isEmpty() ? null : Shop.byId(shop.staff, m.get("pid").getAsInt());
        d.put("sales_counselor_id", str(m, "pid").isEmpty() ? 0 : m.get("pid").getAsInt());
        d.put("salesCounselorIdDup", staff == null ? "" : str(staff, "name"));
        JsonObject referrer = str(m, "uid").isEmpty() ? null : Shop.byId(shop.members, m.get("uid").getAsInt());
        d.put("pid", str(m, "uid").isEmpty() ? 0 : m.get("uid").getAsInt());
        d.put("pidDup", referrer == null ? "" : str(referrer, "realname"));
        int invited = 0;
        for (JsonObject other : shop.members) {
            if (String.valueOf(id).equals(str(other, "uid"))) {
                invited++;
            }
        }
        d.put("inviteNumberDup", invited);
        Map<String, Object> consume = new LinkedHashMap<>();
        consume.put("numTotal", consumeCount(shop, id));
        consume.put("moneyTotal", plain(consumeMoney(shop, id)));
        d.put("consumeDup", consume);
        BigDecimal recharge = BigDecimal.ZERO;
        for (JsonObject sale : shop.sales) {
            if (sale.get("shop_user_id").getAsInt() == id && sale.get("is_valid").getAsInt() == 1
                    && "recharge".equals(sale.get("type").getAsString())) {
                recharge = recharge.add(new BigDecimal(sale.get("pay_price").getAsString()));
            }
        }
        d.put("rechargeDup", plain(recharge));
        BigDecimal points = BigDecimal.ZERO;
        for (JsonObject log : state().logs) {
            if (log.get("shop_user_id").getAsInt() == id && log.get("type").getAsInt() == 1
                    && log.get("point").getAsBigDecimal().signum() > 0) {
                points = points.add(log.get("point").getAsBigDecimal());
            }
        }
        d.put("integralTotalDup", points.stripTrailingZeros().toPlainString());
        d.put("isWeiXinDup", false);
        d.put("user", user(str(m, "portrait")));
        return d;
    }

    /**
     * The member form of /user/shop/add, /user/card/charge and /user/shop/edit, checked; editing
     * is the member being edited (its own phone is allowed; missing adviser/referrer keep theirs).
     */
    static JsonObject memberForm(Req req, Shop shop, JsonObject editing) throws Router.Fail {
        String realname = req.need("realname", "请输入会员姓名");
        String phone = req.need("phone", "请输入手机号");
        if (!phone.matches("1\\d{10}")) {
            throw fail(400, "手机号格式不正确");
        }
        for (JsonObject other : shop.members) {
            if (other != editing && phone.equals(str(other, "phone"))) {
                throw fail(400, "该手机号已是本店会员");
            }
        }
        int level = req.integer("level", 0);
        if (editing == null || level != 0) {
            if (Shop.byId(shop.cards, level) == null) {
                throw fail(400, "请选择会员卡等级");
            }
        }
        int sex = req.integer("sex", 1);
        if (sex != 0 && sex != 1) {
            throw fail(400, "性别不正确");
        }
        String birthday = req.str("birthday");
        if (!empty(birthday)) {
            try {
                if (LocalDate.parse(birthday.trim()).isAfter(LocalDate.now())) {
                    throw fail(400, "生日不能晚于今天");
                }
            } catch (java.time.format.DateTimeParseException e) {
                throw fail(400, "生日格式不正确");
            }
        }
        JsonObject form = new JsonObject();
        form.addProperty("realname", realname);
        form.addProperty("phone", phone);
        form.addProperty("user_card_id", level != 0 || editing == null ? level : editing.get("user_card_id").getAsInt());
        form.addProperty("sex", sex);
        form.addProperty("birthday", empty(birthday) ? "" : birthday.trim());
        String counselor = req.str("sales_counselor_id");
        if (!empty(counselor) && !"null".equals(counselor)) {
            if (Shop.byId(shop.staff, (int) Double.parseDouble(counselor)) == null) {
                throw fail(400, "员工不存在");
            }
            form.addProperty("pid", (int) Double.parseDouble(counselor));
        } else if (editing != null && !str(editing, "pid").isEmpty()) {
            form.add("pid", editing.get("pid"));
        }
        String referrer = req.str("pid");
        if (!empty(referrer) && !"null".equals(referrer)) {
            JsonObject ref = Shop.byId(shop.members, (int) Double.parseDouble(referrer));
            if (ref == null || ref == editing) {
                throw fail(400, "推荐人不存在");
            }
            form.addProperty("uid", id(ref));
        } else if (editing != null && !str(editing, "uid").isEmpty()) {
            form.add("uid", editing.get("uid"));
        }
        form.addProperty("remark", req.str("remark") == null ? "" : req.str("remark").trim());
        return form;
    }

    /** Adds a member from a checked form; the card's value is the opening balance. */
    static JsonObject addMember(Shop shop, JsonObject form) {
        JsonObject m = form.deepCopy();
        int id = StubServer.store().nextId();
        m.addProperty("id", id);
        JsonObject card = Shop.byId(shop.cards, m.get("user_card_id").getAsInt());
        BigDecimal value = new BigDecimal(card.get("sales_price").getAsString());
        m.addProperty("balance", plain(BigDecimal.ZERO));
        m.addProperty("point", "0");
        m.addProperty("card_number", String.format("%08d", id));
        m.addProperty("portrait", "");
        m.addProperty("created_at", Shop.now());
        shop.members.add(m);
        if (value.signum() > 0) {
            balance(m, 0, value, "开卡", card.get("name").getAsString() + "卡内金额");
        }
        return m;
    }

    /** Changes a member's balance (type 0) or points (type 1) by a signed amount and logs it. */
    static void balance(JsonObject m, int type, BigDecimal change, String cate, String desc) {
        String key = type == 0 ? "balance" : "point";
        BigDecimal after = dec(m, key).add(change);
        m.addProperty(key, type == 0 ? plain(after) : after.stripTrailingZeros().toPlainString());
        JsonObject log = new JsonObject();
        log.addProperty("id", StubServer.store().nextId());
        log.addProperty("shop_user_id", id(m));
        log.addProperty("type", type);
        log.addProperty("cateDup", cate);
        log.addProperty("desc", desc);
        log.addProperty("point", change);
        String amount = type == 0 ? plain(change.abs()) : change.abs().stripTrailingZeros().toPlainString();
        log.addProperty("pointDup", (change.signum() < 0 ? "-" : "+") + amount);
        log.addProperty("created_at", Shop.now());
        state().logs.add(log);
    }

    // ---------------------------------------------------------------- reservations and splits

    static JsonObject reserve(Req req, String kind, BigDecimal amount) {
        JsonObject reservation = new JsonObject();
        String id = String.valueOf(StubServer.store().nextId());
        reservation.addProperty("reserve_id", id);
        reservation.addProperty("kind", kind);
        reservation.addProperty("shop", req.account.shopAccount().id);
        reservation.addProperty("amount", plain(amount));
        reservation.addProperty("paid", false);
        reservation.add("staffs", new JsonArray());
        state().reservations.put(id, reservation);
        return reservation;
    }

    static JsonObject reservation(Req req, String kind) throws Router.Fail {
        JsonObject reservation = state().reservations.get(req.need("reserve_id", "缺少订单号"));
        if (reservation == null || !kind.equals(reservation.get("kind").getAsString())
                || reservation.get("shop").getAsInt() != req.account.shopAccount().id) {
            throw fail(404, "订单不存在");
        }
        return reservation;
    }

    /** The commission rule of a reservation: {push_money_way, push_money}. */
    static JsonObject rule(Req req, JsonObject reservation) {
        JsonObject rule = new JsonObject();
        if ("card".equals(reservation.get("kind").getAsString())) {
            JsonElement way = reservation.get("push_money_way");
            JsonElement money = reservation.get("push_money");
            rule.addProperty("push_money_way", way == null || way.isJsonNull() ? 1 : way.getAsInt());
            rule.addProperty("push_money", money == null || money.isJsonNull() ? "0" : money.getAsString());
        } else {
            JsonElement saved = Shop.of(req).rules.get("recharge_push_money");
            JsonObject r = saved != null && saved.isJsonObject() ? saved.getAsJsonObject() : new JsonObject();
            rule.addProperty("push_money_way", r.has("push_money_way") ? r.get("push_money_way").getAsInt() : 1);
            rule.addProperty("push_money", r.has("push_money") && !r.get("push_money").isJsonNull() ? r.get("push_money").getAsString() : "0");
        }
        return rule;
    }

    /** The commission pool: a percent of the amount, or (a card's way 2) a fixed sum. */
    static BigDecimal pool(Req req, JsonObject reservation) {
        JsonObject rule = rule(req, reservation);
        BigDecimal money = new BigDecimal(empty(rule.get("push_money").getAsString()) ? "0" : rule.get("push_money").getAsString());
        if ("card".equals(reservation.get("kind").getAsString()) && rule.get("push_money_way").getAsInt() == 2) {
            return money.setScale(2, RoundingMode.HALF_UP);
        }
        return new BigDecimal(reservation.get("amount").getAsString()).multiply(money)
                .divide(new BigDecimal(100), 2, RoundingMode.DOWN);
    }

    private static Object split(Req req, String kind) throws Router.Fail {
        JsonObject reservation = reservation(req, kind);
        JsonObject rule = rule(req, reservation);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("push_money_way", rule.get("push_money_way").getAsInt());
        info.put("push_money", rule.get("push_money").getAsString());
        info.put("sales_price", reservation.get("amount").getAsString());
        info.put("staffs_push_money", plain(pool(req, reservation)));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("push_money_info", info);
        data.put("staffs_push_money_info", reservation.get("staffs").deepCopy());
        return data;
    }

    private static Object saveSplit(Req req, String kind) throws Router.Fail {
        JsonObject reservation = reservation(req, kind);
        if (reservation.get("paid").getAsBoolean()) {
            throw fail(400, "订单已支付");
        }
        Shop shop = Shop.of(req);
        JsonArray content;
        try {
            content = JsonParser.parseString(req.need("staffs_push_money_info", "请选择员工")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw fail(400, "提成参数错误");
        }
        if (content.size() == 0) {
            throw fail(400, "请选择员工");
        }
        if (content.size() > 3) {
            throw fail(400, "最多选择3名员工");
        }
        BigDecimal pool = pool(req, reservation);
        BigDecimal total = BigDecimal.ZERO;
        JsonArray staffs = new JsonArray();
        for (JsonElement e : content) {
            JsonObject item = e.getAsJsonObject();
            JsonObject staff = Shop.byId(shop.staff, item.get("staffs_id").getAsInt());
            if (staff == null) {
                throw fail(400, "员工不存在");
            }
            BigDecimal pct;
            try {
                pct = new BigDecimal(item.get("share_pct").getAsString().trim());
            } catch (RuntimeException ex) {
                throw fail(400, "请输入提成比例");
            }
            if (pct.signum() < 0) {
                throw fail(400, "提成比例不正确");
            }
            total = total.add(pct);
            JsonObject s = new JsonObject();
            s.addProperty("staffs_id", id(staff));
            s.addProperty("staffsName", str(staff, "name"));
            s.addProperty("share_pct", pct.stripTrailingZeros().toPlainString());
            s.addProperty("push_money", pool.multiply(pct).divide(new BigDecimal(100), 2, RoundingMode.DOWN).stripTrailingZeros().toPlainString());
            s.addProperty("image", str(staff, "portrait"));
            staffs.add(s);
        }
        if (total.compareTo(new BigDecimal("100.01")) > 0) {
            throw fail(400, "提成比例合计不能超过100%");
        }
        reservation.add("staffs", staffs);
        return Router.ok("保存成功", null);
    }

    /** The ledger's staffs [{staff_id, money}] of a reservation's split. */
    static JsonArray ledgerStaffs(JsonObject reservation) {
        JsonArray out = new JsonArray();
        for (JsonElement e : reservation.getAsJsonArray("staffs")) {
            JsonObject s = new JsonObject();
            s.addProperty("staff_id", e.getAsJsonObject().get("staffs_id").getAsInt());
            s.addProperty("money", e.getAsJsonObject().get("push_money").getAsString());
            out.add(s);
        }
        return out;
    }
}
