/*
 * Exercises PublicGoodActivity, the item form, against StubServer after logging the shop in. open
 * launches it with an id and a type. Id 0 with type 0 gives an empty form for a new item, and a
 * stored item's id with type 4 or 5 loads that item for editing. Ids 2 and 4 load other goods,
 * shown under the title 云优品详情. Tests fill fields with type, pick a category through pickCategory,
 * set the commission in its dialog and attach pictures with GoodsFixtures.pickPictures. They then
 * press a button and check the toast, the store's copy of the item, or the list on an open
 * GoodsManageActivity.
 */
package com.eb.meiye.view.index.goods;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static com.eb.meiye.view.index.goods.GoodsFixtures.pickPictures;
import static com.eb.meiye.view.index.goods.GoodsFixtures.row;
import static com.eb.meiye.view.index.goods.GoodsFixtures.shop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.meiye.R;
import com.eb.meiye.view.Screens;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** Publish a shop item; open, edit, list or delist and delete one; the form's checks. */
@RunWith(RobolectricTestRunner.class)
public class PublicGoodActivityTest {

    private static final String PHONE = "13800139001";
    private String token;
    /**
     * Set only by the test that keeps the list screen open; tearDown unregisters it from the
     * default EventBus when it is set.
     */
    private GoodsManageActivity manage;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        token = Screens.loginShop(PHONE, true, true);
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
        if (manage != null) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(manage);
        }
    }

    /**
     * Both arguments go straight to PublicGoodActivity.launch; started returns the activity the
     * host started.
     */
    private static PublicGoodActivity open(int id, int type) {
        Activity host = Screens.host();
        PublicGoodActivity.launch(host, id, type);
        return started(host, PublicGoodActivity.class);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks the category in GoodSortActivity, as tapping the category row does. */
    private static void pickCategory(PublicGoodActivity a, int position) throws Exception {
        // Robolectric does not run the activity a click starts. So the request's intent is taken
        // from the shadow, GoodSortActivity is built from it and one of its four categories is
        // tapped. Its result is then handed back with receiveResult under that intent, as the
        // system would do once it finishes.
        click(a.findViewById(R.id.tv_sort));
        Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
        GoodSortActivity sort = Robolectric.buildActivity(GoodSortActivity.class, intent).setup().get();
        RecyclerView rv = sort.findViewById(R.id.recyclerView);
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 4);
        row(rv, position).performClick();
        // Tapping a category sets the result and finishes GoodSortActivity, and the hand-back
        // below reads that result code and intent.
        assertTrue(sort.isFinishing());
        shadowOf(a).receiveResult(intent, shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
    }

    private static void setCommission(String value) {
        // The commission dialog is the latest one shown, and it is still the latest after an empty
        // value is refused, so checksTheForm can call this twice in a row.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_price)).setText(value);
        d.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void publishesAShopItem() throws Exception {
        // Id 0 and type 0 give a blank form for a new item.
        PublicGoodActivity a = open(0, 0);
        type(a, R.id.et_name, "深层清洁护理");
        // Position 1 shows 身体护理 and is stored as cid 2.
        pickCategory(a, 1);
        assertEquals("身体护理", text(a, R.id.tv_sort));
        type(a, R.id.tv_paixu, "5");
        type(a, R.id.tv_xiaoshou_price, "198");
        type(a, R.id.tv_chenben_price, "60");
        // Turning the integral switch on enables the cap field, stored below as is_integral 1 and
        // max_integral 100.
        click(a.findViewById(R.id.switchs_integral));
        type(a, R.id.et_integral, "100");
        // The up switch is what the stored status 4 below reflects; editsDelistsAndDeletesAnItem
        // delists an item to status 5.
        click(a.findViewById(R.id.switchs_up));
        click(a.findViewById(R.id.tv_ticheng_setting));
        setCommission("15");
        assertEquals("已设置", text(a, R.id.tv_ticheng_setting));
        // One picture for the cover; titleImageUrl becomes non-null once the pick is handled.
        pickPictures(a, a.findViewById(R.id.img_add_thumb), 1);
        await(() -> a.titleImageUrl != null);
        // Row 0 of the picture list opens the picker for two detail pictures, and the list then
        // holds three entries. Entry 0 is not part of the description, which joins entries 1 and 2
        // with a comma.
        pickPictures(a, row(a.findViewById(R.id.recyclerView), 0), 2);
        await(() -> a.imageBeanList.size() == 3);

        click(a.findViewById(R.id.btn_keep));
        await(a::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject item = shop(PHONE).goods.get(0);
        assertEquals("深层清洁护理", item.get("name").getAsString());
        assertEquals(2, item.get("cid").getAsInt());
        // Typed as 198, it is stored with two decimals.
        assertEquals("198.00", item.get("sales_price").getAsString());
        assertEquals("60.00", item.get("supply_price").getAsString());
        assertEquals(1, item.get("is_integral").getAsInt());
        assertEquals("100", item.get("max_integral").getAsString());
        assertEquals(4, item.get("status").getAsInt());
        assertEquals("15", item.get("push_money").getAsString());
        assertEquals(a.titleImageUrl, item.get("image").getAsString());
        assertEquals(a.imageBeanList.get(1).getImgPath() + "," + a.imageBeanList.get(2).getImgPath(),
                item.get("description").getAsString());
    }

    @Test
    public void editsDelistsAndDeletesAnItem() throws Exception {
        // GoodsFixtures.item publishes it listed (app_status 1), so it opens with type 4: btn_one
        // saves and btn_two delists.
        int id = GoodsFixtures.item(token, PHONE, "面部补水", "88", 1);
        PublicGoodActivity a = open(id, 4);
        await(() -> "面部补水".equals(text(a, R.id.et_name)));
        assertEquals("面部护理", text(a, R.id.tv_sort));
        assertEquals("保存", text(a, R.id.btn_one));
        assertEquals("下架", text(a, R.id.btn_two));
        type(a, R.id.tv_xiaoshou_price, "99");
        click(a.findViewById(R.id.btn_one));
        await(a::isFinishing);
        assertEquals("99.00", shop(PHONE).goods.get(0).get("sales_price").getAsString());

        PublicGoodActivity b = open(id, 4);
        await(() -> "99.00".equals(text(b, R.id.tv_xiaoshou_price)));
        click(b.findViewById(R.id.btn_two));
        await(b::isFinishing);
        // Delisting sets status 5. Opened with type 5, btn_two offers 上架 and btn_one removes the
        // item from the store.
        assertEquals(5, shop(PHONE).goods.get(0).get("status").getAsInt());

        PublicGoodActivity c = open(id, 5);
        await(() -> "面部补水".equals(text(c, R.id.et_name)));
        assertEquals("上架", text(c, R.id.btn_two));
        click(c.findViewById(R.id.btn_one));
        await(c::isFinishing);
        assertTrue(shop(PHONE).goods.isEmpty());
    }

    @Test
    public void delistsAPlatformGoodsAndShowsASpecsProfit() throws Exception {
        // Id 2 is not one of the shop's items, so the form shows 云优品详情 and btn_keep reads 下架.
        PublicGoodActivity a = open(2, 4);
        await(() -> "云优品详情".equals(text(a, R.id.tv_title)));
        assertEquals("49.00", text(a, R.id.tv_xiaoshou_price));
        assertEquals("170", text(a, R.id.tv_kucun));
        click(a.findViewById(R.id.ll_profit));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ssv) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        com.eb.meiye.widget.ShoppingSelectView ssv = d.findViewById(R.id.ssv);
        // Both spec options must be chosen before the dialog's price shows 79.00; bt_pay then
        // applies the choice to the form's profit field.
        GoodsFixtures.tap(ssv, "200ml");
        GoodsFixtures.tap(ssv, "清爽型");
        await(() -> "79.00".equals(((TextView) d.findViewById(R.id.tv_price)).getText().toString()));
        click(d.findViewById(R.id.bt_pay));
        assertEquals("29.00", text(a, R.id.tv_xiaoshou_profit));

        Button keep = a.findViewById(R.id.btn_keep);
        assertEquals("下架", keep.getText().toString());
        click(keep);
        await(a::isFinishing);
        // Checked through the goods info API, because this goods is not in the shop's own list.
        JsonObject info = GoodsFixtures.ok(StubServer.call("app/v1/mall/goods/info", "token", token, "id", 2));
        assertEquals(5, info.getAsJsonObject("data").get("status").getAsInt());
    }

    @Test
    public void checksTheForm() throws Exception {
        // Each press of btn_keep stops at the first missing value, so the toasts show the order of
        // the checks: name, category, sale price, cost price, commission, cover picture. Nothing
        // reaches the store at any step.
        PublicGoodActivity a = open(0, 0);
        click(a.findViewById(R.id.btn_keep));
        assertEquals("项目名称不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_name, "修眉");
        click(a.findViewById(R.id.btn_keep));
        assertEquals("项目分类不能为空", ShadowToast.getTextOfLatestToast());
        pickCategory(a, 0);
        click(a.findViewById(R.id.btn_keep));
        assertEquals("项目销售价不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.tv_xiaoshou_price, "30");
        click(a.findViewById(R.id.btn_keep));
        assertEquals("项目成本价不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.tv_chenben_price, "5");
        click(a.findViewById(R.id.btn_keep));
        assertEquals("提成需设置", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.tv_ticheng_setting));
        // An empty commission is refused with its own toast before a valid one is entered.
        setCommission("");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        setCommission("3");
        click(a.findViewById(R.id.btn_keep));
        assertEquals("项目封面图不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(shop(PHONE).goods.isEmpty());
    }

    @Test
    public void publishingAndDeletingReloadTheItemsList() throws Exception {
        // One shop item plus the six other goods give seven rows, and this newest item is row 0.
        GoodsFixtures.item(token, PHONE, "玫瑰精油开背", "168", 1);
        Activity host = Screens.host();
        GoodsManageActivity.launch(host);
        manage = started(host, GoodsManageActivity.class);
        RecyclerView list = manage.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 7);
        // Tapping row 0 starts the edit screen from manage, and started returns it.
        click(row(list, 0));
        PublicGoodActivity edit = started(manage, PublicGoodActivity.class);
        await(() -> "玫瑰精油开背".equals(text(edit, R.id.et_name)));
        type(edit, R.id.et_name, "玫瑰精油开背60分钟");
        click(edit.findViewById(R.id.btn_one));
        // Saving the new name must reload the still-open list; the await sees this as row 0's new
        // name.
        await(() -> "玫瑰精油开背60分钟".equals(((TextView) row(list, 0).findViewById(R.id.tvName)).getText().toString()));

        // Published from a separate host, yet the list on manage still grows to eight rows.
        PublicGoodActivity a = open(0, 0);
        type(a, R.id.et_name, "修眉");
        pickCategory(a, 0);
        type(a, R.id.tv_xiaoshou_price, "30");
        type(a, R.id.tv_chenben_price, "5");
        click(a.findViewById(R.id.tv_ticheng_setting));
        setCommission("3");
        pickPictures(a, a.findViewById(R.id.img_add_thumb), 1);
        await(() -> a.titleImageUrl != null);
        click(a.findViewById(R.id.btn_keep));
        await(() -> list.getAdapter().getItemCount() == 8);

        // The new item is the newest, so it is row 0. It was published without the up switch, and
        // btn_one on it removes it, so the list drops back to seven rows.
        click(row(list, 0));
        PublicGoodActivity b = started(manage, PublicGoodActivity.class);
        await(() -> "修眉".equals(text(b, R.id.et_name)));
        click(b.findViewById(R.id.btn_one));
        await(() -> list.getAdapter().getItemCount() == 7);
    }

    @Test
    public void aPlatformGoodsShowsItsName() throws Exception {
        // Id 4 with type 4 loads another goods; its name fills et_name.
        PublicGoodActivity a = open(4, 4);
        await(() -> "云优品详情".equals(text(a, R.id.tv_title)));
        assertEquals("修护洗发水", text(a, R.id.et_name));
    }
}
