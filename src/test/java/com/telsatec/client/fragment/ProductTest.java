/*
 * Drives the home page, the product list, the product detail screen and the offline path through
 * real screens, checking what they show against the test server's data, which is reached through
 * AppTestCase's helpers. Two tests change that data: one changes the first banner's link, the
 * other adds loans. Each puts the data back in a finally block, because the server is shared with
 * later tests. Fragments are found with shown, which picks the visible fragment of a type that has
 * a view. The tall screen qualifier gives the lists room to lay out every row as a child view, and
 * rows are read that way here.
 */
package com.telsatec.client.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telsatec.client.AppTestCase;
import com.telsatec.client.R;
import com.telsatec.client.activity.MainActivity;
import com.telsatec.client.activity.ProductDetailActivity;
import com.telsatec.client.activity.WebViewActivity;
import com.velrolin.api.ApiClient;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Home page, product list, product detail, and the cached answers they get offline. */
@Config(qualifiers = "h2000dp")
public class ProductTest extends AppTestCase {

    @Test
    public void homeShowsTheFeaturedLoansAndABannerTapAfterARefreshOpensTheCurrentLink() throws Exception {
        MainActivity main = open(MainActivity.class);
        HomeFragment home = shown(main, HomeFragment.class);
        RecyclerView list = (RecyclerView) home.getView().findViewById(R.id.recycler_view);
        // Reading starts only once all three featured rows and both banner pages are in.
        waitUntil(() -> list.getChildCount() == 3 && home.banner.getItemCount() == 2);
        // The raised share depends on what earlier tests invested: only its form is checked.
        String[][] rows = {{"薪计划产品", "薪计划 第18期", "8.5"}, {"债权产品", "债权精选 A12", "9.2"},
                {"商户专享", "商户贷 0321", "10"}};
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals(rows[i][0], text(row, R.id.tv_loan_type));
            assertEquals(rows[i][1], text(row, R.id.tv_title));
            // Rates are compared as numbers, so the "10" in the table matches "10", "10.0" or
            // "10.00" on screen.
            assertEquals(Double.parseDouble(rows[i][2]), Double.parseDouble(text(row, R.id.tv_rate)), 0.001);
            assertTrue(text(row, R.id.tv_percent).matches("\\d+%"));
        }
        while (nextStarted() != null) ;
        // The loop above empties the queue of started intents, so the nextStarted below returns
        // the one this tap starts. Row 1 is "债权精选 A12", whose loan id is L1002.
        list.getChildAt(1).performClick();
        Intent detail = nextStarted();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("L1002", detail.getStringExtra("loanId"));

        // The platform changes its first banner's link; the user pulls to refresh and taps it.
        JsonObject banner = cmsEntry("B1");
        // The list can be read while another thread adds to it, so the URLs of finished requests
        // can be collected while the test waits.
        List<String> finished = new CopyOnWriteArrayList<>();
        RequestQueue.RequestFinishedListener<Object> listener = request -> finished.add(request.getUrl());
        ApiClient.requestQueue.addRequestFinishedListener(listener);
        // The link is changed in the server's data only after the listener is in place, so the
        // refresh below loads the new link.
        banner.addProperty("url", "/h5/announcement/N2");
        try {
            home.onRefresh();
            // The && stops at the first check while no BANNER request has finished. The tap
            // therefore happens only after the refreshed banner data has arrived, and it is
            // retried until a page can take it.
            waitUntil(() -> finished.toString().contains("BANNER") && tapBanner(home));
        } finally {
            // The first link is put back even when the wait fails, so later tests see the banner
            // as it was.
            banner.addProperty("url", "/h5/announcement/N1");
            ApiClient.requestQueue.removeRequestFinishedListener(listener);
        }
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(3, web.getIntExtra("mode", 0));
        assertEquals("新手福利", web.getStringExtra("title"));
        // The link ends with the N2 path set above, so the tap used the refreshed banner and not
        // the one loaded when the screen opened.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").endsWith("/h5/announcement/N2"));
    }

    @Test
    public void sortTabsOrderTheProductsAndTheNextPageIsAppended() throws Exception {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.rb_tab_product).performClick();
        List<String> byStatus = Arrays.asList("商户贷 0321", "薪计划 第18期", "债权精选 A12", "债权精选 A13", "薪计划 第17期", "商户贷 0302");
        assertEquals(byStatus, titles(main));
        // Each sort tab reorders the same six loans; every order is checked in full.
        main.findViewById(R.id.product_rate_tv).performClick();
        assertEquals(Arrays.asList("商户贷 0321", "商户贷 0302", "债权精选 A12", "债权精选 A13", "薪计划 第18期", "薪计划 第17期"), titles(main));
        main.findViewById(R.id.product_cycle_tv).performClick();
        assertEquals(Arrays.asList("商户贷 0321", "商户贷 0302", "薪计划 第18期", "薪计划 第17期", "债权精选 A13", "债权精选 A12"), titles(main));
        // A second tap on the same tab changes the order again. The three groups now come in
        // reverse: debt loans first, merchant loans last.
        main.findViewById(R.id.product_cycle_tv).performClick();
        assertEquals(Arrays.asList("债权精选 A13", "债权精选 A12", "薪计划 第17期", "薪计划 第18期", "商户贷 0302", "商户贷 0321"), titles(main));

        // Five more cleared loans make the status list two pages long (10 a page).
        main.findViewById(R.id.product_state_tv).performClick();
        // Going back to the status tab restores the first order.
        assertEquals(byStatus, titles(main));
        // serverField gives the server's own loan map, keyed by loan id, so entries put in it are
        // served at once.
        Map<String, Object> loans = serverField("loans");
        Gson gson = serverField("gson");
        for (int i = 1; i <= 5; i++) {
            // Each new loan is a copy of L1006 made through a Gson tree. Setting the id and title
            // on the copy leaves L1006 itself unchanged; the copy is then turned back into L1006's
            // class.
            JsonObject copy = gson.toJsonTree(loans.get("L1006")).getAsJsonObject();
            copy.addProperty("id", "L900" + i);
            copy.addProperty("title", "商户贷 0302 #" + i);
            // This adds ids L9001 to L9005, titled "商户贷 0302 #1" to "#5".
            loans.put("L900" + i, gson.fromJson(copy, loans.get("L1006").getClass()));
        }
        try {
            ProductListFragment products = shown(main, ProductListFragment.class);
            products.onRefresh();
            // Six loans plus five make eleven, so the first page of ten is full.
            waitUntil(() -> products.adapter.getItemCount() == 10);
            products.onLoadMore();
            waitUntil(() -> products.adapter.getItemCount() == 11);
            // The new loans take places 9 and 10 after the first ten. This shows the second page
            // was appended to the list rather than replacing it.
            assertEquals("商户贷 0302 #4", products.loans.get(9).getTitle());
            assertEquals("商户贷 0302 #5", products.loans.get(10).getTitle());

            // a page lost to the network is asked for again the next time
            stopServer();
            // With the server stopped, this load fails and the network error toast is shown.
            products.onLoadMore();
            waitUntil(() -> main.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast()));
            // The failed load leaves pageNo at 2.
            assertEquals(2, products.pageNo);
        } finally {
            // The added loans are removed even if an assertion fails, so the other tests still see
            // six loans.
            for (int i = 1; i <= 5; i++) {
                loans.remove("L900" + i);
            }
        }
    }

    @Test
    public void theProductTabIsBuiltAgainWhenTheScreenIsRebuilt() throws Exception {
        // A controller is used here, and not open, so that the screen can be rebuilt below.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screen.get().findViewById(R.id.rb_tab_product).performClick();
        List<String> byStatus = titles(screen.get());
        // recreate destroys the screen and builds a new MainActivity; screen.get() returns the new
        // one from then on.
        screen.recreate();
        assertEquals(byStatus, titles(screen.get()));
        // The first title must also appear in the new window's text, not only in a fragment's
        // rows.
        assertTrue(textOf(screen.get().getWindow().getDecorView()).contains(byStatus.get(0)));
    }

    @Test
    public void loanDetailShowsItsFiguresAndThreeTabs() throws Exception {
        ProductDetailActivity detail = open(ProductDetailActivity.class, detailIntent("L1001"));
        // The first tab is read only once the masked borrower name has loaded.
        waitUntil(() -> textOf(tab(detail)).contains("王**"));
        String top = textOf(detail.getWindow().getDecorView());
        for (String shown : new String[]{"薪计划 第18期", "8.5", "20万", "17.4万", "立即投资", "性别\n男"}) {
            assertTrue(shown + " in\n" + top, top.contains(shown));
        }
        detail.findViewById(R.id.invest_record_radio_btn).performClick();
        waitUntil(() -> textOf(tab(detail)).contains("1370***0001"));
        assertTrue(textOf(tab(detail)), textOf(tab(detail)).startsWith("1370***0002\n6,000元"));
        detail.findViewById(R.id.repayment_plan_radio_btn).performClick();
        waitUntil(() -> textOf(tab(detail)).contains("期数"));
        String plan = textOf(tab(detail));
        // 1416.67 is 200000 × 8.5% ÷ 12 rounded to cents: a twelfth of a year's rate on the 20万
        // shown above.
        assertTrue(plan, plan.contains("\n1416.67\n") && plan.contains("\n3\n") && plan.contains("\n200000.00\n"));
    }

    @Test
    public void debtTransferDetailShowsTheTransferWithItsRecordsAndPlan() throws Exception {
        View row = firstDebtTransferRow();
        assertTrue(textOf(row), textOf(row).startsWith("薪计划 第17期 转让\n") && textOf(row).contains("\n天\n")
                && textOf(row).contains("\n20,000\n元\n"));
        row.performClick();
        // The detail screen is opened with the intent that the row tap started.
        ProductDetailActivity detail = open(ProductDetailActivity.class, nextStarted());
        waitUntil(() -> textOf(detail.getWindow().getDecorView()).contains("薪计划 第17期 转让"));
        waitUntil(() -> textOf(tab(detail)).contains("李*"));
        String top = textOf(detail.getWindow().getDecorView());
        assertTrue(top, top.contains("实际年化收益(%)") && top.contains("2万") && top.contains("立即投资"));
        detail.findViewById(R.id.invest_record_radio_btn).performClick();
        waitUntil(() -> textOf(tab(detail)).contains("暂无投资记录"));
        detail.findViewById(R.id.repayment_plan_radio_btn).performClick();
        waitUntil(() -> textOf(tab(detail)).contains("期数"));
        // The transfer's own plan (its 20000 over the periods left), not the loan's (25000 a period).
        assertTrue(textOf(tab(detail)), textOf(tab(detail)).contains("\n1\n") && !textOf(tab(detail)).contains("\n25000.00\n"));
        // The screen stays open after both tabs have loaded.
        assertFalse(detail.isFinishing());
    }

    @Test
    public void offlineTheHomePageIsAnsweredFromTheResponseCache() throws Exception {
        // Loading the home page once online fills the response cache that the offline screen
        // reads.
        MainActivity online = open(MainActivity.class);
        waitUntil(() -> textOf(online.getWindow().getDecorView()).contains("商户贷 0321"));

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is reported as disconnected Wi-Fi, which sends the next screen down
        // the offline path.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        List<String> queued = new CopyOnWriteArrayList<>();
        // Only queued events are kept, so the list shows which requests were put on the queue at
        // all.
        RequestQueue.RequestEventListener listener = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) queued.add(request.getUrl());
        };
        ApiClient.requestQueue.addRequestEventListener(listener);
        try {
            MainActivity offline = open(MainActivity.class);
            HomeFragment home = shown(offline, HomeFragment.class);
            waitUntil(() -> textOf(home.getView()).contains("商户贷 0321") && home.banner.getItemCount() == 2);
            // The content came in although neither the summary request nor the banner request was
            // ever queued, so both were answered from the cache.
            assertTrue(queued.toString(), !queued.toString().contains("/loan/summary") && !queued.toString().contains("BANNER"));
        } finally {
            ApiClient.requestQueue.removeRequestEventListener(listener);
        }
    }

    /**
     * isDebt is false, so the screen treats the id as a loan and not as a debt transfer.
     */
    private static Intent detailIntent(String loanId) {
        return new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("loanId", loanId).putExtra("isDebt", false);
    }

    /** The view of the shown detail tab. */
    private static View tab(ProductDetailActivity detail) {
        return shown(detail, ProductDetailFragment.class).getView();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Hidden fragments and fragments whose view is not built yet are skipped, so pager or
            // tab fragments kept in the background are not picked.
            if (type.isInstance(f) && !f.isHidden() && f.getView() != null) return (T) f;
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** The titles of the rows the shown product list shows, once its first page is in. */
    private static List<String> titles(MainActivity main) throws Exception {
        List<String> titles = new ArrayList<>();
        // The fragment and its rows are looked up again on each try, since they can change between
        // tries. titles is cleared first so a partial read does not add to the last one.
        waitUntil(() -> {
            ProductListFragment products = shown(main, ProductListFragment.class);
            ViewGroup rows = ((PullLoadMoreRecyclerView) products.getView().findViewById(R.id.pullLoadMoreRecyclerView)).getRecyclerView();
            titles.clear();
            for (int i = 0; i < rows.getChildCount(); i++) titles.add(text(rows.getChildAt(i), R.id.product_title_tv));
            // Six rows is the full first page of the product list in this data.
            return titles.size() == 6;
        });
        return titles;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the banner page on show; false while the banner has no page to tap. */
    private static boolean tapBanner(HomeFragment home) {
        ViewGroup pager = home.banner.getViewPager();
        // pager may be null before the banner has pages, and then no tap is made.
        for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                pager.getChildAt(i).performClick();
                return true;
            }
        }
        return false;
    }

    private static JsonObject cmsEntry(String id) throws Exception {
        // The entry returned is the object held in the server's data, not a copy, so addProperty
        // on it changes what the server sends.
        JsonObject data = serverField("data");
        for (JsonElement e : data.getAsJsonArray("cms")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError(id);
    }
}
