package com.vellavex.meiboHealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.vellavex.meiboHealth.activity.LoginActivity;
import com.vellavex.meiboHealth.activity.MainActivity;
import com.vellavex.meiboHealth.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Every resume asks loginoutFlag; a dead session is cleared and LoginOutPopWarn sends the user to log in. */
public class SessionTest extends AppTestBase {

    /** A live session shows nothing; once the account is gone, the next resume logs out and warns. */
    @Test
    public void cancelledAccountIsLoggedOutOnResume() {
        String userId = login("13800000001");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        settle(500);
        assertNull(popup());
        assertEquals(true, SPUtils.get(context, "IS_LOGIN", false));

        server.table("users").removeIf(u -> userId.equals(u.get("USER_ID").getAsString()));
        home.pause().resume();
        waitFor(() -> popup() != null);

        assertTrue(texts(popup().getContentView()).contains("账号已经注销,请重新登录"));
        assertEquals(false, SPUtils.get(context, "IS_LOGIN", true));
        assertEquals("", SPUtils.get(context, "TOKEN", "x"));
        popup().getContentView().findViewById(R.id.bt_login_out_ok).performClick();
        assertFalse(popup().isShowing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(home.get().isFinishing());
    }

    /** A customer whose role changed since the token was given is told to log in again (code 2). */
    @Test
    public void customerWhoBecamePartnerIsLoggedOut() {
        String userId = login("13800000001");
        JsonObject row = server.table("users").stream()
                .filter(u -> userId.equals(u.get("USER_ID").getAsString())).findFirst().get();
        row.addProperty("ROLE_ID", PARTNER);
        start(MainActivity.class, new Intent());
        waitFor(() -> popup() != null);
        assertTrue(texts(popup().getContentView()).contains("您已成为合伙人,请重新登录"));
        assertEquals(false, SPUtils.get(context, "IS_LOGIN", true));
        assertEquals("", SPUtils.get(context, "TOKEN", "x"));
    }

    /** A user who never logged in is not warned, and no check runs after the splash (baseTag 1). */
    @Test
    public void noWarningWithoutLoginOrAfterSplash() {
        start(MainActivity.class, new Intent());
        settle(500);
        assertNull(popup());

        String userId = login("13800000001");
        server.table("users").removeIf(u -> userId.equals(u.get("USER_ID").getAsString()));
        launchApp();
        settle(500);
        assertNull(popup());
        assertEquals(true, SPUtils.get(context, "IS_LOGIN", false));
    }

    private PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
