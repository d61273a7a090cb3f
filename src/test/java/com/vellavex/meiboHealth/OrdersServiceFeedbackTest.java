/*
 * Drives the customer screens reached from the mine page under Robolectric and checks them against
 * the in-process server's tables: the two order lists and their paging, the customer service
 * contacts and the feedback form. Each test goes through openFromMine, which logs in one customer,
 * taps a mine entry and builds whichever activity that tap started from the intent it fired.
 * Expected rows are computed from the server tables with newest, which filters on that customer's
 * USER_ID and sorts by descending time, so the list checks follow whatever the tables hold. Taps
 * go through tap, which idles the main looper after each click so one click is handled before the
 * next.
 */
package com.vellavex.meiboHealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;
import com.vellavex.meiboHealth.activity.CustomerServiceActivity;
import com.vellavex.meiboHealth.activity.MyActivity;
import com.vellavex.meiboHealth.activity.MyOrderActivity;
import com.vellavex.meiboHealth.activity.MySuggestActivity;
import com.vellavex.meiboHealth.adapter.MyOrderAdapter;
import com.vellavex.meiboHealth.bean.CustomerConsumeBean;
import com.vellavex.meiboHealth.fragment.MyCardOrderFragment;
import com.vellavex.meiboHealth.fragment.MyMachineOrderFragment;
import com.vellavex.meiboHealth.utils.DateUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/** My orders, customer service and feedback, each opened from the customer's mine page. */
public class OrdersServiceFeedbackTest extends AppTestBase {

    /**
     * Set inside the waitFor lambda in openFromMine, which cannot assign a local; it is
     * overwritten on each call.
     */
    private Intent intent;

    /** Logs the customer in, opens the mine page and taps one of its entries; shows the screen opened. */
    private Activity openFromMine(int entryId) {
        // The feedback test expects rows stored under c0000001 after this login, the same id
        // newest and machineOrders filter and write.
        login("13800000001");
        MyActivity my = start(MyActivity.class, null);
        tap(my.findViewById(entryId));
        // Polls until the tap has started an activity and keeps that intent.
        waitFor(() -> (intent = nextStarted()) != null);
        try {
            // The intent names its target only as a class name string, so it is loaded by
            // reflection and narrowed to Activity; setup drives it through create, start and
            // resume before it is returned.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A target class that cannot be loaded fails the test here, so callers need no checked
            // exception.
            throw new AssertionError(e);
        }
    }

    private static RecyclerView list(MyOrderActivity orders, Class<? extends Fragment> type) {
        // The tab's fragment is found by type among those the activity's fragment manager holds;
        // it must already have a view, since the list is looked up inside it.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView().findViewById(R.id.recycler_view);
        }
        // Fails the test when no attached fragment has the asked type.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static List<String> row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
        // first wait until the row exists.
        return texts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The customer's rows of a server table, newest first. */
    private List<JsonObject> newest(String table, String timeKey) {
        // Filters on the customer's id and sorts by the time key descending, so index 0 is the row
        // the list should show first; times 100 and 300 come out as 300, 100.
        return server.table(table).stream().filter(o -> "c0000001".equals(o.get("USER_ID").getAsString()))
                .sorted((a, b) -> Long.compare(b.get(timeKey).getAsLong(), a.get(timeKey).getAsLong()))
                .collect(Collectors.toList());
    }

    /** Gives the customer n home-machine orders (applications the office has processed), a day apart. */
    private void machineOrders(int n) {
        for (int i = 0; i < n; i++) {
            // Each copy starts from the table's first purchase, so fields not set below keep that
            // row's values, while deepCopy leaves the stored row untouched.
            JsonObject p = server.table("purchases").get(0).deepCopy();
            p.addProperty("PURCHASE_NUMBER", "t" + i);
            p.addProperty("USER_ID", "c0000001");
            // Statuses cycle through 4001 to 4006: i = 0 gives 4001, i = 7 gives 4001 + 7 % 6 =
            // 4002.
            p.addProperty("ORDER_STATUS", String.valueOf(4001 + i % 6));
            // Order i is i + 1 days old (86,400,000 ms each), so t0 is the newest of the added
            // orders and no two share a time.
            p.addProperty("CREATE_TIME", System.currentTimeMillis() - (i + 1) * 86_400_000L);
            server.table("purchases").add(p);
        }
    }

    /** A user's tap: the click, then what it posted (ButterKnife takes one click per looper turn). */
    private static void tap(View view) {
        view.performClick();
        // Runs what the click posted to the main looper before returning, so a following tap is
        // not swallowed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PopupWindow popup() {
        // Null until a popup has been shown; after dismissal the same window can still be
        // returned, which is why callers check isShowing.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void myOrdersShowCardRecordsAndMachineOrders() {
        // Ten extra purchases make sure the machine tab can reach the ten rows waited for below.
        machineOrders(10);
        MyOrderActivity orders = (MyOrderActivity) openFromMine(R.id.ll_myorder);
        TabLayout tab = orders.findViewById(R.id.tab);
        // Tab 0 must be the card-order list and tab 1 the machine-order list, which the select
        // below relies on.
        assertEquals("\u5f00\u5361\u8bb0\u5f55", tab.getTabAt(0).getText().toString());
        assertEquals("\u8d2d\u673a\u8bb0\u5f55", tab.getTabAt(1).getText().toString());

        RecyclerView cards = list(orders, MyCardOrderFragment.class);
        // Waits both for the first page and for row 0 to be laid out, since row() needs a bound
        // view holder.
        waitFor(() -> cards.getAdapter().getItemCount() >= 10 && cards.findViewHolderForAdapterPosition(0) != null);
        JsonObject order = newest("orders", "CREATE_TIME").get(0);
        // Expected cells: type name, creation time formatted by DateUtils, price with a currency
        // suffix, and paid state, where BILLING_STATUS -1 shows as unpaid and every other value as
        // paid.
        assertEquals(Arrays.asList(order.get("TYPE_NAME").getAsString(),
                DateUtils.longTimetoStr(order.get("CREATE_TIME").getAsLong()),
                order.get("PRICE").getAsString() + " 元", "-1".equals(order.get("BILLING_STATUS").getAsString()) ? "未支付" : "已支付"),
                row(cards, 0));

        // Selecting tab 1 lets the machine fragment show; its list is looked up only afterwards.
        tab.getTabAt(1).select();
        RecyclerView machines = list(orders, MyMachineOrderFragment.class);
        waitFor(() -> machines.getAdapter().getItemCount() >= 10 && machines.findViewHolderForAdapterPosition(0) != null);
        JsonObject machine = newest("purchases", "CREATE_TIME").get(0);
        // Each machine row reads as a home machine; the first row's status here shows as not yet
        // approved.
        assertEquals(Arrays.asList("家庭机", DateUtils.longTimetoStr(machine.get("CREATE_TIME").getAsLong()),
                machine.get("PRICE").getAsString() + " 元", "未审批"), row(machines, 0));
    }

    /** A row that showed a customer's photo, bound again to an order without one, shows the placeholder. */
    @Test
    @SuppressWarnings("unchecked")
    public void recycledOrderRowWithoutHeadImageShowsThePlaceholder() throws Exception {
        MyOrderActivity orders = (MyOrderActivity) openFromMine(R.id.ll_myorder);
        RecyclerView cards = list(orders, MyCardOrderFragment.class);
        waitFor(() -> cards.getAdapter().getItemCount() >= 2 && cards.findViewHolderForAdapterPosition(0) != null);
        MyOrderAdapter adapter = (MyOrderAdapter) cards.getAdapter();
        BaseViewHolder holder = (BaseViewHolder) cards.findViewHolderForAdapterPosition(0);
        ImageView head = holder.getView(R.id.iv_head);
        // Puts a bitmap in the head view, as a row that showed a customer's photo would hold.
        head.setImageBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // mData is private in BaseQuickAdapter, so reflection reaches the adapter's list to clear
        // item 1's photo without asking the server again.
        Field data = BaseQuickAdapter.class.getDeclaredField("mData");
        data.setAccessible(true);
        ((List<CustomerConsumeBean>) data.get(adapter)).get(1).HEAD_IMG = null;
        // Binding holder 0's view to item 1 acts as a recycled row; the head view must fall back
        // to the placeholder instead of keeping the old bitmap.
        adapter.bindViewHolder(holder, 1);
        // getCreatedFromResId tells which resource the drawable was built from, so the placeholder
        // is identified without comparing pixels.
        assertEquals(R.mipmap.search_head, shadowOf(head.getDrawable()).getCreatedFromResId());
    }

    /** Scrolling to the bottom asks for the next page until the server's last page; then it stops. */
    @Test
    public void bothOrderListsPageToTheLastPageAndStop() {
        // Eleven added purchases give the machine tab more than one page of ten.
        machineOrders(11);
        MyOrderActivity orders = (MyOrderActivity) openFromMine(R.id.ll_myorder);
        TabLayout tab = orders.findViewById(R.id.tab);
        // Each entry holds fragment type, server table and time key, used to find the list and
        // compute its expected rows.
        Object[][] lists = {{MyCardOrderFragment.class, "orders", "CREATE_TIME"}, {MyMachineOrderFragment.class, "purchases", "CREATE_TIME"}};
        for (int i = 0; i < lists.length; i++) {
            tab.getTabAt(i).select();
            @SuppressWarnings("unchecked")
            RecyclerView list = list(orders, (Class<? extends Fragment>) lists[i][0]);
            List<JsonObject> rows = newest((String) lists[i][1], (String) lists[i][2]);
            assertTrue("more than one page of 10", rows.size() > 10);
            // Before any scroll the list holds exactly the first page of ten.
            waitFor(() -> list.getAdapter().getItemCount() == 10);
            // Each pass scrolls to the last shown row, which makes the list ask for the next page,
            // and waits until the count grows; 23 rows go 10, 20, 23.
            while (list.getAdapter().getItemCount() < rows.size()) {
                int shown = list.getAdapter().getItemCount();
                list.scrollToPosition(shown - 1);
                waitFor(() -> list.getAdapter().getItemCount() > shown);
            }
            // At the last page's end a further scroll adds nothing: no page comes twice.
            list.scrollToPosition(rows.size() - 1);
            // Gives a repeated request time to arrive; the count must still equal the server's
            // rows.
            settle(300);
            assertEquals(rows.size(), list.getAdapter().getItemCount());
            // The oldest row's time must appear in the last row's second cell, so the pages arrive
            // in order.
            long last = rows.get(rows.size() - 1).get((String) lists[i][2]).getAsLong();
            assertEquals(DateUtils.longTimetoStr(last), row(list, rows.size() - 1).get(1));
        }
    }

    /** Page 2 held back while the last row binds again is asked once: both pages show once each. */
    @Test
    public void aPendingPageIsAskedOnce() {
        // Eleven extra purchases put both lists past one page.
        machineOrders(11);
        MyOrderActivity orders = (MyOrderActivity) openFromMine(R.id.ll_myorder);
        TabLayout tab = orders.findViewById(R.id.tab);
        List<Class<? extends Fragment>> types = List.of(MyCardOrderFragment.class, MyMachineOrderFragment.class);
        for (int i = 0; i < 2; i++) {
            tab.getTabAt(i).select();
            RecyclerView list = list(orders, types.get(i));
            int all = newest(i == 0 ? "orders" : "purchases", "CREATE_TIME").size();
            waitFor(() -> list.getAdapter().getItemCount() == 10);
            synchronized (server) {
                list.scrollToPosition(9);
                // 50 ms of looper time lets the scroll lay out and bind row 9, which asks for page
                // 2 while the server is held.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                // Binds row 9 again while page 2 is still unanswered; a second request from here
                // would add page 2 twice.
                list.getAdapter().notifyDataSetChanged();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            // Waits for the held requests to finish once the lock is released.
            waitForNetwork();
            // Exactly two pages: 20 rows, or all rows when there are fewer.
            assertEquals(Math.min(20, all), list.getAdapter().getItemCount());
        }
    }

    /** The backend stand-in holds no QR image; a Picasso handler plays it at its origin and notes what was asked. */
    @Test
    public void customerServiceShowsPhonesMailboxAndQrCode() throws Exception {
        // The handler runs off the main thread, so requested URIs go into a concurrent list.
        List<String> asked = new CopyOnWriteArrayList<>();
        Bitmap qr = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Picasso keeps its shared instance in the private static field singleton; replacing it
        // installs a Picasso with the handler below, and the old one is put back in finally.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        Object before = singleton.get(null);
        singleton.set(null, new Picasso.Builder(context).addRequestHandler(new RequestHandler() {
            @Override
            public boolean canHandleRequest(Request data) {
                // Only URIs under the server's origin go to this handler; others are left to
                // Picasso's own handlers.
                return data.uri.toString().startsWith(server.origin());
            }

            @Override
            public Result load(Request request, int networkPolicy) {
                asked.add(request.uri.toString());
                // Every request gets the same bitmap, so the identity check below proves the view
                // was fed by this handler.
                return new Result(qr, Picasso.LoadedFrom.NETWORK);
            }
        }).build());
        try {
            CustomerServiceActivity service = (CustomerServiceActivity) openFromMine(R.id.ll_customer_service);
            JsonObject row = server.table("service").get(0);
            ImageView code = service.findViewById(R.id.iv_qrcode);
            // Picasso hands loaded images over in batches 200 ms apart on the looper clock.
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                // Reference equality with qr tells the loaded image from any placeholder drawable.
                return code.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) code.getDrawable()).getBitmap() == qr;
            });
            // The requested URL is the service row's relative path joined to the server origin
            // with a slash.
            assertTrue(asked.contains(server.origin() + "/" + row.get("WECHAT_QRCODE_URL").getAsString()));
            assertEquals(row.get("PRE_SALE_PHONE").getAsString(), text(service, R.id.tv_pre_sale_phone));
            assertEquals(row.get("AFTER_SALE_PHONE").getAsString(), text(service, R.id.tv_after_sale_phone));
            assertEquals(row.get("CUSTOMER_SERVICE_MAILBOX").getAsString(), text(service, R.id.tv_mailbox));
        } finally {
            // Restores the previous Picasso even when an assertion above fails, so later tests are
            // unaffected.
            singleton.set(null, before);
        }
    }

    @Test
    public void feedbackIsStoredAndThanksClosesTheScreen() {
        MySuggestActivity suggest = (MySuggestActivity) openFromMine(R.id.ll_suggest);
        ((EditText) suggest.findViewById(R.id.et_my_suggest)).setText("希望多开几家门店");
        // Submitting text posts the feedback and shows a thank-you popup.
        tap(suggest.findViewById(R.id.btn_Commit));
        // The popup must be attached to a window before its button can be tapped.
        waitFor(() -> popup() != null && popup().isShowing() && popup().getContentView().isAttachedToWindow());
        View pop = popup().getContentView();
        assertEquals("建议我们已经收到了,感谢您的提交", ((TextView) pop.findViewById(R.id.tv_custom_warn)).getText().toString());
        List<JsonObject> feedback = server.table("feedback");
        // Exactly one row: one tap stores one entry.
        assertEquals(1, feedback.size());
        assertEquals("c0000001", feedback.get(0).get("USER_ID").getAsString());
        assertEquals("希望多开几家门店", feedback.get(0).get("CONTENT").getAsString());

        // OK on the thank-you popup dismisses it and finishes the screen.
        tap(pop.findViewById(R.id.bt_custom_warn_ok));
        assertFalse(popup().isShowing());
        assertTrue(suggest.isFinishing());
    }

    @Test
    public void emptyFeedbackIsRefused() {
        MySuggestActivity suggest = (MySuggestActivity) openFromMine(R.id.ll_suggest);
        // With the field left empty the tap only shows a warning popup.
        tap(suggest.findViewById(R.id.btn_Commit));
        View pop = popup().getContentView();
        assertEquals("请输入建议", ((TextView) pop.findViewById(R.id.tv_custom_warn)).getText().toString());
        // Leaves time for a stray request to reach the server before checking nothing was stored.
        settle(300);
        assertTrue(server.table("feedback").isEmpty());
        // OK only closes the warning; the screen stays for the user to type.
        tap(pop.findViewById(R.id.bt_custom_warn_ok));
        assertFalse(popup().isShowing());
        assertFalse(suggest.isFinishing());
    }
}
