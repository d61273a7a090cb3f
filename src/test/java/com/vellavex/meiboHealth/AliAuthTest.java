/*
 * Drives AliAuth's sign-in chain against the local backend and records which callback the chain
 * ends in. Each test builds a MainActivity, constructs AliAuth with an Outcome listener, and runs
 * the main looper until a user or a failure type arrives. The chain goes server signing, then
 * Alipay's AuthTask, then the user-info request, and each test breaks it at a different step.
 * GrantingAuthTask replaces AuthTask with a granted answer, and its static serverGone flag cuts
 * the server off only after that answer, so the failure lands at user info rather than at signing.
 */
package com.vellavex.meiboHealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.AuthTask;
import com.google.gson.JsonObject;
import com.vellavex.meiboHealth.activity.MainActivity;
import com.vellavex.meiboHealth.auth.AliAuth;
import com.vellavex.meiboHealth.bean.UserInfoBean;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/** The public call AliAuth: getAliSign, Alipay's sign-in (refused here), getAliUserInfo. */
public class AliAuthTest extends AppTestBase {

    /** Records what AliAuth reports to its caller. */
    private static class Outcome implements AliAuth.AuthInfoChange {
        /**
         * Stays null until onAuthInfoSuccess; run() stops waiting as soon as this or failType is
         * set.
         */
        UserInfoBean user;
        /**
         * Boxed so that null can mean no failure was reported yet, which run()'s wait condition
         * depends on.
         */
        Integer failType;
        String message;

        @Override
        public void onAuthInfoSuccess(UserInfoBean userInfoBean) {
            user = userInfoBean;
        }

        @Override
        public void onAuthInfoFail(int failType, String message) {
            this.failType = failType;
            this.message = message;
        }
    }

    /** Plays Alipay granting the sign-in: answers 9000 / result_code 200 with an auth code. */
    @Implements(AuthTask.class)
    public static class GrantingAuthTask {
        /**
         * Static because Robolectric creates the shadow instance itself. It captures the signed
         * string AliAuth passed in, so a test can check its app_id and sign.
         */
        static String authInfo;
        /** Set, the server is out of reach once Alipay has answered. */
        static boolean serverGone;

        @Implementation
        protected Map<String, String> authV2(String info, boolean showLoading) {
            authInfo = info;
            // Redirecting OkGo's server here, after getAliSign has already succeeded, makes only
            // the following getAliUserInfo request fail.
            if (serverGone) System.setProperty("okgo.server", "http://127.0.0.1:1");
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            result.put("memo", "");
            // The auth code A7001 is what the granted test later finds as ALI_USER_ID ali_A7001 in
            // the server's users table.
            result.put("result", "success=\"true\"&result_code=\"200\"&auth_code=\"A7001\"&user_id=\"2088000000007001\"");
            return result;
        }
    }

    @Test
    public void refusedSignInReportsUserAuthFail() {
        Outcome outcome = run();
        assertEquals(Integer.valueOf(AliAuth.USER_AUTH_INFO_FAIL), outcome.failType);
        assertEquals("获取用户授权信息失败", outcome.message);
        assertNull(outcome.user);
    }

    /** Without an Alipay app on the server getAliSign fails, and the chain ends there. */
    @Test
    public void failedSignReportsServerAuthFail() {
        // Emptying the alipay table leaves the server without app settings, so the sign request
        // fails.
        server.table("alipay").clear();
        Outcome outcome = run();
        assertEquals(Integer.valueOf(AliAuth.SERVER_AUTH_INFO_FAIL), outcome.failType);
        assertEquals("获取服务器授权信息失败", outcome.message);
    }

    @Test
    @Config(shadows = GrantingAuthTask.class, instrumentedPackages = {"com.alipay.sdk"})
    public void grantedSignInLogsInThroughGetAliUserInfo() {
        Outcome outcome = run();
        assertNull(outcome.message);
        // The string handed to authV2 must carry the app id and a sign parameter, which shows that
        // the server's signature reached Alipay.
        assertTrue(GrantingAuthTask.authInfo.contains("app_id=2021000000000000")
                && GrantingAuthTask.authInfo.contains("&sign="));
        // Finds the user row the server created for this auth code. The delivered bean must match
        // its id and token and hold the customer role.
        JsonObject row = server.table("users").stream()
                .filter(u -> "ali_A7001".equals(u.get("ALI_USER_ID").getAsString())).findFirst().get();
        assertEquals(row.get("USER_ID").getAsString(), outcome.user.USER_ID);
        assertEquals(row.get("TOKEN").getAsString(), outcome.user.TOKEN);
        assertEquals(CUSTOMER, outcome.user.ROLE_ID);
    }

    /** A network error at either server step ends the chain with that step's failure. */
    @Test
    @Config(shadows = GrantingAuthTask.class, instrumentedPackages = {"com.alipay.sdk"})
    public void networkErrorsReportServerAuthAndUserInfoFails() {
        // First pass: the server is unreachable from the start, so the sign step fails.
        System.setProperty("okgo.server", "http://127.0.0.1:1");
        Outcome outcome = run();
        assertEquals(Integer.valueOf(AliAuth.SERVER_AUTH_INFO_FAIL), outcome.failType);
        assertEquals("获取服务器授权信息失败", outcome.message);

        System.setProperty("okgo.server", server.origin());
        // Second pass: signing reaches the real server, and the shadow cuts the server off only
        // once Alipay has answered.
        GrantingAuthTask.serverGone = true;
        try {
            outcome = run();
        } finally {
            // Reset in finally because the flag is static and would otherwise carry over into
            // later tests.
            GrantingAuthTask.serverGone = false;
        }
        assertEquals(Integer.valueOf(AliAuth.USER_INFO_FAIL), outcome.failType);
        assertEquals("获取用户信息失败", outcome.message);
        assertNull(outcome.user);
    }

    private Outcome run() {
        Activity activity = start(MainActivity.class, new Intent());
        Outcome outcome = new Outcome();
        // Constructing AliAuth is the only call made; the result comes back solely through the
        // listener.
        new AliAuth(activity, outcome);
        // Returns on the first callback of either kind; waitFor fails the test after 10 s.
        waitFor(() -> outcome.user != null || outcome.failType != null);
        return outcome;
    }
}
