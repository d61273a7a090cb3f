/*
 * Drives ApplyPartnerActivity end to end. Each test logs in, opens the mine page, waits for it to
 * cache the profile, then taps through to the apply screen. Camera and OCR results come from
 * system properties set before each test, a blank 86×54 PNG plus a fixed name and id number, so
 * photographing a card uploads it and fills the form. Assertions check both what the screen's
 * popups say and the server's applies table; popups are read and dismissed through the latest
 * popup window Robolectric recorded.
 */
package com.vellavex.meiboHealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.JsonObject;
import com.vellavex.meiboHealth.activity.ApplyPartnerActivity;
import com.vellavex.meiboHealth.activity.MyActivity;
import com.vellavex.meiboHealth.bean.UserInfoBean;
import com.vellavex.meiboHealth.bean.WebBean;
import com.vellavex.meiboHealth.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

/** Apply to be a partner, opened from the mine page. */
public class ApplyPartnerTest extends AppTestBase {
    /**
     * Serves both as the OCR result and as the number expected on screen and in the stored row.
     * The invalid number used later differs from it only in the last digit.
     */
    private static final String ID_NUMBER = "110105199003071239";

    private Intent intent;
    private MyActivity mine;

    @Before
    public void cardBeforeTheCamera() throws Exception {
        // The image is blank; the expected name and number are supplied separately through the ocr
        // properties below.
        BufferedImage card = new BufferedImage(86, 54, BufferedImage.TYPE_INT_RGB);
        File file = File.createTempFile("idcard", ".png");
        file.deleteOnExit();
        ImageIO.write(card, "png", file);
        System.setProperty("ocr.camera.image", file.getPath());
        System.setProperty("ocr.name", "张小明");
        System.setProperty("ocr.idNumber", ID_NUMBER);
    }

    @After
    public void clearCamera() {
        // Cleared so that later tests do not inherit a camera image or OCR values.
        System.clearProperty("ocr.camera.image");
        System.clearProperty("ocr.name");
        System.clearProperty("ocr.idNumber");
    }

    @Test
    public void applyWithIdCardPhotosThenSeeItPendingOnReopening() throws Exception {
        ApplyPartnerActivity apply = openApply("13800000001");
        assertEquals("13800000001", text(apply, R.id.ed_phone));
        // Photographing the front side is what fills in the name and id number, once its upload
        // popup has appeared.
        photograph(apply, R.id.iv_id_card_positive);
        waitFor(() -> popupTexts().contains("上传正面成功."));
        assertEquals("张小明", text(apply, R.id.ed_nikename));
        assertEquals(ID_NUMBER, text(apply, R.id.ed_id_card_num));
        photograph(apply, R.id.iv_id_card_opositive);
        waitFor(() -> popupTexts().contains("上传反面成功."));
        // Dismissed so that the next waits see only texts from new popups.
        popup().dismiss();
        ((EditText) apply.findViewById(R.id.ed_weixin)).setText("wx_xiaoming");
        // One name per level: province, then city, then district.
        pickArea(apply, "北京市", "北京市", "朝阳区");
        assertEquals("北京市 北京市 朝阳区", text(apply, R.id.tv_area));

        click(apply.findViewById(R.id.view_agree));
        click(apply.findViewById(R.id.btn_ok));
        waitFor(() -> popupTexts().contains("提交申请成功"));
        // c0000001 is the user id this customer has on the server; the row is read straight from
        // the applies table.
        JsonObject row = application("c0000001");
        assertEquals("pending", row.get("STATUS").getAsString());
        assertEquals("张小明", row.get("NAME").getAsString());
        assertEquals("13800000001", row.get("PHONE").getAsString());
        // The chosen district 朝阳区 is stored as area id 110105.
        assertEquals("110105", row.get("AREA_ID").getAsString());
        assertEquals("wx_xiaoming", row.get("WECHAT").getAsString());
        assertEquals(ID_NUMBER, row.get("ID_NUMBER").getAsString());
        assertTrue(row.get("ID_CARD_POSITIVE_IMG").getAsString().startsWith("upload/1001/"));
        assertTrue(row.get("ID_CARD_OPOSITIVE_IMG").getAsString().startsWith("upload/1001/"));
        assertEquals("提交成功", text(apply, R.id.btn_ok));
        // The ok button of the success popup closes the screen, which isFinishing confirms.
        click(popup().getContentView().findViewById(R.id.bt_custom_warn_ok));
        assertTrue(apply.isFinishing());

        // Reopened, with no profile cached: the application is shown and sending is off until the
        // agreement is ticked.
        SPUtils.putBean(context, "13800000001UserInfoBean", null);
        // Reuses the mine page built in openApply, so no second login happens.
        ApplyPartnerActivity again = openApplyFromMine();
        waitFor(() -> "张小明".equals(text(again, R.id.ed_nikename)));
        assertEquals(ID_NUMBER, text(again, R.id.ed_id_card_num));
        assertEquals("wx_xiaoming", text(again, R.id.ed_weixin));
        assertFalse(again.findViewById(R.id.btn_ok).isEnabled());
        click(again.findViewById(R.id.view_agree));
        click(again.findViewById(R.id.btn_ok));
        // A second submission while one is pending is refused with this warning.
        waitFor(() -> popupTexts().contains("您的申请正在处理,不能重复申请"));
    }

    @Test
    public void submitIsCheckedReferrerFirstThenEachFieldInOrder() throws Exception {
        // No referrer: the screen says so on opening and sending checks nothing else.
        ApplyPartnerActivity unbound = openApply("13800000006");
        // The message is the popup's second visible text, the same index that submit() reads.
        waitFor(() -> popupTexts().size() > 1 && popupTexts().get(1).startsWith("您还没有绑定推荐人"));
        popup().dismiss();
        click(unbound.findViewById(R.id.view_agree));
        click(unbound.findViewById(R.id.btn_ok));
        // Even with the agreement ticked, the referrer check comes first and blocks sending.
        assertEquals("您还没有绑定合伙人,请通过扫一扫合伙人二维码进行绑定", popupTexts().get(1));
        popup().dismiss();

        ApplyPartnerActivity apply = openApply("13800000001");
        click(apply.findViewById(R.id.tv_buy_protocol));
        // nextStarted consumes the intent, so the assignment keeps the first non-null one for the
        // check below.
        waitFor(() -> (intent = nextStarted()) != null);
        assertEquals("60105", ((WebBean) intent.getParcelableExtra("bean")).POSITION);
        EditText name = apply.findViewById(R.id.ed_nikename);
        EditText phone = apply.findViewById(R.id.ed_phone);
        EditText id = apply.findViewById(R.id.ed_id_card_num);
        click(apply.findViewById(R.id.view_agree));
        // The phone was prefilled from login; clearing it lets each required field be seen missing
        // in turn, starting with the name.
        phone.setText("");
        assertEquals("姓名不能为空", submit(apply));
        // Spaces alone still count as an empty name.
        name.setText("  ");
        assertEquals("姓名不能为空", submit(apply));
        name.setText("张小明");
        assertEquals("手机号不能为空", submit(apply));
        // Ten digits are rejected as a phone format.
        phone.setText("1380000000");
        assertEquals("手机号格式不正确", submit(apply));
        phone.setText("13800000001");
        assertEquals("请选择地区", submit(apply));
        pickArea(apply, "上海市", "上海市", "黄浦区");
        assertEquals("身份证号不能为空", submit(apply));
        // Differs from ID_NUMBER only in its last digit and is rejected as a bad format.
        id.setText("110105199003071230");
        assertEquals("身份证号格式不正确", submit(apply));
        id.setText(ID_NUMBER);
        assertEquals("身份证正面图不能为空", submit(apply));
        photograph(apply, R.id.iv_id_card_positive);
        waitFor(() -> popupTexts().contains("上传正面成功."));
        popup().dismiss();
        assertEquals("身份证反面图不能为空", submit(apply));
        // Waiting for all requests first means the null check shows that nothing was sent, not
        // that a request is still in flight.
        waitForNetwork();
        assertNull(application("c0000001"));
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in and opens the apply screen from the mine page. */
    private ApplyPartnerActivity openApply(String phone) {
        // The returned user id is not needed; only the stored session matters here.
        login(phone);
        mine = Robolectric.buildActivity(MyActivity.class, new Intent(context, MyActivity.class)).setup().get();
        // The mine page caches the profile the apply screen reads.
        waitFor(() -> SPUtils.getBean(context, phone + "UserInfoBean", UserInfoBean.class) != null);
        return openApplyFromMine();
    }

    private ApplyPartnerActivity openApplyFromMine() {
        // Requires mine to have been set by openApply.
        click(mine.findViewById(R.id.ll_apply_partner));
        waitFor(() -> (intent = nextStarted()) != null);
        ApplyPartnerActivity apply = Robolectric.buildActivity(ApplyPartnerActivity.class, intent).setup().get();
        // The screen requests data when it opens, so fields are read only after those requests
        // finish.
        waitForNetwork();
        return apply;
    }

    /** Taps a card side; the camera screen takes the photo and returns it to the form. */
    private void photograph(ApplyPartnerActivity apply, int side) {
        click(apply.findViewById(side));
        // The form starts the camera for a result. Its request intent is replayed into a real
        // CameraActivity, which is expected to finish at once with its result.
        ShadowActivity.IntentForResult request = shadowOf(apply).getNextStartedActivityForResult();
        Activity camera = Robolectric.buildActivity(CameraActivity.class, request.intent).setup().get();
        assertTrue(camera.isFinishing());
        // Hands the camera's result code and intent back to the form the way the host would
        // deliver them.
        shadowOf(apply).receiveResult(request.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pickArea(Activity apply, String... names) {
        click(apply.findViewById(R.id.rl_area));
        ListView list = popup().getContentView().findViewById(R.id.lv_address);
        for (String n : names) {
            int position = 0;
            while (!n.equals(list.getAdapter().getItem(position))) position++;
            list.performItemClick(null, position, position);
        }
        // Picking the last level closes the popup.
        assertFalse(popup().isShowing());
    }

    /** Taps submit and reads the warning it shows. */
    private static String submit(Activity apply) {
        click(apply.findViewById(R.id.btn_ok));
        List<String> shown = popupTexts();
        popup().dismiss();
        // Index 1 is the warning's message line, as in the referrer check.
        return shown.get(1);
    }

    private JsonObject application(String userId) {
        // Returns null when this user has no application, which the field-check test relies on.
        for (JsonObject a : server.table("applies")) {
            if (userId.equals(a.get("USER_ID").getAsString())) return a;
        }
        return null;
    }

    private static PopupWindow popup() {
        // Unlike BuyCardTest's helper, this returns the latest popup even after it is dismissed.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
