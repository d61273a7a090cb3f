/*
 * Drives the machine flow under Robolectric: a QR image path or a typed number leads through
 * ScannerActivity or InputMachineNumberActivity to OnePayActivity, where a card and a mode are
 * charged on the test server and a boot record is saved through greenDAO. Each frame the app
 * writes to BLEService is copied into the static ShadowBLEService.frames, and the real write then
 * runs as usual. The tests check server tables, boot rows and frames after moving the main
 * looper's clock by set amounts, because the start frame and the result dialog come some time
 * after the charge. lookUp and then pay give a loaded pay screen for a machine.
 */
package com.vellavex.meiboHealth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.vellavex.blejar.BLEService;
import com.vellavex.meiboHealth.activity.BootActivity;
import com.vellavex.meiboHealth.activity.BuyCardActivity;
import com.vellavex.meiboHealth.activity.CustomerCardActivity;
import com.vellavex.meiboHealth.activity.InputMachineNumberActivity;
import com.vellavex.meiboHealth.activity.MainActivity;
import com.vellavex.meiboHealth.activity.OnePayActivity;
import com.vellavex.meiboHealth.activity.ScannerActivity;
import com.vellavex.meiboHealth.activity.WebViewActivity;
import com.vellavex.meiboHealth.bean.BootBean;
import com.vellavex.meiboHealth.bean.DevicePartnerBean;
import com.vellavex.meiboHealth.bean.WebBean;
import com.vellavex.meiboHealth.dao.BootBeanDao;
import com.vellavex.meiboHealth.presenter.BootPresenter;
import com.vellavex.meiboHealth.utils.GreenDaoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Scan or type a machine's number, pay and start it over the simulated BLE link, and the
 * boot records of "my machines". The shadow below only records the frames the app writes.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MachineTest.ShadowBLEService.class, instrumentedPackages = "com.vellavex.blejar")
public class MachineTest extends AppTestBase {
    /**
     * MAC1 resolves to device MB20180001, partner p0000001 and number 0001. On MAC3, charging the
     * card chosen by default is refused.
     */
    private static final String MAC1 = "A4:C1:38:5B:00:01";
    private static final String MAC3 = "A4:C1:38:5B:00:03";

    /** Records every frame written to the machine, then lets the stand-in answer it. */
    @Implements(value = BLEService.class, isInAndroidSdk = false)
    public static class ShadowBLEService {
        /**
         * Static, so the tests can read what the app wrote without holding the shadow instance. It
         * lasts across tests, which is why clearFrames empties it first.
         */
        static final List<byte[]> frames = new ArrayList<>();
        @RealObject
        private BLEService real;

        @Implementation
        protected void writeData(byte[] frame) {
            // Copies the bytes, so a later change to the caller's array cannot alter what the test
            // recorded.
            frames.add(frame.clone());
            // Goes through the @Direct reflector to run the real BLEService.writeData. A plain
            // real.writeData call would be routed back into this shadow and recurse.
            reflector(BLEServiceReflector.class, real).writeData(frame);
        }
    }

    @ForType(BLEService.class)
    interface BLEServiceReflector {
        @Direct
        void writeData(byte[] frame);
    }

    /**
     * Runs before each test so frames.get(i) counts only the frames written by that test.
     */
    @Before
    public void clearFrames() {
        ShadowBLEService.frames.clear();
    }

    @After
    public void clearScanner() {
        // Tests set this to a QR image path, and clearing it keeps a path from one test out of the
        // next.
        System.clearProperty("scanner.image");
    }

    @Test
    public void scanningAMachineOpensThePayScreen() throws Exception {
        login("13800000001");
        Activity main = start(MainActivity.class, new Intent());
        // Set before the scan button is tapped, so the path is in place when ScannerActivity is
        // built from the started intent.
        System.setProperty("scanner.image", qr(MAC1));
        click(main.findViewById(R.id.btn_scan));
        Intent scan = awaitStarted();
        assertEquals(ScannerActivity.class.getName(), scan.getComponent().getClassName());

        // setup() takes the scanner through create, start and resume. The pay intent is polled for
        // instead of read at once.
        Activity scanner = Robolectric.buildActivity(ScannerActivity.class, scan).setup().get();
        Intent pay = awaitStarted();
        assertEquals(OnePayActivity.class.getName(), pay.getComponent().getClassName());
        // The bean carries the machine's MAC together with the device and partner ids the lookup
        // returned for it.
        DevicePartnerBean bean = pay.getParcelableExtra("bean");
        assertEquals(MAC1, bean.EQUIPMENT_ID);
        assertEquals("MB20180001", bean.DEVICE_ID);
        assertEquals("p0000001", bean.PARTNER_ID);
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void scanWithoutCardUnknownMachineOrLink() throws Exception {
        // This phone's user has no cards, as startWithoutModeOrCardWarnsAndConnectsNothing also
        // relies on.
        login("13800000006");
        System.setProperty("scanner.image", qr(MAC1));
        Activity scanner = scanner();
        Intent cards = awaitStarted();
        assertEquals(CustomerCardActivity.class.getName(), cards.getComponent().getClassName());
        // Flag 2 is the same value BuyCardActivity receives when a charge is refused.
        assertEquals(2, cards.getIntExtra("flag", 0));
        assertTrue(scanner.isFinishing());
        FragmentActivity cardScreen = (FragmentActivity) Robolectric.buildActivity(CustomerCardActivity.class, cards).setup().get();
        // Runs the posted work on the main looper so the card screen's dialog is showing before
        // its texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogTexts(cardScreen).contains("您还没有卡券,无法使用机器"));

        // A well-formed MAC with no machine behind it.
        System.setProperty("scanner.image", qr("A4:C1:38:5B:00:99"));
        scanner = scanner();
        waitFor(() -> popupTexts().contains("设备不存在,请检查机器编号"));
        // The scanner shows a popup instead of starting anything, and it stays open so the user
        // can scan again.
        assertNull(nextStarted());
        assertFalse(scanner.isFinishing());

        // A QR code holding a link instead of a MAC sends the user to manual entry, flagged as
        // coming from the scanner.
        System.setProperty("scanner.image", qr("https://www.app-server.example/qr?id=1"));
        scanner = scanner();
        Intent input = awaitStarted();
        assertEquals(InputMachineNumberActivity.class.getName(), input.getComponent().getClassName());
        assertEquals(BootPresenter.FLAG_SCANNER, input.getIntExtra("scanner", 0));
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void typingTheNumberOpensHelpAndThePayScreen() {
        login("13800000001");
        Activity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.btn_input_number));
        // Read once rather than awaited, because the tap starts the input screen straight away.
        Intent in = nextStarted();
        assertEquals(BootPresenter.FLAG_INPUT, in.getIntExtra("scanner", 0));
        Activity input = Robolectric.buildActivity(InputMachineNumberActivity.class, in).setup().get();

        click(input.findViewById(R.id.tv_help));
        Intent help = awaitStarted();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        // The help page is opened with position 60102.
        assertEquals("60102", help.<WebBean>getParcelableExtra("bean").POSITION);

        ((EditText) input.findViewById(R.id.et_input_num)).setText(" " + MAC1 + " ");
        // The number is typed with a space on each side and is still accepted.
        click(input.findViewById(R.id.btn_boot));
        Intent pay = awaitStarted();
        assertEquals(OnePayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("0001", pay.<DevicePartnerBean>getParcelableExtra("bean").DEVICE_NUM);
        // Unlike the scanner, the input screen does not finish after opening the pay screen.
        assertFalse(input.isFinishing());
    }

    @Test
    public void emptyNumberIsRefused() {
        // Whitespace only counts as empty.
        assertNumberRefused("  ", "输入编号不能为空");
    }

    @Test
    public void malformedNumberIsRefused() {
        // Only five of the six MAC groups, so the format check refuses it.
        assertNumberRefused("A4:C1:38:5B:00", "输入编号格式不正确");
    }

    @Test
    public void payAndStartTheMachine() {
        String userId = login("13800000001");
        OnePayActivity pay = pay(lookUp(MAC1)).get();
        RecyclerView cards = pay.findViewById(R.id.recycler_view);
        // Seven card rows. Row 5 is the shared card and row 6 is the card that reports expiry in
        // refusedChargeStartsNothing.
        assertEquals(7, cards.getAdapter().getItemCount());
        assertEquals(Arrays.asList("舒缓", "活力", "助眠", "深度", "标准"), modeLabels(pay));
        View shared = row(cards, 5);
        // The label shows 10 shared tickets, and after the charge the server holds 9 (checked
        // below).
        assertEquals("共享券 10张", ((TextView) shared.findViewById(R.id.tv_type)).getText().toString());
        click(shared.findViewById(R.id.rl_select));
        // Third tab: the use row then records mode 20203, following the 2020 + tab number pattern
        // seen in eachModeWritesItsStartFrame.
        click(pay.findViewById(R.id.tv_3));
        TextView ok = pay.findViewById(R.id.btn_ok);
        click(ok);
        // The button label changes on the tap itself, before the charge is answered.
        assertEquals("开机中...", ok.getText().toString());

        waitFor(() -> bootRows().size() == 1);
        JsonObject use = last(server.table("uses"));
        assertEquals(userId, use.get("USER_ID").getAsString());
        assertEquals("k0000006", use.get("CARD_PACKAGE_ID").getAsString());
        assertEquals("20203", use.get("MODE").getAsString());
        assertEquals("MB20180001", use.get("DEVICE_ID").getAsString());
        // The charged shared card drops from 10 to 9.
        assertEquals("9", card("k0000006").get("NUMBER").getAsString());
        BootBean row = bootRows().get(0);
        assertEquals(use.get("ORDER_ID").getAsString(), row.getORDER_ID());
        assertEquals(userId, row.getUSER_ID());
        assertEquals(Arrays.asList("0001", "MB20180001", MAC1, "20203", "助眠"), Arrays.asList(row.getDEVICE_NUM(),
                row.getDEVICE_ID(), row.getDEVICE_MAC_ADDRESS(), row.getMODEL(), row.getMODEL_NAME()));
        assertEquals(30, row.getTOTAL_MIN());
        assertFalse(row.getIS_START());
        assertFalse(row.getIS_END());
        // The boot record exists but no frame has gone out yet, so writing the start frame comes
        // after saving the record.
        assertTrue(ShadowBLEService.frames.isEmpty());

        // One second of looper time lets the start frame out and marks the record as started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> dialogTexts(pay).contains("开机成功"));
        assertEquals(1, ShadowBLEService.frames.size());
        assertTrue(bootRows().get(0).getIS_START());

        // Eight more seconds, nine in all, raise no connection prompt, and the success dialog is
        // still shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertFalse(dialogTexts(pay).contains("蓝牙连接失败，是否重新连接"));
        assertTrue(dialogTexts(pay).contains("开机成功"));
        clickDialog(pay, "好的");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void eachModeWritesItsStartFrame() {
        login("13800000001");
        Intent intent = lookUp(MAC1);
        int[] tabs = {R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5};
        for (int i = 0; i < 5; i++) {
            final int n = i + 1;
            // A new pay screen for each run, all from one lookup intent.
            OnePayActivity pay = pay(intent).get();
            click(pay.findViewById(tabs[i]));
            click(pay.findViewById(R.id.btn_ok));
            // Boot rows pile up within the test, so after run n there are n of them.
            waitFor(() -> bootRows().size() == n);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            waitFor(() -> dialogTexts(pay).contains("开机成功"));
            // The expected frame for tab n: the third tab gives n = 3, so FF 30 03 31 64. The
            // frame is at index i because each run writes exactly one.
            assertArrayEquals(new byte[]{(byte) 0xFF, 0x30, (byte) n, 0x31, (byte) (0x61 + n)}, ShadowBLEService.frames.get(i));
            assertEquals("2020" + n, last(server.table("uses")).get("MODE").getAsString());
        }
        // No row is tapped, so every run charges k0000001. It starts at 5 (see
        // refusedChargeStartsNothing), and five runs bring it to 0.
        assertEquals("0", card("k0000001").get("NUMBER").getAsString());
    }

    @Test
    public void refusedChargeStartsNothing() {
        login("13800000001");
        int uses = server.table("uses").size();
        // The default card on MAC3's machine is refused before anything is charged.
        OnePayActivity pay = pay(lookUp(MAC3)).get();
        click(pay.findViewById(R.id.btn_ok));
        waitFor(() -> dialogTexts(pay).contains("您的单机券无法在其他合伙人的机器上使用"));
        clickDialog(pay, "去购买卡券");
        Intent buy = nextStarted();
        assertEquals(BuyCardActivity.class.getName(), buy.getComponent().getClassName());
        // The buy screen gets flag 2, the same flag the no-card scan passes to
        // CustomerCardActivity.
        assertEquals(2, buy.getIntExtra("flag", 0));
        assertTrue(pay.isFinishing());
        // The refused card keeps its count of 5.
        assertEquals("5", card("k0000001").get("NUMBER").getAsString());

        OnePayActivity other = pay(lookUp(MAC1)).get();
        // Row 6 holds the expired card.
        click(row((RecyclerView) other.findViewById(R.id.recycler_view), 6).findViewById(R.id.rl_select));
        click(other.findViewById(R.id.btn_ok));
        waitFor(() -> popupTexts().contains("卡券已过期"));

        // Two seconds cover the one-second start delay seen in payAndStartTheMachine, so a start
        // that had wrongly begun would show here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(uses, server.table("uses").size());
        assertTrue(bootRows().isEmpty());
        assertTrue(ShadowBLEService.frames.isEmpty());
        // Another card is then charged on the same screen.
        TextView ok = other.findViewById(R.id.btn_ok);
        // After the refusal the label returns to its idle text, and the same screen can charge
        // again.
        assertEquals("确认开机", ok.getText().toString());
        click(row((RecyclerView) other.findViewById(R.id.recycler_view), 5).findViewById(R.id.rl_select));
        click(ok);
        waitFor(() -> bootRows().size() == 1);
    }

    @Test
    public void startWithoutModeOrCardWarnsAndConnectsNothing() {
        login("13800000001");
        int uses = server.table("uses").size();
        Intent intent = lookUp(MAC1);
        // The requests fail while the screen opens.
        System.setProperty("okgo.server", "http://127.0.0.1:1");
        OnePayActivity offline = open(intent);
        // Restored right after the screen opens, so only that screen's requests fail.
        System.setProperty("okgo.server", server.origin());
        assertStartWarns(offline, "请检查网络是否畅通");
        // The server offers four modes and the fifth is tapped.
        server.table("modes").remove(4);
        OnePayActivity four = open(intent);
        click(four.findViewById(R.id.tv_5));
        assertStartWarns(four, "请选择启动模式");
        // A user whose cards are gone.
        login("13800000006");
        assertStartWarns(open(intent), "您还没有卡券,无法使用机器");
        // None of the three warnings led to a charge.
        assertEquals(uses, server.table("uses").size());
    }

    @Test
    public void myMachinesRefreshOnlyWhileShown() {
        String userId = login("13800000001");
        ActivityController<BootActivity> boot = Robolectric.buildActivity(BootActivity.class, new Intent()).setup();
        RecyclerView list = boot.get().findViewById(R.id.recycler_view);
        // Paused before the insert, so a refresh can only come from the periodic one.
        boot.pause();
        // A null id lets greenDAO assign the key. The arguments after it are user, order, device
        // number, device id, MAC, mode code, mode name, minutes, started, ended and timestamp.
        dao().insert(new BootBean(null, userId, "o1", "0001", "MB20180001", MAC1, "20201", "舒缓", 20, false, false, System.currentTimeMillis()));
        // 61 seconds pass while paused, and the list still shows nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(0, list.getAdapter().getItemCount());
        boot.resume();
        dao().insert(new BootBean(null, userId, "o2", "0001", "MB20180001", MAC1, "20202", "活力", 20, false, false, System.currentTimeMillis()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // After resuming, one refresh within 61 seconds picks up both rows, including the one
        // inserted while paused.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void myMachinesStartAPaidRunAndEvaluateAFinishedOne() {
        login("13800000001");
        Intent intent = lookUp(MAC1);
        OnePayActivity first = pay(intent).get();
        click(first.findViewById(R.id.btn_ok));
        waitFor(() -> bootRows().size() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> bootRows().get(0).getIS_START());
        // The run's 20 minutes have passed.
        BootBean finished = bootRows().get(0);
        // Moved 21 minutes back, past the run's 20 minutes.
        finished.setTIMESTAMP(System.currentTimeMillis() - 21 * 60 * 1000L);
        dao().update(finished);
        // The second run is paid, then the user leaves before the start command goes out.
        ActivityController<OnePayActivity> second = pay(intent);
        click(second.get().findViewById(R.id.tv_2));
        click(second.get().findViewById(R.id.btn_ok));
        waitFor(() -> bootRows().size() == 2);
        // Torn down within the one-second delay before the start frame.
        second.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        // Only the first run's frame was written, so destroying the screen cancelled the pending
        // start.
        assertEquals(1, ShadowBLEService.frames.size());
        BootBean paidRun = bootRows().get(1);
        // Puts the paid run 22 minutes back, one minute before the finished run.
        paidRun.setTIMESTAMP(finished.getTIMESTAMP() - 60 * 1000L);
        dao().update(paidRun);

        Activity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.btn_my_device));
        Intent open = nextStarted();
        assertEquals(BootActivity.class.getName(), open.getComponent().getClassName());
        FragmentActivity boot = (FragmentActivity) Robolectric.buildActivity(BootActivity.class, open).setup().get();
        RecyclerView list = boot.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // Only the first four texts are compared, because the finished row shows more.
        assertEquals(Arrays.asList("机器编号：0001", "舒缓", "评价", "使用结束"), texts(row(list, 0)).subList(0, 4));
        assertEquals(Arrays.asList("机器编号：0001", "活力", "开机"), texts(row(list, 1)));

        click(row(list, 0).findViewById(R.id.tv_evaluation));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(pop.getContentView().findViewById(R.id.btn_ok));
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject advice = last(server.table("advice"));
        assertEquals(finished.getORDER_ID(), advice.get("ORDER_ID").getAsString());
        // 5 is what the evaluation popup submits when nothing in it is changed before OK.
        assertEquals("5", advice.get("DEVICE").getAsString());
        assertFalse(pop.isShowing());
        // The evaluated run leaves the list.
        assertEquals(1, list.getAdapter().getItemCount());
        // The paid run, in the finished run's recycled row, offers 开机 and no 评价.
        View paid = row(list, 0);
        assertEquals(Arrays.asList("机器编号：0001", "活力", "开机"), texts(paid));

        click(paid.findViewById(R.id.iv_start));
        // Two seconds cover the start delay after tapping start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The second frame of this test is the mode-2 start: with n = 2, 0x61 + 2 gives 0x63.
        assertArrayEquals(new byte[]{(byte) 0xFF, 0x30, 0x02, 0x31, 0x63}, ShadowBLEService.frames.get(1));
        assertTrue(bootRows().get(1).getIS_START());
        assertTrue(texts(row(list, 0)).contains("使用中..."));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // Nine seconds after the start, the boot screen shows no dialog.
        assertTrue(dialogTexts(boot).isEmpty());

        login("13800000006");
        RecyclerView otherList = start(BootActivity.class, new Intent()).findViewById(R.id.recycler_view);
        // Boot rows belong to a user, so the other user's list is empty.
        assertEquals(0, otherList.getAdapter().getItemCount());
    }

    private void assertNumberRefused(String number, String toast) {
        login("13800000001");
        Activity input = start(InputMachineNumberActivity.class,
                new Intent().putExtra("scanner", BootPresenter.FLAG_INPUT));
        ((EditText) input.findViewById(R.id.et_input_num)).setText(number);
        click(input.findViewById(R.id.btn_boot));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // Waits 300 ms, so a start that came late would still be caught by the check below.
        settle(300);
        assertNull(nextStarted());
    }

    /** Types the machine's number as a user does; returns the intent BootPresenter opens OnePay with. */
    private Intent lookUp(String mac) {
        // Each call opens its own input screen with FLAG_INPUT. The tap then starts
        // OnePayActivity, and that intent is polled for.
        Activity input = start(InputMachineNumberActivity.class,
                new Intent().putExtra("scanner", BootPresenter.FLAG_INPUT));
        ((EditText) input.findViewById(R.id.et_input_num)).setText(mac);
        click(input.findViewById(R.id.btn_boot));
        return awaitStarted();
    }

    /** Opens the pay screen and waits until its cards and modes have loaded. */
    private ActivityController<OnePayActivity> pay(Intent intent) {
        ActivityController<OnePayActivity> controller = Robolectric.buildActivity(OnePayActivity.class, intent).setup();
        OnePayActivity pay = controller.get();
        RecyclerView cards = pay.findViewById(R.id.recycler_view);
        // Waits for card rows and for no tab still reading 模式5. Screens whose loading is made to
        // fail or is trimmed use open instead.
        waitFor(() -> cards.getAdapter().getItemCount() > 0 && !modeLabels(pay).contains("模式5"));
        return controller;
    }

    /** Opens the pay screen and waits until its requests have been answered. */
    private OnePayActivity open(Intent intent) {
        OnePayActivity pay = Robolectric.buildActivity(OnePayActivity.class, intent).setup().get();
        // Waits only for the requests to be answered, whatever they returned.
        waitForNetwork();
        return pay;
    }

    private static void assertStartWarns(OnePayActivity pay, String warning) {
        click(pay.findViewById(R.id.btn_ok));
        // Nine seconds is as long as payAndStartTheMachine waits for a started run, so a start
        // that had begun would show here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertTrue(popupTexts().contains(warning));
        // The button keeps its idle label, and the check below confirms no result dialog appeared.
        assertEquals("确认开机", text(pay, R.id.btn_ok));
        assertTrue(dialogTexts(pay).isEmpty());
    }

    private Activity scanner() {
        // Built directly with an empty intent, not from MainActivity's scan button.
        return start(ScannerActivity.class, new Intent());
    }

    private Intent awaitStarted() {
        // The one-element array carries the intent out of the lambda, since a lambda may only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    private static List<String> modeLabels(Activity pay) {
        List<String> out = new ArrayList<>();
        // Labels are read in tab order, from tv_1 to tv_5.
        for (int id : new int[]{R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5}) {
            out.add(((TextView) pay.findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Lays the list out tall enough for every row and returns the row at the position. */
    private static View row(RecyclerView list, int position) {
        // The list is measured 1080 by 20000, so every row is bound.
        // findViewHolderForAdapterPosition returns null for rows that are not laid out. The layout
        // is redone on each call, so rows reflect the latest data.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static BootBeanDao dao() {
        return GreenDaoManager.getInstance().getSession().getBootBeanDao();
    }

    /** The boot records, oldest first. */
    private static List<BootBean> bootRows() {
        // Rows of every user, sorted by TIMESTAMP, so changing a timestamp changes a row's index.
        return dao().queryBuilder().orderAsc(BootBeanDao.Properties.TIMESTAMP).list();
    }

    private JsonObject card(String id) {
        for (JsonObject c : server.table("cards")) {
            if (id.equals(c.get("CARD_PACKAGE_ID").getAsString())) {
                return c;
            }
        }
        // A missing id fails the test with the id named, instead of a null pointer.
        throw new AssertionError("no card " + id);
    }

    private static JsonObject last(List<JsonObject> rows) {
        // Throws IndexOutOfBoundsException on an empty table.
        return rows.get(rows.size() - 1);
    }

    /** A PNG of the QR code holding the text, as the machine's label carries it. */
    private static String qr(String text) throws Exception {
        // The QR is encoded at 240 by 240.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // Set modules are painted black and the rest white.
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File file = File.createTempFile("machine-qr", ".png");
        // The file is removed when the JVM exits. The tests put its path into the scanner.image
        // property.
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file.getPath();
    }
}
