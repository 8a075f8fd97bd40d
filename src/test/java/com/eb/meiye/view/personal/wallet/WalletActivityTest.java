/*
 * Exercises the wallet: the balance and latest income records on its first page, the income
 * history filtered by a start date, and withdrawals guarded by an SMS code. Income is written into
 * the stub store through MeRoutes before a screen opens, so each screen's first load already sees
 * it. Amounts are checked both on screen and through MeRoutes.available. Each test logs in afresh
 * in setUp, and tearDown idles the main looper so pending callbacks run.
 */
package com.eb.meiye.view.personal.wallet;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static com.eb.meiye.view.personal.MeScreens.row;
import static com.eb.meiye.view.personal.MeScreens.shows;
import static com.eb.meiye.view.personal.MeScreens.text;
import static com.eb.meiye.view.personal.MeScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eb.meiye.R;
import com.eb.meiye.view.Screens;
import com.eb.meiye.view.personal.wallet.activitiy.IncomeRecordActivity;
import com.eb.meiye.view.personal.wallet.activitiy.WithDrawActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import stub.server.MeRoutes;
import stub.server.Store;
import stub.server.StubServer;

/** The wallet's balance and latest records, the history by date range, a withdrawal to Alipay. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    private static final String PHONE = "13700137005";
    private Store.Account account;
    /**
     * Set only by openWallet; tests that use openWithdrawalOf100 leave it null and must not call
     * page.
     */
    private WalletActivity wallet;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Screens.loginShop(PHONE, true, false);
        account = StubServer.store().account(PHONE);
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    private void openWallet() throws Exception {
        Activity me = Screens.host();
        WalletActivity.launch(me);
        wallet = started(me, WalletActivity.class);
    }

    /** Opens the withdrawal screen with 100 available. */
    private WithDrawActivity openWithdrawalOf100() throws Exception {
        // The withdrawal screen is launched from a host rather than from the wallet, so its
        // available balance comes only from this income.
        MeRoutes.income(account, "平台货款结算", new BigDecimal("100"));
        Activity host = Screens.host();
        WithDrawActivity.launch(host);
        WithDrawActivity draw = started(host, WithDrawActivity.class);
        await(() -> "可提现余额￥100.00".equals(text(draw, R.id.tv_available)));
        return draw;
    }

    /**
     * Finds the wallet page whose fragment arguments hold the given "type" int. Fragments without
     * arguments are skipped, and an AssertionError is thrown if none matches.
     */
    private View page(int type) {
        for (Fragment f : wallet.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("type") == type) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type);
    }

    @Test
    public void balanceRecordsAndTheHistoryByDateRange() throws Exception {
        Calendar before = Calendar.getInstance();
        before.add(Calendar.DAY_OF_MONTH, -3);
        // Backdated three days, so the history's default range leaves it out while the wallet
        // balance still counts it.
        MeRoutes.income(account, "开业补贴", new BigDecimal("30")).addProperty("created_at",
                new SimpleDateFormat("yyyy-MM-dd").format(before.getTime()) + " 09:00:00");
        MeRoutes.income(account, "平台货款结算", new BigDecimal("100"));
        MeRoutes.income(account, "推广奖励", new BigDecimal("50.5"));
        openWallet();
        // 30 + 100 + 50.5 = 180.50.
        await(() -> "￥180.50".equals(text(wallet, R.id.tv_money)));
        RecyclerView latest = page(1).findViewById(R.id.recyclerView);
        await(() -> latest.getAdapter().getItemCount() == 3 && row(latest, 2) != null);
        // Newest first: the last income added is row 0 and the backdated one is row 2.
        assertEquals(true, shows(row(latest, 0), "推广奖励"));
        assertEquals(true, shows(row(latest, 0), "+50.50"));
        assertEquals(true, shows(row(latest, 2), "开业补贴"));

        click(page(1).findViewById(R.id.ll_record));
        IncomeRecordActivity history = started(wallet, IncomeRecordActivity.class);
        RecyclerView rows = history.findViewById(R.id.recyclerView);
        // The default range totals 100 + 50.50 = 150.50 over two rows.
        await(() -> "合计: ￥150.50".equals(text(history, R.id.tvTotal)));
        assertEquals(2, rows.getAdapter().getItemCount());
        click(history.findViewById(R.id.ll_timeLeft));
        // The start-date picker is the latest alert dialog; setting it to the backdated day and
        // confirming widens the range.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) shadowOf(picker).getView()).updateDate(before.get(Calendar.YEAR), before.get(Calendar.MONTH),
                before.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // All three incomes now fall in range, giving 180.50 over three rows.
        await(() -> "合计: ￥180.50".equals(text(history, R.id.tvTotal)));
        assertEquals(3, rows.getAdapter().getItemCount());
    }

    @Test
    public void withdrawalWithTheSmsCodeLowersTheBalance() throws Exception {
        MeRoutes.income(account, "平台货款结算", new BigDecimal("100"));
        openWallet();
        await(() -> "￥100.00".equals(text(wallet, R.id.tv_money)));
        click(wallet.findViewById(R.id.tv_withdraw));
        WithDrawActivity draw = started(wallet, WithDrawActivity.class);
        await(() -> "可提现余额￥100.00".equals(text(draw, R.id.tv_available)));
        // Only the first three and last four digits of the login phone are shown.
        assertEquals("137****7005", text(draw, R.id.tv_phone));
        type(draw, R.id.et_money, "30");
        type(draw, R.id.et_name, "陈大明");
        type(draw, R.id.et_count, "chen@example.com");
        click(draw.findViewById(R.id.tv_code));
        // The code is read from the stub server once the request has reached it, so the test types
        // the real code.
        await(() -> StubServer.smsCode(PHONE, 1) != null);
        type(draw, R.id.et_code, StubServer.smsCode(PHONE, 1));
        click(draw.findViewById(R.id.tv_withdraw));
        await(draw::isFinishing);
        // 100 − 30 leaves 70.00 available, and the wallet shows that amount once the withdrawal
        // screen has closed.
        assertEquals(new BigDecimal("70.00"), MeRoutes.available(account));
        await(() -> "￥70.00".equals(text(wallet, R.id.tv_money)));
    }

    @Test
    public void aWithdrawalAboveTheBalanceIsRefused() throws Exception {
        WithDrawActivity draw = openWithdrawalOf100();
        type(draw, R.id.et_money, "100.01");
        type(draw, R.id.et_name, "陈大明");
        type(draw, R.id.et_count, "chen@example.com");
        // Five digits, so the screen refuses the request before any amount check.
        type(draw, R.id.et_code, "12345");
        click(draw.findViewById(R.id.tv_withdraw));
        // The code length is checked before the amount, so this toast comes first even though
        // 100.01 is also too much.
        assertEquals("请输入六位短信验证码", ShadowToast.getTextOfLatestToast());
        click(draw.findViewById(R.id.tv_code));
        await(() -> StubServer.smsCode(PHONE, 1) != null);
        type(draw, R.id.et_code, StubServer.smsCode(PHONE, 1));
        click(draw.findViewById(R.id.tv_withdraw));
        // With a valid code, the 0.01 over the balance is refused; the screen stays open and the
        // balance is unchanged.
        await(() -> "提现金额超出可提现余额".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(draw.isFinishing());
        assertEquals(new BigDecimal("100.00"), MeRoutes.available(account));
    }

    @Test
    public void aLoneDecimalPointIsRefusedWithAToast() throws Exception {
        WithDrawActivity draw = openWithdrawalOf100();
        // A lone "." is refused with its own toast before any other field is needed.
        type(draw, R.id.et_money, ".");
        click(draw.findViewById(R.id.tv_withdraw));
        assertEquals("请输入正确的提现金额", ShadowToast.getTextOfLatestToast());
        assertFalse(draw.isFinishing());
    }
}
