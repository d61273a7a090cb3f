/*
 * Exercises the login screen reached from home's "我的" entry: requesting an SMS code and its resend
 * countdown, the input checks, SMS login and the session it stores, and WeChat login replayed
 * through the SDK's message channel. Each test opens its screen with openLogin, which keeps the
 * controller in opened so the @After method can destroy it. Server answers and input errors are
 * read from the latest warning popup through warning(). Login state is read from SPUtils keys such
 * as IS_LOGIN, TOKEN and ROLE_ID.
 */
package com.vellavex.meiboHealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.vellavex.meiboHealth.activity.LoginActivity;
import com.vellavex.meiboHealth.activity.MainActivity;
import com.vellavex.meiboHealth.base.BaseActivity;
import com.vellavex.meiboHealth.utils.SPUtils;
import com.vellavex.meiboHealth.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** SMS code, SMS login and WeChat login, on the login screen opened from home's "我的". */
public class LoginTest extends AppTestBase {
    /**
     * Holds every login screen a test opened, so that closeLoginScreens can tear each one down.
     */
    private final List<ActivityController<LoginActivity>> opened = new ArrayList<>();
    private Intent started;

    /** Login screens subscribe to EventBus until destroyed: close them so no later WeChat event reaches them. */
    @After
    public void closeLoginScreens() {
        for (ActivityController<LoginActivity> c : opened) {
            // Each controller is walked down the lifecycle in order, ending in destroy.
            c.pause().stop().destroy();
        }
    }

    // ---------------------------------------------------------------- SMS code

    @Test
    public void smsCodeIsSentAndTheLinkCountsDown() {
        LoginActivity login = openLogin(start(MainActivity.class, new Intent()));
        TextView getCode = login.findViewById(R.id.tv_get_code);
        requestCode(login, "13800000001");
        // The server recorded a code for the phone, and that code is what the login tests type
        // back.
        assertNotNull(server.smsCode("13800000001"));
        assertFalse(getCode.isEnabled());
        // The countdown starts at 60 seconds, and sending a code also enables the login button. A
        // refused request leaves that button disabled.
        assertEquals("60秒后重发", getCode.getText().toString());
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());

        // Idling the main looper 20 seconds moves the text from 60 to 40. A further 41 seconds, 61
        // in total, passes the end, so the link is re-enabled and reset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("40秒后重发", getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());
    }

    @Test
    public void emptyPhoneIsRefused() {
        LoginActivity login = openLogin(start(MainActivity.class, new Intent()));
        click(login, R.id.tv_get_code);
        // The warning is read right after the click, with no wait, so the empty check happens
        // before any request.
        assertEquals("手机号不能为空", warning());
        assertTrue(login.findViewById(R.id.tv_get_code).isEnabled());
    }

    @Test
    public void malformedPhoneIsRefused() {
        LoginActivity login = openLogin(start(MainActivity.class, new Intent()));
        // Ten digits, one short of a full number, are rejected as malformed. The settle afterwards
        // confirms that no code reaches the server.
        type(login, R.id.et_username, "1380000000");
        click(login, R.id.tv_get_code);
        assertEquals("手机号格式不正确", warning());
        settle(300);
        assertNull(server.smsCode("1380000000"));
    }

    /** Back on the login screen within 60 s, the server turns a new code down with the seconds left. */
    @Test
    public void earlySecondRequestShowsTheWait() {
        LoginActivity first = openLogin(start(MainActivity.class, new Intent()));
        requestCode(first, "13800000001");
        String code = server.smsCode("13800000001");
        // Going back closes the first screen. startNext starts what that produced, and openLogin
        // leads from it to a fresh login screen.
        first.onBackPressed();
        LoginActivity again = openLogin(startNext());

        type(again, R.id.et_username, "13800000001");
        click(again, R.id.tv_get_code);
        waitFor(() -> warning().startsWith("请于"));
        // The remaining seconds are pulled from the server's message and must lie between 1 and
        // 60.
        Matcher m = Pattern.compile("请于(\\d+)秒后发送").matcher(warning());
        assertTrue(warning(), m.matches());
        int left = Integer.parseInt(m.group(1));
        assertTrue(left > 0 && left <= 60);
        TextView getCode = again.findViewById(R.id.tv_get_code);
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());
        assertFalse(again.findViewById(R.id.btn_login).isEnabled());
        // The code stored on the server is unchanged, so the refused request did not replace it.
        assertEquals(code, server.smsCode("13800000001"));
    }

    // ---------------------------------------------------------------- SMS login

    @Test
    public void smsLoginStoresTheSessionAndOpensHome() {
        LoginActivity login = openLogin(start(MainActivity.class, new Intent()));
        requestCode(login, "13800000002");
        type(login, R.id.et_input_code, server.smsCode("13800000002"));
        click(login, R.id.btn_login);
        // IS_LOGIN turns true once the login reply has been handled.
        waitFor(() -> (boolean) SPUtils.get(context, "IS_LOGIN", false));

        // Every session value is compared with the server's user m0000001: its token, the typed
        // phone, the MERCHANT role, its enterprise id and IS_WEIXIN false.
        assertEquals(user("m0000001").get("TOKEN").getAsString(), SPUtils.get(context, "TOKEN", ""));
        assertEquals("13800000002", SPUtils.get(context, "username", ""));
        assertEquals(MERCHANT, SPUtils.get(context, "ROLE_ID", ""));
        assertEquals("m0000001", SPUtils.get(context, "USER_ID", ""));
        assertEquals("e0000011", SPUtils.get(context, "ENTERPRISE_ID", ""));
        assertEquals(false, SPUtils.get(context, "IS_WEIXIN", true));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The test also expects BaseActivity.baseTag to be 0 after login.
        assertEquals(0, BaseActivity.baseTag);
    }

    @Test
    public void emptyCodeIsRefused() {
        LoginActivity login = openLogin(start(MainActivity.class, new Intent()));
        requestCode(login, "13800000001");
        click(login, R.id.btn_login);
        // The empty-code warning is read with no wait. The settle then confirms that no login
        // happened.
        assertEquals("验证码不能为空", warning());
        settle(300);
        assertEquals(false, SPUtils.get(context, "IS_LOGIN", false));
    }

    @Test
    public void wrongCodeShowsTheServerMessage() {
        LoginActivity login = openLogin(start(MainActivity.class, new Intent()));
        requestCode(login, "13800000001");
        // The typed code is whichever of two six-digit strings differs from the real one, so the
        // code is always wrong.
        type(login, R.id.et_input_code, "000000".equals(server.smsCode("13800000001")) ? "111111" : "000000");
        click(login, R.id.btn_login);
        waitFor(() -> "验证码错误".equals(warning()));
        assertEquals(false, SPUtils.get(context, "IS_LOGIN", false));
        // After the error, view_space is gone and the button reads "登录" again; no screen is
        // started.
        assertEquals(View.GONE, login.findViewById(R.id.view_space).getVisibility());
        assertEquals("登录", ((TextView) login.findViewById(R.id.btn_login)).getText().toString());
        assertNull(nextStarted());
    }

    /** A frozen account gets 1060 (only the message); an unknown phone then registers as a customer. */
    @Test
    public void frozenAccountIsTurnedDownAndNewPhoneRegisters() {
        LoginActivity login = openLogin(start(MainActivity.class, new Intent()));
        requestCode(login, "13800000009");
        type(login, R.id.et_input_code, server.smsCode("13800000009"));
        click(login, R.id.btn_login);
        waitFor(() -> "该账号已被冻结,请联系客服".equals(warning()));
        // Unlike the wrong-code case, the frozen reply leaves view_space visible.
        assertEquals(View.VISIBLE, login.findViewById(R.id.view_space).getVisibility());
        assertEquals(false, SPUtils.get(context, "IS_LOGIN", false));

        // The frozen-account popup is dismissed before the next code request.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        requestCode(login, "13700000077");
        type(login, R.id.et_input_code, server.smsCode("13700000077"));
        click(login, R.id.btn_login);
        waitFor(() -> (boolean) SPUtils.get(context, "IS_LOGIN", false));
        // The new phone's row is created with the CUSTOMER role, and that row's id is the one
        // stored in the session.
        JsonObject row = server.table("users").stream()
                .filter(u -> "13700000077".equals(u.get("PHONE").getAsString())).findFirst().get();
        assertEquals(CUSTOMER, row.get("ROLE_ID").getAsString());
        assertEquals(row.get("USER_ID").getAsString(), SPUtils.get(context, "USER_ID", ""));
        assertEquals(CUSTOMER, SPUtils.get(context, "ROLE_ID", ""));
    }

    // ---------------------------------------------------------------- WeChat login

    /** WeChat first answers "denied" (-2: the progress closes), then grants a code that getWXUserInfo logs in. */
    @Test
    public void weChatLogin() {
        LoginActivity login = openLogin(start(MainActivity.class, new Intent()));
        click(login, R.id.ll_weixin);
        // A progress dialog shows while the app waits for WeChat's answer.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // An errCode of -2 closes the progress dialog and logs nobody in.
        weChatAnswers(-2, null);
        assertFalse(progress.isShowing());
        settle(300);
        assertEquals(false, SPUtils.get(context, "IS_LOGIN", false));

        click(login, R.id.ll_weixin);
        Dialog again = ShadowDialog.getLatestDialog();
        // errCode 0 with a code completes the login.
        weChatAnswers(0, "wxcode-customer");
        waitFor(() -> (boolean) SPUtils.get(context, "IS_LOGIN", false));
        assertFalse(again.isShowing());
        assertEquals(true, SPUtils.get(context, "IS_WEIXIN", false));
        // The stored UNIONID is "wx_" followed by the code handed back.
        assertEquals("wx_wxcode-customer", SPUtils.get(context, "UNIONID", ""));
        assertEquals("c0000001", SPUtils.get(context, "USER_ID", ""));
        assertEquals(CUSTOMER, SPUtils.get(context, "ROLE_ID", ""));
        // The default "x" tells an absent key apart from a stored empty username.
        assertEquals("", SPUtils.get(context, "username", "x"));
        assertEquals(user("c0000001").get("TOKEN").getAsString(), SPUtils.get(context, "TOKEN", ""));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Plays WeChat: it hands WXEntryActivity the SendAuth answer through the SDK's message channel. */
    private void weChatAnswers(int errCode, String code) {
        // The SendAuth response is serialised into a Bundle and sent through MMessageActV2 to this
        // app's WXEntryActivity, as WeChat would send it.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "wechat";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // The context reports WeChat's package name, so the message appears to come from WeChat.
        Context weChat = new ContextWrapper(context) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        // send returns true once it has started the intent, which nextStarted then picks up.
        assertTrue(MMessageActV2.send(weChat, args));
        Intent intent = nextStarted();
        // The token key is added to the intent before it is started as WXEntryActivity, which must
        // finish right after handling the answer.
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        assertTrue(start(WXEntryActivity.class, intent).isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /** Taps home's "我的" while logged out and shows the login screen it leads to. */
    private LoginActivity openLogin(Activity main) {
        // Taps "我的" while logged out, expects LoginActivity to be started, and builds that screen
        // from the same intent.
        click(main, R.id.btn_my);
        waitFor(() -> (started = nextStarted()) != null);
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // The controller is kept in opened so that the screen is destroyed after the test.
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class, started).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * Types the phone, taps the get-code link, and returns once the "验证码已发送" popup shows.
     */
    private void requestCode(LoginActivity login, String phone) {
        type(login, R.id.et_username, phone);
        click(login, R.id.tv_get_code);
        waitFor(() -> "验证码已发送".equals(warning()));
    }

    /** The message of the warning popup shown last ("" when none). */
    private String warning() {
        // Returns "" when there is no popup or it is no longer showing, so the waitFor predicates
        // can call startsWith or equals without a null check.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return pop == null || !pop.isShowing() ? "" : ((TextView) pop.getContentView().findViewById(R.id.tv_pop_warn)).getText().toString();
    }
}
