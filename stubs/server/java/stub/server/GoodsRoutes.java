// Part of the stand-in for the shop's HTTP API server (not to be had): goods categories, the goods
// a shop manages (its own items and the platform's goods), spec and price lookups.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stub.server.Router.fail;

/**
 * The platform's goods come from the catalogue stub-data-mall.json ("cate" [{id, name, pid}],
 * "goods" [{id, sid, cid, name, image, slide, description, sales, supply_price, freight,
 * spec [{id, name, value [{id, name}]}], price [{id, spec_ids, sales_price, supply_price,
 * inventory, image, profit}], comments}]).
 * <p>
 * A shop's own items (published with PublicGoodActivity) are kept in Shop.goods with type 0 and
 * the keys id, type, publisher (2), cid, cidDup, name, sort, sales_price, supply_price,
 * is_integral, max_integral, app_status, push_money_way, push_money, image, description,
 * inventory, status (4 listed, 5 delisted), created_at. Whether a shop lists a platform goods
 * (status 4 or 5, listed until the shop delists it) is kept in State.
 */
public class GoodsRoutes implements Routes {

    /** Shops' listing of platform goods: owner account id -> goods id -> status. */
    public static final class State {
        final Map<Integer, Map<Integer, Integer>> platformStatus = new HashMap<>();
    }

    @Override
    public void register(Router r) {
        r.open("api/v1/mall/goods/cate", req -> {
            int pid = Math.max(req.integer("id", -1), 0);
            List<Map<String, Object>> cate = new ArrayList<>();
            for (JsonElement e : Platform.data().getAsJsonArray("cate")) {
                JsonObject c = e.getAsJsonObject();
                if ((c.has("pid") ? c.get("pid").getAsInt() : 0) == pid) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", c.get("id").getAsInt());
                    row.put("name", c.get("name").getAsString());
                    cate.add(row);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("cate", cate);
            return data;
        });
        r.shop("app/v1/mall/goods", GoodsRoutes::managedList);
        r.shop("app/v1/mall/goods/info", req -> {
            int id = req.integer("id", 0);
            JsonObject item = item(req, id);
            if (item != null) {
                JsonObject data = item.deepCopy();
                data.addProperty("statusDup", statusDup(item.get("status").getAsInt()));
                return data;
            }
            JsonObject goods = Platform.goods(id);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", id);
            data.put("publisher", 1);
            data.put("name", goods.get("name").getAsString());
            data.put("cid", goods.get("cid").getAsInt());
            data.put("cidDup", Platform.cateName(goods.get("cid").getAsInt()));
            data.put("sales_price", Platform.money(Platform.price(goods)));
            data.put("supply_price", Platform.money(Platform.supplyPrice(goods)));
            data.put("is_integral", 0);
            data.put("max_integral", "0");
            JsonObject commission = TradeRoutes.platformCommission(req.account, id);
            data.put("push_money_way", commission == null ? 1 : commission.get("push_money_way").getAsInt());
            data.put("push_money", commission == null ? "" : commission.get("push_money").getAsString());
            data.put("image", Platform.image(goods));
            data.put("inventory", Platform.inventory(goods));
            int status = platformStatus(req, id);
            data.put("status", status);
            data.put("statusDup", statusDup(status));
            data.put("description", Platform.text(goods, "description"));
            data.put("app_status", status == 4 ? 1 : 0);
            data.put("sort", 0);
            return data;
        });
        r.shop("app/v1/mall/goods/add", req -> {
            JsonObject item = new JsonObject();
            int id = StubServer.store().nextId();
            while (Platform.find(id) != null) {
                id = StubServer.store().nextId();
            }
            item.addProperty("id", id);
            item.addProperty("type", 0);
            item.addProperty("publisher", 2);
            int cid = req.integer("cid", 0);
            if (Platform.cateName(cid).isEmpty()) {
                throw fail(400, "请选择项目分类");
            }
            item.addProperty("cid", cid);
            item.addProperty("cidDup", Platform.cateName(cid));
            fill(req, item);
            item.addProperty("inventory", 0);
            item.addProperty("sales", 0);
            item.addProperty("created_at", Shop.now());
            Shop.of(req).goods.add(0, item);
            return Router.ok("发布成功", null);
        });
        r.shop("app/v1/mall/goods/edit", req -> {
            JsonObject item = ownItem(req);
            fill(req, item);
            return Router.ok("保存成功", null);
        });
        r.shop("app/v1/mall/goods/del", req -> {
            JsonObject item = ownItem(req);
            Shop.of(req).goods.remove(item);
            return Router.ok("删除成功", null);
        });
        r.shop("app/v1/mall/goods/UpDown/Frame", req -> {
            int id = req.integer("id", 0);
            int status = req.integer("status", 0);
            if (status != 4 && status != 5) {
                throw fail(400, "参数错误: status");
            }
            JsonObject item = item(req, id);
            if (item != null) {
                item.addProperty("status", status);
                item.addProperty("app_status", status == 4 ? 1 : 0);
            } else {
                Platform.goods(id);
                statuses(req).put(id, status);
            }
            return Router.ok(status == 4 ? "上架成功" : "下架成功", null);
        });
        r.open("app/v1/mall/goods/spec", req -> {
            JsonObject goods = Platform.find(req.integer("id", 0));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", goods == null || !goods.has("spec") ? null : goods.getAsJsonArray("spec"));
            return data;
        });
        r.open("app/v1/mall/goods/price", req -> {
            Set<String> chosen = ids(req.need("spec_ids", "请选择规格"));
            JsonObject found = null;
            for (JsonObject goods : Platform.all()) {
                for (JsonObject sku : Platform.skus(goods)) {
                    if (ids(Platform.text(sku, "spec_ids")).equals(chosen)) {
                        found = sku;
                    }
                }
            }
            Map<String, Object> list = null;
            if (found != null) {
                list = new LinkedHashMap<>();
                list.put("id", found.get("id").getAsInt());
                list.put("sales_price", Platform.money(Platform.money(found, "sales_price")));
                list.put("inventory", Platform.inventory(found));
                list.put("image", StubServer.absolute(Platform.text(found, "image")));
                list.put("profitDup", Platform.money(found.has("profit") ? Platform.money(found, "profit")
                        : Platform.money(found, "sales_price").subtract(Platform.money(found, "supply_price"))));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return data;
        });
    }

    /**
     * The goods the shop manages: its own items, then the platform's goods. cid (0 all),
     * keywords, publisher ("1" platform, "2" shop), is_push_money ("0"/"1"), inventory_sort "1"
     * and price_sort "2" sort descending, sales_sort "1" by sales; pages of NetWorkLink.page_limit.
     */
    static Object managedList(Req req) throws Router.Fail {
        int cid = req.integer("cid", 0);
        String keywords = req.str("keywords") == null ? "" : req.str("keywords").trim();
        String publisher = req.str("publisher") == null ? "" : req.str("publisher").trim();
        String pushMoney = req.str("is_push_money") == null ? "" : req.str("is_push_money").trim();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : managed(req.account)) {
            if ((cid <= 0 || (int) row.get("cid") == cid)
                    && (keywords.isEmpty() || String.valueOf(row.get("name")).contains(keywords))
                    && (publisher.isEmpty() || publisher.equals(String.valueOf(row.get("publisher"))))
                    && (pushMoney.isEmpty() || pushMoney.equals(String.valueOf(row.get("is_push_money"))))) {
                rows.add(row);
            }
        }
        Comparator<Map<String, Object>> by = null;
        if ("1".equals(req.str("inventory_sort"))) {
            by = Comparator.comparingInt((Map<String, Object> m) -> (int) m.get("inventory")).reversed();
        }
        if ("2".equals(req.str("price_sort"))) {
            Comparator<Map<String, Object>> price = Comparator.comparing(
                    (Map<String, Object> m) -> new BigDecimal(String.valueOf(m.get("sales_price")))).reversed();
            by = by == null ? price : by.thenComparing(price);
        }
        if ("1".equals(req.str("sales_sort"))) {
            Comparator<Map<String, Object>> sales = Comparator.comparingInt((Map<String, Object> m) -> (int) m.get("sales")).reversed();
            by = by == null ? sales : by.thenComparing(sales);
        }
        if (by != null) {
            rows.sort(by);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("data", Shop.page(rows, req.integer("page", 1), com.eb.meiye.network.NetWorkLink.page_limit));
        return data;
    }

    /**
     * Every goods row the shop manages, as GoodManageBean reads it (id, name, image, inventory,
     * sales_price, supply_price, publisher 1 platform / 2 shop, publisherDup, status 4/5,
     * statusDup, cid, is_push_money, sales): the shop's own items first, then the platform's.
     */
    public static List<Map<String, Object>> managed(Store.Account account) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject item : Shop.of(account).goods) {
            if (item.get("type").getAsInt() != 0) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", item.get("id").getAsInt());
            row.put("name", Platform.text(item, "name"));
            row.put("image", Platform.text(item, "image"));
            row.put("inventory", item.has("inventory") ? item.get("inventory").getAsInt() : 0);
            row.put("sales_price", Platform.money(Platform.money(item, "sales_price")));
            row.put("supply_price", Platform.money(Platform.money(item, "supply_price")));
            row.put("publisher", 2);
            row.put("publisherDup", "店铺项目");
            int status = item.has("status") ? item.get("status").getAsInt() : 4;
            row.put("status", status);
            row.put("statusDup", statusDup(status));
            row.put("cid", item.has("cid") ? item.get("cid").getAsInt() : 0);
            row.put("is_push_money", item.has("push_money_way") && !Platform.text(item, "push_money").isEmpty() ? 1 : 0);
            row.put("sales", item.has("sales") ? item.get("sales").getAsInt() : 0);
            rows.add(row);
        }
        Map<Integer, Integer> statuses = statuses(account);
        for (JsonObject goods : Platform.all()) {
            int id = goods.get("id").getAsInt();
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", id);
            row.put("name", goods.get("name").getAsString());
            row.put("image", Platform.image(goods));
            row.put("inventory", Platform.inventory(goods));
            row.put("sales_price", Platform.money(Platform.price(goods)));
            row.put("supply_price", Platform.money(Platform.supplyPrice(goods)));
            row.put("publisher", 1);
            row.put("publisherDup", "云优品");
            int status = statuses.getOrDefault(id, 4);
            row.put("status", status);
            row.put("statusDup", statusDup(status));
            row.put("cid", goods.get("cid").getAsInt());
            row.put("is_push_money", TradeRoutes.platformCommission(account, id) == null ? 0 : 1);
            row.put("sales", Platform.sales(goods));
            rows.add(row);
        }
        return rows;
    }

    /** The shop's own item of the id (Shop.goods type 0), or null. */
    public static JsonObject item(Req req, int id) {
        for (JsonObject item : Shop.of(req).goods) {
            if (item.get("id").getAsInt() == id && item.get("type").getAsInt() == 0) {
                return item;
            }
        }
        return null;
    }

    private static JsonObject ownItem(Req req) throws Router.Fail {
        JsonObject item = item(req, req.integer("id", 0));
        if (item == null) {
            throw fail(404, Platform.find(req.integer("id", 0)) != null ? "云优品不能修改或删除" : "项目不存在");
        }
        return item;
    }

    /** The form fields of add and edit, checked as the server would. */
    private static void fill(Req req, JsonObject item) throws Router.Fail {
        item.addProperty("name", req.need("name", "项目名称不能为空"));
        item.addProperty("sort", req.integer("sort", 0));
        item.addProperty("sales_price", Platform.money(amount(req, "sales_price", "项目销售价不能为空")));
        item.addProperty("supply_price", Platform.money(amount(req, "supply_price", "项目成本价不能为空")));
        int integral = req.integer("is_integral", 0) == 1 ? 1 : 0;
        item.addProperty("is_integral", integral);
        item.addProperty("max_integral", integral == 1 ? Platform.money(amount(req, "max_integral", "请输入积分抵扣上限")).replaceAll("\\.00$", "") : "0");
        int appStatus = req.integer("app_status", 0) == 1 ? 1 : 0;
        item.addProperty("app_status", appStatus);
        item.addProperty("status", appStatus == 1 ? 4 : 5);
        int way = req.integer("push_money_way", 1);
        if (way != 1 && way != 2) {
            throw fail(400, "请选择提成方式");
        }
        item.addProperty("push_money_way", way);
        item.addProperty("push_money", amount(req, "push_money", "提成需设置").stripTrailingZeros().toPlainString());
        item.addProperty("image", req.need("image", "项目封面图不能为空"));
        List<String> images = new ArrayList<>();
        for (String path : (req.str("description") == null ? "" : req.str("description")).split(",")) {
            if (!path.trim().isEmpty()) {
                images.add(path.trim());
            }
        }
        item.addProperty("description", String.join(",", images));
    }

    private static BigDecimal amount(Req req, String key, String message) throws Router.Fail {
        try {
            BigDecimal value = new BigDecimal(req.need(key, message));
            if (value.signum() < 0) {
                throw fail(400, message);
            }
            return value;
        } catch (NumberFormatException e) {
            throw fail(400, "请输入正确的数字: " + message);
        }
    }

    static String statusDup(int status) {
        switch (status) {
            case 1:
                return "待审核";
            case 3:
                return "已拒绝";
            case 4:
                return "上架中";
            case 5:
                return "下架中";
            case 6:
                return "已售罄";
            case 7:
                return "平台下架";
            default:
                return "";
        }
    }

    private static Set<String> ids(String csv) {
        Set<String> set = new HashSet<>();
        for (String id : csv.split(",")) {
            if (!id.trim().isEmpty()) {
                set.add(id.trim());
            }
        }
        return set;
    }

    private static int platformStatus(Req req, int id) {
        return statuses(req.account).getOrDefault(id, 4);
    }

    private static Map<Integer, Integer> statuses(Req req) {
        return statuses(req.account);
    }

    private static synchronized Map<Integer, Integer> statuses(Store.Account account) {
        return StubServer.store().part(State.class).platformStatus
                .computeIfAbsent(account.shopAccount().id, k -> new HashMap<>());
    }

    /** The platform catalogue (stub-data-mall.json). */
    public static class Platform {

        static JsonObject data() {
            return StubServer.data("stub-data-mall");
        }

        public static List<JsonObject> all() {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : data().getAsJsonArray("goods")) {
                list.add(e.getAsJsonObject());
            }
            return list;
        }

        public static JsonObject find(int id) {
            for (JsonObject goods : all()) {
                if (goods.get("id").getAsInt() == id) {
                    return goods;
                }
            }
            return null;
        }

        static JsonObject goods(int id) throws Router.Fail {
            JsonObject goods = find(id);
            if (goods == null) {
                throw fail(404, "商品不存在或已下架");
            }
            return goods;
        }

        static String cateName(int cid) {
            for (JsonElement e : data().getAsJsonArray("cate")) {
                if (e.getAsJsonObject().get("id").getAsInt() == cid) {
                    return e.getAsJsonObject().get("name").getAsString();
                }
            }
            return "";
        }

        static List<JsonObject> skus(JsonObject goods) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : goods.has("price") ? goods.getAsJsonArray("price") : new JsonArray()) {
                list.add(e.getAsJsonObject());
            }
            return list;
        }

        /** The lowest sales price of the goods' specs. */
        static BigDecimal price(JsonObject goods) {
            BigDecimal low = null;
            for (JsonObject sku : skus(goods)) {
                BigDecimal p = money(sku, "sales_price");
                low = low == null || p.compareTo(low) < 0 ? p : low;
            }
            return low != null ? low : money(goods, "sales_price");
        }

        /** The supply price of the lowest-priced spec (or of the goods). */
        static BigDecimal supplyPrice(JsonObject goods) {
            JsonObject low = null;
            for (JsonObject sku : skus(goods)) {
                if (low == null || money(sku, "sales_price").compareTo(money(low, "sales_price")) < 0) {
                    low = sku;
                }
            }
            return low != null && low.has("supply_price") ? money(low, "supply_price") : money(goods, "supply_price");
        }

        static int inventory(JsonObject goodsOrSku) {
            if (goodsOrSku.has("inventory")) {
                return goodsOrSku.get("inventory").getAsInt();
            }
            int sum = 0;
            for (JsonObject sku : skus(goodsOrSku)) {
                sum += inventory(sku);
            }
            return sum;
        }

        static int sales(JsonObject goods) {
            return goods.has("sales") ? goods.get("sales").getAsInt() : 0;
        }

        static String image(JsonObject goods) {
            return StubServer.absolute(text(goods, "image").split(",")[0]);
        }

        static BigDecimal money(JsonObject o, String key) {
            String v = text(o, key);
            return v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
        }

        static String money(BigDecimal value) {
            return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
        }

        static String text(JsonObject o, String key) {
            JsonElement v = o.get(key);
            return v == null || !v.isJsonPrimitive() ? "" : v.getAsString();
        }
    }
}
