// Part of the stand-in for the shop's HTTP API server (not to be had): the data of one shop that
// several areas share (members, staff, card levels, commission rules, the sales ledger).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Records are JSON objects keyed as the beans read them, so each area adds the keys it needs.
 * Keys every area may rely on:
 * <ul>
 * <li>members: id, realname, phone, sex, birthday, user_card_id, balance, point, pid (adviser
 * staff id), uid (referrer member id), remark, created_at;</li>
 * <li>staff: id, name, phone, portrait;</li>
 * <li>cards (member-card levels): id, name, prestore_price, sales_price, service_discounts,
 * goods_discounts;</li>
 * <li>sales (the ledger of money taken): id, order_sn, type ("recharge", "card", "package",
 * "quick", "goods", "reserve"), shop_user_id (0 for a walk-in), pay_type, total_price,
 * pay_price, created_at ("yyyy-MM-dd HH:mm:ss"), time (epoch ms), is_valid (1, 0 once marked
 * invalid), staffs [{staff_id, money}] (commissions);</li>
 * <li>rules: the commission and points settings, keyed as the settings screens send them (see
 * TradeRoutes);</li>
 * <li>goods (the shop's own items, type 0, published by GoodsRoutes): id, type, name, image,
 * sales_price, supply_price, push_money_way, push_money (the commission, also set by TradeRoutes).</li>
 * </ul>
 */
public final class Shop {

    /** The shops of a store, by owner account id. */
    public static final class All {
        final Map<Integer, Shop> byOwner = new HashMap<>();
    }

    public final List<JsonObject> members = new ArrayList<>();
    public final List<JsonObject> staff = new ArrayList<>();
    public final List<JsonObject> cards = new ArrayList<>();
    public final List<JsonObject> sales = new ArrayList<>();
    public final List<JsonObject> goods = new ArrayList<>();
    public final JsonObject rules = new JsonObject();

    /** The shop of the request's account (a sub-account works on its owner's shop). */
    public static Shop of(Req req) {
        return of(req.account);
    }

    public static synchronized Shop of(Store.Account account) {
        return StubServer.store().part(All.class).byOwner
                .computeIfAbsent(account.shopAccount().id, id -> new Shop());
    }

    public static JsonObject byId(List<JsonObject> list, int id) {
        for (JsonObject o : list) {
            if (o.get("id").getAsInt() == id) {
                return o;
            }
        }
        return null;
    }

    /** One page (1-based) of a list. */
    public static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Records money taken in the ledger (and in the account's day figures): the sale with the
     * keys of the class comment; staffs may be null.
     */
    public JsonObject sale(Store.Account account, String type, int memberId, String payType,
                           BigDecimal total, BigDecimal pay, JsonArray staffs) {
        long time = System.currentTimeMillis();
        JsonObject sale = new JsonObject();
        int id = StubServer.store().nextId();
        sale.addProperty("id", id);
        sale.addProperty("order_sn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(time)) + id);
        sale.addProperty("type", type);
        sale.addProperty("shop_user_id", memberId);
        sale.addProperty("pay_type", payType);
        sale.addProperty("total_price", total.toPlainString());
        sale.addProperty("pay_price", pay.toPlainString());
        sale.addProperty("created_at", now());
        sale.addProperty("time", time);
        sale.addProperty("is_valid", 1);
        sale.add("staffs", staffs == null ? new JsonArray() : staffs);
        sales.add(sale);
        account.shopAccount().records.add(new Store.Record("recharge".equals(type) ? "recharge" : "consume", pay, time));
        return sale;
    }

    /** The commission the ledger gives one staff member. */
    public BigDecimal commission(int staffId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject sale : sales) {
            for (JsonElement e : sale.getAsJsonArray("staffs")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("staff_id").getAsInt() == staffId && sale.get("is_valid").getAsInt() == 1) {
                    sum = sum.add(s.get("money").getAsBigDecimal());
                }
            }
        }
        return sum;
    }
}
