/*
 * Drives CustomerInfoActivity under Robolectric against the server object the tests reach as
 * server. Each test logs in, opens the own profile, works its rows through the popups they open,
 * and then checks both the screen and the user's row on the server. Helpers read the latest popup
 * window, type into one-text popups, pick list entries by label, and read the private userInfoBean
 * by reflection. The cases cover saving edited fields, refusing an empty name, the two-step phone
 * change that ends in a logout, refusing empty codes, the 60 s resend countdown, and a head image
 * that goes through gallery or camera, crop and upload.
 */
package com.vellavex.meiboHealth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vellavex.meiboHealth.activity.ClipImageActivity;
import com.vellavex.meiboHealth.activity.CustomerInfoActivity;
import com.vellavex.meiboHealth.activity.LoginActivity;
import com.vellavex.meiboHealth.activity.MyActivity;
import com.vellavex.meiboHealth.fragment.CustomerFragment;
import com.vellavex.meiboHealth.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Edit own profile, change phone and change head image (CustomerInfoActivity). */
public class ProfileEditTest extends AppTestBase {

    /**
     * Latest started intent, assigned inside waitFor lambdas, which cannot assign a local
     * variable; the first test reuses it later to reopen the profile.
     */
    private Intent intent;

    /**
     * Every popup helper reads through this call, so each lookup sees the popup opened most
     * recently rather than one captured before.
     */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static String popupText(int id) {
        TextView view = popup().findViewById(id);
        // Returns null instead of throwing when the latest popup has no such view, so a waitFor
        // polling for a warning text keeps waiting while another popup is showing.
        return view == null ? null : view.getText().toString();
    }

    /** Types into the PopOneText that the row opens and confirms it. */
    private static void editText(Activity a, int row, String value) {
        // The row click must come first, because the EditText and OK button are looked up in the
        // popup that this click opens.
        click(a.findViewById(row));
        ((EditText) popup().findViewById(R.id.ed_pop_one_text)).setText(value);
        click(popup().findViewById(R.id.bt_one_text_ok));
    }

    /**
     * Clicks the first adapter entry equal to name. The area test calls it on the same ListView
     * for each level, so picking 上海市 twice moves from province to city.
     */
    private static void pick(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        // Fails with the missing label instead of clicking nothing, so a wrong list shows up here
        // rather than as a wrong saved id later.
        throw new AssertionError("no " + name);
    }

    /** The own profile as CustomerFragment's ll_user_info opens it, after the server answered. */
    private CustomerInfoActivity openProfile(String phone) {
        login(phone);
        Intent open = new Intent(context, CustomerInfoActivity.class).putExtra("CUSTOMER_INFO_KEY", 0);
        CustomerInfoActivity info = start(CustomerInfoActivity.class, open);
        // Waits both for the bean cached under phone + "UserInfoBean" and for the name row showing
        // the phone, so every test starts from the server's answer on screen.
        waitFor(() -> SPUtils.getBean(context, phone + "UserInfoBean", Object.class) != null
                && text(info, R.id.tv_user_name).equals(phone));
        return info;
    }

    @Test
    public void editOwnProfileFromMinePage() {
        login("13800000001");
        click(launchApp().findViewById(R.id.btn_my));
        // The mine button only records a start intent under Robolectric, so MyActivity is built
        // from the captured intent.
        waitFor(() -> (intent = nextStarted()) != null);
        MyActivity my = Robolectric.buildActivity(MyActivity.class, intent).setup().get();
        // Fragment 0 of MyActivity holds ll_user_info; clicking it likewise records the intent for
        // CustomerInfoActivity.
        click(my.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.ll_user_info));
        waitFor(() -> (intent = nextStarted()) != null);
        CustomerInfoActivity info = start(CustomerInfoActivity.class, intent);
        // The name row shows NAME, the field it edits and saves.
        waitFor(() -> text(info, R.id.tv_nikename).equals("张小明"));
        assertEquals("北京市 北京市 东城区", text(info, R.id.tv_area));
        // Nothing is edited yet, and save is expected to be off.
        assertFalse(info.findViewById(R.id.btn_ok).isEnabled());

        editText(info, R.id.rl_nikename, "张大明");
        click(info.findViewById(R.id.rl_gender));
        // The second gender option is the one shown as 女 and saved as SEX 1 below.
        click(popup().findViewById(R.id.tv_option_second));
        click(info.findViewById(R.id.rl_birthday));
        ((DatePicker) popup().findViewById(R.id.dp_select_date)).updateDate(1990, 4, 6);
        click(popup().findViewById(R.id.bt_date_ok));
        click(info.findViewById(R.id.rl_area));
        ListView areas = popup().findViewById(R.id.lv_address);
        // Province, city, then district are picked in one list; 上海市 is the label at both of the
        // first two levels.
        pick(areas, "上海市");
        pick(areas, "上海市");
        pick(areas, "徐汇区");
        editText(info, R.id.rl_detail_address, "和平路9号");
        editText(info, R.id.rl_weixin, "wx_new");
        editText(info, R.id.rl_email, "new@example.com");
        // Expected row texts, index for index with the rows array below.
        List<String> shown = List.of("张大明", "女", "1990-05-06", "上海市 上海市 徐汇区", "和平路9号", "wx_new", "new@example.com");
        int[] rows = {R.id.tv_nikename, R.id.tv_gender, R.id.tv_birthday, R.id.tv_area, R.id.tv_detail_address, R.id.tv_weixin, R.id.tv_email};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(shown.get(i), text(info, rows[i]));
        }

        click(info.findViewById(R.id.btn_ok));
        // The server row is read only after the success text 修改成功 appears in tv_custom_warn.
        waitFor(() -> "修改成功".equals(popupText(R.id.tv_custom_warn)));
        JsonObject row = user("c0000001");
        String[] fields = {"NAME", "SEX", "BIRTHDAY", "PROVINCE_ID", "CITY_ID", "AREA_ID", "ADDRESS_DETAIL", "WECHAT", "EMAIL"};
        // The three area picks are saved as the codes 310000, 310100 and 310104, and the second
        // gender option as "1".
        String[] saved = {"张大明", "1", "1990-05-06", "310000", "310100", "310104", "和平路9号", "wx_new", "new@example.com"};
        for (int i = 0; i < fields.length; i++) {
            // The field name is the assert message, so a failure names the column that differs.
            assertEquals(fields[i], saved[i], row.get(fields[i]).getAsString());
        }
        // Saving sets CustomerFragment's static isChanged flag.
        assertTrue(CustomerFragment.isChanged);
        click(popup().findViewById(R.id.bt_custom_warn_ok));
        // Confirming the success popup finishes the profile screen.
        assertTrue(info.isFinishing());

        // Reopened, the screen shows what the server kept.
        CustomerInfoActivity again = start(CustomerInfoActivity.class, intent);
        waitFor(() -> text(again, R.id.tv_nikename).equals("张大明"));
        for (int i = 0; i < rows.length; i++) {
            assertEquals(shown.get(i), text(again, rows[i]));
        }
    }

    @Test
    public void emptyNameIsRefused() {
        CustomerInfoActivity info = openProfile("13800000001");
        editText(info, R.id.rl_nikename, "");
        click(info.findViewById(R.id.btn_ok));
        // The refusal text appears right after the click, in tv_pop_warn.
        assertEquals("请填写姓名", popupText(R.id.tv_pop_warn));
        // Gives any request the click might have sent 300 ms to land before the unchanged NAME is
        // checked.
        settle(300);
        assertEquals("张小明", user("c0000001").get("NAME").getAsString());
        assertFalse(info.isFinishing());
    }

    @Test
    public void changePhoneThenLogInAgain() {
        CustomerInfoActivity info = openProfile("13800000001");
        // The code issued at login is kept, so the wait below can tell when a fresh code was
        // issued for the same phone.
        String loginCode = server.smsCode("13800000001");
        click(info.findViewById(R.id.ll_modify_username));
        View pop = popup();
        click(pop.findViewById(R.id.tv_get_code_1));
        // The prompt masks the middle four digits of the current phone.
        assertEquals("验证码已发送至手机号138****0001", ((TextView) pop.findViewById(R.id.tv_warn_1)).getText().toString());
        waitFor(() -> !loginCode.equals(server.smsCode("13800000001")));
        ((EditText) pop.findViewById(R.id.ed_set_text_1)).setText(server.smsCode("13800000001"));
        click(pop.findViewById(R.id.bt_ok));
        // Once the old phone's code is accepted, step 2 for the new phone replaces step 1.
        waitFor(() -> pop.findViewById(R.id.include_pop_code_2).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, pop.findViewById(R.id.include_pop_code_1).getVisibility());

        ((EditText) pop.findViewById(R.id.ed_new_phone)).setText("13700000009");
        click(pop.findViewById(R.id.tv_get_code_2));
        waitFor(() -> server.smsCode("13700000009") != null);
        ((EditText) pop.findViewById(R.id.ed_set_text_2)).setText(server.smsCode("13700000009"));
        click(pop.findViewById(R.id.bt_ok));
        waitFor(() -> pop.findViewById(R.id.include_pop_code_3).getVisibility() == View.VISIBLE);
        // After step 3 shows, the server row, the name row and the saved username all carry the
        // new number.
        assertEquals("13700000009", user("c0000001").get("PHONE").getAsString());
        assertEquals("13700000009", text(info, R.id.tv_user_name));
        assertEquals("13700000009", SPUtils.get(context, "username", ""));

        // The popup closes and the success dialog, which can only log out, opens a second later.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertTrue(texts(dialog(info).getDialog().getWindow().getDecorView()).contains("修改手机号成功,请重新登录"));
        click(findText(dialog(info).getDialog().getWindow().getDecorView(), "知道了"));
        // The defaults true and "x" make these asserts fail if the keys were left unset rather
        // than cleared.
        assertEquals(false, SPUtils.get(context, "IS_LOGIN", true));
        assertEquals("", SPUtils.get(context, "TOKEN", "x"));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(info.isFinishing());
    }

    @Test
    public void emptyCodeIsRefusedAndPopupStaysUsable() {
        CustomerInfoActivity info = openProfile("13800000001");
        click(info.findViewById(R.id.ll_modify_username));
        View pop = popup();
        TextView ok = pop.findViewById(R.id.bt_ok);
        click(ok);
        // An empty code only raises a toast and leaves bt_ok enabled with its step-1 label 下一步, so
        // the user can retry.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(ok.isEnabled());
        assertEquals("下一步", ok.getText().toString());

        String loginCode = server.smsCode("13800000001");
        click(pop.findViewById(R.id.tv_get_code_1));
        waitFor(() -> !loginCode.equals(server.smsCode("13800000001")));
        ((EditText) pop.findViewById(R.id.ed_set_text_1)).setText(server.smsCode("13800000001"));
        click(ok);
        waitFor(() -> pop.findViewById(R.id.include_pop_code_2).getVisibility() == View.VISIBLE);
        // The new phone's step refuses an empty code the same way.
        ShadowToast.reset();
        // The toast was reset first, so this assert sees a new toast rather than the one from step
        // 1.
        click(ok);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(ok.isEnabled());
        // In step 2 the same button reads 确定.
        assertEquals("确定", ok.getText().toString());
    }

    /** An account without a phone starts at the new phone, whose get-code button comes back after 60 s. */
    @Test
    public void noPhoneAccountGetsTheNewPhoneCodeButtonBack() {
        login("13800000001");
        // PHONE is blanked on the server before the screen loads the profile, so the popup opens
        // at step 2.
        user("c0000001").addProperty("PHONE", "");
        CustomerInfoActivity info = start(CustomerInfoActivity.class,
                new Intent(context, CustomerInfoActivity.class).putExtra("CUSTOMER_INFO_KEY", 0));
        // The name-row check used by openProfile is left out here, because PHONE is empty.
        waitFor(() -> SPUtils.getBean(context, "13800000001UserInfoBean", Object.class) != null);
        click(info.findViewById(R.id.ll_modify_username));
        View pop = popup();
        assertEquals(View.VISIBLE, pop.findViewById(R.id.include_pop_code_2).getVisibility());
        ((EditText) pop.findViewById(R.id.ed_new_phone)).setText("13700000009");
        TextView getCode = pop.findViewById(R.id.tv_get_code_2);
        click(getCode);
        waitFor(() -> server.smsCode("13700000009") != null);
        // The button stays disabled while the countdown runs.
        assertFalse(getCode.isEnabled());
        // Advancing the main looper by 60 s runs the countdown out and brings back the label
        // 获取验证码.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());
    }

    @Test
    public void changeHeadImageByCameraOrGalleryThroughCrop() throws Exception {
        CustomerInfoActivity info = openProfile("13800000001");
        // Camera and storage permissions are granted before the head popup is used.
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowActivity shadow = shadowOf(info);

        // Gallery: the picked image goes to the crop screen.
        File picked = new File(context.getCacheDir(), "picked.png");
        // A 300×200 PNG in the cache directory becomes the gallery result.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", picked);
        click(info.findViewById(R.id.iv_head));
        click(popup().findViewById(R.id.tv_head_gallery));
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // Returning RESULT_OK with the file URI makes the activity start ClipImageActivity with
        // that same URI as data.
        shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(ClipImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(Uri.fromFile(picked), crop.intent.getData());

        // Camera: the camera writes its photo where it was told, then the crop screen returns the cut.
        click(info.findViewById(R.id.iv_head));
        click(popup().findViewById(R.id.tv_head_camera));
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The photo is written to the EXTRA_OUTPUT URI of the camera intent, and RESULT_OK then
        // comes back with no data, the way a camera app answers.
        try (OutputStream out = context.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop = shadow.getNextStartedActivityForResult();
        // Unlike the gallery case, the crop screen is actually started here, so its result intent
        // can be handed back.
        ClipImageActivity clip = start(ClipImageActivity.class, crop.intent);
        click(clip.findViewById(R.id.btn_clip_ok));
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        Intent cut = shadowOf(clip).getResultIntent();
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, cut);

        // The cut is uploaded (file, position 1002) and its path saved as HEAD_IMG.
        waitFor(() -> headImg(info) != null);
        click(info.findViewById(R.id.btn_ok));
        // The saved path must start with upload/1002/, the position the upload used.
        waitFor(() -> user("c0000001").get("HEAD_IMG").getAsString().startsWith("upload/1002/"));
        String path = user("c0000001").get("HEAD_IMG").getAsString();
        // Fetches the stored file at server origin plus path; it must match the cut file byte for
        // byte.
        byte[] stored = new OkHttpClient().newCall(new Request.Builder().url(server.origin() + "/" + path).build())
                .execute().body().bytes();
        assertArrayEquals(Files.readAllBytes(new File(cut.getData().getPath()).toPath()), stored);

        // Reopened, the profile shows the saved image, loaded from the server.
        ImageView head = start(CustomerInfoActivity.class, info.getIntent()).findViewById(R.id.iv_head);
        waitFor(() -> {
            // Picasso hands on its loaded images in batches, 200 ms apart.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            // The drawable's type changes to Picasso's own drawable class once the loaded image is
            // set.
            return "PicassoDrawable".equals(head.getDrawable().getClass().getSimpleName());
        });
    }

    /** HEAD_IMG of the bean the screen will save; set when the upload has answered. */
    private static String headImg(CustomerInfoActivity info) {
        try {
            // userInfoBean is private, so it is read by reflection; a renamed field fails the test
            // with an AssertionError.
            java.lang.reflect.Field bean = CustomerInfoActivity.class.getDeclaredField("userInfoBean");
            bean.setAccessible(true);
            String head = ((com.vellavex.meiboHealth.bean.UserInfoBean) bean.get(info)).HEAD_IMG;
            // Null and empty both count as not uploaded yet, so waitFor keeps polling.
            return head == null || head.isEmpty() ? null : head;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static DialogFragment dialog(CustomerInfoActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Skips dialog fragments whose dialog is not created; returns null when no dialog is
            // showing.
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) return (DialogFragment) f;
        }
        return null;
    }
}
