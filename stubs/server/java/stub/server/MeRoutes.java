// Part of the stand-in for the shop's HTTP API server (not to be had): the "me" tab's paths
// (account and shop info, phone change, addresses, messages, wallet and withdrawal, staff
// performance, posters, feedback, the shop's VIP plans and orders).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stub.server.Router.fail;

/**
 * Registers handlers on a Router and keeps their mutable data in a MeState part of the shared
 * store. Addresses, messages, read marks and wallet records are keyed by the owner account's id,
 * so sub-accounts share them, while names are keyed per login account. Platform messages, posters,
 * VIP plans, banners and pay keys come from the "stub-data-me" data file, and staff performance is
 * read from the Shop ledger's sales and their staff shares. Handlers that change state check their
 * inputs first, so a failed request changes nothing. For example, a withdrawal checks the amount,
 * the SMS code and the available balance before it adds a record and removes the code.
 */
public class MeRoutes implements Routes {

    /** Rows per page of the screens that page by NetWorkLink.page_limit. */
    static final int PAGE_LIMIT = 10;
    /** Rows per page of the screens that page by the literal 15. */
    static final int PAGE_15 = 15;

    static final String[] PERFORM_TYPES = {"全部", "售卡金额", "储蓄充值", "快速消费", "商品消费", "销售套餐提成", "预约服务消费", "套餐服务费"};
    static final String[] PAY_TYPES = {"", "余额", "现金", "支付宝", "微信", "银联", "其他"};

    /** The area's state: by the shop owner's account id. */
    public static final class MeState {
        public final Map<Integer, String> realnames = new HashMap<>();
        public final Map<Integer, List<JsonObject>> addresses = new HashMap<>();
        /** Messages sent to one shop (besides the platform's messages of the data file). */
        public final Map<Integer, List<JsonObject>> messages = new HashMap<>();
        /** Message ids each shop has read. */
        public final Map<Integer, Set<Integer>> read = new HashMap<>();
        /** Wallet records: {id, kind "income"|"withdraw", desc, amount, created_at, account, username}. */
        public final Map<Integer, List<JsonObject>> wallet = new HashMap<>();
        public final List<JsonObject> opinions = new ArrayList<>();
        public final List<JsonObject> vipOrders = new ArrayList<>();
    }

    static MeState state() {
        return StubServer.store().part(MeState.class);
    }

    static int shopId(Store.Account account) {
        return account.shopAccount().id;
    }

    static <T> List<T> of(Map<Integer, List<T>> map, Store.Account account) {
        return map.computeIfAbsent(shopId(account), k -> new ArrayList<>());
    }

    static JsonObject data(String key) {
        return StubServer.data("stub-data-me").getAsJsonObject(key);
    }

    static JsonArray array(String key) {
        return StubServer.data("stub-data-me").getAsJsonArray(key);
    }

    static String str(JsonObject o, String key, String otherwise) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : otherwise;
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String masked(String phone) {
        return phone.length() < 11 ? phone : phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** Page (1-based; -1 or 0 means all) of a list. */
    static <T> List<T> page(List<T> list, int page, int size) {
        return page <= 0 ? new ArrayList<>(list) : Shop.page(list, page, size);
    }

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    @Override
    public void register(Router r) {
        account(r);
        addresses(r);
        messages(r);
        wallet(r);
        performance(r);
        posters(r);
        vip(r);
        r.shop("app/v1/user/saveOpinion", req -> {
            String content = req.need("content", "请填写问题描述");
            if (content.length() < 10) {
                throw fail(400, "请填写10个字以上的问题描述");
            }
            JsonObject opinion = new JsonObject();
            opinion.addProperty("id", StubServer.store().nextId());
            opinion.addProperty("account_id", req.account.id);
            opinion.addProperty("content", content);
            opinion.addProperty("created_at", Shop.now());
            state().opinions.add(opinion);
            return Router.ok("提交成功，感谢您的反馈", null);
        });
    }

    // ---------------------------------------------------------------- account and shop info

    /** The shop profile keys the screens read; "" where the profile has none. */
    static Map<String, Object> shopInfo(Store.Account account) {
        JsonObject shop = account.shopAccount().shop;
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("name", str(shop, "name", ""));
        info.put("contact", str(shop, "contact", ""));
        info.put("phone", str(shop, "phone", account.shopAccount().phone));
        info.put("province", str(shop, "province", ""));
        info.put("city", str(shop, "city", ""));
        info.put("area", str(shop, "area", ""));
        info.put("address", str(shop, "address", ""));
        String image = str(shop, "image", "");
        info.put("image", image.isEmpty() ? "" : StubServer.absolute(image));
        return info;
    }

    /**
     * The VIP's end date: "" without VIP; for a VIP shop the "end_vip_date" its profile holds (set
     * by the test that made it VIP; the stand-in sells no VIP).
     */
    static String vipEnd(Store.Account account) {
        Store.Account owner = account.shopAccount();
        return owner.vip && owner.shop != null && owner.shop.has("end_vip_date") ? owner.shop.get("end_vip_date").getAsString() : "";
    }

    private void account(Router r) {
        r.shop("app/v1/shop/merchant", req -> {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("end_vip_date", vipEnd(req.account));
            info.put("is_vip", req.account.shopAccount().vip ? 1 : 0);
            info.put("shop", shopInfo(req.account));
            return map("info", info);
        });
        r.shop("app/v1/user/account/info", req -> {
            Store.Account a = req.account;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("type", a.type);
            data.put("realname", state().realnames.getOrDefault(a.id, ""));
            data.put("username", a.phone);
            data.put("shop", shopInfo(a));
            return data;
        });
        r.shop("app/v1/user/account/edit", req -> {
            String realname = req.need("realname", "请输入用户姓名");
            if (req.account.type == 1) {
                throw fail(403, "子账号不能修改姓名");
            }
            state().realnames.put(req.account.id, realname);
            return Router.ok("修改成功", null);
        });
        // The login phone changed: the new phone's SMS code (type 1) proves it.
        r.shop("app/v1/user/account/phone", req -> {
            String phone = req.need("phone", "请输入新手机号");
            if (!phone.matches("1\\d{10}")) {
                throw fail(400, "手机号格式不正确");
            }
            String code = req.need("code", "请输入验证码");
            if (!code.equals(StubServer.smsCode(phone, 1))) {
                throw fail(400, "验证码错误");
            }
            Store store = StubServer.store();
            if (store.account(phone) != null) {
                throw fail(400, "该手机号已注册");
            }
            if (req.account.type != 0) {
                throw fail(403, "子账号不能修改登录手机号");
            }
            store.smsCodes.remove("1:" + phone);
            store.accounts.remove(req.account.phone);
            req.account.phone = phone;
            store.accounts.put(phone, req.account);
            return Router.ok("手机号修改成功", null);
        });
    }

    // ---------------------------------------------------------------- shipping addresses

    /** One of the account's shipping addresses (the mall order takes its id), or null. */
    public static JsonObject address(Store.Account account, int id) {
        return Shop.byId(of(state().addresses, account), id);
    }

    private static JsonObject addressFrom(Req req, JsonObject address) throws Router.Fail {
        String name = req.need("name", "请输入收货人姓名");
        String phone = req.need("phone", "请输入手机号码");
        if (!phone.matches("1\\d{10}")) {
            throw fail(400, "请输入正确格式的手机号码");
        }
        String province = req.need("province", "请选择所在地址");
        String city = req.need("city", "请选择所在地址");
        String area = req.need("area", "请选择所在地址");
        String detail = req.need("address", "请输入详细地址");
        address.addProperty("name", name);
        address.addProperty("phone", phone);
        address.addProperty("province", province);
        address.addProperty("city", city);
        address.addProperty("area", area);
        address.addProperty("address", detail);
        address.addProperty("status", req.integer("status", 0) == 1 ? 1 : 0);
        return address;
    }

    /** A new default address takes the mark from the others. */
    private static void oneDefault(List<JsonObject> list, JsonObject address) {
        if (address.get("status").getAsInt() == 1) {
            for (JsonObject o : list) {
                if (o != address) {
                    o.addProperty("status", 0);
                }
            }
        }
    }

    private static JsonObject needAddress(Req req) throws Router.Fail {
        JsonObject address = address(req.account, req.integer("id", 0));
        if (address == null) {
            throw fail(404, "地址不存在");
        }
        return address;
    }

    private void addresses(Router r) {
        r.shop("app/v1/mall/address/all", req -> {
            List<JsonObject> list = new ArrayList<>(of(state().addresses, req.account));
            list.sort((a, b) -> a.get("status").getAsInt() != b.get("status").getAsInt()
                    ? b.get("status").getAsInt() - a.get("status").getAsInt()
                    : b.get("id").getAsInt() - a.get("id").getAsInt());
            return map("list", map("data", page(list, req.integer("page", 1), PAGE_15)));
        });
        r.shop("app/v1/mall/address/info", req -> map("list", needAddress(req)));
        r.shop("app/v1/mall/address/add", req -> {
            List<JsonObject> list = of(state().addresses, req.account);
            JsonObject address = new JsonObject();
            address.addProperty("id", StubServer.store().nextId());
            addressFrom(req, address);
            list.add(address);
            oneDefault(list, address);
            return Router.ok("添加成功", map("id", address.get("id").getAsInt()));
        });
        r.shop("app/v1/mall/address/edit", req -> {
            JsonObject address = addressFrom(req, needAddress(req));
            oneDefault(of(state().addresses, req.account), address);
            return Router.ok("修改成功", null);
        });
        r.shop("app/v1/mall/address/del", req -> {
            of(state().addresses, req.account).remove(needAddress(req));
            return Router.ok("删除成功", null);
        });
    }

    // ---------------------------------------------------------------- messages

    /** A message sent to the shop (the platform's doing): a fixture for tests. */
    public static JsonObject sendMessage(Store.Account account, String title, String content) {
        JsonObject message = new JsonObject();
        message.addProperty("id", StubServer.store().nextId());
        message.addProperty("title", title);
        message.addProperty("content", content);
        message.addProperty("created_at", Shop.now());
        of(state().messages, account).add(message);
        return message;
    }

    /** The platform's messages (data file) and the shop's own, newest first. */
    static List<JsonObject> messages(Store.Account account) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array("messages")) {
            list.add(e.getAsJsonObject());
        }
        list.addAll(of(state().messages, account));
        list.sort((a, b) -> b.get("created_at").getAsString().compareTo(a.get("created_at").getAsString()));
        return list;
    }

    static Set<Integer> read(Store.Account account) {
        return state().read.computeIfAbsent(shopId(account), k -> new HashSet<>());
    }

    private void messages(Router r) {
        r.shop("app/v1/person/message/hint", req -> {
            int unread = 0;
            for (JsonObject m : messages(req.account)) {
                if (!read(req.account).contains(m.get("id").getAsInt())) {
                    unread++;
                }
            }
            return map("total", unread);
        });
        r.shop("app/v1/person/message/all", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject m : page(messages(req.account), req.integer("page", 1), PAGE_15)) {
                String text = m.get("content").getAsString().replaceAll("<[^>]*>", "").trim();
                rows.add(map("id", m.get("id").getAsInt(), "title", m.get("title").getAsString(),
                        "contentDup", text.length() > 40 ? text.substring(0, 40) + "…" : text,
                        "created_at", m.get("created_at").getAsString(),
                        "is_read", read(req.account).contains(m.get("id").getAsInt()) ? 1 : 0));
            }
            return map("data", rows);
        });
        r.shop("app/v1/person/message/info", req -> {
            int id = req.integer("id", 0);
            for (JsonObject m : messages(req.account)) {
                if (m.get("id").getAsInt() == id) {
                    read(req.account).add(id);
                    return m.deepCopy();
                }
            }
            throw fail(404, "消息不存在");
        });
    }

    // ---------------------------------------------------------------- wallet

    /** Money the platform credits to the shop's wallet (another party's doing): a fixture. */
    public static JsonObject income(Store.Account account, String desc, BigDecimal amount) {
        JsonObject record = new JsonObject();
        record.addProperty("id", StubServer.store().nextId());
        record.addProperty("kind", "income");
        record.addProperty("desc", desc);
        record.addProperty("amount", money(amount));
        record.addProperty("created_at", Shop.now());
        of(state().wallet, account).add(record);
        return record;
    }

    /** Income less withdrawals. */
    public static BigDecimal available(Store.Account account) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject o : of(state().wallet, account)) {
            BigDecimal amount = o.get("amount").getAsBigDecimal();
            sum = "income".equals(o.get("kind").getAsString()) ? sum.add(amount) : sum.subtract(amount);
        }
        return sum;
    }

    /** The records of one kind, newest first, within the dates when given (yyyy-MM-dd, inclusive). */
    static List<JsonObject> records(Req req, String kind) {
        String min = req.str("date_min");
        String max = req.str("date_max");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : of(state().wallet, req.account)) {
            String day = o.get("created_at").getAsString().substring(0, 10);
            if (kind.equals(o.get("kind").getAsString())
                    && (min == null || min.isEmpty() || day.compareTo(min) >= 0)
                    && (max == null || max.isEmpty() || day.compareTo(max) <= 0)) {
                list.add(0, o);
            }
        }
        list.sort((a, b) -> b.get("created_at").getAsString().compareTo(a.get("created_at").getAsString()));
        return list;
    }

    private static Object recordPage(Req req, String kind, String sign) throws Router.Fail {
        List<JsonObject> list = records(req, kind);
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject o : list) {
            total = total.add(o.get("amount").getAsBigDecimal());
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject o : page(list, req.integer("page", 1), PAGE_LIMIT)) {
            rows.add(map("id", o.get("id").getAsInt(), "desc", o.get("desc").getAsString(),
                    "price", o.get("amount").getAsString(), "priceDup", sign + o.get("amount").getAsString(),
                    "created_at", o.get("created_at").getAsString()));
        }
        return map("total", money(total), "list", map("data", rows));
    }

    private void wallet(Router r) {
        r.shop("app/v1/shop/wallets", req -> {
            String phone = req.account.shopAccount().phone;
            return map("available", money(available(req.account)), "phone", phone, "phoneDup", masked(phone));
        });
        r.shop("app/v1/shop/income/newRecord", req -> recordPage(req, "income", "+"));
        r.shop("app/v1/shop/withdraw/newRecord", req -> recordPage(req, "withdraw", "-"));
        r.shop("app/v1/shop/withdraw", req -> {
            String text = req.need("amount", "请输入提现金额");
            BigDecimal amount;
            try {
                amount = new BigDecimal(text);
            } catch (NumberFormatException e) {
                throw fail(400, "提现金额格式不正确");
            }
            if (amount.signum() <= 0) {
                throw fail(400, "提现金额不能为0");
            }
            String username = req.need("username", "请输入实名认证姓名");
            String account = req.need("account", "请输入支付宝账号");
            String phone = req.account.shopAccount().phone;
            String code = req.need("code", "请输入六位短信验证码");
            if (!code.equals(StubServer.smsCode(phone, 1))) {
                throw fail(400, "验证码错误");
            }
            if (amount.compareTo(available(req.account)) > 0) {
                throw fail(400, "提现金额超出可提现余额");
            }
            StubServer.store().smsCodes.remove("1:" + phone);
            JsonObject record = new JsonObject();
            record.addProperty("id", StubServer.store().nextId());
            record.addProperty("kind", "withdraw");
            record.addProperty("desc", "提现到支付宝(" + account + ")");
            record.addProperty("amount", money(amount));
            record.addProperty("account", account);
            record.addProperty("username", username);
            record.addProperty("created_at", Shop.now());
            of(state().wallet, req.account).add(record);
            return Router.ok("提现申请已提交", null);
        });
    }

    // ---------------------------------------------------------------- staff performance

    /** The performance kind (1..7) of a sale of the ledger, or 0. */
    static int performType(JsonObject sale) {
        switch (sale.get("type").getAsString()) {
            case "card": return 1;
            case "recharge": return 2;
            case "quick": return 3;
            case "goods": return 4;
            case "package":
                // A use of a bought package is recorded with nothing paid: the package service fee.
                return sale.get("pay_price").getAsBigDecimal().signum() == 0
                        && sale.get("total_price").getAsBigDecimal().signum() > 0 ? 7 : 5;
            case "reserve": return 6;
            case "package_service": return 7;
            default: return 0;
        }
    }

    /** One commission record: a staff member's share of one sale; its id is kept on the share. */
    static final class Commission {
        final JsonObject sale;
        final JsonObject share;

        Commission(JsonObject sale, JsonObject share) {
            this.sale = sale;
            this.share = share;
            if (!share.has("id")) {
                share.addProperty("id", StubServer.store().nextId());
            }
        }

        int id() {
            return share.get("id").getAsInt();
        }
    }

    /** The commissions of the ledger, newest first; staffId 0 = every staff member. */
    static List<Commission> commissions(Shop shop, int staffId) {
        List<Commission> list = new ArrayList<>();
        for (JsonObject sale : shop.sales) {
            for (JsonElement e : sale.getAsJsonArray("staffs")) {
                JsonObject share = e.getAsJsonObject();
                if (staffId == 0 || share.get("staff_id").getAsInt() == staffId) {
                    list.add(0, new Commission(sale, share));
                }
            }
        }
        return list;
    }

    static String payTypeDup(JsonObject sale) {
        String payType = str(sale, "pay_type", "");
        try {
            int i = Integer.parseInt(payType);
            return i > 0 && i < PAY_TYPES.length ? PAY_TYPES[i] : payType;
        } catch (NumberFormatException e) {
            return payType;
        }
    }

    static String memberName(Shop shop, JsonObject sale) {
        JsonObject member = Shop.byId(shop.members, sale.get("shop_user_id").getAsInt());
        return member == null ? "散客" : str(member, "realname", "");
    }

    /** "name money" of every staff member's share of the sale. */
    static String staffsDup(Shop shop, JsonObject sale) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : sale.getAsJsonArray("staffs")) {
            JsonObject share = e.getAsJsonObject();
            JsonObject staff = Shop.byId(shop.staff, share.get("staff_id").getAsInt());
            sb.append(sb.length() == 0 ? "" : ",").append(staff == null ? "" : str(staff, "name", ""))
                    .append(money(share.get("money").getAsBigDecimal())).append("元");
        }
        return sb.toString();
    }

    private void performance(Router r) {
        r.shop("app/v1/performance/staffs", req -> {
            Shop shop = Shop.of(req);
            int staffId = req.integer("id", 0);
            JsonObject staff = Shop.byId(shop.staff, staffId);
            if (staff == null) {
                throw fail(404, "员工不存在");
            }
            String min = req.str("date_min");
            String max = req.str("date_max");
            if (min != null && max != null && !min.isEmpty() && !max.isEmpty() && min.compareTo(max) > 0) {
                throw fail(400, "时间段选择错误，请重试");
            }
            int searchType = req.integer("searchType", 0);
            List<Commission> list = new ArrayList<>();
            BigDecimal valid = BigDecimal.ZERO;
            BigDecimal lost = BigDecimal.ZERO;
            for (Commission c : commissions(shop, staffId)) {
                String day = c.sale.get("created_at").getAsString().substring(0, 10);
                int type = performType(c.sale);
                if ((min == null || min.isEmpty() || day.compareTo(min) >= 0)
                        && (max == null || max.isEmpty() || day.compareTo(max) <= 0)
                        && (searchType == 0 || searchType == type)) {
                    list.add(c);
                    BigDecimal money = c.share.get("money").getAsBigDecimal();
                    if (c.sale.get("is_valid").getAsInt() == 1) {
                        valid = valid.add(money);
                    } else {
                        lost = lost.add(money);
                    }
                }
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Commission c : page(list, req.integer("page", 1), PAGE_LIMIT)) {
                int type = performType(c.sale);
                rows.add(map("id", c.id(), "type", type, "typeDup", PERFORM_TYPES[type],
                        "is_valid", c.sale.get("is_valid").getAsInt(),
                        "push_money", money(c.share.get("money").getAsBigDecimal()),
                        "created_at", c.sale.get("created_at").getAsString()));
            }
            String basePay = str(staff, "base_pay", "0");
            return map("list", map("data", rows), "staffsInfo", map("validTotal", money(valid),
                    "loseTotal", money(lost), "basePay", money(new BigDecimal(basePay.isEmpty() ? "0" : basePay))));
        });
        r.shop("app/v1/performance/staffs/info", req -> {
            Shop shop = Shop.of(req);
            int id = req.integer("id", 0);
            for (Commission c : commissions(shop, 0)) {
                if (c.id() == id) {
                    return document(shop, c);
                }
            }
            throw fail(404, "业绩记录不存在");
        });
    }

    /** The commission and its sale's document, with the keys of every kind's bean. */
    static Map<String, Object> document(Shop shop, Commission c) {
        JsonObject sale = c.sale;
        int valid = sale.get("is_valid").getAsInt();
        BigDecimal total = sale.get("total_price").getAsBigDecimal();
        BigDecimal pay = sale.get("pay_price").getAsBigDecimal();
        Map<String, Object> staffsInfo = map("is_valid", valid, "isValidDup", valid == 1 ? "有效" : "无效",
                "push_money", money(c.share.get("money").getAsBigDecimal()));
        List<Map<String, Object>> goods = new ArrayList<>();
        if (sale.has("goods") && sale.get("goods").isJsonArray()) {
            for (JsonElement e : sale.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                goods.add(map("image", StubServer.absolute(str(g, "image", "")),
                        "title", str(g, "title", str(g, "name", "")),
                        "num", g.has("num") ? g.get("num").getAsInt() : 1,
                        "sales_price", str(g, "sales_price", "0.00")));
            }
        } else if (sale.has("name")) {
            // A card or package sold or used: the item the document names.
            goods.add(map("image", "", "title", str(sale, "name", ""), "num", 1, "sales_price", money(total)));
        }
        JsonObject card = null;
        if (sale.has("user_card_id")) {
            card = Shop.byId(shop.cards, sale.get("user_card_id").getAsInt());
        }
        Map<String, Object> with = new LinkedHashMap<>();
        with.put("created_at", sale.get("created_at").getAsString());
        with.put("order_sn", sale.get("order_sn").getAsString());
        with.put("payTypeDup", payTypeDup(sale));
        with.put("shopUserNameDup", memberName(shop, sale));
        with.put("shopUserIdDup", memberName(shop, sale));
        with.put("staffsPushMoneyDup", staffsDup(shop, sale));
        with.put("remark", str(sale, "remark", ""));
        with.put("userCardNameDup", card == null ? str(sale, "name", "") : str(card, "name", ""));
        with.put("total_price", money(total));
        with.put("sales_price", money(total));
        with.put("shouId_money", money(total));
        with.put("coupon_price", money(total.subtract(pay)));
        with.put("coupon_money", money(total.subtract(pay)));
        with.put("point_price", str(sale, "point_price", "0.00"));
        with.put("pay_price", money(pay));
        with.put("real_money", money(pay));
        with.put("recharge_money", money(pay));
        with.put("present_money", money(new BigDecimal(str(sale, "send_balance", "0"))));
        with.put("shop_order_goods", goods);
        return map("staffsInfo", staffsInfo, "withInfo", with);
    }

    // ---------------------------------------------------------------- posters

    private void posters(Router r) {
        r.shop("app/v2/poster/list", req -> {
            int cid = req.integer("cid", 0);
            List<Map<String, Object>> cates = new ArrayList<>();
            for (JsonElement e : array("poster_cates")) {
                JsonObject c = e.getAsJsonObject();
                cates.add(map("id", c.get("id").getAsInt(), "name", c.get("name").getAsString()));
            }
            List<Map<String, Object>> posters = new ArrayList<>();
            for (JsonElement e : array("posters")) {
                JsonObject p = e.getAsJsonObject();
                if (cid == 0 || p.get("cid").getAsInt() == cid) {
                    posters.add(map("id", p.get("id").getAsInt(), "cid", p.get("cid").getAsInt(),
                            "image", StubServer.absolute(p.get("image").getAsString())));
                }
            }
            return map("cate_list", cates, "poster_list", posters);
        });
    }

    // ---------------------------------------------------------------- the shop's VIP (plans and unpaid orders)

    static JsonObject plan(int id) {
        for (JsonElement e : array("vip_plans")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String sign(String... parts) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        StringBuilder sb = new StringBuilder();
        for (byte b : md5.digest(String.join("&", parts).getBytes("UTF-8"))) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    private void vip(Router r) {
        r.shop("app/v1/user/vipPackage", req -> {
            Store.Account owner = req.account.shopAccount();
            Map<String, Object> user = new LinkedHashMap<>();
            Map<String, Object> shop = shopInfo(req.account);
            user.put("name", ((String) shop.get("name")).isEmpty() ? owner.phone : shop.get("name"));
            user.put("is_vip", owner.vip ? 1 : 0);
            user.put("end_vip_date", vipEnd(req.account));
            user.put("image", shop.get("image"));
            List<Map<String, Object>> banners = new ArrayList<>();
            for (JsonElement e : array("vip_banners")) {
                JsonObject b = e.getAsJsonObject();
                banners.add(map("id", b.get("id").getAsInt(), "type", b.get("type").getAsInt(),
                        "link", b.get("link").getAsString(), "title", b.get("title").getAsString(),
                        "image", StubServer.absolute(b.get("image").getAsString())));
            }
            return map("userinfo", user, "list", array("vip_plans"), "banner", banners);
        });
        r.shop("app/v1/user/vipBuy", req -> {
            JsonObject plan = plan(req.integer("id", 0));
            if (plan == null) {
                throw fail(404, "会员套餐不存在");
            }
            int id = StubServer.store().nextId();
            JsonObject order = new JsonObject();
            order.addProperty("id", id);
            order.addProperty("order_sn", "VIP" + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + id);
            order.addProperty("account_id", req.account.shopAccount().id);
            order.addProperty("plan_id", plan.get("id").getAsInt());
            order.addProperty("pay_price", plan.get("sales_price").getAsString());
            order.addProperty("status", 0);
            order.addProperty("created_at", Shop.now());
            state().vipOrders.add(order);
            return map("order_sn", order.get("order_sn").getAsString(), "pay_price", order.get("pay_price").getAsString());
        });
        // Pay parameters for the SDKs; the payment itself never arrives here, so the order stays unpaid.
        r.shop("app/v1/user/vipPay", req -> {
            String sn = req.need("order_sn", "缺少订单号");
            JsonObject order = null;
            for (JsonObject o : state().vipOrders) {
                if (o.get("order_sn").getAsString().equals(sn) && o.get("account_id").getAsInt() == req.account.shopAccount().id) {
                    order = o;
                }
            }
            if (order == null) {
                throw fail(404, "订单不存在");
            }
            int payType = req.integer("pay_type", 0);
            JsonObject pay = data("pay");
            String nonce = Store.randomHex(8);
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            order.addProperty("pay_type", payType);
            if (payType == 6) {
                String prepay = "wx" + sn;
                return map("winfo", map("appid", pay.get("wx_appid").getAsString(), "partnerid", pay.get("wx_partnerid").getAsString(),
                        "prepayid", prepay, "noncestr", nonce, "timestamp", time,
                        "sign", sign(pay.get("wx_appid").getAsString(), prepay, nonce, time)));
            }
            if (payType == 2) {
                String content = "app_id=" + pay.get("ali_appid").getAsString() + "&out_trade_no=" + sn
                        + "&total_amount=" + order.get("pay_price").getAsString() + "&timestamp=" + time;
                return map("ainfo", content + "&sign=" + sign(content));
            }
            throw fail(400, "不支持的支付方式");
        });
    }
}
