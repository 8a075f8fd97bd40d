/*
 * Robolectric tests of the service-package screens against a stub server. Packages are mostly
 * seeded by direct server calls in add and read back through info, which indexes the unfiltered
 * first page; the screens are then driven by clicks, key events and picture picks, with await
 * polling until asynchronous loads and saves settle. The buyers test also seeds a card level,
 * members and a staff member, and records purchases through MarketingRoutes before opening the
 * buyers screen. Cover uploads are checked through a private screen field read by reflection.
 */
package com.eb.meiye.view.index.meal.activity;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static com.eb.meiye.view.index.goods.GoodsFixtures.ok;
import static com.eb.meiye.view.index.goods.GoodsFixtures.pickPictures;
import static com.eb.meiye.view.index.goods.GoodsFixtures.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.meiye.R;
import com.eb.meiye.view.Screens;
import com.eb.meiye.view.index.goods.GoodsFixtures;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.MarketingRoutes;
import stub.server.StubServer;

/** Service packages: list, search, filter, sort; create; open, edit, list or delist, delete; buyers and their sales staff. */
@RunWith(RobolectricTestRunner.class)
public class MealTest {

    /**
     * The shop's phone is kept because store and fixture lookups below are keyed by it, not by the
     * token.
     */
    private static final String PHONE = "13800139003";
    private String token;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        token = Screens.loginShop(PHONE, true, true);
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Creates a package on the server and returns the id at position 0; this relies on the list
     * putting the newest package first, as the ordering asserted in the list test shows.
     */
    private int add(String name, String price, int stock) throws Exception {
        ok(StubServer.call("app/v2/service/package/add", "token", token, "name", name, "sales_price", price, "price", "999",
                "num", 10, "inventory", stock, "slide", "," + StubServer.absolute("static/s.png"), "content", ",",
                "image", StubServer.absolute("static/p.png")));
        return info(0).get("id").getAsInt();
    }

    /** The package at the position of the unfiltered list. */
    private JsonObject info(int position) throws Exception {
        // Order 0 is the unsorted list, so positions follow creation, newest first.
        JsonArray rows = ok(StubServer.call("app/v2/service/package/list", "token", token, "order", 0, "page", 1))
                .getAsJsonObject("data").getAsJsonArray("data");
        // Returns null past the end, which lets tests assert that a position is empty.
        return rows.size() <= position ? null : rows.get(position).getAsJsonObject();
    }

    /**
     * Joins the bound rows' names with commas; an unbound row gives ?, so an await comparing the
     * string keeps polling until every row is bound.
     */
    private static String names(RecyclerView rv) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            TextView name = row(rv, i).findViewById(R.id.tv_name);
            sb.append(sb.length() == 0 ? "" : ",").append(name == null ? "?" : name.getText());
        }
        return sb.toString();
    }

    private static MealSettingActivity openList() {
        Activity host = Screens.host();
        MealSettingActivity.launch(host);
        return started(host, MealSettingActivity.class);
    }

    @Test
    public void listsSearchesFiltersAndSortsPackages() throws Exception {
        add("面部护理十次卡", "880", 5);
        add("肩颈理疗套餐", "1280", 3);
        int off = add("面部补水套餐", "480", 2);
        // Status 5 delists the third package, which the list then shows as 下架中.
        ok(StubServer.call("app/v2/service/package/status", "token", token, "id", off, "status", 5));
        MealSettingActivity a = openList();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Default order is newest first: the last added package leads.
        await(() -> "面部补水套餐,肩颈理疗套餐,面部护理十次卡".equals(names(rv)));
        assertEquals("下架中", ((TextView) row(rv, 0).findViewById(R.id.tv_status)).getText().toString());
        assertEquals("使用次数:10次", ((TextView) row(rv, 1).findViewById(R.id.tv_num)).getText().toString());

        // First price click sorts high to low (1280, 880, 480); the second reverses it (480, 880,
        // 1280).
        click(a.findViewById(R.id.ll_price));
        await(() -> "肩颈理疗套餐,面部护理十次卡,面部补水套餐".equals(names(rv)));
        click(a.findViewById(R.id.ll_price));
        await(() -> "面部补水套餐,面部护理十次卡,肩颈理疗套餐".equals(names(rv)));

        EditText et = a.findViewById(R.id.et);
        et.setText("面部");
        // The search runs on the Enter key, not on typing, so the key event is needed.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        await(() -> "面部补水套餐,面部护理十次卡".equals(names(rv)));

        click(a.findViewById(R.id.ll_select));
        // Picking the second option of the filter list and confirming leaves only the delisted
        // package, which also matches the 面部 search.
        click(row(a.findViewById(R.id.rv_put), 1));
        click(a.findViewById(R.id.tv_confirm));
        await(() -> "面部补水套餐".equals(names(rv)));
    }

    @Test
    public void createsAPackageWithItsPictures() throws Exception {
        MealSettingActivity list = openList();
        click(list.findViewById(R.id.iv_Add));
        MealAddActivity a = started(list, MealAddActivity.class);
        // Picks one picture into the cover slot; the upload is asynchronous, so the test waits for
        // the stored URL.
        pickPictures(a, a.findViewById(R.id.iv_image), 1);
        await(() -> cover(a) != null);
        ((EditText) a.findViewById(R.id.et_name)).setText("全身SPA套餐");
        ((EditText) a.findViewById(R.id.et_sell_price)).setText("1999");
        ((EditText) a.findViewById(R.id.et_market_price)).setText("2999");
        ((EditText) a.findViewById(R.id.et_num)).setText("12");
        ((EditText) a.findViewById(R.id.et_stock)).setText("20");
        // Two pictures into the goods grid give three entries in imageBeanList, while the server
        // later stores two slides.
        pickPictures(a, row(a.findViewById(R.id.rv_goods), 0), 2);
        await(() -> a.imageBeanList.size() == 3);
        // One picture into the detail grid gives two entries in imageDetailList and one stored
        // content image.
        pickPictures(a, row(a.findViewById(R.id.rv_detail), 0), 1);
        await(() -> a.imageDetailList.size() == 2);
        click(a.findViewById(R.id.btn_keep));
        await(a::isFinishing);

        JsonObject p = info(0);
        assertEquals("全身SPA套餐", p.get("name").getAsString());
        // The server returns the price with two decimals, so 1999 reads back as 1999.00.
        assertEquals("1999.00", p.get("sales_price").getAsString());
        assertEquals(12, p.get("num").getAsInt());
        JsonObject full = ok(StubServer.call("app/v2/service/package/info", "token", token, "id", p.get("id").getAsInt())).getAsJsonObject("data");
        assertEquals(20, full.get("inventory").getAsInt());
        assertEquals(2, full.getAsJsonArray("slideDup").size());
        assertEquals(1, full.getAsJsonArray("contentDup").size());
        // The stored cover must be the URL the screen uploaded.
        assertEquals(cover(a), full.get("image").getAsString());
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        await(() -> "全身SPA套餐".equals(names(rv)));
    }

    @Test
    public void removesAPictureOfTheSecondPick() throws Exception {
        Activity host = Screens.host();
        MealAddActivity.launch(host, 0, true);
        MealAddActivity a = started(host, MealAddActivity.class);
        // Both picture grids are checked the same way.
        for (int grid : new int[]{R.id.rv_goods, R.id.rv_detail}) {
            RecyclerView rv = a.findViewById(grid);
            // Two picks (2 then 1 picture) give four grid items; deleting the item at position 3
            // must leave three, so a picture from the second pick can be removed.
            pickPictures(a, row(rv, 0), 2);
            pickPictures(a, row(rv, 0), 1);
            await(() -> rv.getAdapter().getItemCount() == 4);
            click(row(rv, 3).findViewById(R.id.img_delete));
            assertEquals(3, rv.getAdapter().getItemCount());
        }
    }

    /** The uploaded cover's URL (the screen keeps it in a private field). */
    private static String cover(MealAddActivity a) {
        // Reads the private field through Robolectric's reflection helper; null until the upload
        // finishes.
        return org.robolectric.util.ReflectionHelpers.getField(a, "titleImageUrl");
    }

    private static void confirmDialog() throws Exception {
        // Waits until a dialog with the confirm button is showing, since it may be opened after a
        // posted task.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
    }

    @Test
    public void editsDelistsListsAndDeletesAPackage() throws Exception {
        int id = add("美甲套餐", "199", 5);
        // A second package is added after, so the edited one sits at info(1) and deletion can be
        // told apart.
        add("另一个套餐", "99", 1);
        Activity host = Screens.host();
        MealAddActivity.launch(host, id, false);
        MealAddActivity a = started(host, MealAddActivity.class);
        await(() -> "美甲套餐".equals(((EditText) a.findViewById(R.id.et_name)).getText().toString()));
        TextView left = a.findViewById(R.id.btn_left);
        TextView right = a.findViewById(R.id.btn_right);
        // The first left click puts the screen in edit mode, turning the right button into 保存.
        click(left);
        assertEquals("保存", right.getText().toString());
        ((EditText) a.findViewById(R.id.et_sell_price)).setText("219");
        click(right);
        // After the save the right button offers delisting again, and the list shows the new
        // price.
        await(() -> "下架".equals(right.getText().toString()));
        JsonObject p = info(1);
        assertEquals("219.00", p.get("sales_price").getAsString());

        // Delisting asks for confirmation; afterwards the status reads 5 and the button offers 上架.
        click(right);
        confirmDialog();
        await(() -> "上架".equals(right.getText().toString()));
        assertEquals(5, info(1).get("status").getAsInt());
        // Listing again needs no dialog and sets status 4.
        click(right);
        await(() -> "下架".equals(right.getText().toString()));
        assertEquals(4, info(1).get("status").getAsInt());

        // Two left clicks and a confirm delete the package, leaving only the other one, so info(1)
        // is null.
        click(left);
        click(left);
        confirmDialog();
        await(a::isFinishing);
        assertEquals("另一个套餐", info(0).get("name").getAsString());
        assertTrue(info(1) == null);
    }

    @Test
    public void showsBuyersAndCreditsTheSalesStaff() throws Exception {
        int id = add("祛痘疗程", "600", 10);
        int card = cardLevel();
        int m1 = member("张敏", "13911110001", card);
        int m2 = member("刘洋", "13911110002", card);
        staff("王芳", "13922220001");
        // Purchases are recorded directly in the store: one for the first member and two for the
        // second, so sales_num is 1 + 2 = 3.
        MarketingRoutes.buyPackage(StubServer.store().account(PHONE), id, m1, 1, 2);
        MarketingRoutes.buyPackage(StubServer.store().account(PHONE), id, m2, 2, 4);
        assertEquals(3, info(0).get("sales_num").getAsInt());

        Activity host = Screens.host();
        MealAddActivity.launch(host, id, false);
        MealAddActivity a = started(host, MealAddActivity.class);
        await(() -> "祛痘疗程".equals(((EditText) a.findViewById(R.id.et_name)).getText().toString()));
        // tv_right opens the buyers screen for this package.
        click(a.findViewById(R.id.tv_right));
        MealPayStaffActivity buyers = started(a, MealPayStaffActivity.class);
        RecyclerView rv = buyers.findViewById(R.id.recyclerView);
        await(() -> rv.getAdapter().getItemCount() == 2);
        // The latest buyer comes first; 2 × 600 gives ¥1200.00.
        assertEquals("刘洋  13911110002", ((TextView) row(rv, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("¥1200.00", ((TextView) row(rv, 0).findViewById(R.id.tv_price)).getText().toString());
        // The first buyer has no sales staff yet, so its row invites setting one.
        assertEquals("未设置（点击设置）", ((TextView) row(rv, 1).findViewById(R.id.tv_staff)).getText().toString());

        click(row(rv, 1));
        await(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        // Clicking the row opens a list dialog; item 0 is 王芳, the only staff member added.
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        await(() -> ((TextView) row(rv, 1).findViewById(R.id.tv_staff)).getText().toString().startsWith("王芳"));
    }

    private int cardLevel() throws Exception {
        ok(StubServer.call("app/v1/shop/user_card/add", "token", token, "id", 0, "image", "", "name", "普通卡",
                "prestore_price", "0", "sales_price", "0", "service_discounts", "1", "goods_discounts", "1", "is_past", 0, "past_day", ""));
        // Reads the new card's id from the shop fixture, taking the first card, which is the only
        // one created.
        return GoodsFixtures.shop(PHONE).cards.get(0).get("id").getAsInt();
    }

    private int member(String name, String phone, int card) throws Exception {
        ok(StubServer.call("app/v1/user/shop/add", "token", token, "id", 0, "realname", name, "phone", phone,
                "level", card, "sex", 1, "birthday", "", "remark", ""));
        // Takes the id of the last member, which is the one just added.
        return GoodsFixtures.shop(PHONE).members.get(GoodsFixtures.shop(PHONE).members.size() - 1).get("id").getAsInt();
    }

    private void staff(String name, String phone) throws Exception {
        ok(StubServer.call("app/v1/shop/staffs/add", "token", token, "name", name, "phone", phone,
                "duty", "美容师", "birthday", "1990-05-07", "sex", 0, "base_pay", "3000",
                "hiredate", "2020-01-01", "is_duty", 1, "image", StubServer.absolute("static/staff.png"),
                "remark", "", "is_make", 1));
    }

    @Test
    public void checksTheForm() throws Exception {
        Activity host = Screens.host();
        MealAddActivity.launch(host, 0, true);
        MealAddActivity a = started(host, MealAddActivity.class);
        // Each keep press reports the first missing input, starting with the cover; filling them
        // one by one walks through the toasts in order.
        click(a.findViewById(R.id.btn_keep));
        assertEquals("上传套餐封面图", ShadowToast.getTextOfLatestToast());
        pickPictures(a, a.findViewById(R.id.iv_image), 1);
        await(() -> cover(a) != null);
        click(a.findViewById(R.id.btn_keep));
        assertEquals("请输入套餐名称", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_name)).setText("套餐");
        click(a.findViewById(R.id.btn_keep));
        assertEquals("请输入套餐发售价", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_sell_price)).setText("10");
        click(a.findViewById(R.id.btn_keep));
        assertEquals("请输入套餐市场价值", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_market_price)).setText("20");
        click(a.findViewById(R.id.btn_keep));
        assertEquals("请输入次数", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_num)).setText("2");
        click(a.findViewById(R.id.btn_keep));
        assertEquals("请输入库存数量", ShadowToast.getTextOfLatestToast());
        // None of the failed keeps stored a package.
        assertTrue(info(0) == null);
    }
}
