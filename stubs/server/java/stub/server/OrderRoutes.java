// Part of the stand-in for the shop's HTTP API server (not to be had): the shop's own purchases in
// the supplies mall (order preview, create, pay parameters, list, detail, cancel, receipt, delete,
// review, tracking) and their after-sale requests.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.server.Router.fail;

/**
 * Orders are JSON objects keyed as OrderDetailBean reads them (status 1 待付款, 2 待发货, 3 待收货,
 * 4 待评价, 5 已完成, 6 已关闭, 7 退款中), plus shop (owner account id), deleted, express (tracking
 * steps, newest first) and refund_id. Goods, specs and prices come from the platform catalogue
 * (stub-data-mall, branch goods); addresses from the address paths (branch me), called in-process.
 * An unpaid order closes one hour after it was made, as the detail screen counts down.
 * Another party's doing is taken through the static fixtures: ship and track (the supplier ships),
 * answerRefund (the supplier answers an after-sale); the pay SDK's notify is test code (Orders.paid).
 */
public class OrderRoutes implements Routes {

    static final int PAGE = 15;

    /** The area's records. */
    public static final class State {
        public final List<JsonObject> orders = new ArrayList<>();
        public final List<JsonObject> refunds = new ArrayList<>();
        /** Goods reviews: goods_id, order_id, shop, user {username, portrait}, score, content, images, created_at. */
        public final List<JsonObject> comments = new ArrayList<>();
    }

    @Override
    public void register(Router r) {
        r.shop("app/v1/mall/order/buy", req -> preview(req));
        r.shop("app/v1/mall/order/confirm", req -> {
            JsonObject preview = preview(req);
            if (!preview.has("address") || preview.get("address").isJsonNull()) {
                throw fail(400, "请选择收货地址");
            }
            JsonObject order = create(req, preview);
            if (req.integer("is_cart", 2) == 1) {
                clearCart(req, order);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("order_sn", order.get("order_sn").getAsString());
            data.put("pay_price", order.get("pay_price").getAsString());
            return data;
        });
        r.shop("app/v1/mall/order/pay", req -> {
            JsonObject order = bySn(req, req.need("order_sn", "缺少订单号"));
            if (order.get("status").getAsInt() != 1) {
                throw fail(400, order.get("status").getAsInt() == 6 ? "订单已关闭" : "订单已支付");
            }
            return payParams(order, req.integer("pay_type", 0));
        });
        r.shop("app/v1/user/orderList", req -> {
            int type = req.integer("type", 1);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject order : mine(req)) {
                if (type <= 1 || order.get("status").getAsInt() == type - 1) {
                    list.add(order.deepCopy());
                }
            }
            int page = req.integer("page", 1);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("data", page < 1 ? list : Shop.page(list, page, PAGE));
            return data;
        });
        r.shop("app/v1/user/orderDetail", req -> order(req).deepCopy());
        r.shop("app/v1/user/orderExpress", req -> order(req).getAsJsonArray("express").deepCopy());
        r.shop("app/v1/user/orderCancel", req -> {
            JsonObject order = order(req);
            if (order.get("status").getAsInt() != 1) {
                throw fail(400, "只有待付款的订单可以取消");
            }
            order.addProperty("status", 6);
            return Router.ok("订单已取消", null);
        });
        r.shop("app/v1/user/confirmReceiveOrder", req -> {
            JsonObject order = order(req);
            if (order.get("status").getAsInt() != 3) {
                throw fail(400, "该订单不是待收货状态");
            }
            order.addProperty("status", 4);
            order.addProperty("receive_at", Shop.now());
            return Router.ok("已确认收货", null);
        });
        r.shop("app/v1/user/orderDel", req -> {
            JsonObject order = order(req);
            int status = order.get("status").getAsInt();
            if (status != 5 && status != 6) {
                throw fail(400, "只有已完成或已关闭的订单可以删除");
            }
            order.addProperty("deleted", 1);
            return Router.ok("订单已删除", null);
        });
        r.shop("app/v1/user/orderEvaluate", req -> evaluate(req));
        r.shop("app/v1/my/order/assemble/refund", req -> refund(req));
        r.shop("app/v1/my/order/refund/list", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject refund : refunds(req)) {
                JsonObject order = byId(refund.get("order_id").getAsInt());
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", order.get("id").getAsInt());
                row.put("refund_id", refund.get("id").getAsInt());
                row.put("refund_status", refund.get("status").getAsInt());
                row.put("num", order.get("num").getAsInt());
                row.put("refund_money", refund.get("money").getAsString());
                row.put("refund_order_sn", refund.get("refund_order_sn").getAsString());
                row.put("ogoods", order.getAsJsonArray("ogoods").deepCopy());
                list.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("data", Shop.page(list, req.integer("page", 1), PAGE));
            return data;
        });
        r.shop("app/v1/my/order/refund/hint", req -> {
            int total = 0;
            for (JsonObject refund : refunds(req)) {
                if (refund.get("status").getAsInt() == 4) {
                    total++;
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", total);
            return data;
        });
        r.shop("app/v1/my/order/getOrderReturnDetail", req -> {
            JsonObject refund = refund(req, req.integer("refund_id", 0));
            JsonObject data = new JsonObject();
            for (String key : new String[]{"status", "after_sale_type", "name", "phone", "address", "money",
                    "reason", "delivery", "delivery_num", "desc", "images"}) {
                data.add(key, refund.get(key).deepCopy());
            }
            return data;
        });
        r.shop("app/v1/user/getExpress", req -> data().getAsJsonArray("express").deepCopy());
        r.shop("app/v1/my/order/assemble/refundLogistics", req -> {
            JsonObject refund = refund(req, req.integer("refund_id", 0));
            if (refund.get("status").getAsInt() != 4) {
                throw fail(400, "当前售后状态不能填写物流");
            }
            JsonObject company = null;
            for (JsonElement e : data().getAsJsonArray("express")) {
                if (e.getAsJsonObject().get("id").getAsInt() == req.integer("delivery", 0)) {
                    company = e.getAsJsonObject();
                }
            }
            if (company == null) {
                throw fail(400, "请选择物流公司");
            }
            String waybill = req.need("delivery_num", "请输入物流单号");
            JsonArray proof = list(req.str("images"));
            if (proof.size() == 0) {
                throw fail(400, "请上传最少一张物流凭证");
            }
            refund.addProperty("delivery", company.get("title").getAsString());
            refund.addProperty("delivery_id", company.get("id").getAsInt());
            refund.addProperty("delivery_num", waybill);
            refund.add("delivery_images", proof);
            String desc = req.str("desc");
            if (desc != null && !desc.trim().isEmpty()) {
                refund.addProperty("desc", desc.trim());
            }
            refund.addProperty("status", 5);
            return Router.ok("提交成功", null);
        });
    }

    // ------------------------------------------------------------------ fixtures (another party)

    /** The supplier ships a paid order with its carrier and waybill: the first tracking step. */
    public static synchronized void ship(String orderSn, String company, String waybill) {
        JsonObject order = bySn(orderSn);
        if (order.get("status").getAsInt() != 2) {
            throw new IllegalStateException("order " + orderSn + " is not waiting for shipment");
        }
        order.addProperty("status", 3);
        order.addProperty("logistics_title", company);
        order.addProperty("logistics_sn", waybill);
        track(orderSn, "【" + company + "】已揽收，运单号 " + waybill);
    }

    /** A later tracking step of a shipped order (it becomes the newest). */
    public static synchronized void track(String orderSn, String context) {
        JsonObject order = bySn(orderSn);
        JsonObject step = new JsonObject();
        step.addProperty("time", Shop.now());
        step.addProperty("context", context);
        JsonArray steps = new JsonArray();
        steps.add(step);
        steps.addAll(order.getAsJsonArray("express"));
        order.add("express", steps);
    }

    /**
     * The supplier's answer to an after-sale request. Agreeing to a return (type 1) under review
     * asks the buyer to send the goods back to the given consignee; agreeing otherwise refunds
     * (the order closes); refusing puts the order back where it was.
     */
    public static synchronized void answerRefund(int refundId, boolean agree, String name, String phone, String address) {
        JsonObject refund = null;
        for (JsonObject r : state().refunds) {
            if (r.get("id").getAsInt() == refundId) {
                refund = r;
            }
        }
        if (refund == null) {
            throw new IllegalStateException("no refund " + refundId);
        }
        int status = refund.get("status").getAsInt();
        JsonObject order = byId(refund.get("order_id").getAsInt());
        if (!agree) {
            refund.addProperty("status", 2);
            order.addProperty("status", refund.get("order_status").getAsInt());
        } else if (status == 3 && refund.get("after_sale_type").getAsInt() == 1) {
            refund.addProperty("status", 4);
            refund.addProperty("name", name);
            refund.addProperty("phone", phone);
            refund.addProperty("address", address);
        } else if (status == 3 || status == 5 || status == 8) {
            refund.addProperty("status", 1);
            order.addProperty("status", 6);
        } else {
            throw new IllegalStateException("refund " + refundId + " waits for the buyer");
        }
    }

    /** The reviews the shops gave a goods, newest first (for the catalogue's comment list). */
    public static synchronized List<JsonObject> comments(int goodsId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : state().comments) {
            if (c.get("goods_id").getAsInt() == goodsId) {
                list.add(0, c.deepCopy());
            }
        }
        return list;
    }

    // ------------------------------------------------------------------ orders

    static State state() {
        return StubServer.store().part(State.class);
    }

    static JsonObject data() {
        return StubServer.data("stub-data-order");
    }

    /** The shop's orders, newest first; unpaid ones past their hour are closed first. */
    static List<JsonObject> mine(Req req) {
        int shop = req.account.shopAccount().id;
        long hourAgo = System.currentTimeMillis() - 3600_000L;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : state().orders) {
            if (order.get("status").getAsInt() == 1 && order.get("time").getAsLong() < hourAgo) {
                order.addProperty("status", 6);
            }
            if (order.get("shop").getAsInt() == shop && order.get("deleted").getAsInt() == 0) {
                list.add(0, order);
            }
        }
        return list;
    }

    static JsonObject order(Req req) throws Router.Fail {
        int id = req.integer("id", 0);
        for (JsonObject order : mine(req)) {
            if (order.get("id").getAsInt() == id) {
                return order;
            }
        }
        throw fail(404, "订单不存在");
    }

    static JsonObject bySn(Req req, String sn) throws Router.Fail {
        for (JsonObject order : mine(req)) {
            if (order.get("order_sn").getAsString().equals(sn)) {
                return order;
            }
        }
        throw fail(404, "订单不存在");
    }

    public static JsonObject bySn(String sn) {
        for (JsonObject order : state().orders) {
            if (order.get("order_sn").getAsString().equals(sn)) {
                return order;
            }
        }
        throw new IllegalStateException("no order " + sn);
    }

    static JsonObject byId(int id) {
        for (JsonObject order : state().orders) {
            if (order.get("id").getAsInt() == id) {
                return order;
            }
        }
        throw new IllegalStateException("no order " + id);
    }

    /** What the goods cost, grouped by supplier, with the address: the confirm page's preview. */
    static JsonObject preview(Req req) throws Router.Fail {
        JsonArray groups;
        try {
            groups = JsonParser.parseString(req.need("goods", "请选择商品")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw fail(400, "商品参数错误");
        }
        JsonArray orderGoods = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal freight = BigDecimal.ZERO;
        int num = 0;
        for (JsonElement g : groups) {
            JsonArray goods = new JsonArray();
            BigDecimal groupFreight = BigDecimal.ZERO;
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray("goods_info")) {
                JsonObject line = e.getAsJsonObject();
                int count = line.get("num").getAsInt();
                if (count < 1) {
                    throw fail(400, "购买数量不能小于1");
                }
                JsonObject item = item(line.get("goods_id").getAsInt(), line.get("spec_id").getAsInt());
                if (item.has("inventory") && item.get("inventory").getAsInt() < count) {
                    throw fail(400, item.get("title").getAsString() + " 库存不足");
                }
                item.addProperty("num", count);
                goods.add(item);
                total = total.add(item.get("sales_price").getAsBigDecimal().multiply(BigDecimal.valueOf(count)));
                groupFreight = groupFreight.max(item.get("freight").getAsBigDecimal());
                num += count;
            }
            if (goods.size() == 0) {
                throw fail(400, "请选择商品");
            }
            JsonObject group = new JsonObject();
            group.addProperty("sid", g.getAsJsonObject().get("sid").getAsInt());
            group.add("goods", goods);
            orderGoods.add(group);
            freight = freight.add(groupFreight);
        }
        if (num == 0) {
            throw fail(400, "请选择商品");
        }
        JsonObject data = new JsonObject();
        data.add("address", address(req, req.integer("address_id", -1)));
        data.add("order_goods", orderGoods);
        data.addProperty("total_freight_price", money(freight));
        data.addProperty("order_total_num", num);
        data.addProperty("order_total_price", money(total));
        data.addProperty("order_pay_price", money(total.add(freight)));
        return data;
    }

    static JsonObject create(Req req, JsonObject preview) {
        JsonObject address = preview.getAsJsonObject("address");
        JsonObject order = new JsonObject();
        int id = StubServer.store().nextId();
        long time = System.currentTimeMillis();
        order.addProperty("id", id);
        order.addProperty("shop", req.account.shopAccount().id);
        order.addProperty("order_sn", "M" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(time)) + id);
        order.addProperty("status", 1);
        order.addProperty("total_price", preview.get("order_total_price").getAsString());
        order.addProperty("freight_price", preview.get("total_freight_price").getAsString());
        order.addProperty("pay_price", preview.get("order_pay_price").getAsString());
        order.addProperty("num", preview.get("order_total_num").getAsInt());
        for (String key : new String[]{"name", "phone", "province", "city", "area", "address"}) {
            order.addProperty(key, address.get(key).getAsString());
        }
        order.addProperty("address_id", address.get("id").getAsInt());
        order.addProperty("remark", req.str("remark") == null ? "" : req.str("remark"));
        order.addProperty("created_at", Shop.now());
        order.addProperty("time", time);
        order.addProperty("payment_at", "");
        order.addProperty("pay_type", 0);
        order.addProperty("logistics_title", "");
        order.addProperty("logistics_sn", "");
        order.addProperty("deleted", 0);
        JsonArray ogoods = new JsonArray();
        for (JsonElement g : preview.getAsJsonArray("order_goods")) {
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray("goods")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("id", item.get("goods_id").getAsInt());
                item.addProperty("titleDup", item.get("title").getAsString());
                ogoods.add(item);
            }
        }
        order.add("ogoods", ogoods);
        order.add("express", new JsonArray());
        state().orders.add(order);
        return order;
    }

    /** Pay parameters for the SDKs (6 WeChat, 2 Alipay); the order stays unpaid until notified. */
    static Map<String, Object> payParams(JsonObject order, int payType) throws Router.Fail {
        JsonObject pay = data().getAsJsonObject("pay");
        String sn = order.get("order_sn").getAsString();
        Map<String, Object> list = new LinkedHashMap<>();
        if (payType == 6) {
            Map<String, Object> winfo = new LinkedHashMap<>();
            winfo.put("appid", pay.get("wechat_appid").getAsString());
            winfo.put("partnerid", pay.get("wechat_partnerid").getAsString());
            // Unlike a real server, which gets the prepay id from WeChat Pay's unified order and
            // signs these fields with the merchant key, this stub builds the prepay id from the
            // order number, asks nothing of WeChat, and gives random hex for noncestr and sign, so
            // the WeChat SDK cannot start a real payment from them.
            winfo.put("prepayid", "wx" + sn);
            winfo.put("noncestr", Store.randomHex(16));
            winfo.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            winfo.put("sign", Store.randomHex(16).toUpperCase());
            list.put("winfo", winfo);
        } else if (payType == 2) {
            // A real Alipay app order string also holds method, charset, sign_type, timestamp,
            // version and a biz_content carrying the trade number and amount, and it is signed
            // with the merchant's RSA key. This stub puts the trade number and amount at the top
            // level and adds a random sign.
            list.put("ainfo", "app_id=" + pay.get("alipay_app_id").getAsString() + "&out_trade_no=" + sn
                    + "&total_amount=" + order.get("pay_price").getAsString() + "&sign=" + Store.randomHex(16));
        } else {
            throw fail(400, "请选择支付方式");
        }
        order.addProperty("pay_request", payType);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return data;
    }

    /** The address of the shop by id (-1: its default, else its first), through the address paths. */
    static JsonElement address(Req req, int id) {
        try {
            String token = req.str("token");
            if (id > 0) {
                JsonObject answer = StubServer.call("app/v1/mall/address/info", "token", token, "id", id);
                if (answer != null && answer.get("code").getAsInt() == 200) {
                    return answer.getAsJsonObject("data").getAsJsonObject("list");
                }
                return null;
            }
            JsonObject answer = StubServer.call("app/v1/mall/address/all", "token", token, "page", 1);
            if (answer == null || answer.get("code").getAsInt() != 200) {
                return null;
            }
            JsonArray list = answer.getAsJsonObject("data").getAsJsonObject("list").getAsJsonArray("data");
            for (JsonElement e : list) {
                if (e.getAsJsonObject().get("status").getAsInt() == 1) {
                    return e;
                }
            }
            return list.size() == 0 ? null : list.get(0);
        } catch (Exception e) {
            return null;
        }
    }

    /** Takes the ordered goods out of the cart (cart paths of the mall), when they were there. */
    static void clearCart(Req req, JsonObject order) {
        try {
            JsonObject answer = StubServer.call("app/v1/mall/cart/all", "token", req.str("token"), "page", -1);
            if (answer == null || answer.get("code").getAsInt() != 200) {
                return;
            }
            List<String> ids = new ArrayList<>();
            for (JsonElement s : answer.getAsJsonObject("data").getAsJsonArray("list")) {
                for (JsonElement e : s.getAsJsonObject().getAsJsonArray("goods")) {
                    JsonObject row = e.getAsJsonObject();
                    for (JsonElement g : order.getAsJsonArray("ogoods")) {
                        if (g.getAsJsonObject().get("goods_id").getAsInt() == row.get("goods_id").getAsInt()
                                && g.getAsJsonObject().get("spec_id").getAsInt() == row.get("spec_id").getAsInt()) {
                            ids.add(row.get("id").getAsString());
                        }
                    }
                }
            }
            if (!ids.isEmpty()) {
                StubServer.call("app/v1/mall/cart/del", "token", req.str("token"), "ids", String.join(",", ids));
            }
        } catch (Exception ignored) {
            // no cart to clear
        }
    }

    static Object evaluate(Req req) throws Router.Fail {
        JsonObject order = order(req);
        if (order.get("status").getAsInt() != 4) {
            throw fail(400, "该订单不是待评价状态");
        }
        JsonArray entries;
        try {
            entries = JsonParser.parseString(req.need("content", "请输入你的评价内容")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw fail(400, "评价参数错误");
        }
        List<JsonObject> made = new ArrayList<>();
        for (JsonElement e : entries) {
            JsonObject entry = e.getAsJsonObject();
            int goodsId = entry.get("id").getAsInt();
            boolean ordered = false;
            for (JsonElement g : order.getAsJsonArray("ogoods")) {
                ordered |= g.getAsJsonObject().get("goods_id").getAsInt() == goodsId;
            }
            String content = entry.has("content") ? entry.get("content").getAsString().trim() : "";
            float score = entry.has("score") ? entry.get("score").getAsFloat() : 0;
            if (!ordered) {
                throw fail(400, "订单中没有该商品");
            }
            if (content.isEmpty()) {
                throw fail(400, "请输入你的评价内容");
            }
            if (score < 1 || score > 5) {
                throw fail(400, "请为商品评分");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("goods_id", goodsId);
            comment.addProperty("order_id", order.get("id").getAsInt());
            comment.addProperty("shop", order.get("shop").getAsInt());
            comment.add("user", reviewer(req.account.shopAccount()));
            comment.addProperty("score", String.valueOf(score));
            comment.addProperty("content", content);
            comment.add("images", list(entry.has("images") ? entry.get("images").getAsString() : ""));
            comment.addProperty("created_at", Shop.now());
            made.add(comment);
        }
        if (made.isEmpty()) {
            throw fail(400, "请输入你的评价内容");
        }
        state().comments.addAll(made);
        order.addProperty("status", 5);
        return Router.ok("评价成功", null);
    }

    /** The reviewing shop as a goods comment shows its author: its name and picture. */
    static JsonObject reviewer(Store.Account shop) {
        JsonObject user = new JsonObject();
        JsonObject profile = shop.shop == null ? new JsonObject() : shop.shop;
        user.addProperty("username", profile.has("name") ? profile.get("name").getAsString() : shop.phone);
        user.addProperty("portrait", profile.has("image") ? profile.get("image").getAsString() : "");
        return user;
    }

    static Object refund(Req req) throws Router.Fail {
        JsonObject order = order(req);
        int status = order.get("status").getAsInt();
        if (status < 2 || status > 4) {
            throw fail(400, "该订单不能申请售后");
        }
        int type = req.integer("after_sale_type", 0);
        if (type != 1 && type != 2) {
            throw fail(400, "请选择售后类型");
        }
        int cargo = req.integer("logistics_state", 0);
        if (cargo != 1 && cargo != 2) {
            throw fail(400, "请选择货物状态");
        }
        String reason = req.need("reason", "请选择退款原因");
        JsonObject refund = new JsonObject();
        int id = StubServer.store().nextId();
        refund.addProperty("id", id);
        refund.addProperty("shop", order.get("shop").getAsInt());
        refund.addProperty("order_id", order.get("id").getAsInt());
        refund.addProperty("order_status", status);
        refund.addProperty("refund_order_sn", "R" + order.get("order_sn").getAsString().substring(1) + id);
        refund.addProperty("after_sale_type", type);
        refund.addProperty("logistics_state", cargo);
        refund.addProperty("reason", reason);
        refund.addProperty("desc", req.str("desc") == null ? "" : req.str("desc").trim());
        refund.add("images", list(req.str("images")));
        refund.addProperty("money", order.get("total_price").getAsString());
        refund.addProperty("status", 3);
        refund.addProperty("name", "");
        refund.addProperty("phone", "");
        refund.addProperty("address", "");
        refund.addProperty("delivery", "");
        refund.addProperty("delivery_num", "");
        refund.addProperty("created_at", Shop.now());
        state().refunds.add(refund);
        order.addProperty("status", 7);
        order.addProperty("refund_id", id);
        return Router.ok("申请已提交", null);
    }

    /** The shop's after-sale requests, newest first. */
    static List<JsonObject> refunds(Req req) {
        int shop = req.account.shopAccount().id;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject refund : state().refunds) {
            if (refund.get("shop").getAsInt() == shop) {
                list.add(0, refund);
            }
        }
        return list;
    }

    static JsonObject refund(Req req, int id) throws Router.Fail {
        for (JsonObject refund : refunds(req)) {
            if (refund.get("id").getAsInt() == id) {
                return refund;
            }
        }
        throw fail(404, "售后单不存在");
    }

    /** "a,b" as a JSON array of its non-empty parts. */
    static JsonArray list(String commaList) {
        JsonArray array = new JsonArray();
        if (commaList != null) {
            for (String part : commaList.split(",")) {
                if (!part.trim().isEmpty()) {
                    array.add(part.trim());
                }
            }
        }
        return array;
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The ordered line from the platform catalogue: goods_id, spec_id, sid, title, image, spec, sales_price, freight (+inventory). */
    static JsonObject item(int goodsId, int specId) throws Router.Fail {
        JsonObject goods = MallRoutes.Catalogue.find(goodsId);
        if (goods == null) {
            throw fail(400, "商品不存在或已下架");
        }
        JsonObject sku = MallRoutes.Catalogue.sku(goods, specId);
        if (sku == null) {
            throw fail(400, "商品规格不存在或已下架");
        }
        JsonObject item = new JsonObject();
        item.addProperty("goods_id", goodsId);
        item.addProperty("spec_id", specId);
        item.addProperty("sid", MallRoutes.Catalogue.sid(goods));
        item.addProperty("title", MallRoutes.Catalogue.text(goods, "name"));
        String image = MallRoutes.Catalogue.text(sku, "image");
        item.addProperty("image", image.isEmpty() ? MallRoutes.Catalogue.image(goods) : StubServer.absolute(image.split(",")[0]));
        item.addProperty("spec", MallRoutes.Catalogue.origin(goods, sku));
        item.addProperty("sales_price", money(MallRoutes.Catalogue.money(sku, "sales_price")));
        item.addProperty("freight", money(MallRoutes.Catalogue.freight(goods)));
        if (sku.has("inventory")) {
            item.addProperty("inventory", sku.get("inventory").getAsInt());
        }
        return item;
    }
}
