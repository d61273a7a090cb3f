package com.vellavex.meiboHealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vellavex.meiboHealth.activity.MyActivity;
import com.vellavex.meiboHealth.activity.ProductBookActivity;
import com.vellavex.meiboHealth.activity.WebViewActivity;
import com.vellavex.meiboHealth.bean.UserInfoBean;
import com.vellavex.meiboHealth.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Product booking (ProductBookActivity): the booking, its checks in order, 1005 and the lock.
 * The 120 s lock reads System.currentTimeMillis(); instrumenting the screen puts that on the
 * looper clock, so the tests can let the time pass.
 */
@Config(instrumentedPackages = "com.vellavex.meiboHealth.activity.ProductBookActivity")
public class ProductBookTest extends AppTestBase {

    /** Logs in and opens the mine page, which caches the profile the booking form is filled from. */
    private void loginWithProfile(String phone) {
        login(phone);
        start(MyActivity.class, null);
        waitFor(() -> SPUtils.getBean(context, phone + "UserInfoBean", UserInfoBean.class) != null);
    }

    /** Opens the booking form with the extra its callers send (MyPartnerActivity 3001, the banner page 3002). */
    private ProductBookActivity openBooking(String status) {
        Bundle extras = new Bundle();
        extras.putString("PURCHASE_STATUS", status);
        return start(ProductBookActivity.class, new Intent(context, ProductBookActivity.class).putExtras(extras));
    }

    private static String s(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    /** A user's tap: the click, then what it posted (ButterKnife takes one click per looper turn). */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the view and returns the toast it shows at once. */
    private static String toastOf(Activity a, int id) {
        ShadowToast.reset();
        tap(a, id);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Asks for a code; the partner lookup sent when the form opened has answered before the code's. */
    private void askCode(Activity a) {
        ShadowToast.reset();
        tap(a, R.id.tv_get_code);
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Picks province, city and district in the area popup as the user taps them. */
    private void pickArea(Activity a, String... names) {
        tap(a, R.id.ll_area);
        ListView list = popup().getContentView().findViewById(R.id.lv_address);
        for (String name : names) {
            int i = 0;
            while (!name.equals(list.getAdapter().getItem(i))) i++;
            list.performItemClick(list.getChildAt(i), i, i);
        }
    }

    private List<JsonObject> purchases(String userId) {
        return server.table("purchases").stream().filter(p -> userId.equals(s(p, "USER_ID"))).collect(Collectors.toList());
    }

    private void passTime(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /** From the home banner's booking page: prefilled form, quantity, area, code, booked. */
    @Test
    public void bookingFromTheBannerPageIsStored() {
        loginWithProfile("13800000001");
        Activity main = launchApp();
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.roll_view_pager)).getChildAt(0);
        waitFor(() -> pager.getAdapter().getCount() == 3 && pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        tap(start(WebViewActivity.class, nextStarted()), R.id.btn_ok);
        ProductBookActivity book = (ProductBookActivity) startNext();

        assertEquals("小明", text(book, R.id.ed_nikename));
        assertEquals("13800000001", text(book, R.id.ed_phone));
        assertEquals("北京市 北京市 东城区", text(book, R.id.tv_area));
        tap(book, R.id.tv_add);
        tap(book, R.id.tv_add);
        tap(book, R.id.tv_sub);
        assertEquals("2", text(book, R.id.tv_num));
        pickArea(book, "上海市", "上海市", "徐汇区");
        assertEquals("上海市 上海市 徐汇区", text(book, R.id.tv_area));
        type(book, R.id.ed_detail, "漕溪路8号");
        askCode(book);
        assertFalse(book.findViewById(R.id.tv_get_code).isEnabled());
        type(book, R.id.ed_code, server.smsCode("13800000001"));
        tap(book, R.id.btn_ok);

        waitFor(() -> popup() != null && popup().isShowing() && popup().getContentView().isAttachedToWindow());
        View pop = popup().getContentView();
        assertEquals("尊敬的小明,您的申购已提交成功,工作人员会尽快与您联系",
                ((TextView) pop.findViewById(R.id.tv_product_book)).getText().toString());
        List<JsonObject> mine = purchases("c0000001");
        assertEquals(1, mine.size());
        JsonObject p = mine.get(0);
        assertEquals("小明|13800000001|2|310000|310100|310104|漕溪路8号|3002|p0000001|2001",
                String.join("|", new String[]{s(p, "NAME"), s(p, "PHONE"), s(p, "NUMBER"), s(p, "PROVINCE_ID"),
                        s(p, "CITY_ID"), s(p, "AREA_ID"), s(p, "ADDRESS"), s(p, "PURCHASE_STATUS"), s(p, "PARTNER_ID"), s(p, "STATUS")}));
        assertFalse(book.findViewById(R.id.btn_ok).isEnabled());
        assertEquals("", text(book, R.id.ed_code));

        pop.findViewById(R.id.bt_product_book_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(book.isFinishing());
    }

    /**
     * The partner check comes first; then each empty or bad field is named in the code's order,
     * and nothing reaches the server. The quantity never goes below 1.
     */
    @Test
    public void partnerCheckThenEachFieldInOrder() {
        int stored = server.table("purchases").size();
        login("13800000006");
        ProductBookActivity unbound = openBooking("3001");
        askCode(unbound);
        tap(unbound, R.id.btn_ok);
        assertEquals("您还没有绑定合伙人,请通过扫一扫合伙人二维码进行绑定",
                ((TextView) popup().getContentView().findViewById(R.id.tv_pop_warn)).getText().toString());

        login("13800000001");
        ProductBookActivity book = openBooking("3001");
        assertEquals("", text(book, R.id.ed_nikename));
        assertEquals("", text(book, R.id.tv_area));
        tap(book, R.id.tv_sub);
        assertEquals("1", text(book, R.id.tv_num));
        type(book, R.id.ed_phone, "");
        assertEquals("申购人手机号不能为空", toastOf(book, R.id.tv_get_code));
        type(book, R.id.ed_phone, "1380000");
        assertEquals("申购人手机号格式不正确", toastOf(book, R.id.tv_get_code));
        type(book, R.id.ed_phone, "13800000001");
        askCode(book);

        assertEquals("申购人姓名不能为空", toastOf(book, R.id.btn_ok));
        type(book, R.id.ed_nikename, "张小明");
        type(book, R.id.ed_phone, "");
        assertEquals("申购人手机号不能为空", toastOf(book, R.id.btn_ok));
        type(book, R.id.ed_phone, "1380000000");
        assertEquals("申购人手机号格式不正确", toastOf(book, R.id.btn_ok));
        type(book, R.id.ed_phone, "13800000001");
        type(book, R.id.ed_code, server.smsCode("13800000001"));
        assertEquals("申购人地区不能为空", toastOf(book, R.id.btn_ok));
        pickArea(book, "广东省", "深圳市", "南山区");
        assertEquals("详细地址不能为空", toastOf(book, R.id.btn_ok));
        settle(300);
        assertEquals(stored, server.table("purchases").size());
    }

    /**
     * After a booking the button stays locked for 120 s, also on a reopened form (the booking time
     * is kept); then a second booking while the first is pending is refused with 1005.
     */
    @Test
    public void bookingLocksTheButtonThenAPendingDuplicateIsRefused() {
        loginWithProfile("13800000001");
        ProductBookActivity book = openBooking("3002");
        type(book, R.id.ed_detail, "幸福路1号");
        askCode(book);
        type(book, R.id.ed_code, server.smsCode("13800000001"));
        tap(book, R.id.btn_ok);
        waitFor(() -> purchases("c0000001").size() == 1 && popup() != null && popup().isShowing());
        passTime(Duration.ofSeconds(1));
        assertEquals("请119秒后确认申购", text(book, R.id.btn_ok));
        passTime(Duration.ofSeconds(60));
        assertEquals("请59秒后确认申购", text(book, R.id.btn_ok));
        assertFalse(book.findViewById(R.id.btn_ok).isEnabled());

        ProductBookActivity again = openBooking("3002");
        passTime(Duration.ofSeconds(30));
        assertEquals("请29秒后确认申购", text(again, R.id.btn_ok));
        assertFalse(again.findViewById(R.id.btn_ok).isEnabled());
        passTime(Duration.ofSeconds(30));
        assertEquals("确定申购", text(again, R.id.btn_ok));
        assertTrue(again.findViewById(R.id.btn_ok).isEnabled());

        type(again, R.id.ed_detail, "幸福路1号");
        type(again, R.id.ed_code, "123456");
        tap(again, R.id.btn_ok);
        waitFor(() -> "您的申请正在处理，不能重复申请!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(again.findViewById(R.id.btn_ok).isEnabled());
        assertEquals(1, purchases("c0000001").size());
    }

    /** Everything filled but the code that was asked for; then a booking lost on the network. */
    @Test
    public void bookingWithoutTheCodeOrAnAnswerCanBeSentAgain() {
        loginWithProfile("13800000001");
        ProductBookActivity book = openBooking("3002");
        type(book, R.id.ed_detail, "幸福路1号");
        askCode(book);
        assertEquals("验证码不能为空", toastOf(book, R.id.btn_ok));
        settle(300);
        assertTrue(purchases("c0000001").isEmpty());
        assertTrue(book.findViewById(R.id.btn_ok).isEnabled());

        type(book, R.id.ed_code, server.smsCode("13800000001"));
        System.setProperty("okgo.server", "http://127.0.0.1:1");
        tap(book, R.id.btn_ok);
        waitFor(() -> "申购失败!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("确定申购", text(book, R.id.btn_ok));
        System.setProperty("okgo.server", server.origin());
        tap(book, R.id.btn_ok);
        waitFor(() -> purchases("c0000001").size() == 1);
    }
}
