// Part of the stand-in for the shop's HTTP API server (not to be had): the supplies mall as the
// shop sees it (goods list and search, goods detail, comments, collections, cart, settle-in).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.server.Router.fail;

/**
 * The goods, their categories, specs, prices, stock and comments are the platform's: they come from
 * the catalogue (stub-data-mall.json, see Catalogue); the shops' reviews of their orders join the
 * comments (OrderRoutes.comments). What a shop does is kept per shop: its cart
 * rows (id, goods_id, spec_id, num), its collections (id, goods_id, created_at) and its settle-in
 * application (name, phone, product, cate). Lists come in pages of 15, as the screens read them.
 */
public class MallRoutes implements Routes {

    static final int PAGE = 15;

    /** The mall records of the shops, by owner account id. */
    public static final class State {
        final Map<Integer, Mall> shops = new HashMap<>();
    }

    /** One shop's mall records. */
    static final class Mall {
        final List<JsonObject> cart = new ArrayList<>();
        final List<JsonObject> collections = new ArrayList<>();
        JsonObject application;
    }

    @Override
    public void register(Router r) {
        r.open("app/v1/mall/supplies/goods/list", MallRoutes::goodsList);
        r.open("app/v1/mall/mall/goods/info", MallRoutes::goodsInfo);
        r.open("api/v1/mall/goods/comment", req -> {
            JsonObject goods = Catalogue.goods(req.integer("id", -1));
            List<JsonObject> comments = comments(goods);
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonObject c : comments) {
                sum = sum.add(new BigDecimal(c.get("score").getAsString()));
            }
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("data", Shop.page(comments, req.integer("page", 1), PAGE));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("avg", comments.isEmpty() ? "0" : sum.divide(BigDecimal.valueOf(comments.size()), 1, RoundingMode.HALF_UP).toPlainString());
            data.put("list", list);
            return data;
        });
        r.shop("app/v1/mall/goods/collect", req -> {
            JsonObject goods = Catalogue.goods(req.integer("id", -1));
            Mall mall = mall(req);
            JsonObject collection = collection(mall, goods.get("id").getAsInt());
            Map<String, Object> data = new LinkedHashMap<>();
            if (collection != null) {
                mall.collections.remove(collection);
                data.put("status", 2);
                return Router.ok("已取消收藏", data);
            }
            collection = new JsonObject();
            collection.addProperty("id", StubServer.store().nextId());
            collection.addProperty("goods_id", goods.get("id").getAsInt());
            collection.addProperty("created_at", Shop.now());
            mall.collections.add(0, collection);
            data.put("status", 1);
            return Router.ok("收藏成功", data);
        });
        r.shop("app/v1/user/getMyCollections", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject collection : mall(req).collections) {
                JsonObject goods = Catalogue.find(collection.get("goods_id").getAsInt());
                if (goods == null) {
                    continue;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", goods.get("id").getAsInt());
                item.put("name", goods.get("name").getAsString());
                item.put("image", Catalogue.image(goods));
                item.put("sales_price", Catalogue.money(Catalogue.price(goods)));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", collection.get("id").getAsInt());
                row.put("created_at", collection.get("created_at").getAsString());
                row.put("goods", item);
                list.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("data", Shop.page(list, req.integer("page", 1), PAGE));
            return data;
        });
        r.shop("app/v1/user/delMyCollections", req -> {
            Mall mall = mall(req);
            JsonObject collection = Shop.byId(mall.collections, req.integer("id", -1));
            if (collection == null) {
                throw fail(404, "收藏不存在");
            }
            mall.collections.remove(collection);
            return Router.ok("删除成功", null);
        });
        cart(r);
        r.shop("app/v2/join/getApply", req -> {
            JsonObject application = mall(req).application;
            if (application == null) {
                throw fail(404, "暂无入驻申请");
            }
            JsonObject data = application.deepCopy();
            data.addProperty("cateDup", application.get("cate").getAsString());
            return data;
        });
        r.shop("app/v2/join/apply", req -> {
            JsonObject application = new JsonObject();
            application.addProperty("name", req.need("name", "请输入姓名/机构名称"));
            String phone = req.need("phone", "请输入联系电话");
            if (!phone.matches("1\\d{10}")) {
                throw fail(400, "联系电话格式不正确");
            }
            application.addProperty("phone", phone);
            application.addProperty("product", req.need("product", "请输入产品品类"));
            String cate = req.need("cate", "请选择商家性质");
            if (!cate.matches("1|2|1,2")) {
                throw fail(400, "请选择商家性质");
            }
            application.addProperty("cate", cate);
            application.addProperty("status", 1);
            application.addProperty("created_at", Shop.now());
            mall(req).application = application;
            return Router.ok("提交成功，请等待平台审核", null);
        });
    }

    // ------------------------------------------------------------------ goods

    /** keywords, cid (-1 all), page; order 1 sales, 2 price (else the catalogue's order); sort 1 ascending, else descending. */
    static Object goodsList(Req req) throws Router.Fail {
        String keywords = req.str("keywords") == null ? "" : req.str("keywords").trim().toLowerCase();
        int cid = req.integer("cid", -1);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject goods : Catalogue.all()) {
            if ((keywords.isEmpty() || goods.get("name").getAsString().toLowerCase().contains(keywords))
                    && (cid <= 0 || Catalogue.inCategory(goods, cid))) {
                found.add(goods);
            }
        }
        int order = req.integer("order", -1);
        Comparator<JsonObject> by = null;
        if (order == 1) {
            by = Comparator.comparingInt(Catalogue::sales);
        } else if (order == 2) {
            by = Comparator.comparing(Catalogue::price);
        }
        if (by != null) {
            found.sort(req.integer("sort", 0) == 1 ? by : by.reversed());
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject goods : Shop.page(found, req.integer("page", 1), PAGE)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", goods.get("id").getAsInt());
            row.put("image", Catalogue.image(goods));
            row.put("nameDup", goods.get("name").getAsString());
            row.put("sales_price", Catalogue.money(Catalogue.price(goods)));
            row.put("sales", Catalogue.sales(goods));
            row.put("inventoryDup", Catalogue.inventory(goods) > 0 ? 1 : 2);
            rows.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("data", rows);
        return data;
    }

    /** The detail: pictures, info, the comment count with the first two, and whether the shop collected it. */
    static Object goodsInfo(Req req) throws Router.Fail {
        JsonObject goods = Catalogue.goods(req.integer("id", -1));
        List<Map<String, Object>> slide = new ArrayList<>();
        for (String image : Catalogue.slide(goods)) {
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("image", image);
            slide.add(s);
        }
        Map<String, Object> freight = new LinkedHashMap<>();
        freight.put("first_price", Catalogue.money(Catalogue.freight(goods)));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", goods.get("id").getAsInt());
        info.put("sid", Catalogue.sid(goods));
        info.put("name", goods.get("name").getAsString());
        info.put("image", Catalogue.image(goods));
        info.put("sales_price", Catalogue.money(Catalogue.price(goods)));
        info.put("sales", Catalogue.sales(goods));
        info.put("description", Catalogue.text(goods, "description"));
        info.put("freight", freight);
        List<JsonObject> comments = comments(goods);
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("count", comments.size());
        comment.put("list", comments.subList(0, Math.min(2, comments.size())));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("slide", slide);
        data.put("info", info);
        data.put("comment", comment);
        data.put("is_collect", req.account != null && collection(mall(req), goods.get("id").getAsInt()) != null ? 1 : 2);
        return data;
    }

    /** The goods' comments (the catalogue's and the shops' reviews of their orders) as the screens read them, newest first. */
    static List<JsonObject> comments(JsonObject goods) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray all = new JsonArray();
        if (goods.has("comments") && goods.get("comments").isJsonArray()) {
            all.addAll(goods.getAsJsonArray("comments"));
        }
        for (JsonObject review : OrderRoutes.comments(goods.get("id").getAsInt())) {
            all.add(review);
        }
        for (JsonElement e : all) {
            JsonObject c = e.getAsJsonObject();
            JsonObject user = new JsonObject();
            JsonObject from = c.has("user") ? c.getAsJsonObject("user") : new JsonObject();
            user.addProperty("username", Catalogue.text(from, "username"));
            user.addProperty("portrait", StubServer.absolute(Catalogue.text(from, "portrait")));
            JsonArray images = new JsonArray();
            if (c.has("images")) {
                for (JsonElement image : c.getAsJsonArray("images")) {
                    images.add(StubServer.absolute(image.getAsString()));
                }
            }
            JsonObject row = new JsonObject();
            row.add("user", user);
            row.addProperty("score", Catalogue.text(c, "score"));
            row.addProperty("content", Catalogue.text(c, "content"));
            row.add("images", images);
            row.addProperty("created_at_format", Catalogue.text(c, "created_at"));
            list.add(row);
        }
        list.sort(Comparator.comparing((JsonObject c) -> c.get("created_at_format").getAsString()).reversed());
        return list;
    }

    // ------------------------------------------------------------------ cart

    private void cart(Router r) {
        r.shop("app/v1/mall/cart/add", req -> {
            JsonObject goods = Catalogue.goods(req.integer("goods_id", -1));
            int specId = req.integer("spec_id", -1);
            JsonObject sku = Catalogue.sku(goods, specId);
            if (sku == null) {
                throw fail(400, "商品规格不存在或已下架");
            }
            int num = req.integer("num", 0);
            if (num < 1) {
                throw fail(400, "数量低于范围");
            }
            Mall mall = mall(req);
            JsonObject row = null;
            for (JsonObject c : mall.cart) {
                if (c.get("goods_id").getAsInt() == goods.get("id").getAsInt() && c.get("spec_id").getAsInt() == specId) {
                    row = c;
                }
            }
            int total = num + (row == null ? 0 : row.get("num").getAsInt());
            if (total > Catalogue.inventory(sku)) {
                throw fail(400, "商品库存不足");
            }
            if (row == null) {
                row = new JsonObject();
                row.addProperty("id", StubServer.store().nextId());
                row.addProperty("goods_id", goods.get("id").getAsInt());
                row.addProperty("spec_id", specId);
                mall.cart.add(0, row);
            }
            row.addProperty("num", total);
            return Router.ok("添加成功", null);
        });
        r.shop("app/v1/mall/cart/all", req -> {
            int page = req.integer("page", 1);
            List<JsonObject> rows = mall(req).cart;
            Map<Integer, List<Map<String, Object>>> bySupplier = new LinkedHashMap<>();
            for (JsonObject row : page < 1 ? rows : Shop.page(rows, page, PAGE)) {
                JsonObject goods = Catalogue.find(row.get("goods_id").getAsInt());
                JsonObject sku = goods == null ? null : Catalogue.sku(goods, row.get("spec_id").getAsInt());
                Map<String, Object> goodsDup = new LinkedHashMap<>();
                goodsDup.put("name", goods == null ? "" : goods.get("name").getAsString());
                goodsDup.put("image", goods == null ? "" : Catalogue.image(goods));
                Map<String, Object> priceDup = new LinkedHashMap<>();
                priceDup.put("origin", sku == null ? "" : Catalogue.origin(goods, sku));
                priceDup.put("sales_price", Catalogue.money(sku == null ? BigDecimal.ZERO : Catalogue.money(sku, "sales_price")));
                priceDup.put("status", sku == null || Catalogue.inventory(sku) <= 0 ? 2 : 1);
                int sid = goods == null ? 0 : Catalogue.sid(goods);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", row.get("id").getAsInt());
                item.put("sid", sid);
                item.put("goods_id", row.get("goods_id").getAsInt());
                item.put("spec_id", row.get("spec_id").getAsInt());
                item.put("num", row.get("num").getAsInt());
                item.put("goodsDup", goodsDup);
                item.put("priceDup", priceDup);
                bySupplier.computeIfAbsent(sid, k -> new ArrayList<>()).add(item);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<Integer, List<Map<String, Object>>> e : bySupplier.entrySet()) {
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("sid", e.getKey());
                group.put("goods", e.getValue());
                list.add(group);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return data;
        });
        r.shop("app/v1/mall/cart/edit", req -> {
            JsonObject row = Shop.byId(mall(req).cart, req.integer("id", -1));
            if (row == null) {
                throw fail(404, "购物车中没有该商品");
            }
            int num = row.get("num").getAsInt();
            int opt = req.integer("opt", 0);
            if (opt == 1) {
                JsonObject goods = Catalogue.goods(row.get("goods_id").getAsInt());
                JsonObject sku = Catalogue.sku(goods, row.get("spec_id").getAsInt());
                if (sku == null) {
                    throw fail(400, "商品规格不存在或已下架");
                }
                if (num + 1 > Catalogue.inventory(sku)) {
                    throw fail(400, "商品库存不足");
                }
                row.addProperty("num", num + 1);
            } else if (opt == 2) {
                if (num <= 1) {
                    throw fail(400, "数量低于范围");
                }
                row.addProperty("num", num - 1);
            } else {
                throw fail(400, "参数错误: opt");
            }
            return Router.ok("修改成功", null);
        });
        r.shop("app/v1/mall/cart/del", req -> {
            Mall mall = mall(req);
            int removed = 0;
            for (String id : req.need("ids", "请选择需要删除的商品").split(",")) {
                JsonObject row = id.trim().matches("\\d+") ? Shop.byId(mall.cart, Integer.parseInt(id.trim())) : null;
                if (row != null) {
                    mall.cart.remove(row);
                    removed++;
                }
            }
            if (removed == 0) {
                throw fail(404, "购物车中没有这些商品");
            }
            return Router.ok("删除成功", null);
        });
    }

    // ------------------------------------------------------------------ shop records

    static synchronized Mall mall(Req req) {
        return StubServer.store().part(State.class).shops
                .computeIfAbsent(req.account.shopAccount().id, id -> new Mall());
    }

    static JsonObject collection(Mall mall, int goodsId) {
        for (JsonObject c : mall.collections) {
            if (c.get("goods_id").getAsInt() == goodsId) {
                return c;
            }
        }
        return null;
    }

    /**
     * The platform catalogue, stub-data-mall.json: "cate" [{id, name, pid}] and "goods" [{id, sid
     * (supplier), cid, name, image, slide [urls], description (HTML), sales, freight {first_price},
     * spec [{id, name, value [{id, name}]}], price [{id, spec_ids "12,31", sales_price, inventory,
     * image, profit}], comments [{user {username, portrait}, score, content, images, created_at}]}].
     */
    static final class Catalogue extends GoodsRoutes.Platform {

        /** The goods' category or one of its sub-categories is cid. */
        static boolean inCategory(JsonObject goods, int cid) {
            int id = goods.has("cid") ? goods.get("cid").getAsInt() : 0;
            for (int hops = 0; id > 0 && hops < 10; hops++) {
                if (id == cid) {
                    return true;
                }
                JsonObject cate = null;
                for (JsonElement e : data().getAsJsonArray("cate")) {
                    if (e.getAsJsonObject().get("id").getAsInt() == id) {
                        cate = e.getAsJsonObject();
                    }
                }
                id = cate != null && cate.has("pid") ? cate.get("pid").getAsInt() : 0;
            }
            return false;
        }

        static JsonObject sku(JsonObject goods, int specId) {
            for (JsonObject sku : skus(goods)) {
                if (sku.get("id").getAsInt() == specId) {
                    return sku;
                }
            }
            return null;
        }

        static int sid(JsonObject goods) {
            return goods.has("sid") ? goods.get("sid").getAsInt() : 0;
        }

        static List<String> slide(JsonObject goods) {
            List<String> list = new ArrayList<>();
            if (goods.has("slide")) {
                for (JsonElement e : goods.getAsJsonArray("slide")) {
                    list.add(StubServer.absolute(e.getAsString()));
                }
            }
            if (list.isEmpty()) {
                list.add(image(goods));
            }
            return list;
        }

        static BigDecimal freight(JsonObject goods) {
            JsonElement f = goods.get("freight");
            if (f != null && f.isJsonObject()) {
                return money(f.getAsJsonObject(), "first_price");
            }
            return f != null && f.isJsonPrimitive() ? new BigDecimal(f.getAsString()) : BigDecimal.ZERO;
        }

        /** The spec text of a SKU: the names of its values, e.g. "50ml 清爽型". */
        static String origin(JsonObject goods, JsonObject sku) {
            List<String> names = new ArrayList<>();
            for (String id : text(sku, "spec_ids").split(",")) {
                for (JsonElement group : goods.has("spec") ? goods.getAsJsonArray("spec") : new JsonArray()) {
                    for (JsonElement value : group.getAsJsonObject().getAsJsonArray("value")) {
                        if (value.getAsJsonObject().get("id").getAsString().equals(id.trim())) {
                            names.add(value.getAsJsonObject().get("name").getAsString());
                        }
                    }
                }
            }
            return String.join(" ", names);
        }
    }
}
