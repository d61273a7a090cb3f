/*
 * Runs the partner-role screens under Robolectric against the in-process server: the partner tab
 * of the mine page, the six tiles it offers and the lists behind them. Most tests reach a screen
 * through partnerTab, which logs in, opens home and mine, waits for the stored user info and
 * selects the role tab; tile then taps a tile and start builds the screen from the intent it
 * fired. Lists are read through row and cell, which scroll a position into view and idle the
 * looper so the adapter binds it, and binding the last row is what asks for the next page. Paging
 * tests hold a page back by locking the server and make requests fail by pointing the okgo.server
 * property at a closed port. Expected values come from the seeded tables, some edited per test
 * through find.
 */
package com.vellavex.meiboHealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.vellavex.meiboHealth.activity.CustomerInfoActivity;
import com.vellavex.meiboHealth.activity.DeCodeActivity;
import com.vellavex.meiboHealth.activity.DeviceInfoActivity;
import com.vellavex.meiboHealth.activity.DeviceManagementActivity;
import com.vellavex.meiboHealth.activity.LoginActivity;
import com.vellavex.meiboHealth.activity.MainActivity;
import com.vellavex.meiboHealth.activity.MyActivity;
import com.vellavex.meiboHealth.activity.MyEarningActivity;
import com.vellavex.meiboHealth.activity.MyPartnerActivity;
import com.vellavex.meiboHealth.activity.PartnerCardActivity;
import com.vellavex.meiboHealth.activity.PartnerCustomerActivity;
import com.vellavex.meiboHealth.activity.PartnerOrderActivity;
import com.vellavex.meiboHealth.activity.TransferActivity;
import com.vellavex.meiboHealth.adapter.PartnerConfirmOrderAdapter;
import com.vellavex.meiboHealth.bean.CustomerCardBean;
import com.vellavex.meiboHealth.bean.PartnerConfirmOrderBean;
import com.vellavex.meiboHealth.bean.UserInfoBean;
import com.vellavex.meiboHealth.fragment.CardEarningFragment;
import com.vellavex.meiboHealth.fragment.MachineEarningFragment;
import com.vellavex.meiboHealth.fragment.PartnerCardFragment;
import com.vellavex.meiboHealth.fragment.PartnerCardTransferRecordFragment;
import com.vellavex.meiboHealth.fragment.PartnerConfirmOrderFragment;
import com.vellavex.meiboHealth.fragment.PartnerFragment;
import com.vellavex.meiboHealth.fragment.PartnerProductBookFragment;
import com.vellavex.meiboHealth.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The partner side (merchant, partner, director), each screen opened from the partner tab:
 * the tab, orders, earnings, customers, cards, partners, machines,
 * perfect info; and the rules they rest on (income units, filters and endpoint per role,
 * groups of six, activation state, paging to the last page).
 */
public class PartnerTabTest extends AppTestBase {
    /**
     * One day in milliseconds, used to age seeded orders.
     */
    private static final long DAY = 86_400_000L;
    /** The mine screen that partnerTab opened. */
    private ActivityController<MyActivity> mine;

    @Test
    public void partnerTabShowsHeaderQrAndSixTilesGatesSettingsAndLogsOut() {
        // The partner account whose user id, p0000001, the QR payload below must carry.
        PartnerFragment tab = partnerTab("13800000003");
        View page = tab.getView();
        // The header's first three texts: nickname, points label and points value.
        assertEquals(List.of("王总", "积分: ", "74"), texts(page).subList(0, 3));
        assertNotNull(((ImageView) page.findViewById(R.id.iv_qr_code)).getDrawable());
        click(page.findViewById(R.id.iv_qr_code));
        Intent qr = next();
        // Tapping the QR opens the decode screen with a payload that carries the user id and role.
        assertEquals(DeCodeActivity.class.getName(), qr.getComponent().getClassName());
        assertTrue(qr.getStringExtra("decode_content").contains("USER_ID=p0000001&ROLE_ID=" + PARTNER));

        // Tile i must open screens[i] and be named names[i]; both arrays follow the grid's order.
        Class<?>[] screens = {PartnerOrderActivity.class, MyEarningActivity.class, PartnerCustomerActivity.class,
                PartnerCardActivity.class, MyPartnerActivity.class, DeviceManagementActivity.class};
        String[] names = {"我的订单", "我的收益", "我的用户", "我的券包", "我的伙伴", "我的机器"};
        RecyclerView tiles = page.findViewById(R.id.recycler_view);
        // getChildCount counts laid-out children, so all six tiles must fit on screen at once.
        assertEquals(6, tiles.getChildCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(names[i], cell(tiles, i, R.id.tv_name));
            // row binds the tile first, then the click fires its start.
            row(tiles, i).performClick();
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }

        // A partner may not edit their data here.
        click(page.findViewById(R.id.rl_setting));
        // For a partner the settings entry shows this warning instead of opening the profile.
        assertTrue(popupTexts().contains("合伙人不能修改完善资料,请联系客服"));
        popup().dismiss();
        // Waits past any delayed start; none may have happened.
        settle(1200);
        assertNull(nextStarted());

        click(page.findViewById(R.id.btn_logout));
        // Logout clears the login flag and token; the defaults passed (true and "x") make a
        // missing key fail these checks.
        assertEquals(false, SPUtils.get(context, "IS_LOGIN", true));
        assertEquals("", SPUtils.get(context, "TOKEN", "x"));
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void partnerOrdersShowConfirmedOrdersAndProductBookApplications() throws Exception {
        // Tile 0 opens the orders screen.
        PartnerOrderActivity orders = start(PartnerOrderActivity.class, tile(partnerTab("13800000003"), 0));
        RecyclerView confirmed = rows(orders, PartnerConfirmOrderFragment.class);
        // The first page holds ten orders.
        count(confirmed, 10);
        // Row 0's first five texts: order number, unshipped state, product and quantity, customer
        // name and phone, and address.
        assertEquals(List.of("订单号：s0000001", "未发货", "家庭机   x 1", "冯杰      13900000006", "广东省广州市荔湾区幸福路19号"),
                texts(row(confirmed, 0)).subList(0, 5));
        assertEquals("已发货", cell(confirmed, 1, R.id.tv_status));
        assertEquals("共享机   x 1", cell(confirmed, 3, R.id.tv_num));
        // A row bound again to an order without customer info keeps none of the previous one's.
        PartnerConfirmOrderAdapter adapter = (PartnerConfirmOrderAdapter) confirmed.getAdapter();
        BaseViewHolder holder = (BaseViewHolder) confirmed.getChildViewHolder(row(confirmed, 0));
        // mData is private in BaseQuickAdapter, so reflection reaches the adapter's list to clear
        // item 1's customer info.
        Field data = BaseQuickAdapter.class.getDeclaredField("mData");
        data.setAccessible(true);
        ((List<PartnerConfirmOrderBean>) data.get(adapter)).get(1).customerInfo = null;
        // Binds row 0's holder to item 1, whose customer info is now null: its status shows, and
        // nothing of row 0's customer may remain.
        adapter.bindViewHolder(holder, 1);
        assertEquals("已发货", text(holder.itemView, R.id.tv_status));
        // Joining both texts checks the name and the address are empty in one assertion.
        assertEquals("", text(holder.itemView, R.id.tv_user_name) + text(holder.itemView, R.id.tv_address_content));

        TabLayout tabs = orders.findViewById(R.id.tab);
        assertEquals("申购订单", tabs.getTabAt(1).getText().toString());
        // Selecting tab 1 shows the product book fragment, looked up only afterwards.
        tabs.getTabAt(1).select();
        RecyclerView books = rows(orders, PartnerProductBookFragment.class);
        count(books, 10);
        // Newest first: a processed order, then the pending application of 黄蕾.
        assertEquals("已处理", cell(books, 0, R.id.tv_status));
        // Row 1 is a pending application: number, unprocessed state, product and quantity.
        assertEquals(List.of("申购号：s0000020", "未处理", "家用机   x 1"), texts(row(books, 1)).subList(0, 3));
        assertTrue(texts(row(books, 1)).containsAll(List.of("申购人", "黄蕾      13900000003", "上海市上海市黄浦区幸福路16号")));
    }

    /** A tile tapped, then back before its screen opens: the screen still opens. */
    @Test
    public void tileTappedThenBackStillOpensItsScreen() {
        PartnerFragment tab = partnerTab("13800000003");
        // Tile 4 opens the partners screen.
        row(tab.getView().findViewById(R.id.recycler_view), 4).performClick();
        // Tears down the mine activity partnerTab kept, right after the tap and before its start
        // is handled.
        mine.pause().stop().destroy();
        // Waits past any delay before the start; the intent must still arrive.
        settle(1200);
        Intent started = nextStarted();
        assertNotNull(started);
        assertEquals(MyPartnerActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void earningsShowTotalsRecordsAndFilterByPeriodAndStatus() {
        // Tile 1 opens earnings, with card and machine fragments present at once.
        MyEarningActivity earning = start(MyEarningActivity.class, tile(partnerTab("13800000003"), 1));
        View card = fragment(earning, CardEarningFragment.class).getView();
        View machine = fragment(earning, MachineEarningFragment.class).getView();
        RecyclerView records = card.findViewById(R.id.recycler_view);
        // The total and the records come from separate requests, so both are waited for.
        waitFor(() -> "1216.8".equals(text(card, R.id.tv_income)) && records.getAdapter().getItemCount() > 0);
        assertEquals("开卡收益(元)", text(card, R.id.tv_unit));
        // The first page holds 10 records; the two of type 20101 are left out.
        assertEquals(8, records.getAdapter().getItemCount());
        // Row 1's cells: masked nickname, card type, price with two decimals and the settled
        // state.
        assertEquals(List.of("张**", "共享券", "88.00 元", "已结算"), List.of(cell(records, 1, R.id.tv_nikename),
                cell(records, 1, R.id.tv_type_name), cell(records, 1, R.id.tv_price), cell(records, 1, R.id.tv_status)));
        assertEquals("未支付", cell(records, 3, R.id.tv_status));
        // The machine total is shown in ten-thousands of yuan, as the unit label says.
        waitFor(() -> "8.05".equals(text(machine, R.id.tv_income)));
        assertEquals("售机收益(万元)", text(machine, R.id.tv_unit));

        // Status: only the settled records (10, one of them of type 20101), one page.
        pick(card, R.id.rl_pay_way, 2);
        assertEquals("已结算", text(card, R.id.tv_pay_select));
        // Nine rows, all settled, in a single page.
        count(records, 9);
        for (int i = 0; i < 9; i++) {
            assertEquals("已结算", cell(records, i, R.id.tv_status));
        }
        // Filtering by status leaves the total unchanged; only the period moves it.
        assertEquals("1216.8", text(card, R.id.tv_income));

        // Period: 3 months take in the older orders.
        pick(card, R.id.rl_select, 2);
        assertEquals("3个月", text(card, R.id.tv_select));
        // Three months raise the total while the list still holds nine settled rows.
        waitFor(() -> "1374.7".equals(text(card, R.id.tv_income)) && records.getAdapter().getItemCount() == 9);
        assertEquals("已结算", cell(records, 0, R.id.tv_status));

        // A status picked while the network fails empties the list on screen too.
        System.setProperty("okgo.server", "http://127.0.0.1:1");
        pick(card, R.id.rl_pay_way, 0);
        waitForNetwork();
        // waitForNetwork returns when the requests end; 50 ms more runs the UI update they posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The failed request leaves no rows laid out, not the previous status's rows.
        assertEquals(0, records.getChildCount());
    }

    @Test
    public void earningsShowWhereTheDecimalSeparatorIsAComma() {
        Locale before = Locale.getDefault();
        // German formatting uses a comma as the decimal separator; the totals must still read with
        // a point.
        Locale.setDefault(Locale.GERMANY);
        try {
            login("13800000003");
            MyEarningActivity earning = screen(MyEarningActivity.class);
            View card = fragment(earning, CardEarningFragment.class).getView();
            View machine = fragment(earning, MachineEarningFragment.class).getView();
            // Both tabs must show the same totals as under the default locale.
            waitFor(() -> "1216.8".equals(text(card, R.id.tv_income)) && "8.05".equals(text(machine, R.id.tv_income)));
        } finally {
            // Restores the default locale even when the wait fails, so later tests format as
            // before.
            Locale.setDefault(before);
        }
    }

    @Test
    public void incomeUnitsFollowTheTotalsSize() {
        // Card orders and sold machines of the partner at three ages: 15 days hold 9999.9,
        // a month 10000, three months 100000000.
        server.table("orders").clear();
        // Both tables are emptied so the three rows below make the only sums.
        server.table("purchases").clear();
        // Pairs of age in days and price: rows 1, 20 and 60 days old, summed into each period's
        // total.
        double[][] sums = {{1, 9999.9}, {20, 0.1}, {60, 99990000}};
        for (double[] r : sums) {
            JsonObject order = new JsonObject();
            order.addProperty("USER_ID", "c1000001");
            order.addProperty("TRADER_ID", "p0000001");
            order.addProperty("TYPE", "20104");
            order.addProperty("PRICE", String.valueOf(r[1]));
            order.addProperty("BILLING_STATUS", "1");
            order.addProperty("CREATE_TIME", System.currentTimeMillis() - (long) (r[0] * DAY));
            server.table("orders").add(order);
            // The same row copied into purchases, with partner and status set, so the machine tab
            // sums the same prices.
            JsonObject sold = order.deepCopy();
            sold.addProperty("PARTNER_ID", "p0000001");
            sold.addProperty("ORDER_STATUS", "4006");
            server.table("purchases").add(sold);
        }
        login("13800000003");
        // Opened directly rather than through a tile; login alone is enough here.
        FragmentActivity earning = start(MyEarningActivity.class, new Intent(context, MyEarningActivity.class));
        // Per period, value and unit: 9999.9 stays in yuan; 10000 shows as 1.00 ten-thousands;
        // 100000000 as 1.00 hundred-millions.
        String[][] expected = {{"9999.9", "(元)"}, {"1.00", "(万元)"}, {"1.00", "(亿元)"}};
        for (Class<? extends Fragment> type : List.of(CardEarningFragment.class, MachineEarningFragment.class)) {
            View page = fragment(earning, type).getView();
            String label = type == CardEarningFragment.class ? "开卡收益" : "售机收益";
            for (int period = 0; period < 3; period++) {
                // Period 0 is the default; the others are picked from the drop-down.
                if (period > 0) pick(page, R.id.rl_select, period);
                String[] want = expected[period];
                // want is a fresh array each pass, so the lambda captures this period's
                // expectation.
                waitFor(() -> want[0].equals(text(page, R.id.tv_income)) && (label + want[1]).equals(text(page, R.id.tv_unit)));
            }
        }
    }

    @Test
    public void myCustomersListDetailSearchAndProfile() {
        // A customer without an area still gets the mode detail.
        find("users", "USER_ID", "c1000001").addProperty("AREA_ID", "");
        // Tile 2 opens the customers screen.
        PartnerCustomerActivity customers = start(PartnerCustomerActivity.class, tile(partnerTab("13800000003"), 2));
        RecyclerView list = rows(customers);
        count(list, 20);
        // Row 0's texts: masked name, masked phone, street address, consume count and the mode
        // detail button.
        assertEquals(List.of("陈*", "139****0001", "幸福路14号", "消费2次", "模式详情"), texts(row(list, 0)));
        assertEquals("北京市北京市海淀区幸福路15号", cell(list, 1, R.id.tv_address));

        // The button opens a dialog with the customer's count per mode, one line each.
        row(list, 0).findViewById(R.id.btn_detail).performClick();
        assertEquals(List.of("客户使用模式详情", "舒缓模式 0 次\n活力模式 1 次\n助眠模式 1 次\n深度模式 0 次\n标准模式 0 次", "确定"),
                texts(dialog(customers)));
        // Closes the dialog through its confirm button before searching.
        click(dialogButton(customers, "确定"));

        // Typed faster than the answers come: only the last keystroke's answer is listed.
        synchronized (server) {
            ((TextView) customers.findViewById(R.id.ed_search)).setText("1390000001");
            ((TextView) customers.findViewById(R.id.ed_search)).setText("13900000017");
        }
        // Once the lock is released both searches are answered; the list must hold only the later
        // query's one match.
        waitForNetwork();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("曹*", cell(list, 0, R.id.tv_nikename));
        row(list, 0).performClick();
        Intent open = next();
        // Key 1 opens another user's profile, unlike key 0 for the own profile in
        // perfectInfoOpensTheOwnProfileAndSavesIt.
        assertEquals(1, open.getIntExtra("CUSTOMER_INFO_KEY", 0));
        assertEquals("c1000017", open.getStringExtra("CUSTOMER_INFO_ID"));
        Activity profile = start(CustomerInfoActivity.class, open);
        // The profile shows the customer's phone masked.
        waitFor(() -> "139****0017".equals(text(profile, R.id.tv_user_name)));
        assertEquals("曹*", text(profile, R.id.tv_nikename));
    }

    @Test
    public void customerFiltersByModeTimeAndRole() {
        // home stores the mode list the customers screen reads for its mode options.
        home("13800000003");
        Activity customers = screen(PartnerCustomerActivity.class);
        RecyclerView list = rows(customers);
        count(list, 20);
        // Mode 深度: only the customers who used it.
        assertEquals(List.of("舒缓", "活力", "助眠", "深度", "标准"), pick(customers, R.id.rl_mode, 3));
        assertEquals("深度", text(customers, R.id.tv_mode));
        count(list, 6);
        assertEquals("林*", cell(list, 0, R.id.tv_nikename));
        // Time: oldest first, the mode filter dropped.
        click(customers.findViewById(R.id.rl_time));
        assertEquals("正序", text(customers, R.id.tv_time));
        count(list, 20);
        assertEquals("张**", cell(list, 0, R.id.tv_nikename));
        // Role: a partner picks 客户 or 商家; 商家 lists the merchants below, still oldest first.
        assertEquals(List.of("客户", "商家"), pick(customers, R.id.rl_all, 1));
        count(list, 7);
        assertEquals("李**", cell(list, 0, R.id.tv_nikename));
    }

    @Test
    public void eachRoleListsItsOwnSubordinates() {
        // A director's list comes from getSubordinate, with a third role to pick: 合伙人.
        home("13800000004");
        Activity director = screen(PartnerCustomerActivity.class);
        // The director's first lists hold 20 rows.
        count(rows(director), 20);
        // A director gets three role options; index 2 picks the partners.
        assertEquals(List.of("客户", "商家", "合伙人"), pick(director, R.id.rl_all, 2));
        count(rows(director), 2);
        assertEquals("孙**", cell(rows(director), 0, R.id.tv_nikename));
        assertEquals("王**", cell(rows(director), 1, R.id.tv_nikename));
        // A merchant sees its own customers; 全部 reloads them without a role list.
        home("13800000002");
        Activity merchant = screen(PartnerCustomerActivity.class);
        count(rows(merchant), 4);
        assertEquals("田*", cell(rows(merchant), 0, R.id.tv_nikename));
        // For a merchant the role header opens no options list and reloads the same customers.
        click(merchant.findViewById(R.id.rl_all));
        assertEquals(View.GONE, merchant.findViewById(R.id.recycler_select).getVisibility());
        count(rows(merchant), 4);
    }

    @Test
    public void partnerCardsTransferAndRecords() {
        // The controller is kept so the screen can be paused and resumed around the transfer.
        ActivityController<PartnerCardActivity> screen =
                Robolectric.buildActivity(PartnerCardActivity.class, tile(partnerTab("13800000003"), 3)).setup();
        PartnerCardActivity cards = screen.get();
        RecyclerView list = rows(cards, PartnerCardFragment.class);
        count(list, 3);
        // Row 1 shows its count and how many of them may be passed on.
        assertTrue(texts(row(list, 1)).containsAll(List.of("闺蜜卡 20张", "可使用20张  可转让10张")));

        // The 闺蜜卡 passes on its transferable count.
        click(row(list, 1).findViewById(R.id.rl_select));
        // Transfer opens a screen for the selected card.
        click(cards.findViewById(R.id.btn_transfer));
        Intent open = next();
        // Pausing the card screen lets its resume reload after the transfer, as coming back to it
        // would.
        screen.pause();
        TransferActivity transfer = start(TransferActivity.class, open);
        ((TextView) transfer.findViewById(R.id.et_phone)).setText("13900000002");
        // Searching the phone lists one receiver, confirmed below.
        click(transfer.findViewById(R.id.btn_search));
        count(rows(transfer), 1);
        click(transfer.findViewById(R.id.btn_confirm));
        click(dialogButton(transfer, "确定"));
        waitFor(transfer::isFinishing);
        // The transfer ends with a success toast and the screen finishing.
        assertEquals("转让成功", ShadowToast.getTextOfLatestToast());
        // On the server the card went from 20 to 10 and its transferable count from 10 to 0.
        JsonObject card = find("cards", "CARD_PACKAGE_ID", "k0000012");
        assertEquals("10", card.get("NUMBER").getAsString());
        assertEquals("0", card.get("transfer").getAsString());

        // Resuming reloads the cards, showing the new counts.
        screen.resume();
        waitFor(() -> "闺蜜卡 10张".equals(cell(list, 1, R.id.tv_type)));
        assertEquals("可使用10张  可转让0张", cell(list, 1, R.id.tv_girl_card_count));
        // The selected last card is used up meanwhile: 转让 offers the first card.
        click(row(list, 2).findViewById(R.id.rl_select));
        // The selected card drops to 0 on the server, so the next reload leaves it out.
        find("cards", "CARD_PACKAGE_ID", "k0000013").addProperty("NUMBER", "0");
        // Pause and resume reload the list, now two cards.
        screen.pause().resume();
        count(list, 2);
        click(cards.findViewById(R.id.btn_transfer));
        // The extra carries the card as a Parcelable; the first card's id shows the selection fell
        // back.
        assertEquals("k0000011", ((CustomerCardBean) next().getParcelableExtra("cardBeanList")).CARD_PACKAGE_ID);

        ((TabLayout) cards.findViewById(R.id.tab)).getTabAt(1).select();
        // Tab 1 shows the transfer records.
        RecyclerView records = rows(cards, PartnerCardTransferRecordFragment.class);
        count(records, 10);
        assertEquals("陈*", cell(records, 0, R.id.tv_nikename));
        assertEquals("1张", cell(records, 0, R.id.tv_num));
        // With the transfer above, 13 records.
        failsThenAskedAgain(records, 10, 13);
    }

    @Test
    public void familyCardIsNotTransferred() {
        // A copy of an existing family card, given a new id and assigned to the partner.
        JsonObject family = find("cards", "CARD_PACKAGE_ID", "k0000002").deepCopy();
        family.addProperty("CARD_PACKAGE_ID", "k0000099");
        family.addProperty("USER_ID", "p0000001");
        // Inserted at the table's head so it is listed first and offered by transfer with nothing
        // selected.
        server.table("cards").add(0, family);
        login("13800000003");
        PartnerCardActivity cards = screen(PartnerCardActivity.class);
        count(rows(cards, PartnerCardFragment.class), 4);
        assertEquals("家庭包套餐", cell(rows(cards, PartnerCardFragment.class), 0, R.id.tv_type));
        click(cards.findViewById(R.id.btn_transfer));
        // Transfer of a family card is refused with a warning popup.
        assertTrue(popupTexts().contains("家庭包无法转让"));
        settle(1200);
        // No screen may start after the refusal.
        assertNull(nextStarted());
    }

    @Test
    public void myPartnersInGroupsOfSixOpenOne() {
        // Tile 4 opens the partners grid.
        Activity partners = start(MyPartnerActivity.class, tile(partnerTab("13800000003"), 4));
        RecyclerView grid = rows(partners);
        // 14 rows: group 1's title at 0 and six slots at 1 to 6, group 2's title at 7 and six
        // slots at 8 to 13.
        count(grid, 14);
        assertEquals(View.GONE, partners.findViewById(R.id.tv_no).getVisibility());
        assertEquals("第1伙伴群", cell(grid, 0, R.id.tv_title));
        assertEquals("第2伙伴群", cell(grid, 7, R.id.tv_title));
        // A group title spans the grid's full width.
        assertEquals(grid.getWidth(), row(grid, 7).getWidth());
        assertEquals("商家**", cell(grid, 8, R.id.tv_nikename));
        // Slot 9 is empty: group 2 holds one partner, at 8.
        assertEquals("", cell(grid, 9, R.id.tv_nikename));
        // The one partner of the second group.
        row(grid, 8).performClick();
        Intent open = next();
        assertEquals("m0000007", open.getStringExtra("CUSTOMER_INFO_ID"));
        // Another user's profile opens with id and a customer marker.
        assertEquals("other", open.getStringExtra("customer"));
        Activity profile = start(CustomerInfoActivity.class, open);
        waitFor(() -> "138****0017".equals(text(profile, R.id.tv_user_name)));
        assertEquals("商家**", text(profile, R.id.tv_nikename));
    }

    @Test
    public void machinesActivateAndOneMachinesInfoAndUses() {
        // Tile 5 opens the machines list.
        RecyclerView list = rows(start(DeviceManagementActivity.class, tile(partnerTab("13800000003"), 5)));
        count(list, 3);
        // Row 1's texts: label, machine id and the activate button.
        assertEquals(List.of("设备号：", "A4:C1:38:5B:00:02", "激活"), texts(row(list, 1)));
        click(row(list, 1).findViewById(R.id.tv_activate));
        waitFor(() -> popup() != null && popup().isShowing());
        // activationImage reads which resource the popup's background came from, here the success
        // image.
        assertEquals(R.mipmap.activation_succeed, activationImage());
        waitFor(() -> "已激活".equals(cell(list, 1, R.id.tv_activate)));
        assertFalse(row(list, 1).findViewById(R.id.tv_activate).isEnabled());
        // The server stores ACTIVATION 2 for the machine now.
        assertEquals(2, find("devices", "EQUIPMENT_ID", "A4:C1:38:5B:00:02").get("ACTIVATION").getAsInt());
        // Dismissed so later popup checks see a fresh window.
        popup().dismiss();

        // Row 0 opens the machine's info screen with its id.
        row(list, 0).performClick();
        Intent open = next();
        assertEquals("A4:C1:38:5B:00:01", open.getStringExtra("EQUIPMENT_ID"));
        Activity info = start(DeviceInfoActivity.class, open);
        waitFor(() -> "0001".equals(text(info, R.id.tv_device_num)));
        assertTrue(texts(info.getWindow().getDecorView()).containsAll(
                List.of("东直门体验店", "北京市北京市东城区", "东直门内大街8号", "13800000003", "已确认")));
        // The first page of uses holds ten rows.
        count(rows(info), 10);
        assertEquals("东直门体验店", cell(rows(info), 0, R.id.tv_address));
    }

    @Test
    public void activationStateShowsAndARefusedActivationShowsTheFailure() {
        login("13800000003");
        // Opened directly after login; three machines.
        RecyclerView list = rows(screen(DeviceManagementActivity.class));
        count(list, 3);
        // ACTIVATION 2 is activated, 1 is not.
        for (int i = 0; i < 3; i++) {
            TextView button = row(list, i).findViewById(R.id.tv_activate);
            // Only row 1 may be activated, so only its button is enabled.
            assertEquals(i == 1 ? "激活" : "已激活", button.getText().toString());
            assertEquals(i == 1, button.isEnabled());
        }
        // Activated elsewhere meanwhile: the server refuses.
        find("devices", "EQUIPMENT_ID", "A4:C1:38:5B:00:02").addProperty("ACTIVATION", 2);
        // The server already has ACTIVATION 2 for this machine and refuses.
        click(row(list, 1).findViewById(R.id.tv_activate));
        waitFor(() -> popup() != null && popup().isShowing());
        // The refusal shows the server's message as a toast and the failure image.
        assertEquals("该机器已激活", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.activation_fail, activationImage());
        // The button keeps its label after the refusal.
        assertEquals("激活", cell(list, 1, R.id.tv_activate));
    }

    @Test
    public void perfectInfoOpensTheOwnProfileAndSavesIt() {
        // The merchant account opens its profile from the settings entry.
        click(partnerTab("13800000002").getView().findViewById(R.id.rl_setting));
        Intent intent = next();
        assertEquals(CustomerInfoActivity.class.getName(), intent.getComponent().getClassName());
        // Key 0 opens the own profile.
        assertEquals(0, intent.getIntExtra("CUSTOMER_INFO_KEY", -1));
        Activity info = start(CustomerInfoActivity.class, intent);
        waitFor(() -> "13800000002".equals(text(info, R.id.tv_user_name)));
        assertEquals("李商家", text(info, R.id.tv_nikename));

        // The detail address row opens a one-field popup.
        click(info.findViewById(R.id.rl_detail_address));
        View pop = popup().getContentView();
        ((TextView) pop.findViewById(R.id.ed_pop_one_text)).setText("光明路8号");
        // OK copies the typed text to the screen; nothing is saved yet.
        click(pop.findViewById(R.id.bt_one_text_ok));
        assertEquals("光明路8号", text(info, R.id.tv_detail_address));
        // Saving writes the profile; success shows in a popup.
        click(info.findViewById(R.id.btn_ok));
        waitFor(() -> popupTexts().contains("修改成功"));
        // Only the merchant's row m0000001 is checked; other rows are skipped.
        for (JsonObject u : server.table("users")) {
            if ("m0000001".equals(u.get("USER_ID").getAsString())) assertEquals("光明路8号", u.get("ADDRESS_DETAIL").getAsString());
        }
    }

    @Test
    public void listsPageToTheLastPageAndStop() {
        // home stores the mode list the customers screen reads.
        home("13800000003");
        PartnerOrderActivity orders = screen(PartnerOrderActivity.class);
        // The total rows each list must reach once every page has come.
        pageToEnd(rows(orders, PartnerConfirmOrderFragment.class), 14);
        pageToEnd(rows(orders, PartnerProductBookFragment.class), 17);
        Activity customers = screen(PartnerCustomerActivity.class);
        pageToEnd(rows(customers), 26);
        // Another order after the last page pages on again.
        click(customers.findViewById(R.id.rl_time));
        // After the order changes, the list pages from the start again to the same total.
        pageToEnd(rows(customers), 26);
        pageToEnd(rows(screen(PartnerCardActivity.class), PartnerCardTransferRecordFragment.class), 12);
        // 19 card records in 15 days, of which 3 of type 20101 are not listed.
        pageToEnd(rows(screen(MyEarningActivity.class), CardEarningFragment.class), 16);
        // The machine info screen is opened for one machine by id.
        Intent machine = new Intent(context, DeviceInfoActivity.class).putExtra("EQUIPMENT_ID", "A4:C1:38:5B:00:01");
        pageToEnd(rows(start(DeviceInfoActivity.class, machine)), 21);
    }

    @Test
    public void aPendingPageIsAskedOnceAndAFailedPageAgain() {
        // 30 card orders and 30 processed applications (sold machines) of the partner: three pages each.
        JsonObject sale = find("purchases", "PURCHASE_NUMBER", "s0000001");
        server.table("orders").clear();
        server.table("purchases").clear();
        // Row i is i seconds old, so row 0 is newest; 30 rows make three pages of ten.
        for (int i = 0; i < 30; i++) {
            JsonObject order = new JsonObject();
            order.addProperty("USER_ID", "c1000001");
            order.addProperty("TRADER_ID", "p0000001");
            order.addProperty("TYPE", "20104");
            order.addProperty("PRICE", "1");
            order.addProperty("BILLING_STATUS", "1");
            order.addProperty("CREATE_TIME", System.currentTimeMillis() - i * 1000L);
            server.table("orders").add(order);
            JsonObject sold = sale.deepCopy();
            sold.addProperty("PURCHASE_NUMBER", "t" + i);
            sold.addProperty("CREATE_TIME", System.currentTimeMillis() - i * 1000L);
            server.table("purchases").add(sold);
        }
        login("13800000003");
        MyEarningActivity earning = screen(MyEarningActivity.class);
        PartnerOrderActivity orders = screen(PartnerOrderActivity.class);
        // The card earnings, machine earnings and confirmed orders lists each go through the same
        // steps.
        for (RecyclerView list : List.of(rows(earning, CardEarningFragment.class), rows(earning, MachineEarningFragment.class),
                rows(orders, PartnerConfirmOrderFragment.class))) {
            count(list, 10);
            // Page 2 held back while the last row binds again.
            synchronized (server) {
                // Binding row 9 asks for page 2 while the server is locked; the rebind binds it
                // again, which must not send a second request.
                row(list, 9);
                list.getAdapter().notifyDataSetChanged();
                row(list, 9);
            }
            waitForNetwork();
            // Exactly two pages after the lock is released.
            assertEquals(20, list.getAdapter().getItemCount());
            failsThenAskedAgain(list, 20, 30);
        }
    }

    // ------------------------------------------------------------------ helpers

    /** The next page fails; the last row bound again, once the network is back, asks for it again. */
    private void failsThenAskedAgain(RecyclerView list, int shown, int total) {
        // From here every request fails until the origin is set back.
        System.setProperty("okgo.server", "http://127.0.0.1:1");
        // Binding the last row asks for the next page, which fails.
        row(list, shown - 1);
        waitForNetwork();
        // Points requests back to the server before the retry.
        System.setProperty("okgo.server", server.origin());
        // A failed page adds no rows.
        assertEquals(shown, list.getAdapter().getItemCount());
        // The last row binds again, as on a later scroll.
        list.getAdapter().notifyDataSetChanged();
        // The rebound last row asks for the failed page again.
        row(list, shown - 1);
        waitForNetwork();
        // The retried page and every page after it make up the total.
        assertEquals(total, list.getAdapter().getItemCount());
    }

    /** Scrolls to the last row until the list holds all rows; scrolling on fetches nothing more. */
    private void pageToEnd(RecyclerView list, int total) {
        // Each poll binds the last row while rows are missing, which asks for the next page; with
        // total 14 the count goes 10, then 14.
        waitFor(() -> {
            int n = list.getAdapter().getItemCount();
            // Skips binding before the first page, when no row exists yet.
            if (n > 0 && n < total) row(list, n - 1);
            return n >= total;
        });
        // Two more scrolls and waits: a further request must add nothing past the total.
        for (int i = 0; i < 2; i++) {
            row(list, total - 1);
            settle(300);
        }
        assertEquals(total, list.getAdapter().getItemCount());
    }

    /** Logs in and opens home, which stores the mode list the customer list reads. */
    private Activity home(String phone) {
        login(phone);
        Activity main = screen(MainActivity.class);
        // Waits until home has stored a non-empty mode list in SharedPreferences.
        waitFor(() -> !"".equals(SPUtils.get(context, "ConsumerModeList", "")));
        return main;
    }

    /** Home → mine → the role tab. */
    private PartnerFragment partnerTab(String phone) {
        // The my button on home starts the mine screen.
        click(home(phone).findViewById(R.id.btn_my));
        // Kept in mine so a test can drive its lifecycle.
        mine = Robolectric.buildActivity(MyActivity.class, next()).setup();
        MyActivity my = mine.get();
        // The user info stored under a key built from the phone must exist before the role tab is
        // shown.
        waitFor(() -> SPUtils.getBean(context, phone + "UserInfoBean", UserInfoBean.class) != null);
        ((ViewGroup) my.findViewById(R.id.tabView)).getChildAt(1).performClick();
        waitFor(() -> fragment(my, PartnerFragment.class) != null && fragment(my, PartnerFragment.class).isVisible());
        return fragment(my, PartnerFragment.class);
    }

    /** Taps one of the six tiles; the screen it starts. */
    private Intent tile(PartnerFragment tab, int index) {
        // Binds the tile and clicks it; next waits for the start it fires.
        row(tab.getView().findViewById(R.id.recycler_view), index).performClick();
        return next();
    }

    private static List<String> pick(Activity screen, int header, int entry) {
        return pick(screen.getWindow().getDecorView(), header, entry);
    }

    /** Opens a drop-down, returns its entries and picks one. */
    private static List<String> pick(View screen, int header, int entry) {
        // Clicking the header opens the drop-down's options in recycler_select.
        click(screen.findViewById(header));
        RecyclerView options = screen.findViewById(R.id.recycler_select);
        List<String> shown = new ArrayList<>();
        // The options are read before picking one.
        for (int i = 0; i < options.getAdapter().getItemCount(); i++) {
            shown.add(cell(options, i, R.id.tv_option));
        }
        // Clicking an option applies it.
        row(options, entry).performClick();
        return shown;
    }

    private int activationImage() {
        // The popup's layout background is the activation image; its resource id tells success
        // from failure.
        View image = popup().getContentView().findViewById(R.id.rl_layout);
        return shadowOf(image.getBackground()).getCreatedFromResId();
    }

    private void count(RecyclerView list, int rows) {
        // Waits for exactly this count, so too many rows fail the wait as well.
        waitFor(() -> list.getAdapter().getItemCount() == rows);
    }

    private Intent next() {
        Intent[] next = new Intent[1];
        // A one-element array lets the lambda hand the intent out.
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    private <T extends Activity> T screen(Class<T> type) {
        // Starts the screen with a plain intent, no extras.
        return start(type, new Intent(context, type));
    }

    /** Scrolls the list to the row, as a swipe does (binding it), and returns its view. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // 50 ms of looper time lets the scroll lay out and bind the row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Fails with the position when the row is not laid out.
        assertNotNull("row " + position + " not shown", holder);
        return holder.itemView;
    }

    private static String cell(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static RecyclerView rows(FragmentActivity screen, Class<? extends Fragment> type) {
        // The fragment must have a view; its list is found inside it.
        return fragment(screen, type).getView().findViewById(R.id.recycler_view);
    }

    /** The CircleDialog on screen. */
    private View dialog(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // Waits until the dialog fragment tagged circleDialog exists and has created its Dialog.
        waitFor(() -> fm.findFragmentByTag("circleDialog") != null && ((DialogFragment) fm.findFragmentByTag("circleDialog")).getDialog() != null);
        return ((DialogFragment) fm.findFragmentByTag("circleDialog")).getDialog().getWindow().getDecorView();
    }

    private View dialogButton(FragmentActivity activity, String label) {
        ArrayList<View> views = new ArrayList<>();
        // Collects every view in the dialog whose text matches the label.
        dialog(activity).findViewsWithText(views, label, View.FIND_VIEWS_WITH_TEXT);
        // When several views carry the label, the last one found is used.
        return views.get(views.size() - 1);
    }

    private static PopupWindow popup() {
        // Null until a popup has been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private JsonObject find(String table, String key, String value) {
        // Returns the stored row itself, so tests that change it change what the server answers.
        for (JsonObject o : server.table(table)) {
            if (value.equals(o.get(key).getAsString())) return o;
        }
        // Fails the test when no row has that value.
        throw new AssertionError("no " + value + " in " + table);
    }
}
