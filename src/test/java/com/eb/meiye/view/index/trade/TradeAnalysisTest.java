/*
 * Checks the business analysis screens against a fixed ledger. setUp logs in and records
 * Trade.ledger's sales: six valid ones worth 2150.00 plus one voided 999.00 quick sale. It then
 * launches the analysis screen. One test reads the category figures and the member share on
 * today's page, then the empty yesterday page. Another follows the export link to the stub
 * server's CSV. The third walks from the quick-sale row to a day's records and voids one sale,
 * which lowers the period total.
 */
package com.eb.meiye.view.index.trade;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.meiye.R;
import com.eb.meiye.view.Screens;
import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.Shop;
import stub.server.StubServer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The business analysis of a period, its export, and the trade list with a voided record. */
@RunWith(RobolectricTestRunner.class)
public class TradeAnalysisTest {

    /**
     * Login token, used for the ledger, the export URL and direct stub calls.
     */
    private String token;
    private TradeAnalysisActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        token = Screens.loginShop(Trade.PHONE, true, true);
        // Recorded before launch so the screen's first load already includes the sales.
        Trade.ledger(token);
        Activity host = Screens.host();
        TradeAnalysisActivity.launch(host);
        activity = started(host, TradeAnalysisActivity.class);
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    /** The page of a period (flag), once loaded. */
    private View page(int flag) throws InterruptedException {
        // A one-slot array lets the await lambda hand back the matching view.
        View[] page = new View[1];
        await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // && binds tighter than ||. A fragment matches when its flag is the wanted one and
                // its total no longer reads 共0笔交易. For flag 1 only, it also matches once its view
                // exists and it is resumed. The second branch is needed because yesterday has no
                // sales, so its total stays at zero and the first branch never holds.
                if (f.getArguments().getInt("flag") == flag && f.getView() != null
                        && !Trade.text(f.getView(), R.id.tv_total_num).equals("共0笔交易") || flag == 1 && f.getView() != null
                        && f.getArguments().getInt("flag") == 1 && f.isResumed()) {
                    page[0] = f.getView();
                    return true;
                }
            }
            return false;
        });
        return page[0];
    }

    @Test
    public void figuresOfThePeriodAddUpTheLedger() throws Exception {
        // Flag 0 is today.
        View today = page(0);
        // The valid sales 900 + 500 + 100 + 200 + 300 + 150 give 2150.00 over 6 records; the
        // voided 999.00 quick sale is left out.
        assertEquals("￥2150.00", Trade.text(today, R.id.tv_total_balance));
        assertEquals("共6笔交易", Trade.text(today, R.id.tv_total_num));
        assertEquals("￥900.00", Trade.text(today, R.id.tvCardSales));
        assertEquals("￥500.00", Trade.text(today, R.id.tvDepositRecharge));
        assertEquals("￥100.00", Trade.text(today, R.id.tvFastConsumption));
        assertEquals("￥200.00", Trade.text(today, R.id.tvCommodityConsumption));
        assertEquals("￥300.00", Trade.text(today, R.id.tv_tcgm));
        assertEquals("￥150.00", Trade.text(today, R.id.tv_yyfwxf));
        // The ledger creates exactly one member.
        assertEquals("1", Trade.text(today, R.id.tvAddMember));
        assertEquals(View.VISIBLE, today.findViewById(R.id.llBottom).getVisibility());
        PieChart chart = today.findViewById(R.id.chart);
        // Two slices; the member slice is 900 + 500 + 200 + 300 = 1900 of 2150, which is 88.37%.
        assertEquals(2, chart.getData().getDataSet().getEntries().size());
        assertEquals("会员消费：88.37%", chart.getData().getDataSet().getEntries().get(0).getLabel());

        XTabLayout tabs = activity.findViewById(R.id.tabLayout);
        // The second tab loads the yesterday page, which page(1) accepts through its resumed
        // branch.
        click(tabs.getTabAt(1).getTabView());
        View yesterday = page(1);
        // With no sales yesterday the total is zero and the bottom block is hidden.
        await(() -> Trade.text(yesterday, R.id.tv_total_balance).equals("￥0.00"));
        assertEquals(View.GONE, yesterday.findViewById(R.id.llBottom).getVisibility());
    }

    @Test
    public void exportOpensTheSpreadsheetOfThePeriod() throws Exception {
        // Registers an activity that answers VIEW on http URLs, so the export's view intent has a
        // target in the package manager.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);

        click(page(0).findViewById(R.id.tvExport));
        // Export starts a chooser, and its wrapped VIEW intent carries the spreadsheet URL; type=0
        // matches today's page.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String url = view.getDataString();
        assertTrue(url.contains("app/v1/business/excelOut?") && url.contains("&token=" + token) && url.endsWith("&type=0"));

        // The URL is fetched over real HTTP from the stub to check the CSV body itself.
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        assertEquals("text/csv; charset=utf-8", http.getContentType());
        String csv;
        try (InputStream in = http.getInputStream()) {
            csv = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Both quick sales are listed and the 999.00 one is marked 无效, yet the total line reads
        // 2150.00, the valid sum only.
        assertTrue(csv, csv.contains(",快速消费,散客,支付宝,100.00,"));
        assertTrue(csv, csv.contains(",快速消费,散客,现金,999.00,") && csv.contains(",无效\n"));
        assertTrue(csv, csv.contains("合计,,,,2150.00,,"));
    }

    @Test
    public void tradeListByDayAndARecordMarkedInvalid() throws Exception {
        // Opens the list of quick sales grouped by day.
        click(page(0).findViewById(R.id.rlFastConsumption));
        TradeAnalysisDetailActivity detail = started(activity, TradeAnalysisDetailActivity.class);
        RecyclerView days = detail.findViewById(R.id.recyclerView);
        // One day row whose price text is filled only after the load.
        await(() -> days.getAdapter().getItemCount() == 1 && Trade.row(days, 0) != null
                && !Trade.text(Trade.row(days, 0), R.id.tv_price).isEmpty());
        View day = Trade.row(days, 0);
        // 100.00 is the day's valid quick total; the voided 999.00 is listed but not added in.
        assertEquals("100.00", Trade.text(day, R.id.tv_price));
        RecyclerView rows = day.findViewById(R.id.rv);
        // Both quick records of the day, with the voided one at position 0.
        assertEquals(2, rows.getAdapter().getItemCount());
        View voided = Trade.row(rows, 0);
        assertEquals("￥999.00", Trade.text(voided, R.id.tvPrice));
        assertEquals(View.VISIBLE, voided.findViewById(R.id.tvInvalid).getVisibility());
        View valid = Trade.row(rows, 1);
        assertEquals("￥100.00", Trade.text(valid, R.id.tvPrice));
        assertEquals(View.GONE, valid.findViewById(R.id.tvInvalid).getVisibility());

        click(valid);
        TradeAnalysisListDetailActivity record = started(detail, TradeAnalysisListDetailActivity.class);
        // Waits for the record to load: a button offering to void it and three price rows.
        await(() -> Trade.text(record.findViewById(R.id.tvConfirm), R.id.tvConfirm).equals("设为无效单据")
                && ((RecyclerView) record.findViewById(R.id.rvPrice)).getAdapter().getItemCount() == 3);
        // Voiding changes the button label to 无效单据.
        click(record.findViewById(R.id.tvConfirm));
        await(() -> Trade.text(record.findViewById(R.id.tvConfirm), R.id.tvConfirm).equals("无效单据"));
        JsonObject sale = null;
        // Finds the stored quick sale by its pay_price of "100"; the loop keeps the last match.
        for (JsonObject s : Trade.shop().sales) {
            if (s.get("pay_price").getAsString().equals("100")) {
                sale = s;
            }
        }
        assertEquals(0, sale.get("is_valid").getAsInt());
        // Figures read straight from the stub: 2150.00 − 100.00 = 2050.00 after the void.
        JsonObject figures = StubServer.call("app/v1/business/index", "token", token, "type", 0).getAsJsonObject("data");
        assertEquals("2050.00", figures.getAsJsonObject("totalAmount").get("total").getAsString());
    }
}
