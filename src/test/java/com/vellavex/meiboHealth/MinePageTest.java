/*
 * Opens the mine page the way a user does, through MainActivity, for four login phones. It checks
 * which tabs, title, background and fragments each role gets. It also checks how the profile
 * header uses the copy stored under the phone plus UserInfoBean, refetching only when
 * CustomerFragment.isChanged is set. endpointPerRole sends the app through a local pass-through
 * HTTP server that notes each path, so it can check which profile and edit paths each role calls.
 * stopProxy shuts that server after each test.
 */
package com.vellavex.meiboHealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.vellavex.meiboHealth.activity.CustomerInfoActivity;
import com.vellavex.meiboHealth.activity.MainActivity;
import com.vellavex.meiboHealth.activity.MyActivity;
import com.vellavex.meiboHealth.bean.UserInfoBean;
import com.vellavex.meiboHealth.fragment.CustomerFragment;
import com.vellavex.meiboHealth.fragment.PartnerFragment;
import com.vellavex.meiboHealth.utils.SPUtils;
import com.ycl.tabview.library.TabView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Mine page by role and profile header, opened from the home screen's "mine" entry. */
public class MinePageTest extends AppTestBase {

    /**
     * Filled from inside the waitFor lambdas, which cannot assign a local. Both openMine and
     * endpointPerRole use it.
     */
    private Intent intent;

    /** Logs in, opens MainActivity and taps "mine" as the user does; the mine page is then shown. */
    private ActivityController<MyActivity> openMine(String phone) {
        login(phone);
        MainActivity main = (MainActivity) launchApp();
        click(main.findViewById(R.id.btn_my));
        // Polls for the intent the mine button starts, then builds MyActivity from it.
        waitFor(() -> (intent = nextStarted()) != null);
        assertEquals(MyActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MyActivity.class, intent).setup();
    }

    private static String title(MyActivity my) {
        return ((TextView) my.findViewById(R.id.tl_title).findViewById(R.id.tv_title)).getText().toString();
    }

    private static int background(MyActivity my) {
        // Gives the drawable resource id the page's background was created from, so bg_my and
        // bg_partner can be told apart.
        return shadowOf(my.findViewById(R.id.rl_layout).getBackground()).getCreatedFromResId();
    }

    @Test
    public void customerSeesOnlyMineWithCustomerFragment() {
        MyActivity my = openMine("13800000001").get();
        TabView tabs = my.findViewById(R.id.tabView);
        assertEquals(View.GONE, tabs.getVisibility());
        // The customer role gets a single hidden tab.
        assertEquals(1, tabs.getChildCount());
        assertEquals("\u6211\u7684 (\u5ba2\u6237)", title(my));
        assertEquals(R.mipmap.bg_my, background(my));
        CustomerFragment customer = fragment(my, CustomerFragment.class);
        assertTrue(customer.isVisible() && customer.getView().isShown());
        // No partner fragment is created for a customer.
        assertEquals(null, fragment(my, PartnerFragment.class));
        // A customer may apply to be a partner.
        assertEquals(View.VISIBLE, customer.getView().findViewById(R.id.ll_apply_partner).getVisibility());
    }

    @Test
    public void otherRolesGetTheirTabAndTabsSwapBackground() {
        // Phone and expected role label. The mine page title puts the role label in brackets.
        String[][] roles = {{"13800000002", "\u5546\u5bb6"}, {"13800000003", "\u5408\u4f19\u4eba"}, {"13800000004", "\u8463\u4e8b"}};
        for (String[] role : roles) {
            MyActivity my = openMine(role[0]).get();
            TabView tabs = my.findViewById(R.id.tabView);
            assertEquals(View.VISIBLE, tabs.getVisibility());
            assertEquals(List.of("\u6211\u7684", role[1]), texts(tabs));
            assertEquals("\u6211\u7684 (" + role[1] + ")", title(my));
            CustomerFragment customer = fragment(my, CustomerFragment.class);
            assertTrue(customer.isVisible());
            // The apply entry is INVISIBLE here but VISIBLE for the customer.
            assertEquals(View.INVISIBLE, customer.getView().findViewById(R.id.ll_apply_partner).getVisibility());

            // The second tab shows the partner fragment and swaps the background.
            click(((ViewGroup) tabs).getChildAt(1));
            waitFor(() -> fragment(my, PartnerFragment.class) != null && fragment(my, PartnerFragment.class).isVisible());
            assertFalse(customer.isVisible());
            assertEquals(R.mipmap.bg_partner, background(my));
            // The isPartner argument is true only for the first of these roles.
            assertEquals("\u5546\u5bb6".equals(role[1]), fragment(my, PartnerFragment.class).getArguments().getBoolean("isPartner"));

            // Going back to the first tab restores the customer fragment and bg_my.
            click(((ViewGroup) tabs).getChildAt(0));
            waitFor(customer::isVisible);
            assertFalse(fragment(my, PartnerFragment.class).isVisible());
            assertEquals(R.mipmap.bg_my, background(my));
        }
    }

    @Test
    public void headerShowsCachedProfileAndRefreshesItWhenAsked() {
        // The server row the 13800000001 login reads, as the header below shows.
        JsonObject row = user("c0000001");
        row.addProperty("NIKE_NAME", "明明");
        row.addProperty("INTEGRAL", 88);
        UserInfoBean stale = new UserInfoBean();
        stale.NIKE_NAME = "旧名";
        stale.INTEGRAL = 5;
        // An old copy is stored first, so the test shows the server values replace it.
        SPUtils.putBean(context, "13800000001UserInfoBean", stale);

        ActivityController<MyActivity> mine = openMine("13800000001");
        View header = fragment(mine.get(), CustomerFragment.class).getView().findViewById(R.id.ll_user_info);
        waitFor(() -> texts(header).equals(List.of("明明", "积分: ", "88")));
        // The fetch also rewrites the stored copy.
        assertEquals("明明", SPUtils.getBean(context, "13800000001UserInfoBean", UserInfoBean.class).NIKE_NAME);

        // A later resume shows the stored copy and fetches only when a screen asked for it.
        row.addProperty("NIKE_NAME", "");
        row.addProperty("INTEGRAL", 7);
        mine.pause().resume();
        settle(500);
        // After the settle the header still shows the stored copy, not the server's newer values.
        assertEquals(List.of("明明", "积分: ", "88"), texts(header));
        // Static, so it is set on the class before the next resume.
        CustomerFragment.isChanged = true;
        mine.pause().resume();
        // With the nickname emptied on the server, the header shows 用户1 instead.
        waitFor(() -> texts(header).equals(List.of("用户1", "积分: ", "7")));
    }

    @Test
    public void endpointPerRole() throws IOException {
        // Called before any screen opens, so every request goes through the pass-through.
        recordRequests();
        // phone, profile path, save path ("" = Save never enabled: a partner may not edit).
        String[][] roles = {
                {"13800000001", "getCustomerInfo", "editCustomerInfo"},
                {"13800000002", "getPartnerInfo", "editPartnerInfo"},
                {"13800000003", "getAreaCenterInfo", ""},
                {"13800000004", "getDirectorInfo", "editPartnerInfo"}};
        for (String[] role : roles) {
            // Cleared before each role, so only this role's requests are checked.
            paths.clear();
            MyActivity my = openMine(role[0]).get();
            waitFor(() -> paths.contains(role[1]));
            click(fragment(my, CustomerFragment.class).getView().findViewById(R.id.ll_user_info));
            waitFor(() -> (intent = nextStarted()) != null);
            // Cleared again, so the check below proves the info screen made its own profile
            // request.
            paths.clear();
            CustomerInfoActivity info = Robolectric.buildActivity(CustomerInfoActivity.class, intent).setup().get();
            waitFor(() -> paths.contains(role[1]));

            click(info.findViewById(R.id.rl_weixin));
            View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ((EditText) pop.findViewById(R.id.ed_pop_one_text)).setText("wx_" + role[0]);
            click(pop.findViewById(R.id.bt_one_text_ok));
            View save = info.findViewById(R.id.btn_ok);
            // The save button is enabled only for roles with a save path in the table.
            assertEquals(!role[2].isEmpty(), save.isEnabled());
            if (role[2].isEmpty()) continue;
            click(save);
            // Waits until the server's user row holds the new WeChat value.
            waitFor(() -> ("wx_" + role[0]).equals(userByPhone(role[0]).get("WECHAT").getAsString()));
            assertTrue(paths.contains(role[2]));
        }
    }

    /**
     * The HttpServer handler thread adds while the test thread reads, and CopyOnWriteArrayList
     * allows both.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private HttpServer proxy;

    /** Points the app at a pass-through to the server that notes each path asked for. */
    private void recordRequests() throws IOException {
        OkHttpClient client = new OkHttpClient();
        // Port 0 lets the OS choose a free port, which is read back before okgo.server is set.
        proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", ex -> {
            // Records the path without its /app/ prefix, so /app/getCustomerInfo becomes
            // getCustomerInfo.
            paths.add(ex.getRequestURI().getPath().replace("/app/", ""));
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            // The request's content type is passed on, or none if it had none.
            RequestBody body = RequestBody.create(type == null ? null : MediaType.get(type), ex.getRequestBody().readAllBytes());
            // Every request is forwarded as a POST to the same path and query on the server.
            // try-with-resources closes the response.
            try (okhttp3.Response r = client.newCall(new Request.Builder().url(server.origin() + ex.getRequestURI()).post(body).build()).execute()) {
                byte[] out = r.body().bytes();
                ex.getResponseHeaders().set("Content-Type", r.header("Content-Type"));
                ex.sendResponseHeaders(r.code(), out.length);
                ex.getResponseBody().write(out);
            }
            ex.close();
        });
        proxy.start();
        // From here on, the app's requests go to the pass-through instead of the server.
        System.setProperty("okgo.server", "http://127.0.0.1:" + proxy.getAddress().getPort());
    }

    @After
    public void stopProxy() {
        // Only tests that called recordRequests started a proxy.
        if (proxy != null) proxy.stop(0);
    }

    private JsonObject userByPhone(String phone) {
        // Takes the first user with that phone. get() throws if none has it.
        return server.table("users").stream().filter(u -> phone.equals(u.get("PHONE").getAsString())).findFirst().get();
    }
}
