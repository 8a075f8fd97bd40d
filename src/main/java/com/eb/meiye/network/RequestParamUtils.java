/*
 * Builds the form maps the request layer posts: each public method feeds its arguments as
 * alternating key/value pairs into plain, or into of, which also adds the stored session token.
 * Nothing is sent here; the caller passes the map on. Boxed ints and doubles are never null, so
 * numeric fields are always present, while a null String drops its key. Edit builders reuse their
 * add builders and then put an id, which keeps the two forms in step.
 */
package com.eb.meiye.network;

import com.eb.baselibrary.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Form builders for the API calls. Each returns a new map with the keys the server reads and,
 * except for the calls made before login, the session "token". A null value is left out, so an
 * unset optional field (no picture, no referrer, no order yet) is simply not sent. Keys are
 * snake_case and follow the bean fields the screens read back.
 */
public class RequestParamUtils {

    /** Token plus the given key/value pairs. */
    private static Map<String, Object> of(Object... keyValues) {
        // The pairs are copied first and the token last, so a caller-supplied "token" pair would
        // be replaced by the session one.
        Map<String, Object> map = plain(keyValues);
        // Read on every call, so a map built after login or logout holds the token current at that
        // moment.
        String token = UserUtil.getInstanse().getToken();
        // With no stored token the key is left out rather than sent as null, so the request goes
        // without one.
        if (token != null) {
            map.put("token", token);
        }
        return map;
    }

    /** The given key/value pairs without a token. */
    private static Map<String, Object> plain(Object... keyValues) {
        // A new HashMap per call, so a caller may add or remove keys without touching any other
        // form.
        Map<String, Object> map = new HashMap<>();
        // Walks the arguments two at a time; an odd trailing key has no value and is ignored.
        // Example: ("page", 1, "keywords") gives {page=1}.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // Null values are skipped, never stored; with ("type", 2, "remark", null) the map
            // holds type alone.
            if (keyValues[i + 1] != null) {
                // Keys must be Strings, since any other type fails this cast at run time; a
                // repeated key keeps its last value.
                map.put((String) keyValues[i], keyValues[i + 1]);
            }
        }
        return map;
    }

    // ---------------------------------------------------------------- login, register, shop profile

    /** /app/v1/auth/login */
    public static Map<String, Object> login(String phone, String pwd) {
        // Built with plain, so no token is sent even when one is stored.
        return plain("phone", phone, "password", pwd);
    }

    /** /app/v1/auth/shopRegister */
    public static Map<String, Object> regist(String phone, String pwd, String mobileCode, String inviteCode) {
        // The codes are Strings, so a null invite code leaves invite_code out of the form.
        return plain("phone", phone, "password", pwd, "code", mobileCode, "invite_code", inviteCode);
    }

    /** /app/v1/getMobileCode (type 1 register and withdraw, 2 password reset) */
    public static Map<String, Object> sendPhoneCode(String phone, int type) {
        // No token here either; type is an int and is always sent.
        return plain("phone", phone, "type", type);
    }

    /** /api/v1/index/agreement (type 0 user agreement, 6 privacy) */
    public static Map<String, Object> netManage(int type) {
        // Token-free, so the form is the same whether or not a user is logged in.
        return plain("type", type);
    }

    /** /app/v1/index/area */
    public static Map<String, Object> getAddressList() {
        // Carries only the token, or is empty when none is stored.
        return of();
    }

    /** /app/v1/shop/add */
    public static Map<String, Object> finishStore(String idPath, String idPath1, String imgUrl, double latitude, double longitude,
                                                  String business, String storeName, String contact, String phone, String province,
                                                  String city, String district, String address, String businessScope) {
        // latitude and longitude are doubles and always sent, 0.0 included; the image paths and
        // text fields drop out when null.
        return of("identity_front_image", idPath, "identity_reverse_image", idPath1, "image", imgUrl,
                "latitude", latitude, "longitude", longitude, "business", business, "name", storeName,
                "contact", contact, "phone", phone, "province", province, "city", city, "area", district,
                "address", address, "business_scope", businessScope);
    }

    // ---------------------------------------------------------------- home tab

    /** /app/v1/index/getBanners (1 home, 2 mall tab, 3 service tab) */
    public static Map<String, Object> banner(int type) {
        // One builder serves every banner place; only the type value tells them apart.
        return of("type", type);
    }

    /** /app/v1/index/business */
    public static Map<String, Object> indexBusiness() {
        return of();
    }

    /** /app/v1/person/message/hint, /app/v1/my/order/refund/hint (page -1) and /app/v1/person/message/all */
    public static Map<String, Object> messageAll(int page) {
        return of("page", page);
    }

    // ---------------------------------------------------------------- members

    /** /app/v1/shop/user_card */
    public static Map<String, Object> vipmanage() {
        return of();
    }

    /** /app/v1/user/shop/list */
    public static Map<String, Object> memberManageList(String keywords, String balance, String birthday, String isVip,
                                                       int ranking, int level, int page) {
        // The filter Strings vanish when null, so an unused filter is absent rather than empty,
        // while ranking, level and page are ints and always sent.
        return of("keywords", keywords, "balance", balance, "birthday", birthday, "is_vip", isVip,
                "ranking", ranking, "level", level, "page", page);
    }

    /** /app/v1/user/shop/add (id 0) and /app/v1/user/shop/edit; counselor = sales adviser staff id, referrer = member id */
    public static Map<String, Object> addMemter(int id, String realname, String phone, int level, int sex, String birthday,
                                                String counselor, String referrer, String remark) {
        // Reuses the charge form, so both calls send the same member fields; only this one adds
        // id, sent as 0 on add.
        Map<String, Object> map = getLevelId(realname, phone, level, sex, birthday, counselor, referrer, remark);
        map.put("id", id);
        return map;
    }

    /** /app/v1/user/card/charge */
    public static Map<String, Object> getLevelId(String realname, String phone, int level, int sex, String birthday,
                                                 String counselor, String referrer, String remark) {
        // counselor and referrer arrive as Strings and are renamed on the way, counselor to
        // sales_counselor_id and referrer to pid; a null one is not sent.
        return of("realname", realname, "phone", phone, "level", level, "sex", sex, "birthday", birthday,
                "sales_counselor_id", counselor, "pid", referrer, "remark", remark);
    }

    /** /app/v1/shop/get/shop/qrcode */
    public static Map<String, Object> shopQrcode() {
        return of();
    }

    /** /app/v1/user/shop/info */
    public static Map<String, Object> memberDetail(int id) {
        return of("id", id);
    }

    /** /app/v1/user/balancesIntegral/Info and /app/v1/user/invitation/info (type 0 balance, 1 points, 2 invitations) */
    public static Map<String, Object> memberIntegralInfo(int shopUserId, int type, int page) {
        return of("shop_user_id", shopUserId, "type", type, "page", page);
    }

    /** /app/v1/user/balancesPoint/Edit (type 1 balance, 0 points; sort 1 add, 2 subtract) */
    public static Map<String, Object> updateBalance(int id, int type, int sort, String num, String remark) {
        // num is a String, so the amount goes exactly as typed, and a null num drops the key.
        return of("id", id, "type", type, "sort", sort, "num", num, "remark", remark);
    }

    /** /app/v1/finance/recharge */
    public static Map<String, Object> getSendBalance(String price) {
        return of("recharge_money", price);
    }

    /** /app/v1/finance/recharge/pay (id = member) */
    public static Map<String, Object> rechargePay(String reserveId, int id, String remark, int payType) {
        // reserve_id and remark are left out when null; shop_user_id and pay_type are always sent.
        return of("reserve_id", reserveId, "shop_user_id", id, "remark", remark, "pay_type", payType);
    }

    /** /app/v1/{finance,user,pay}/select/staffs */
    public static Map<String, Object> selectStaffs(String reserveId) {
        // With a null reserve id the form holds only the token.
        return of("reserve_id", reserveId);
    }

    /** /app/v1/{finance/staffs/pus/money,user/staffs/pushMoney,pay/staffs/pushMoney}/add (JSON array of splits) */
    public static Map<String, Object> pushMoneyAdd(String reserveId, String pushList) {
        // The split list is a JSON string built by the caller and passed through unchanged; this
        // method neither checks nor formats it.
        return of("reserve_id", reserveId, "staffs_push_money_info", pushList);
    }

    /** /app/v1/shop/staffs and /app/v1/shop/account (page 0 = all) */
    public static Map<String, Object> staffList(int page, String keywords) {
        // keywords is optional and dropped when null; page is always sent, 0 included.
        return of("page", page, "keywords", keywords);
    }

    // ---------------------------------------------------------------- quick checkout and goods sale

    /** /app/v1/pay/rapid/settle */
    public static Map<String, Object> rapidSettle(String price, int shopUserId, String reserveId) {
        // price stays a String, so the amount keeps the caller's formatting.
        return of("price", price, "shop_user_id", shopUserId, "reserve_id", reserveId);
    }

    /** /app/v1/pay/rapid/settle/pay */
    public static Map<String, Object> settlePay(String reserveId, int shopUserId, String payTime, int payType, String remark) {
        // payTime and remark are optional; with null their keys are absent.
        return of("reserve_id", reserveId, "shop_user_id", shopUserId, "pay_time", payTime, "pay_type", payType, "remark", remark);
    }

    /** /app/v1/pay/allotPushMoney */
    public static Map<String, Object> allotPushMoney(String reserveId, String pushList) {
        // Builds exactly the same keys as pushMoneyAdd; only the path the map is posted to
        // differs.
        return of("reserve_id", reserveId, "staffs_push_money_info", pushList);
    }

    /** /app/v1/goods/list */
    public static Map<String, Object> goodConsumList(String keywords, int page) {
        // Sends no cid key at all, unlike the three-argument overload, which always sends one.
        return of("keywords", keywords, "page", page);
    }

    /** /app/v1/goods/list (cid 0 = all) */
    public static Map<String, Object> goodConsumList(int cid, String keywords, int page) {
        // cid is always present, so to filter nothing the caller passes 0 rather than leaving it
        // out.
        return of("cid", cid, "keywords", keywords, "page", page);
    }

    /** /app/v1/goods/consume */
    public static Map<String, Object> goodsConsume(int shopUserId, String goods, int isIntegral) {
        // goods is a caller-built string sent as given; is_integral is an int flag and always
        // present.
        return of("shop_user_id", shopUserId, "goods", goods, "is_integral", isIntegral);
    }

    /** /app/v1/goods/buy (status 2 settle, 1 hold) */
    public static Map<String, Object> goodsBuy(int entryId, String staffsPushMoney, String goods, int payType, int status,
                                               int shopUserId, int isIntegral, String remark, String sellDate) {
        // entryId is an int and always sent, so a sale with no held entry still carries entry_id
        // with whatever value the caller picks; remark and sellDate drop out when null.
        return of("entry_id", entryId, "staffs_push_money", staffsPushMoney, "goods", goods, "pay_type", payType,
                "status", status, "shop_user_id", shopUserId, "is_integral", isIntegral, "remark", remark, "sell_date", sellDate);
    }

    /** /app/v1/goods/total/pushMoney */
    public static Map<String, Object> totalPushMoney(int id, int num, int shopUserId, int isIntegral) {
        // Every field is an int, so the form always holds all four keys plus the token.
        return of("id", id, "num", num, "shop_user_id", shopUserId, "is_integral", isIntegral);
    }

    /** /app/v1/goods/entry/order */
    public static Map<String, Object> entryOrder(int page) {
        return of("page", page);
    }

    // ---------------------------------------------------------------- staff

    /** /app/v1/shop/staffs/info */
    public static Map<String, Object> staffDetail(int id) {
        return of("id", id);
    }

    /** /app/v1/shop/staffs/add */
    public static Map<String, Object> addStaff(String name, String duty, String phone, String birthday, int sex, String basePay,
                                               String hiredate, int isDuty, String image, String remark, int isMake) {
        // image and remark are optional Strings; sex, is_duty and is_make are ints and always
        // sent.
        return of("name", name, "duty", duty, "phone", phone, "birthday", birthday, "sex", sex, "base_pay", basePay,
                "hiredate", hiredate, "is_duty", isDuty, "image", image, "remark", remark, "is_make", isMake);
    }

    /** /app/v1/shop/staffs/edit */
    public static Map<String, Object> updateStaff(int isMake, int id, String jobNumber, String name, String duty, String phone,
                                                  String birthday, int sex, String basePay, String hiredate, int isDuty,
                                                  String image, String remark) {
        // Starts from the add form and then puts id, so the two forms stay identical apart from id
        // and job_number.
        Map<String, Object> map = addStaff(name, duty, phone, birthday, sex, basePay, hiredate, isDuty, image, remark, isMake);
        map.put("id", id);
        // The null check follows plain's rule, so a missing job number is omitted rather than sent
        // as null.
        if (jobNumber != null) {
            map.put("job_number", jobNumber);
        }
        return map;
    }

    /** /app/v1/shop/staffs/del */
    public static Map<String, Object> deleteStaff(int id) {
        return of("id", id);
    }

    // ---------------------------------------------------------------- shop settings (trade)

    /** /app/v1/shop/info */
    public static Map<String, Object> getStoreDetail() {
        return of();
    }

    /** /app/v1/shop/edit */
    public static Map<String, Object> updateStore(String path0, String path1, double latitude, double longitude, String business,
                                                  int id, String name, String contact, String phone, String province, String city,
                                                  String district, String address, String imgUrl) {
        // Same key names as finishStore, without business_scope and with id added, so both shop
        // forms carry matching fields.
        return of("identity_front_image", path0, "identity_reverse_image", path1, "latitude", latitude, "longitude", longitude,
                "business", business, "id", id, "name", name, "contact", contact, "phone", phone, "province", province,
                "city", city, "area", district, "address", address, "image", imgUrl);
    }

    /** /app/v1/shop/account/info */
    public static Map<String, Object> childDetail(int id) {
        return of("id", id);
    }

    /** /app/v1/shop/account/add (status 1 on, 2 off; rule_ids "3,5,9") */
    public static Map<String, Object> addChildAccount(String realname, String username, String password, int status,
                                                      String ruleIds, String remark) {
        // ruleIds is one comma-joined String, not a list, so the caller joins the ids before
        // calling.
        return of("realname", realname, "username", username, "password", password, "status", status,
                "rule_ids", ruleIds, "remark", remark);
    }

    /** /app/v1/shop/account/edit */
    public static Map<String, Object> updateChildAccount(int id, String realname, String username, String password, int status,
                                                         String ruleIds, String remark) {
        // Built from the add form so both carry the same fields, with id put last; a null password
        // therefore drops the password key from the edit form.
        Map<String, Object> map = addChildAccount(realname, username, password, status, ruleIds, remark);
        map.put("id", id);
        return map;
    }

    /** /app/v1/shop/account/delete */
    public static Map<String, Object> deleteDetail(int id) {
        return of("id", id);
    }

    /** /app/v1/shop/rule */
    public static Map<String, Object> authList() {
        return of();
    }

    /** /app/v1/shop/push/Money/info (type 1 recharge, 2 quick sale) */
    public static Map<String, Object> MoneyInfo(int type) {
        return of("type", type);
    }

    /** /app/v1/shop/push/Money/save */
    public static Map<String, Object> MoneySave(int type, int pushMoneyWay, String pushMoney) {
        // pushMoney is a String, so the amount keeps its typed form; the way is an int and always
        // sent.
        return of("type", type, "push_money_way", pushMoneyWay, "push_money", pushMoney);
    }

    /** /app/v1/shop/user_card/add (id 0 = new) */
    public static Map<String, Object> addvip(int id, String image, String name, String prestorePrice, String salesPrice,
                                             String serviceDiscounts, String goodsDiscounts, int isPast, String pastDay) {
        // id is always sent, so a new card goes with id 0; pastDay and the other Strings are
        // dropped when null.
        return of("id", id, "image", image, "name", name, "prestore_price", prestorePrice, "sales_price", salesPrice,
                "service_discounts", serviceDiscounts, "goods_discounts", goodsDiscounts, "is_past", isPast, "past_day", pastDay);
    }

    /** /app/v1/shop/userCard/deduct/info */
    public static Map<String, Object> DeductInfo(int id) {
        return of("id", id);
    }

    /** /app/v1/shop/userCard/deduct/save (way 1 percent, 2 fixed) */
    public static Map<String, Object> DeductSave(int id, int pushMoneyWay, String pushMoney) {
        return of("id", id, "push_money_way", pushMoneyWay, "push_money", pushMoney);
    }

    /** /app/v1/mall/goods/deduct */
    public static Map<String, Object> GoodsDeduct(int type, String keywords) {
        // keywords is optional; type is always present.
        return of("type", type, "keywords", keywords);
    }

    /** /app/v1/mall/goods/deduct/info */
    public static Map<String, Object> GoodsDeductInfo(int id) {
        return of("id", id);
    }

    /** /app/v1/mall/goods/deduct/edit */
    public static Map<String, Object> GoodsDeductEdit(int id, int pushMoneyWay, String pushMoney) {
        return of("id", id, "push_money_way", pushMoneyWay, "push_money", pushMoney);
    }

    /** /app/v1/shop/integral/rules/info */
    public static Map<String, Object> rulesInfo() {
        return of();
    }

    /** /app/v1/shop/integral/rules/save */
    public static Map<String, Object> rulesSave(String consume, String getIntegral, String subordinatesConsume,
                                                String subordinatesGetIntegral, int status) {
        // All four amounts are Strings and each drops out when null; status is always sent.
        return of("consume", consume, "get_integral", getIntegral, "subordinates_consume", subordinatesConsume,
                "subordinates_get_integral", subordinatesGetIntegral, "status", status);
    }

    /** /app/v1/shop/userCard/upgrade */
    public static Map<String, Object> userCardUpgrade() {
        return of();
    }

    /** /app/v1/shop/userCard/upgrade/edit (JSON body; content = JSON array of level thresholds) */
    public static Map<String, Object> userCardUpgradeEdit(int id, int isAutoUpgrade, int isUpgradeWay, String json) {
        // Returns a flat map like every other builder; content is a JSON array string made by the
        // caller and passed through unchanged.
        return of("id", id, "is_auto_upgrade", isAutoUpgrade, "is_upgrade_way", isUpgradeWay, "content", json);
    }

    /** /app/v1/shop/user_card/info and /app/v1/shop/user_card/delete */
    public static Map<String, Object> userCardInfo(int id) {
        return of("id", id);
    }

    /** /app/v1/business/index (type = period 0..4) */
    public static Map<String, Object> business(int flag) {
        // The parameter flag is sent under the key type.
        return of("type", flag);
    }

    /** /app/v1/business/detail/list and /app/v1/business/newShopUser */
    public static Map<String, Object> cardDetailList(int kind, int type, int page) {
        // kind, type and page are ints, so all three are always present.
        return of("kind", kind, "type", type, "page", page);
    }

    /** /app/v1/business/info */
    public static Map<String, Object> businessInfo(int kind, int id) {
        return of("kind", kind, "id", id);
    }

    /** /app/v1/business/is_valid */
    public static Map<String, Object> is_valid(int id, int kind) {
        // Arguments come as id then kind, the reverse of businessInfo, so a call site that swaps
        // them sends the values under the wrong keys.
        return of("id", id, "kind", kind);
    }

    // ---------------------------------------------------------------- goods, marketing, reconciliation

    /** /api/v1/mall/goods/cate */
    public static Map<String, Object> goodSortList() {
        // Same path as GoodsCate but with no id or type, only the token.
        return of();
    }

    /** /app/v1/mall/goods (publisher "1" platform / "2" shop; is_push_money "0"/"1"; sorts "0" = off) */
    public static Map<String, Object> goodManageList(int cid, String keywords, String publisher, String isPushMoney,
                                                     String inventorySort, String priceSort, String salesSort, int page) {
        // The sort and filter values are Strings, so a null one is left out, while "0" is sent and
        // means off.
        return of("cid", cid, "keywords", keywords, "publisher", publisher, "is_push_money", isPushMoney,
                "inventory_sort", inventorySort, "price_sort", priceSort, "sales_sort", salesSort, "page", page);
    }

    /** /app/v1/mall/goods/info */
    public static Map<String, Object> goodDetail(int id) {
        return of("id", id);
    }

    /** /app/v1/mall/goods/del */
    public static Map<String, Object> deleteGood(int id) {
        return of("id", id);
    }

    /** /app/v1/mall/goods/add */
    public static Map<String, Object> publicGood(int cid, String name, String sort, String salesPrice, String supplyPrice,
                                                 int isIntegral, String maxIntegral, int appStatus, int pushMoneyWay,
                                                 String pushMoney, String image, String description) {
        return of("cid", cid, "name", name, "sort", sort, "sales_price", salesPrice, "supply_price", supplyPrice,
                "is_integral", isIntegral, "max_integral", maxIntegral, "app_status", appStatus,
                "push_money_way", pushMoneyWay, "push_money", pushMoney, "image", image, "description", description);
    }

    /** /app/v1/mall/goods/edit */
    public static Map<String, Object> updateGood(int id, String name, String sort, String salesPrice, String supplyPrice,
                                                 int isIntegral, String maxIntegral, int appStatus, int pushMoneyWay,
                                                 String pushMoney, String image, String description) {
        // Reuses the add form with a placeholder cid of 0, which is removed at once so the edit
        // form carries no cid.
        Map<String, Object> map = publicGood(0, name, sort, salesPrice, supplyPrice, isIntegral, maxIntegral, appStatus,
                pushMoneyWay, pushMoney, image, description);
        map.remove("cid");
        // id is added after the removal, so the form has id in place of cid.
        map.put("id", id);
        return map;
    }

    /** /app/v1/mall/goods/UpDown/Frame (status 4 list, 5 delist) */
    public static Map<String, Object> upOrDownGood(int id, int status) {
        return of("id", id, "status", status);
    }

    /** /app/v1/mall/goods/spec */
    public static Map<String, Object> GoodsSpec(int id) {
        return of("id", id);
    }

    /** /app/v1/mall/goods/price (chosen spec value ids "12,31") */
    public static Map<String, Object> GoodsPrice(String specIds) {
        // specIds is one comma-joined String built by the caller.
        return of("spec_ids", specIds);
    }

    /** /app/v1/shop/marketingActivity (type 0 register, 1 recharge, 2 full gift) */
    public static Map<String, Object> marketActivityList(int type, int page) {
        return of("type", type, "page", page);
    }

    /** /app/v1/shop/marketingActivity/info */
    public static Map<String, Object> marketActivityInfo(int id) {
        return of("id", id);
    }

    /** /app/v1/shop/marketingActivity/del */
    public static Map<String, Object> marketActivityDel(int id) {
        return of("id", id);
    }

    /** /app/v1/shop/marketingActivity/add and /edit (JSON body; marketing_content = JSON array of tiers) */
    public static Map<String, Object> marketRegisterAdd(int id, String deleteIds, String name, String desc, String startDate,
                                                        String endDate, int status, int type, String content) {
        // id, status and type are ints and always sent; deleteIds, desc and the dates drop out
        // when null.
        return of("id", id, "delete_ids", deleteIds, "name", name, "desc", desc, "start_date", startDate,
                "end_date", endDate, "status", status, "type", type, "marketing_content", content);
    }

    /** /app/v1/reconcile/index (type = period 0..4) */
    public static Map<String, Object> reconcili(int flag) {
        // As in business, the period arrives as flag and is sent as type.
        return of("type", flag);
    }

    /** /app/v1/reconcile/list */
    public static Map<String, Object> reconcileDetail(int type, int payType) {
        return of("type", type, "pay_type", payType);
    }

    // ---------------------------------------------------------------- "mine" tab

    /** /app/v1/shop/merchant */
    public static Map<String, Object> shopMerchant() {
        return of();
    }

    /** /app/v1/user/account/info */
    public static Map<String, Object> getAccountInfo() {
        return of();
    }

    /** /app/v1/user/account/edit */
    public static Map<String, Object> accountEdit(String realname) {
        // A null name leaves only the token in the form.
        return of("realname", realname);
    }

    /** /app/v1/mall/address/all */
    public static Map<String, Object> MyAddressList(int page) {
        return of("page", page);
    }

    /** /app/v1/mall/address/info */
    public static Map<String, Object> AddressDetail(int id) {
        return of("id", id);
    }

    /** /app/v1/mall/address/add (status 1 default) */
    public static Map<String, Object> AddressAdd(String name, String province, String city, String area, String address,
                                                 String phone, int status) {
        // status is an int, so each address form states explicitly whether it is the default.
        return of("name", name, "province", province, "city", city, "area", area, "address", address,
                "phone", phone, "status", status);
    }

    /** /app/v1/mall/address/edit */
    public static Map<String, Object> AddressEdit(int id, String name, String province, String city, String area,
                                                  String address, String phone, int status) {
        // The edit form is the add form plus id, so both send the same seven fields.
        Map<String, Object> map = AddressAdd(name, province, city, area, address, phone, status);
        map.put("id", id);
        return map;
    }

    /** /app/v1/mall/address/del */
    public static Map<String, Object> AddressDelete(int id) {
        return of("id", id);
    }

    /** /app/v1/user/getMyCollections */
    public static Map<String, Object> myCollections(int page) {
        return of("page", page);
    }

    /** /app/v1/user/delMyCollections */
    public static Map<String, Object> delCollections(int id) {
        return of("id", id);
    }

    /** /app/v1/user/saveOpinion */
    public static Map<String, Object> saveOpinion(String content) {
        // A null content sends a form with only the token.
        return of("content", content);
    }

    /** /app/v1/user/vipPackage */
    public static Map<String, Object> getVipList() {
        return of();
    }

    /** /app/v1/user/vipBuy */
    public static Map<String, Object> vipBuy(int id) {
        return of("id", id);
    }

    /** /app/v1/user/vipPay and /app/v1/mall/order/pay (6 WeChat, 2 Alipay) */
    public static Map<String, Object> orderPay(String orderSn, int payType) {
        // One builder serves two payment paths; order_sn is dropped if null.
        return of("order_sn", orderSn, "pay_type", payType);
    }

    /** /app/v1/person/message/info */
    public static Map<String, Object> messageInfo(int id) {
        return of("id", id);
    }

    /** /app/v1/user/orderList (type 1 all, n = status n-1; page -1 = all) */
    public static Map<String, Object> orderList(int page, int type) {
        // page and type are always sent; a page of -1 is just a value here and gets no special
        // handling.
        return of("page", page, "type", type);
    }

    /** /app/v1/user/orderDetail */
    public static Map<String, Object> orderDetails(int id) {
        return of("id", id);
    }

    /** /app/v1/user/orderExpress */
    public static Map<String, Object> orderExPress(int id) {
        return of("id", id);
    }

    /** /app/v1/user/orderCancel */
    public static Map<String, Object> orderCancel(int id) {
        return of("id", id);
    }

    /** /app/v1/user/confirmReceiveOrder */
    public static Map<String, Object> confirmReceiveOrder(int id) {
        return of("id", id);
    }

    /** /app/v1/user/orderDel */
    public static Map<String, Object> orderDel(int id) {
        return of("id", id);
    }

    /** /app/v1/user/orderEvaluate (content = JSON array of reviews) */
    public static Map<String, Object> orderEvaluate(int id, String json) {
        // json is passed through unchanged as content.
        return of("id", id, "content", json);
    }

    /** /app/v1/my/order/assemble/refund (type 1 return and refund, 2 refund only) */
    public static Map<String, Object> refund(int id, int type, int logisticsState, String reason, String desc, String images) {
        // type is sent as after_sale_type; reason, desc and images drop out when null.
        return of("id", id, "after_sale_type", type, "logistics_state", logisticsState, "reason", reason,
                "desc", desc, "images", images);
    }

    /** /app/v1/my/order/refund/list */
    public static Map<String, Object> refundList(int page) {
        return of("page", page);
    }

    /** /app/v1/my/order/getOrderReturnDetail */
    public static Map<String, Object> orderReturnDetail(int refundId) {
        // The id goes under refund_id, not id.
        return of("refund_id", refundId);
    }

    /** /app/v1/user/getExpress */
    public static Map<String, Object> getExpress() {
        return of();
    }

    /** /app/v1/my/order/assemble/refundLogistics (delivery = express company id) */
    public static Map<String, Object> refundLogistgics(int refundId, String deliveryNum, int delivery, String images, String desc) {
        // deliveryNum, images and desc are optional; delivery is an int and always present.
        return of("refund_id", refundId, "delivery_num", deliveryNum, "delivery", delivery, "images", images, "desc", desc);
    }

    // ---------------------------------------------------------------- supplies mall

    /** /api/v1/mall/goods/cate */
    public static Map<String, Object> GoodsCate(int id, int type) {
        // Same path as goodSortList, here with id and type added.
        return of("id", id, "type", type);
    }

    /** /app/v1/mall/supplies/goods/list (cid -1 all; order 0 composite, 1 sales, 2 price; sort 1 asc, 0 desc; -1 none) */
    public static Map<String, Object> GoodsList(String keywords, int cid, int page, int order, int sort) {
        // All four ints are always sent, so "no filter" is expressed by -1 values rather than by
        // omission; a null keywords drops only that key.
        return of("keywords", keywords, "cid", cid, "page", page, "order", order, "sort", sort);
    }

    /** /app/v1/mall/mall/goods/info */
    public static Map<String, Object> GoodsDetails(int id) {
        return of("id", id);
    }

    /** /app/v1/mall/goods/collect */
    public static Map<String, Object> collect(int id) {
        return of("id", id);
    }

    /** /api/v1/mall/goods/comment */
    public static Map<String, Object> GoodsComment(int id, int page) {
        return of("id", id, "page", page);
    }

    /** /app/v1/mall/cart/add */
    public static Map<String, Object> MallAdd(int goodsId, int specId, int num) {
        // All three are ints, so the cart row is always sent complete.
        return of("goods_id", goodsId, "spec_id", specId, "num", num);
    }

    /** /app/v1/mall/cart/all */
    public static Map<String, Object> MallAll(int page) {
        return of("page", page);
    }

    /** /app/v1/mall/cart/edit (opt 1 = +1, 2 = -1) */
    public static Map<String, Object> MallEdit(int id, int opt) {
        // opt carries the step direction; the builder passes any int through, not only 1 or 2.
        return of("id", id, "opt", opt);
    }

    /** /app/v1/mall/cart/del (cart row ids "5,8") */
    public static Map<String, Object> MallDel(String ids) {
        // ids is one comma-joined String; null leaves only the token.
        return of("ids", ids);
    }

    /** /app/v1/mall/order/buy (address_id -1 = default; goods = JSON array) */
    public static Map<String, Object> MallBuy(int addressId, String goods) {
        // addressId is always sent; goods is a caller-built JSON string.
        return of("address_id", addressId, "goods", goods);
    }

    /** /app/v1/mall/order/confirm (is_cart 1 cart, 2 buy now) */
    public static Map<String, Object> MallConfirm(int addressId, String goods, int isCart, String remark) {
        // remark and goods drop out when null; address_id and is_cart are always sent.
        return of("address_id", addressId, "goods", goods, "is_cart", isCart, "remark", remark);
    }
}
