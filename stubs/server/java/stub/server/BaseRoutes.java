// Part of the stand-in for the shop's HTTP API server (not to be had): app version, banners,
// regions, agreements, uploads, SMS codes, login, register, password reset, the shop profile, the
// home dashboard's day figures, the token check, service chat name.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.server.Router.fail;

public class BaseRoutes implements Routes {

    @Override
    public void register(Router r) {
        r.open("app/v1/index/getVersion", req -> {
            JsonObject version = StubServer.data().getAsJsonObject("version").deepCopy();
            version.addProperty("download_link", StubServer.absolute(version.get("download_link").getAsString()));
            return version;
        });
        r.open("app/v1/index/getBanners", req -> {
            int position = req.integer("type", 1);
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : StubServer.data().getAsJsonArray("banners")) {
                JsonObject b = e.getAsJsonObject();
                if (b.get("position").getAsInt() == position) {
                    Map<String, Object> banner = new LinkedHashMap<>();
                    banner.put("id", b.get("id").getAsInt());
                    banner.put("link", b.get("link").getAsString());
                    banner.put("title", b.get("title").getAsString());
                    banner.put("type", b.get("type").getAsInt());
                    banner.put("image", StubServer.absolute(b.get("image").getAsString()));
                    list.add(banner);
                }
            }
            return list;
        });
        r.open("api/v1/index/getCommonTel", req -> StubServer.data().getAsJsonObject("service"));
        r.open("app/v1/index/area", req -> StubServer.data().getAsJsonArray("regions"));
        r.open("api/v1/index/agreement", req -> {
            JsonElement text = StubServer.data().getAsJsonObject("agreements").get(req.need("type", "缺少协议类型"));
            if (text == null) {
                throw fail(404, "协议不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("content", text.getAsString());
            return data;
        });
        r.shop("app/v1/auth/uploads", req -> {
            List<String> src = new ArrayList<>();
            for (Req.Upload upload : req.files) {
                if ("file[]".equals(upload.field)) {
                    src.add(StubServer.keep(upload));
                }
            }
            if (src.isEmpty()) {
                throw fail(400, "请选择要上传的图片");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("src", src);
            return data;
        });
        r.open("app/v1/getMobileCode", req -> {
            String phone = phone(req);
            int type = req.integer("type", 0);
            if (type != 1 && type != 2) {
                throw fail(400, "验证码类型错误");
            }
            if (type == 2 && store().account(phone) == null) {
                throw fail(400, "该手机号未注册");
            }
            String code = String.valueOf(100000 + Store.RANDOM.nextInt(900000));
            store().smsCodes.put(type + ":" + phone, code);
            System.out.println("[API stand-in] SMS code for " + phone + " (type " + type + "): " + code);
            return Router.ok("验证码已发送", null);
        });
        r.open("app/v1/auth/login", req -> {
            String phone = req.need("phone", "请输入手机号");
            String password = req.need("password", "请输入密码");
            Store.Account account = store().account(phone);
            if (account == null || !account.password.equals(password)) {
                throw fail(400, "手机号或密码错误");
            }
            return Router.ok("登录成功", login(account));
        });
        r.open("app/v1/auth/shopRegister", req -> {
            String phone = phone(req);
            String password = password(req.need("password", "请输入密码"));
            checkCode(req, phone, 1);
            req.need("invite_code", "请输入邀请码");
            if (store().account(phone) != null) {
                throw fail(400, "该手机号已注册");
            }
            store().smsCodes.remove("1:" + phone);
            return Router.ok("注册成功", login(store().addAccount(phone, password, 0)));
        });
        r.open("app/v1/auth/check/phone", req -> {
            String phone = phone(req);
            checkCode(req, phone, 2);
            store().smsCodes.remove("2:" + phone);
            String key = Store.randomHex(12);
            store().cacheKeys.put(key, phone);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("cacheKey", key);
            return data;
        });
        r.open("app/v1/auth/edit/password", req -> {
            String phone = store().cacheKeys.get(req.str("cacheKey"));
            if (phone == null || store().account(phone) == null) {
                throw fail(400, "验证已失效，请重新验证手机号");
            }
            String password = password(req.need("password", "请输入新密码"));
            String confirmation = req.str("password_confirmation");
            if (confirmation == null || !password.equals(confirmation.trim())) {
                throw fail(400, "两次输入的密码不一致");
            }
            store().account(phone).password = password;
            store().cacheKeys.remove(req.str("cacheKey"));
            return Router.ok("密码修改成功", null);
        });
        r.open("app/v1/auth/check", req -> {
            // A token replaced by a later login (on another device) is no longer known.
            if (req.account == null) {
                throw fail(404, "该账号在其他设备登陆");
            }
            return null;
        });
        r.shop("app/v1/shop/add", req -> {
            Store.Account owner = req.account.shopAccount();
            JsonObject shop = new JsonObject();
            shop.addProperty("name", req.need("name", "请输入店铺名称"));
            shop.addProperty("contact", req.need("contact", "请输入联系人"));
            String phone = req.need("phone", "请输入联系电话");
            if (!phone.matches("1\\d{10}")) {
                throw fail(400, "手机号格式不正确");
            }
            shop.addProperty("phone", phone);
            String business = req.need("business", "请选择营业时间");
            if (!business.matches("\\d{1,2}:\\d{2}-\\d{1,2}:\\d{2}")) {
                throw fail(400, "请选择营业时间");
            }
            shop.addProperty("business", business);
            shop.addProperty("business_scope", req.need("business_scope", "请输入经营范围"));
            shop.addProperty("province", req.need("province", "请选择店铺位置"));
            for (String key : new String[]{"city", "area", "address", "image"}) {
                shop.addProperty(key, req.str(key) == null ? "" : req.str(key).trim());
            }
            shop.addProperty("identity_front_image", req.need("identity_front_image", "请上传身份证正面照"));
            shop.addProperty("identity_reverse_image", req.need("identity_reverse_image", "请上传身份证反面照"));
            shop.addProperty("latitude", Double.parseDouble(req.str("latitude") == null ? "0" : req.str("latitude")));
            shop.addProperty("longitude", Double.parseDouble(req.str("longitude") == null ? "0" : req.str("longitude")));
            owner.shop = shop;
            return Router.ok("店铺资料已提交", null);
        });
        r.shop("app/v1/index/business", req -> {
            Store.Account shop = req.account.shopAccount();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("recharge", Store.today(shop, "recharge").stripTrailingZeros().toPlainString());
            data.put("customer", Store.today(shop, "consume").stripTrailingZeros().toPlainString());
            data.put("business", Store.today(shop, null).stripTrailingZeros().toPlainString());
            return data;
        });
        r.open("app/v1/auth/getServiceIm", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("username", req.account != null ? "kf" + req.account.phone : store().visitor);
            return data;
        });
    }

    /** The login payload: the token is new each time; the figures are today's records. */
    public static Map<String, Object> login(Store.Account account) {
        Store.Account shop = account.shopAccount();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", store().login(account));
        data.put("turnover", Store.today(shop, null).stripTrailingZeros().toPlainString());
        data.put("user_consume", Store.today(shop, "consume").stripTrailingZeros().toPlainString());
        data.put("user_recharge", Store.today(shop, "recharge").stripTrailingZeros().toPlainString());
        data.put("is_info", shop.shop != null ? 1 : 0);
        data.put("is_vip", shop.vip ? 1 : 0);
        data.put("type", account.type);
        Map<String, Object> easemob = new LinkedHashMap<>();
        easemob.put("hx_username", account.phone);
        easemob.put("hx_password", account.phone);
        easemob.put("hx_nickname", shop.shop != null && shop.shop.has("name") ? shop.shop.get("name").getAsString() : account.phone);
        data.put("easemob", easemob);
        return data;
    }

    private static Store store() {
        return StubServer.store();
    }

    private static String phone(Req req) throws Router.Fail {
        String phone = req.need("phone", "请输入手机号");
        if (!phone.matches("1\\d{10}")) {
            throw fail(400, "手机号格式不正确");
        }
        return phone;
    }

    private static String password(String password) throws Router.Fail {
        if (password.length() < 6 || password.length() > 20) {
            throw fail(400, "密码长度为6-20位");
        }
        return password;
    }

    private static void checkCode(Req req, String phone, int type) throws Router.Fail {
        String code = req.need("code", "请输入验证码");
        if (!code.equals(store().smsCodes.get(type + ":" + phone))) {
            throw fail(400, "验证码错误");
        }
    }
}
