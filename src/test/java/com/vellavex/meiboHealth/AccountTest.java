/*
 * Robolectric tests that drive the app by clicks and read the resulting screens. They cover a
 * partner's customer list opening a masked, read-only profile, and the settings screen's version,
 * cache size, update check and logout. They also cover the invite and QR-card screens, whose drawn
 * QR code is decoded and shared, with WeChat's answers injected through the SDK's message channel.
 * Every activity built through open() is recorded and torn down after each test, and the update
 * properties are cleared.
 */
package com.vellavex.meiboHealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.vellavex.meiboHealth.activity.CustomerInfoActivity;
import com.vellavex.meiboHealth.activity.CustomerSettingActivity;
import com.vellavex.meiboHealth.activity.DeCodeActivity;
import com.vellavex.meiboHealth.activity.LoginActivity;
import com.vellavex.meiboHealth.activity.MyActivity;
import com.vellavex.meiboHealth.bean.UserInfoBean;
import com.vellavex.meiboHealth.bean.WebBean;
import com.vellavex.meiboHealth.fragment.PartnerFragment;
import com.vellavex.meiboHealth.utils.SPUtils;
import com.vellavex.meiboHealth.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Another user's profile, settings, the invite QR and its share, and the masking rule. */
public class AccountTest extends AppTestBase {

    /**
     * A field rather than a local, because the waitFor lambdas assign the last started intent
     * here.
     */
    private Intent intent;
    /**
     * Controllers from open(), destroyed after each test so no activity outlives it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void clearSettings() {
        // These update-check properties are process-wide; clearing them keeps later tests seeing
        // the already-latest answer.
        for (String key : new String[]{"pgyer.versionCode", "pgyer.downloadUrl", "pgyer.versionName", "pgyer.releaseNote"}) {
            System.clearProperty(key);
        }
        // DeCodeActivity stays on the app-wide EventBus until it is destroyed.
        for (ActivityController<?> c : opened) {
            // The full pause-stop-destroy lifecycle lets activities release what they registered.
            c.pause().stop().destroy();
        }
    }

    @Test
    public void anotherUsersProfileFromMyCustomersIsReadOnlyAndMasked() throws Exception {
        // Tile 2 of the partner tab opens the customer list; its first row then opens
        // CustomerInfoActivity.
        Activity list = tile(partnerTab("13800000003"), 2);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        click(row(rows, 0));
        CustomerInfoActivity info = (CustomerInfoActivity) startNext();
        // The record behind the shown customer; changing it later changes what a freshly started
        // screen loads.
        JsonObject user = user(info.getIntent().getStringExtra("CUSTOMER_INFO_ID"));
        String phone = user.get("PHONE").getAsString();
        String name = user.get("NAME").getAsString();
        assertEquals(2, name.length());
        // Phone masking keeps the first three and last four digits, e.g. 13912345678 →
        // 139****5678.
        String maskedPhone = phone.substring(0, 3) + "****" + phone.substring(7);
        waitForNetwork();
        assertEquals(maskedPhone, text(info, R.id.tv_user_name));
        // The name keeps only its first character plus one star; the length check above makes that
        // star stand for exactly one hidden character.
        assertEquals(name.charAt(0) + "*", text(info, R.id.tv_nikename));
        assertEquals("客户详情", text(info.findViewById(R.id.tl_title), R.id.tv_title));
        assertEquals(View.INVISIBLE, info.findViewById(R.id.btn_ok).getVisibility());
        assertEquals(View.INVISIBLE, info.findViewById(R.id.rl_setting).getVisibility());

        // Read-only: no row opens an editor and nothing is sent.
        String before = user.toString();
        // Each editable row and the head image must be disabled, and clicking one must open no
        // popup.
        for (int id : new int[]{R.id.rl_nikename, R.id.rl_gender, R.id.rl_birthday, R.id.rl_area, R.id.rl_email,
                R.id.ll_modify_username, R.id.iv_head}) {
            assertFalse(info.findViewById(id).isEnabled());
            click(info.findViewById(id));
            assertTrue(popupTexts().isEmpty());
        }
        // btn_ok is invisible but clicked anyway; comparing the record's JSON before and after
        // shows nothing was saved.
        click(info.findViewById(R.id.btn_ok));
        waitForNetwork();
        assertEquals(before, user.toString());

        // A one-character name and no phone.
        user.addProperty("NAME", "周");
        // Edge cases: a one-character name masks to a lone star, and an empty phone leaves the
        // label text instead of a masked number.
        user.addProperty("PHONE", "");
        Activity again = start(CustomerInfoActivity.class, info.getIntent());
        waitForNetwork();
        assertEquals("*", text(again, R.id.tv_nikename));
        assertEquals("电话", text(again, R.id.tv_user_name));
    }

    @Test
    public void settingsShowVersionAndCacheCheckForUpdatesAndLogOut() throws Exception {
        login("13800000001");
        // 2048 bytes show as "2.00KB" (2048 / 1024 = 2, two decimals); after clearing, the label
        // reads "0k" and the file is gone.
        File cached = new File(context.getCacheDir(), "pictures.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        Bundle own = new Bundle();
        // CUSTOMER_INFO_KEY 0 opens the signed-in user's own profile, whose setting row works,
        // unlike another user's profile above.
        own.putInt("CUSTOMER_INFO_KEY", 0);
        Activity profile = start(CustomerInfoActivity.class, new Intent(context, CustomerInfoActivity.class).putExtras(own));
        click(profile.findViewById(R.id.rl_setting));
        CustomerSettingActivity settings = (CustomerSettingActivity) startNext();
        assertEquals("1.0", text(settings, R.id.tv_version_name));
        assertEquals("2.00KB", text(settings, R.id.tv_cache));

        click(settings.findViewById(R.id.rl_clear_cache));
        assertEquals("0k", text(settings, R.id.tv_cache));
        assertFalse(cached.exists());

        click(settings.findViewById(R.id.rl_about_us));
        Intent[] about = new Intent[1];
        waitFor(() -> (about[0] = nextStarted()) != null);
        assertEquals("关于我们", ((WebBean) about[0].getParcelableExtra("bean")).TITLE);

        // With no update properties set, the check reports the app is current; the release note
        // only appears once properties announce versionCode 2.
        click(settings.findViewById(R.id.rl_upgrade));
        waitFor(() -> popupTexts().contains("当前已经是最新版本"));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        System.setProperty("pgyer.versionCode", "2");
        System.setProperty("pgyer.versionName", "1.1");
        System.setProperty("pgyer.releaseNote", "修复了扫码问题");
        System.setProperty("pgyer.downloadUrl", "https://downloads.example/meibo-1.1.apk");
        click(settings.findViewById(R.id.rl_upgrade));
        waitFor(() -> dialogTexts(settings).contains("修复了扫码问题"));
        assertTrue(dialogTexts(settings).containsAll(List.of("更新", "去更新")));
        // Granted before confirming, after which the download leaves as an ACTION_VIEW intent for
        // the announced URL.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        clickDialog(settings, "去更新");
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://downloads.example/meibo-1.1.apk", download.getDataString());

        // Logout opens login, finishes settings, and sets IS_LOGIN false and TOKEN empty; the
        // defaults true and "x" prove stored values are read, not defaults.
        click(settings.findViewById(R.id.btn_logout));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertFalse((Boolean) SPUtils.get(context, "IS_LOGIN", true));
        assertEquals("", SPUtils.get(context, "TOKEN", "x"));
    }

    /**
     * Native graphics mode gives real bitmap pixels, so the drawn QR code can be decoded.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void inviteQrIsSharedToWeChatAndItsAnswerShown() throws Exception {
        login("13800000001");
        Activity my = open(MyActivity.class, new Intent(context, MyActivity.class));
        // Waits until the profile fetch fills the name, since the invite link carries the user's
        // phone and name.
        waitFor(() -> "小明".equals(text(my, R.id.tv_user_name)));
        click(my.findViewById(R.id.ll_invite_friends));
        waitFor(() -> (intent = nextStarted()) != null);
        DeCodeActivity code = open(DeCodeActivity.class, intent);
        assertEquals("邀请好友", text(code.findViewById(R.id.tl_title), R.id.tv_title));
        assertEquals("扫一扫二维码邀请好友", text(code, R.id.tv_content));
        assertEquals("http://weixin.qq.com/r/vh19ZYvEGtZlrc8G90is?ROLE_ID=" + CUSTOMER
                + "&USER_ID=c0000001&PHONE=13800000001&NAME=小明", decode(code));

        click(code.findViewById(R.id.btn_share));
        List<String> choices = popupTexts();
        assertTrue(choices.toString(), choices.containsAll(List.of("微信好友", "微信朋友圈")));
        // The first option chooses WeChat friends; the choice must close the popup.
        click(popup().getContentView().findViewById(R.id.tv_option_first));
        assertFalse(popup().isShowing());

        // WeChat's success answer reaches WXEntryActivity, whose event makes the QR screen show a
        // tip popup.
        weChatAnswers(BaseResp.ErrCode.ERR_OK, new SendMessageToWX.Resp());
        assertEquals(List.of("提示", "分享成功", "确定"), popupTexts());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void partnersQrCardAndEachShareAnswerHasItsMessage() throws Exception {
        MyActivity my = partnerTab("13800000003");
        click(my.findViewById(R.id.iv_qr_code));
        waitFor(() -> (intent = nextStarted()) != null);
        DeCodeActivity code = open(DeCodeActivity.class, intent);
        assertEquals("二维码名片", text(code.findViewById(R.id.tl_title), R.id.tv_title));
        // Here USER_ID comes before ROLE_ID, the reverse of the invite link's order.
        assertEquals("http://weixin.qq.com/r/YOUR_QR_CODE_ID?USER_ID=p0000001&ROLE_ID=" + PARTNER
                + "&PHONE=13800000003&NAME=王总", decode(code));

        click(code.findViewById(R.id.btn_share));
        click(popup().getContentView().findViewById(R.id.tv_option_second));
        // Each answer code gets its own tip; popupTexts reads the newest popup, so consecutive
        // answers are checked one after another.
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, new SendMessageToWX.Resp());
        assertEquals(List.of("提示", "分享取消了", "确定"), popupTexts());
        weChatAnswers(BaseResp.ErrCode.ERR_AUTH_DENIED, new SendMessageToWX.Resp());
        assertEquals(List.of("提示", "分享被拒绝了", "确定"), popupTexts());
        // Dismissed so a leftover tip cannot be taken for an answer to the failed send.
        popup().dismiss();
        // A failed send shows nothing.
        weChatAnswers(BaseResp.ErrCode.ERR_SENT_FAILED, new SendMessageToWX.Resp());
        assertTrue(popupTexts().isEmpty());
    }

    @Test
    public void inviteAndQrCardWaitForTheProfile() {
        // Nothing cached: the profile fetch fails.
        login("13800000003");
        // An unreachable local port makes the profile fetch fail, so neither the invite row nor
        // the QR card has a profile to start from.
        System.setProperty("okgo.server", "http://127.0.0.1:1");
        MyActivity my = open(MyActivity.class, new Intent(context, MyActivity.class));
        waitForNetwork();
        click(my.findViewById(R.id.ll_invite_friends));
        click(((ViewGroup) my.findViewById(R.id.tabView)).getChildAt(1));
        waitFor(() -> my.findViewById(R.id.iv_qr_code) != null && my.findViewById(R.id.iv_qr_code).isShown());
        click(my.findViewById(R.id.iv_qr_code));
        // Neither click started an activity, so nothing is waiting to be returned.
        assertNull(nextStarted());
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in, launches the app and opens mine → the partner tab as the user does. */
    private MyActivity partnerTab(String phone) {
        login(phone);
        click(launchApp().findViewById(R.id.btn_my));
        waitFor(() -> (intent = nextStarted()) != null);
        MyActivity my = open(MyActivity.class, intent);
        // The partner tab needs the profile the mine tab caches.
        waitFor(() -> SPUtils.getBean(context, phone + "UserInfoBean", UserInfoBean.class) != null);
        // Child 1 of the tab bar is the partner tab.
        click(((ViewGroup) my.findViewById(R.id.tabView)).getChildAt(1));
        waitFor(() -> my.findViewById(R.id.iv_qr_code) != null && my.findViewById(R.id.iv_qr_code).isShown());
        return my;
    }

    /** Opens one of the partner tab's six tiles. */
    private Activity tile(MyActivity my, int position) throws ClassNotFoundException {
        for (Fragment f : my.getSupportFragmentManager().getFragments()) {
            // Clicks the tile in each PartnerFragment found.
            if (f instanceof PartnerFragment) click(row(f.getView().findViewById(R.id.recycler_view), position));
        }
        waitFor(() -> (intent = nextStarted()) != null);
        // The target class is read from the started intent's component and loaded by reflection,
        // so callers need not know which screen a tile opens.
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** WeChat hands its answer to the app's WXEntryActivity through the SDK's message channel. */
    private void weChatAnswers(int errCode, BaseResp resp) {
        // errCode is set before toBundle so it travels in the extras.
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // With the sendresp content, these extras form the message MMessageActV2.send delivers to
        // WXEntryActivity.
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = extras;
        assertTrue(MMessageActV2.send(context, args));
        Activity entry = startNext();
        // WXEntryActivity finishes inside onResp; idling the main looper then runs the queued work
        // that shows the answer.
        assertTrue(entry.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T open(Class<T> type, Intent start) {
        // setup() drives the activity through create, start and resume before the test touches it.
        ActivityController<T> controller = Robolectric.buildActivity(type, start).setup();
        opened.add(controller);
        return controller.get();
    }

    private static String decode(DeCodeActivity code) throws Exception {
        Bitmap qr = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
        // The code is drawn without a quiet zone: put it on a white border, as a scan of the screen sees it.
        int w = qr.getWidth(), h = qr.getHeight(), pad = 40;
        int[] pixels = new int[(w + 2 * pad) * (h + 2 * pad)];
        java.util.Arrays.fill(pixels, 0xFFFFFFFF);
        // Offset pad*(w+2*pad)+pad is row 40, column 40 of the padded image, with the padded width
        // as stride.
        qr.getPixels(pixels, pad * (w + 2 * pad) + pad, w + 2 * pad, 0, 0, w, h);
        RGBLuminanceSource source = new RGBLuminanceSource(w + 2 * pad, h + 2 * pad, pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    private static View row(RecyclerView list, int position) {
        // Measuring 1080×20000 exactly lays out every row; without a layout pass
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static PopupWindow popup() {
        // The latest popup shown anywhere in the app, not only on one activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
