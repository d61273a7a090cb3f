package com.vellavex.meiboHealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vellavex.meiboHealth.activity.CustomerInfoActivity;
import com.vellavex.meiboHealth.activity.DeCodeActivity;
import com.vellavex.meiboHealth.activity.DeviceManagementActivity;
import com.vellavex.meiboHealth.activity.LoginActivity;
import com.vellavex.meiboHealth.activity.MainActivity;
import com.vellavex.meiboHealth.activity.MyEarningActivity;
import com.vellavex.meiboHealth.activity.MyPartnerActivity;
import com.vellavex.meiboHealth.activity.PartnerCardActivity;
import com.vellavex.meiboHealth.activity.PartnerCustomerActivity;
import com.vellavex.meiboHealth.activity.PartnerOrderActivity;
import com.vellavex.meiboHealth.bean.UserInfoBean;
import com.vellavex.meiboHealth.fragment.CardEarningFragment;
import com.vellavex.meiboHealth.fragment.MachineEarningFragment;
import com.vellavex.meiboHealth.fragment.PartnerConfirmOrderFragment;
import com.vellavex.meiboHealth.fragment.PartnerFragment;
import com.vellavex.meiboHealth.fragment.PartnerProductBookFragment;
import com.vellavex.meiboHealth.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** J29 partner tab, J30 partner orders, J31 earnings (and the income units), J36 perfect info. */
public class PartnerTabTest extends AppTestBase {
    private static final long DAY = 86_400_000L;

    @Test
    public void partnerTabShowsHeaderQrAndSixTilesGatesSettingsAndLogsOut() {
        PartnerFragment tab = partnerTab("13800000003");
        View page = tab.getView();
        List<String> shown = texts(page);
        assertEquals(List.of("王总", "积分: ", "74"), shown.subList(0, 3));
        assertNotNull(((ImageView) page.findViewById(R.id.iv_qr_code)).getDrawable());
        click(page.findViewById(R.id.iv_qr_code));
        Intent qr = next();
        assertEquals(DeCodeActivity.class.getName(), qr.getComponent().getClassName());
        assertTrue(qr.getStringExtra("decode_content").contains("USER_ID=p0000001&ROLE_ID=" + PARTNER));

        Class<?>[] screens = {PartnerOrderActivity.class, MyEarningActivity.class, PartnerCustomerActivity.class,
                PartnerCardActivity.class, MyPartnerActivity.class, DeviceManagementActivity.class};
        String[] names = {"我的订单", "我的收益", "我的用户", "我的券包", "我的伙伴", "我的机器"};
        RecyclerView tiles = page.findViewById(R.id.recycler_view);
        for (int i = 0; i < 6; i++) {
            View tile = row(tiles, i);
            assertEquals(names[i], ((TextView) tile.findViewById(R.id.tv_name)).getText().toString());
            tile.performClick();
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }

        // A partner may not edit their data here.
        click(page.findViewById(R.id.rl_setting));
        assertTrue(popupTexts().contains("合伙人不能修改完善资料,请联系客服"));
        popup().dismiss();
        settle(1200);
        assertEquals(null, nextStarted());

        click(page.findViewById(R.id.btn_logout));
        assertEquals(false, SPUtils.get(context, "IS_LOGIN", true));
        assertEquals("", SPUtils.get(context, "TOKEN", "x"));
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void perfectInfoOpensTheOwnProfileAndSavesIt() {
        PartnerFragment tab = partnerTab("13800000002");
        click(tab.getView().findViewById(R.id.rl_setting));
        Intent intent = next();
        assertEquals(CustomerInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("CUSTOMER_INFO_KEY", -1));
        Activity info = start(CustomerInfoActivity.class, intent);
        waitFor(() -> "13800000002".equals(text(info, R.id.tv_user_name)));
        assertEquals("李商家", text(info, R.id.tv_nikename));

        click(info.findViewById(R.id.rl_detail_address));
        View pop = popup().getContentView();
        ((TextView) pop.findViewById(R.id.ed_pop_one_text)).setText("光明路8号");
        click(pop.findViewById(R.id.bt_one_text_ok));
        assertEquals("光明路8号", text(info, R.id.tv_detail_address));
        click(info.findViewById(R.id.btn_ok));
        waitFor(() -> popupTexts().contains("修改成功"));
        assertEquals("光明路8号", user("m0000001").get("ADDRESS_DETAIL").getAsString());
    }

    @Test
    public void partnerOrdersShowConfirmedOrdersAndProductBookApplications() {
        FragmentActivity orders = (FragmentActivity) tile(partnerTab("13800000003"), 0);
        RecyclerView confirmed = fragment(orders, PartnerConfirmOrderFragment.class).getView().findViewById(R.id.recycler_view);
        waitFor(() -> confirmed.getAdapter().getItemCount() == 10);
        assertEquals(List.of("订单号：s0000001", "未发货", "家庭机   x 1", "冯杰      13900000006", "广东省广州市荔湾区幸福路19号"),
                texts(row(confirmed, 0)).subList(0, 5));
        assertEquals("已发货", text(row(confirmed, 1), R.id.tv_status));
        assertEquals("共享机   x 1", text(row(confirmed, 3), R.id.tv_num));

        TabLayout tabs = orders.findViewById(R.id.tab);
        assertEquals("申购订单", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        RecyclerView books = fragment(orders, PartnerProductBookFragment.class).getView().findViewById(R.id.recycler_view);
        waitFor(() -> books.getAdapter().getItemCount() == 10);
        // Newest first: a processed order, then the pending application of 黄蕾.
        assertEquals("已处理", text(row(books, 0), R.id.tv_status));
        assertEquals(List.of("申购号：s0000020", "未处理", "家用机   x 1"), texts(row(books, 1)).subList(0, 3));
        assertTrue(texts(row(books, 1)).containsAll(List.of("申购人", "黄蕾      13900000003", "上海市上海市黄浦区幸福路16号")));
    }

    @Test
    public void earningsShowTotalsRecordsAndFilterByPeriodAndStatus() {
        FragmentActivity earning = (FragmentActivity) tile(partnerTab("13800000003"), 1);
        View card = fragment(earning, CardEarningFragment.class).getView();
        View machine = fragment(earning, MachineEarningFragment.class).getView();
        RecyclerView records = card.findViewById(R.id.recycler_view);
        waitFor(() -> "1216.8".equals(text(card, R.id.tv_income)) && records.getAdapter().getItemCount() > 0);
        assertEquals("开卡收益(元)", text(card, R.id.tv_unit));
        // The first page holds 10 records; the two of type 20101 are left out.
        assertEquals(8, records.getAdapter().getItemCount());
        assertEquals(List.of("张**", "共享券", "88.00 元", "已结算"), List.of(text(row(records, 1), R.id.tv_nikename),
                text(row(records, 1), R.id.tv_type_name), text(row(records, 1), R.id.tv_price), text(row(records, 1), R.id.tv_status)));
        assertEquals("未支付", text(row(records, 3), R.id.tv_status));
        waitFor(() -> "8.05".equals(text(machine, R.id.tv_income)));
        assertEquals("售机收益(万元)", text(machine, R.id.tv_unit));

        // Status: only the settled records (10, one of them of type 20101), one page.
        pick(card, R.id.rl_pay_way, 2);
        assertEquals("已结算", text(card, R.id.tv_pay_select));
        waitFor(() -> records.getAdapter().getItemCount() == 9);
        for (int i = 0; i < 9; i++) {
            assertEquals("已结算", text(row(records, i), R.id.tv_status));
        }
        assertEquals("1216.8", text(card, R.id.tv_income));

        // Period: 3 months take in the older orders.
        pick(card, R.id.rl_select, 2);
        assertEquals("3个月", text(card, R.id.tv_select));
        waitFor(() -> "1374.7".equals(text(card, R.id.tv_income)) && records.getAdapter().getItemCount() == 9);
        assertEquals("已结算", text(row(records, 0), R.id.tv_status));
    }

    @Test
    public void incomeUnitsFollowTheTotalsSize() {
        // Card orders and sold machines of the partner at three ages: 15 days hold 9999.9,
        // a month 10000, three months 100000000.
        server.table("orders").clear();
        server.table("purchases").clear();
        double[][] records = {{1, 9999.9}, {20, 0.1}, {60, 99990000}};
        for (double[] r : records) {
            JsonObject order = new JsonObject();
            order.addProperty("USER_ID", "c1000001");
            order.addProperty("TRADER_ID", "p0000001");
            order.addProperty("TYPE", "20104");
            order.addProperty("PRICE", String.valueOf(r[1]));
            order.addProperty("BILLING_STATUS", "1");
            order.addProperty("CREATE_TIME", System.currentTimeMillis() - (long) (r[0] * DAY));
            server.table("orders").add(order);
            JsonObject sold = order.deepCopy();
            sold.addProperty("PARTNER_ID", "p0000001");
            sold.addProperty("ORDER_STATUS", "4006");
            server.table("purchases").add(sold);
        }
        login("13800000003");
        FragmentActivity earning = start(MyEarningActivity.class, new Intent(context, MyEarningActivity.class));
        String[][] expected = {{"9999.9", "(元)"}, {"1.00", "(万元)"}, {"1.00", "(亿元)"}};
        for (Class<? extends Fragment> type : List.of(CardEarningFragment.class, MachineEarningFragment.class)) {
            View page = fragment(earning, type).getView();
            String label = type == CardEarningFragment.class ? "开卡收益" : "售机收益";
            for (int period = 0; period < 3; period++) {
                if (period > 0) pick(page, R.id.rl_select, period);
                String[] want = expected[period];
                waitFor(() -> want[0].equals(text(page, R.id.tv_income)) && (label + want[1]).equals(text(page, R.id.tv_unit)));
            }
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in, opens home (which stores the mode list) and mine, and selects the role tab. */
    private PartnerFragment partnerTab(String phone) {
        login(phone);
        Activity main = start(MainActivity.class, new Intent(context, MainActivity.class));
        waitFor(() -> !"".equals(SPUtils.get(context, "ConsumerModeList", "")));
        click(main.findViewById(R.id.btn_my));
        FragmentActivity my = (FragmentActivity) start(next());
        waitFor(() -> SPUtils.getBean(context, phone + "UserInfoBean", UserInfoBean.class) != null);
        ((ViewGroup) my.findViewById(R.id.tabView)).getChildAt(1).performClick();
        waitFor(() -> fragment(my, PartnerFragment.class) != null && fragment(my, PartnerFragment.class).isVisible());
        return fragment(my, PartnerFragment.class);
    }

    /** Taps one of the six tiles and shows the screen it opens. */
    private Activity tile(PartnerFragment tab, int index) {
        row(tab.getView().findViewById(R.id.recycler_view), index).performClick();
        return start(next());
    }

    /** Opens a drop-down of an earnings page and picks an entry. */
    private static void pick(View page, int header, int entry) {
        click(page.findViewById(header));
        row(page.findViewById(R.id.recycler_select), entry).performClick();
    }

    /** Clicks and lets the main looper run (ButterKnife takes one click per frame). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen started (the app starts them on a 1 s timer). */
    private Intent next() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    private Activity start(Intent intent) {
        try {
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Scrolls the list to the row, as a swipe does (binding it), and returns its view. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Lets a frame pass, so the list lays out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not shown", holder);
        return holder.itemView;
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static List<String> popupTexts() {
        PopupWindow pop = popup();
        return pop != null && pop.isShowing() ? texts(pop.getContentView()) : new ArrayList<>();
    }

    private JsonObject user(String id) {
        for (JsonObject u : server.table("users")) {
            if (id.equals(u.get("USER_ID").getAsString())) return u;
        }
        throw new AssertionError("no user " + id);
    }
}
