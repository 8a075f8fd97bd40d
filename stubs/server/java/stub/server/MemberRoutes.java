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
 * Rules read from Shop.rules (kept by TradeRoutes): "recharge_push_money" {push_money (percent),
 * push_money_way}; "package_rate" and "package_sale_rate" (percent). Recharge gifts are the
 * shop's running recharge activities (marketing type 1), read through their own paths: the tier
 * with the highest suit_balance reached gives send_balance / send_integral.
 * Members' packages (bought by the customer: fixture buyPackage) are kept here: user packages,
 * their purchase orders and their purchase (type 1) and usage (type 2) records.
 */
public class MemberRoutes implements Routes {

    /** The area's own state: reservations (pending card sales and recharges), logs, packages. */
    public static final class State {
        final Map<String, JsonObject> reservations = new HashMap<>();
        /** Balance (type 0) and points (type 1) log rows, oldest first. */
        final List<JsonObject> logs = new ArrayList<>();
        /**
         * Members' packages: id, shop, shop_user_id, name, image, num, sales_price (what was paid for
         * the uses left), price (a package's own price), inventory, last_num.
         */
        final List<JsonObject> packages = new ArrayList<>();
        /** Package purchase orders: id, user_package_id, buy_num, pay_type, sale_id, staffs. */
        final List<JsonObject> orders = new ArrayList<>();
        /** Package records: id, user_package_id, type (1 bought, 2 used), order_id, num, desc, ... */
        final List<JsonObject> packageLogs = new ArrayList<>();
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
            if (req.str("remark") != null) {
                card.addProperty("remark", req.str("remark"));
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

        // ------------------------------------------------------------ card sale payment
        r.shop("app/v1/user/card/pay", req -> {
            Shop shop = Shop.of(req);
            JsonObject reservation = reservation(req, "card");
            if (reservation.get("paid").getAsBoolean()) {
                throw fail(400, "订单已支付");
            }
            int payType = req.integer("pay_type", 0);
            if (payType < 1 || payType > 5) {
                throw fail(400, "请选择收款方式");
            }
            JsonObject form = reservation.getAsJsonObject("member");
            for (JsonObject other : shop.members) {
                if (str(other, "phone").equals(str(form, "phone"))) {
                    throw fail(400, "该手机号已是本店会员");
                }
            }
            if (Shop.byId(shop.cards, form.get("user_card_id").getAsInt()) == null) {
                throw fail(400, "会员卡不存在");
            }
            if (!empty(req.str("remark"))) {
                form.addProperty("remark", req.str("remark").trim());
            }
            JsonObject m = addMember(shop, form);
            BigDecimal amount = new BigDecimal(reservation.get("amount").getAsString());
            JsonObject sale = shop.sale(req.account, "card", id(m), String.valueOf(payType + 1), amount, amount, ledgerStaffs(reservation));
            sale.addProperty("name", Shop.byId(shop.cards, form.get("user_card_id").getAsInt()).get("name").getAsString());
            sale.addProperty("user_card_id", form.get("user_card_id").getAsInt());
            sale.addProperty("remark", str(form, "remark"));
            reservation.addProperty("paid", true);
            reservation.addProperty("shop_user_id", id(m));
            return Router.ok("开卡成功", row(m));
        });

        // ------------------------------------------------------------ edit a member
        r.shop("app/v1/user/shop/edit", req -> {
            Shop shop = Shop.of(req);
            JsonObject m = member(req, "id");
            JsonObject form = memberForm(req, shop, m);
            for (String key : new String[]{"realname", "phone", "user_card_id", "sex", "birthday", "remark"}) {
                m.add(key, form.get(key));
            }
            m.remove("pid");
            m.remove("uid");
            if (form.has("pid")) {
                m.add("pid", form.get("pid"));
            }
            if (form.has("uid")) {
                m.add("uid", form.get("uid"));
            }
            return Router.ok("修改成功", null);
        });

        // ------------------------------------------------------------ balance and points
        r.shop("app/v1/user/balancesPoint/Edit", req -> {
            JsonObject m = member(req, "id");
            int type = req.integer("type", -1);
            if (type != 0 && type != 1) {
                throw fail(400, "调整类型错误");
            }
            int sort = req.integer("sort", 0);
            if (sort != 1 && sort != 2) {
                throw fail(400, "请输入调整金额");
            }
            String num = req.need("num", "请输入调整金额");
            if (!num.matches("\\d+(\\.\\d{1,2})?")) {
                throw fail(400, "调整金额格式不正确");
            }
            BigDecimal change = new BigDecimal(num);
            if (change.signum() == 0) {
                throw fail(400, "调整金额不能为0");
            }
            if (sort == 2) {
                change = change.negate();
            }
            // The form's type 1 is the balance and 0 the points; the logs keep 0 balance, 1 points.
            int log = type == 1 ? 0 : 1;
            if (dec(m, log == 0 ? "balance" : "point").add(change).signum() < 0) {
                throw fail(400, log == 0 ? "余额不足" : "积分不足");
            }
            String remark = req.str("remark");
            balance(m, log, change, "手动调整", empty(remark) ? (log == 0 ? "余额调整" : "积分调整") : remark.trim());
            return Router.ok("调整成功", null);
        });
        r.shop("app/v1/user/balancesIntegral/Info", req -> {
            JsonObject m = member(req, "shop_user_id");
            int type = req.integer("type", 0);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = state().logs.size() - 1; i >= 0; i--) {
                JsonObject log = state().logs.get(i);
                if (log.get("shop_user_id").getAsInt() == id(m) && log.get("type").getAsInt() == type) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (String key : new String[]{"id", "cateDup", "desc", "pointDup", "created_at"}) {
                        row.put(key, log.get(key).getAsString());
                    }
                    row.put("id", log.get("id").getAsInt());
                    rows.add(row);
                }
            }
            int page = req.integer("page", 1);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("realname", str(m, "realname"));
            info.put("balance", str(m, "balance"));
            info.put("point", str(m, "point"));
            info.put("user", user(str(m, "portrait")));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("shopUserInfo", info);
            data.put("logInfo", paged(Shop.page(rows, page, PAGE), rows.size(), page));
            return data;
        });
        r.shop("app/v1/user/invitation/info", req -> {
            Shop shop = Shop.of(req);
            JsonObject m = member(req, "shop_user_id");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = shop.members.size() - 1; i >= 0; i--) {
                JsonObject other = shop.members.get(i);
                if (String.valueOf(id(m)).equals(str(other, "uid"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", id(other));
                    row.put("realname", str(other, "realname"));
                    row.put("phoneDup", maskPhone(str(other, "phone")));
                    row.put("created_at", str(other, "created_at"));
                    row.put("user", user(str(other, "portrait")));
                    rows.add(row);
                }
            }
            int page = req.integer("page", 1);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("realname", str(m, "realname"));
            info.put("total", rows.size());
            info.put("user", user(str(m, "portrait")));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("shopUserInfo", info);
            data.put("invitationInfo", paged(Shop.page(rows, page, PAGE), rows.size(), page));
            return data;
        });

        // ------------------------------------------------------------ stored-value recharge
        r.shop("app/v1/finance/recharge", req -> {
            BigDecimal money = money(req.need("recharge_money", "请输入充值金额"), "充值金额");
            if (money.signum() <= 0) {
                throw fail(400, "充值金额必须大于0");
            }
            BigDecimal[] gift = gift(req, money);
            JsonObject reservation = reserve(req, "recharge", money);
            reservation.addProperty("send_balance", plain(gift[0]));
            reservation.addProperty("send_integral", gift[1].stripTrailingZeros().toPlainString());
            Map<String, Object> present = new LinkedHashMap<>();
            present.put("send_balance", plain(gift[0]));
            present.put("send_integral", gift[1].stripTrailingZeros().toPlainString());
            JsonObject rule = rule(req, reservation);
            Map<String, Object> push = new LinkedHashMap<>();
            push.put("push_money_way", rule.get("push_money_way").getAsInt());
            push.put("push_money", rule.get("push_money").getAsString());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("recharge_money", plain(money));
            data.put("presentInfo", present);
            data.put("total_money", plain(money.add(gift[0])));
            data.put("push_money_info", push);
            data.put("reserve_id", reservation.get("reserve_id").getAsString());
            return data;
        });
        r.shop("app/v1/finance/recharge/pay", req -> {
            Shop shop = Shop.of(req);
            JsonObject reservation = reservation(req, "recharge");
            if (reservation.get("paid").getAsBoolean()) {
                throw fail(400, "订单已支付");
            }
            JsonObject m = member(req, "shop_user_id");
            int payType = req.integer("pay_type", -1);
            if (payType < 0 || payType > 4) {
                throw fail(400, "请选择收款方式");
            }
            BigDecimal money = new BigDecimal(reservation.get("amount").getAsString());
            BigDecimal sendBalance = new BigDecimal(reservation.get("send_balance").getAsString());
            BigDecimal sendIntegral = new BigDecimal(reservation.get("send_integral").getAsString());
            String remark = empty(req.str("remark")) ? "" : req.str("remark").trim();
            balance(m, 0, money, "充值", "储值充值" + plain(money) + "元" + (remark.isEmpty() ? "" : "，" + remark));
            if (sendBalance.signum() > 0) {
                balance(m, 0, sendBalance, "充值赠送", "充值赠送" + plain(sendBalance) + "元");
            }
            if (sendIntegral.signum() > 0) {
                balance(m, 1, sendIntegral, "充值赠送", "充值赠送积分");
            }
            // The dialog's types (现金 支付宝 微信 银联 其他) come one lower; the ledger keeps 2..6.
            JsonObject sale = shop.sale(req.account, "recharge", id(m), String.valueOf(payType + 2), money, money, ledgerStaffs(reservation));
            sale.addProperty("send_balance", plain(sendBalance));
            sale.addProperty("remark", remark);
            reservation.addProperty("paid", true);
            reservation.addProperty("shop_user_id", id(m));
            return Router.ok("充值成功", null);
        });

        packages(r);
    }

    /**
     * The recharge gift for an amount: {send_balance, send_integral} of the best tier of the shop's
     * running, enabled recharge activities (marketing type 1), read through their own paths.
     */
    static BigDecimal[] gift(Req req, BigDecimal money) throws Exception {
        BigDecimal[] best = {BigDecimal.ZERO, BigDecimal.ZERO};
        BigDecimal bestSuit = BigDecimal.valueOf(-1);
        String token = req.str("token");
        for (int page = 1; page < 100; page++) {
            JsonObject list = StubServer.call("app/v1/shop/marketingActivity", "token", token, "type", 1, "page", page);
            if (list == null || list.get("code").getAsInt() != 200 || !list.get("data").isJsonObject()) {
                break;
            }
            JsonArray rows = list.getAsJsonObject("data").getAsJsonArray("data");
            for (JsonElement e : rows) {
                JsonObject row = e.getAsJsonObject();
                if (!"进行中".equals(str(row, "activityStatusDup"))) {
                    continue;
                }
                JsonObject info = StubServer.call("app/v1/shop/marketingActivity/info", "token", token, "id", row.get("id").getAsInt());
                if (info == null || !info.get("data").isJsonObject()) {
                    continue;
                }
                JsonObject activity = info.getAsJsonObject("data");
                if (activity.has("status") && activity.get("status").getAsInt() != 1) {
                    continue;
                }
                for (JsonElement t : activity.getAsJsonArray("marketing_content")) {
                    JsonObject tier = t.getAsJsonObject();
                    BigDecimal suit = dec(tier, "suit_balance");
                    if (suit.compareTo(money) <= 0 && suit.compareTo(bestSuit) > 0) {
                        bestSuit = suit;
                        best[0] = tier.has("is_send_balance") && tier.get("is_send_balance").getAsInt() != 1 ? BigDecimal.ZERO : dec(tier, "send_balance");
                        best[1] = tier.has("is_send_integral") && tier.get("is_send_integral").getAsInt() != 1 ? BigDecimal.ZERO : dec(tier, "send_integral");
                    }
                }
            }
            if (rows.size() < PAGE) {
                break;
            }
        }
        return best;
    }

    // ---------------------------------------------------------------- members' packages

    static final int PACKAGE_PAGE = 10;

    /**
     * Fixture: a member buys a package of the shop (the customer's doing; no screen of this app
     * sells one): buyNum packages of num uses each at salesPrice, paid with payType (ledger codes
     * 1..6). Makes the member's package (or adds the uses and what was paid to it), the order, its
     * purchase record and the sale. Answers the user-package id.
     */
    public static synchronized int buyPackage(Store.Account account, int memberId, String name, String image,
                                              int num, String salesPrice, int buyNum, int payType) {
        Shop shop = Shop.of(account);
        JsonObject member = Shop.byId(shop.members, memberId);
        if (member == null) {
            throw new IllegalArgumentException("no member " + memberId);
        }
        JsonObject pkg = null;
        for (JsonObject p : state().packages) {
            if (p.get("shop_user_id").getAsInt() == memberId && str(p, "name").equals(name)) {
                pkg = p;
            }
        }
        if (pkg == null) {
            pkg = new JsonObject();
            pkg.addProperty("id", StubServer.store().nextId());
            pkg.addProperty("shop", account.shopAccount().id);
            pkg.addProperty("shop_user_id", memberId);
            pkg.addProperty("name", name);
            pkg.addProperty("image", StubServer.absolute(image));
            pkg.addProperty("num", num);
            pkg.addProperty("sales_price", plain(BigDecimal.ZERO));
            pkg.addProperty("inventory", 0);
            pkg.addProperty("last_num", 0);
            pkg.addProperty("created_at", Shop.now());
            state().packages.add(pkg);
        }
        pkg.addProperty("price", plain(new BigDecimal(salesPrice)));
        pkg.addProperty("inventory", pkg.get("inventory").getAsInt() + num * buyNum);
        pkg.addProperty("last_num", pkg.get("last_num").getAsInt() + num * buyNum);
        BigDecimal total = new BigDecimal(salesPrice).multiply(BigDecimal.valueOf(buyNum));
        pkg.addProperty("sales_price", plain(new BigDecimal(str(pkg, "sales_price")).add(total)));
        JsonObject sale = shop.sale(account, "package", memberId, String.valueOf(payType), total, total, null);
        sale.addProperty("name", name);
        JsonObject order = new JsonObject();
        order.addProperty("id", StubServer.store().nextId());
        order.addProperty("user_package_id", pkg.get("id").getAsInt());
        order.addProperty("buy_num", buyNum);
        order.addProperty("sales_price", plain(new BigDecimal(salesPrice)));
        order.addProperty("pay_type", payType);
        order.addProperty("sale_id", sale.get("id").getAsInt());
        order.addProperty("created_at", Shop.now());
        order.add("staffs", new JsonArray());
        state().orders.add(order);
        JsonObject log = packageLog(pkg, 1, num * buyNum, "购买" + name + "×" + buyNum);
        log.addProperty("order_id", order.get("id").getAsInt());
        return pkg.get("id").getAsInt();
    }

    private static JsonObject packageLog(JsonObject pkg, int type, int num, String desc) {
        JsonObject log = new JsonObject();
        log.addProperty("id", StubServer.store().nextId());
        log.addProperty("user_package_id", pkg.get("id").getAsInt());
        log.addProperty("type", type);
        log.addProperty("order_id", 0);
        log.addProperty("desc", desc);
        log.addProperty("num", num);
        log.addProperty("typeDup", type == 1 ? "+" : "-");
        log.addProperty("created_at", Shop.now());
        state().packageLogs.add(log);
        return log;
    }

    /** The request's user package ("id"), of the request's shop. */
    private static JsonObject userPackage(Req req, int id) throws Router.Fail {
        for (JsonObject p : state().packages) {
            if (p.get("id").getAsInt() == id && p.get("shop").getAsInt() == req.account.shopAccount().id) {
                return p;
            }
        }
        throw fail(404, "套餐不存在");
    }

    private static JsonObject order(Req req) throws Router.Fail {
        int id = req.integer("id", 0);
        for (JsonObject o : state().orders) {
            if (o.get("id").getAsInt() == id) {
                userPackage(req, o.get("user_package_id").getAsInt());
                return o;
            }
        }
        throw fail(404, "订单不存在");
    }

    private static double rate(Req req, String key) {
        JsonElement rule = Shop.of(req).rules.get(key);
        if (rule == null || rule.isJsonNull()) {
            return 0;
        }
        return rule.isJsonObject() ? rule.getAsJsonObject().get("push_money").getAsDouble() : rule.getAsDouble();
    }

    /** The commission split of a content array [{staffs_id, share_pct}] over a pool. */
    private static JsonArray commissions(Req req, String content, BigDecimal pool) throws Router.Fail {
        JsonArray items;
        try {
            items = JsonParser.parseString(content).getAsJsonArray();
        } catch (RuntimeException e) {
            throw fail(400, "提成参数错误");
        }
        if (items.size() > 3) {
            throw fail(400, "最多选择3名员工");
        }
        JsonArray staffs = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject staff = Shop.byId(Shop.of(req).staff, item.get("staffs_id").getAsInt());
            if (staff == null) {
                throw fail(400, "员工不存在");
            }
            BigDecimal pct;
            try {
                pct = new BigDecimal(item.get("share_pct").getAsString().trim());
            } catch (RuntimeException ex) {
                throw fail(400, "请输入提成比例");
            }
            total = total.add(pct);
            JsonObject s = new JsonObject();
            s.addProperty("staff_id", id(staff));
            s.addProperty("name", str(staff, "name"));
            s.addProperty("share_pct", pct.stripTrailingZeros().toPlainString());
            s.addProperty("money", pool.multiply(pct).divide(new BigDecimal(100), 2, RoundingMode.DOWN).toPlainString());
            staffs.add(s);
        }
        if (total.compareTo(new BigDecimal("100.01")) > 0) {
            throw fail(400, "提成比例合计不能超过100%");
        }
        return staffs;
    }

    private void packages(Router r) {
        r.shop("app/v2/service/package/userPackage", req -> {
            JsonObject m = member(req, "id");
            String keywords = req.str("keywords");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : state().packages) {
                if (p.get("shop_user_id").getAsInt() == id(m) && (empty(keywords) || str(p, "name").contains(keywords.trim()))) {
                    found.add(p);
                }
            }
            if (req.integer("order", 0) == 1) {
                Comparator<JsonObject> byLeft = Comparator.comparing((JsonObject p) -> p.get("last_num").getAsInt());
                found.sort(req.integer("sort", 0) == 1 ? byLeft : byLeft.reversed());
            } else {
                found.sort(Comparator.comparing((JsonObject p) -> id(p)).reversed());
            }
            int page = req.integer("page", 1);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject p : Shop.page(found, page, PACKAGE_PAGE)) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (String key : new String[]{"id", "inventory", "last_num", "num"}) {
                    row.put(key, p.get(key).getAsInt());
                }
                row.put("name", str(p, "name"));
                row.put("image", str(p, "image"));
                row.put("sales_price", str(p, "sales_price"));
                rows.add(row);
            }
            Map<String, Object> data = paged(rows, found.size(), page);
            data.put("per_page", PACKAGE_PAGE);
            return data;
        });
        r.shop("app/v2/service/package/userPackageInfo", req -> {
            JsonObject p = userPackage(req, req.integer("id", 0));
            int type = req.integer("type", 1);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = state().packageLogs.size() - 1; i >= 0; i--) {
                JsonObject log = state().packageLogs.get(i);
                if (log.get("user_package_id").getAsInt() == id(p) && log.get("type").getAsInt() == type) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", id(log));
                    row.put("order_id", log.get("order_id").getAsInt());
                    row.put("desc", str(log, "desc"));
                    row.put("created_at", str(log, "created_at"));
                    row.put("typeDup", str(log, "typeDup"));
                    row.put("num", log.get("num").getAsInt());
                    int saleSet = 0;
                    if (type == 1) {
                        for (JsonObject o : state().orders) {
                            if (o.get("id").getAsInt() == log.get("order_id").getAsInt() && o.getAsJsonArray("staffs").size() > 0) {
                                saleSet = 1;
                            }
                        }
                    }
                    row.put("saleSetDup", saleSet);
                    rows.add(row);
                }
            }
            int page = req.integer("page", 1);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("id", id(p));
            info.put("name", str(p, "name"));
            info.put("image", str(p, "image"));
            info.put("inventory", p.get("inventory").getAsInt());
            info.put("last_num", p.get("last_num").getAsInt());
            info.put("sales_price", str(p, "sales_price"));
            Map<String, Object> logs = paged(Shop.page(rows, page, PACKAGE_PAGE), rows.size(), page);
            logs.put("per_page", PACKAGE_PAGE);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("info", info);
            data.put("logs", logs);
            return data;
        });
        r.shop("app/v2/service/package/getPackageOrderInfo", req -> {
            JsonObject o = order(req);
            JsonObject p = userPackage(req, o.get("user_package_id").getAsInt());
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("id", id(o));
            info.put("name", str(p, "name"));
            info.put("image", str(p, "image"));
            info.put("num", p.get("num").getAsInt());
            info.put("sales_price", str(o, "sales_price"));
            info.put("buy_num", o.get("buy_num").getAsInt());
            int payType = o.get("pay_type").getAsInt();
            info.put("payDup", payType >= 1 && payType < PAY_TYPES.length ? PAY_TYPES[payType] : "其他");
            info.put("created_at", str(o, "created_at"));
            info.put("staffs", o.get("staffs").deepCopy());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("info", info);
            return data;
        });
        r.shop("app/v2/service/package/userPackageLogInfo", req -> {
            int id = req.integer("id", 0);
            for (JsonObject log : state().packageLogs) {
                if (id(log) == id && log.get("type").getAsInt() == 2) {
                    JsonObject p = userPackage(req, log.get("user_package_id").getAsInt());
                    JsonObject m = Shop.byId(Shop.of(req).members, p.get("shop_user_id").getAsInt());
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("id", id);
                    data.put("name", str(p, "name"));
                    data.put("image", str(p, "image"));
                    data.put("num", p.get("num").getAsInt());
                    data.put("sales_price", str(p, "price"));
                    data.put("used_time", str(log, "created_at"));
                    data.put("used_num", log.get("num").getAsInt());
                    data.put("realname", m == null ? "" : str(m, "realname"));
                    data.put("staff_name", str(log, "staff_name"));
                    return data;
                }
            }
            throw fail(404, "记录不存在");
        });
        r.shop("app/v2/service/package/userPackageConsumption", req -> {
            JsonObject p = userPackage(req, req.integer("id", 0));
            int num = req.integer("num", 0);
            int left = p.get("last_num").getAsInt();
            if (num < 1) {
                throw fail(400, "请选择消费次数");
            }
            if (num > left) {
                throw fail(400, "剩余消费次数不足");
            }
            // The app's price: num uses at the package price spread over the uses left.
            BigDecimal price = new BigDecimal(str(p, "sales_price")).multiply(BigDecimal.valueOf(num))
                    .divide(BigDecimal.valueOf(left), 2, RoundingMode.HALF_UP);
            BigDecimal pool = price.multiply(BigDecimal.valueOf(rate(req, "package_rate"))).divide(new BigDecimal(100), 2, RoundingMode.DOWN);
            JsonArray staffs = empty(req.str("content")) ? new JsonArray() : commissions(req, req.str("content"), pool);
            p.addProperty("last_num", left - num);
            p.addProperty("sales_price", plain(new BigDecimal(str(p, "sales_price")).subtract(price)));
            StringBuilder names = new StringBuilder();
            for (JsonElement e : staffs) {
                names.append(names.length() > 0 ? "," : "").append(e.getAsJsonObject().get("name").getAsString());
            }
            JsonObject log = packageLog(p, 2, num, "消费" + str(p, "name") + num + "次");
            log.addProperty("staff_name", names.toString());
            JsonObject sale = Shop.of(req).sale(req.account, "package", p.get("shop_user_id").getAsInt(), "1", price, BigDecimal.ZERO, staffs);
            sale.addProperty("name", str(p, "name"));
            sale.addProperty("remark", "套餐消费");
            log.addProperty("sale_id", sale.get("id").getAsInt());
            return Router.ok("消费成功", null);
        });
        r.shop("app/v2/service/package/setPackageCommission", req -> {
            JsonObject o = order(req);
            if (o.getAsJsonArray("staffs").size() > 0) {
                throw fail(400, "已设置销售人员");
            }
            JsonArray items = JsonParser.parseString(req.need("content", "请选择员工")).getAsJsonArray();
            if (items.size() == 0) {
                throw fail(400, "请选择员工");
            }
            BigDecimal price = new BigDecimal(str(o, "sales_price")).multiply(BigDecimal.valueOf(o.get("buy_num").getAsInt()));
            BigDecimal pool = price.multiply(BigDecimal.valueOf(rate(req, "package_sale_rate"))).divide(new BigDecimal(100), 2, RoundingMode.DOWN);
            JsonArray staffs = commissions(req, items.toString(), pool);
            o.add("staffs", staffs);
            JsonObject sale = Shop.byId(Shop.of(req).sales, o.get("sale_id").getAsInt());
            if (sale != null) {
                sale.add("staffs", staffs.deepCopy());
            }
            return Router.ok("设置成功", null);
        });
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
