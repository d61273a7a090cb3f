/*
 * Exercises BuyCardActivity from opening to payment. open() fixes the located city through the
 * amap.city property, waits for requests, then advances the paused clock 2 s for the delayed list
 * load. Offers are rows of the recycler view and are picked or inspected through row(). The scan
 * path grants the camera, confirms the dialog, then either runs ScannerActivity on a generated QR
 * image or injects a TransferBean result directly. The order the app creates is read back as the
 * last row of the server's orders table, and PaidPayTask stands in for Alipay where a paid answer
 * is needed.
 */
package com.vellavex.meiboHealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.vellavex.meiboHealth.activity.BuyCardActivity;
import com.vellavex.meiboHealth.activity.CustomerCardActivity;
import com.vellavex.meiboHealth.activity.ScannerActivity;
import com.vellavex.meiboHealth.activity.WebViewActivity;
import com.vellavex.meiboHealth.bean.TransferBean;
import com.vellavex.meiboHealth.bean.WebBean;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Buy a card: offers of the located city, prices, help, the partner's QR and both payments. */
public class BuyCardTest extends AppTestBase {

    /** Alipay answering "paid", as the real SDK would after the user pays. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        /**
         * Returns only resultStatus 9000, with no memo or result entry; the paid test expects the
         * app to treat this as a success.
         */
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            return result;
        }
    }

    @After
    public void clearProperties() {
        // Cleared after each test so that a later open(null) really has no city.
        System.clearProperty("amap.city");
        System.clearProperty("scanner.image");
    }

    /**
     * Native graphics so that the pixels writeQr draws are real and the scanner can read the QR
     * from the file.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanPartnerQrThenAlipayLeavesTheOrderUnpaid() throws Exception {
        login("13800000001");
        BuyCardActivity buy = open("北京市");
        // This customer already holds a one-time card, so the 20111 offer is not listed.
        assertEquals(7, rows(buy).getAdapter().getItemCount());
        assertEquals("单机券 5张", texts(rows(buy)).get(0));

        // Pressed before agreeing, so the app warns instead of buying.
        buy.findViewById(R.id.btn_ok).performClick();
        assertEquals("请勾选同意购买协议", popupTexts().get(1));
        click(popup().getContentView(), "确定");
        buy.findViewById(R.id.ll_agree).performClick();
        settle(50);
        // Ticking the agreement switches the agree view's background to the agree mipmap, checked
        // through the drawable's resource id.
        assertEquals(R.mipmap.agree, shadowOf(buy.findViewById(R.id.view_agree).getBackground()).getCreatedFromResId());
        Intent scan = scanRequest(buy, "扫描商家的邀请二维码进行购买");
        // PAY_WAY 0 goes with the default Alipay choice; the weixin test sees 1.
        assertEquals(0, scan.getIntExtra("PAY_WAY", -1));

        File qr = File.createTempFile("invite", ".png");
        qr.deleteOnExit();
        // The QR carries the partner's user id, role, phone and name as query parameters; the
        // order's TRADER_ID and TRADER_ROLE_ID asserted below match them.
        writeQr("http://weixin.qq.com/r/YOUR_QR_CODE_ID?USER_ID=p0000001&ROLE_ID=" + PARTNER
                + "&PHONE=13800000003&NAME=王总", qr);
        // The scanner is given the QR file through this property.
        System.setProperty("scanner.image", qr.getPath());
        ScannerActivity scanner = start(ScannerActivity.class, scan);
        waitFor(scanner::isFinishing);
        // Replays the scanner's result into the buy screen the way the host would deliver it.
        shadowOf(buy).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        // Without a PayTask shadow the Alipay step ends in "支付取消", and the order keeps
        // BILLING_STATUS -1.
        waitFor(() -> popup() != null && popupTexts().contains("支付取消"));
        // After the cancel, the buy button shows its normal text and is enabled again.
        assertEquals("确定", ((TextView) buy.findViewById(R.id.btn_ok)).getText().toString());
        assertTrue(buy.findViewById(R.id.btn_ok).isEnabled());
        JsonObject order = lastOrder();
        assertEquals("c0000001", order.get("USER_ID").getAsString());
        assertEquals("p0000001", order.get("TRADER_ID").getAsString());
        assertEquals(PARTNER, order.get("TRADER_ROLE_ID").getAsString());
        // cm110002 at 60.00 is the offer in row 0, which is selected on opening.
        assertEquals("cm110002", order.get("CARD_MANAGEMENT_ID").getAsString());
        assertEquals("60.00", order.get("PRICE").getAsString());
        assertEquals("-1", order.get("BILLING_STATUS").getAsString());
    }

    @Test
    public void weixinPayWithoutWeChatInstalled() {
        login("13800000001");
        BuyCardActivity buy = open("北京市");
        // Row 1 is the 88.00 offer, cm110003.
        select(buy, 1);
        buy.findViewById(R.id.rl_weixin_pay).performClick();
        settle(50);
        buy.findViewById(R.id.ll_agree).performClick();
        settle(50);
        Intent scan = scanRequest(buy, "扫描商家的邀请二维码进行购买");
        assertEquals(1, scan.getIntExtra("PAY_WAY", -1));

        TransferBean partner = new TransferBean();
        partner.CUSTOMER_INFO_ID = "p0000001";
        partner.ROLE_ID = PARTNER;
        // Skips the scanner by returning a TransferBean with the partner's id and role, plus
        // payWay 1, straight to the result handler.
        shadowOf(buy).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("bean", partner).putExtra("payWay", 1));

        // This warning appears after the order has been created, which is why lastOrder below
        // still finds the weixin order.
        waitFor(() -> popup() != null && popupTexts().contains("未安装微信或微信版本过低"));
        JsonObject order = lastOrder();
        assertEquals("weixin", order.get("PAY_WAY").getAsString());
        assertEquals("cm110003", order.get("CARD_MANAGEMENT_ID").getAsString());
        assertEquals("88.00", order.get("PRICE").getAsString());
    }

    /** A customer who never had a one-time card may buy one directly; paid, "我的卡券" opens. */
    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = {"com.alipay.sdk"})
    public void paidOnceCardBoughtDirectlyOpensMyCards() {
        login("13800000006");
        BuyCardActivity buy = open("上海市");
        // For this customer the one-time card is the first row, so it is the selected offer
        // without any row click.
        assertEquals("一次性卡券 1张", texts(rows(buy)).get(0));
        buy.findViewById(R.id.ll_agree).performClick();
        settle(50);
        buy.findViewById(R.id.btn_ok).performClick();
        // Pressing buy first brings up a dialog recommending the merchant's QR; "直接买" buys without
        // scanning.
        assertTrue(dialogTexts(buy).contains("推荐您扫描商家的推荐二维码进行购买"));
        clickDialog(buy, "直接买");
        settle(50);

        waitFor(() -> popup() != null && popupTexts().contains("支付成功"));
        JsonObject order = lastOrder();
        assertEquals("cm310001", order.get("CARD_MANAGEMENT_ID").getAsString());
        // Bought directly, the order has an empty trader id.
        assertEquals("", order.get("TRADER_ID").getAsString());
        click(popup().getContentView(), "确定");
        // A one-element array lets the lambda hand back the intent it popped.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(CustomerCardActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(buy.isFinishing());
    }

    /** The selected card's prices; the discount shows in tenths ("10折" for 1, one decimal otherwise). */
    @Test
    public void priceAndDiscountDisplay() {
        login("13800000001");
        BuyCardActivity buy = open("北京市");
        assertPrices(buy, "60.00", "60.00", "10折");
        select(buy, 1);
        // 88.00 over 100.00 is 0.88, shown as "8.8折".
        assertPrices(buy, "88.00", "100.00", "8.8折");
        select(buy, 2);
        // 27.00 over 30.00 is 0.9, which keeps one decimal as "9.0折".
        assertPrices(buy, "27.00", "30.00", "9.0折");
        select(buy, 0);
        assertPrices(buy, "60.00", "60.00", "10折");
    }

    /** "帮助" and 《购买协议》 open the purchase help (60105); a card's "详情" its type's page; other types nothing. */
    @Test
    public void helpDocumentsPerCardType() {
        login("13800000001");
        BuyCardActivity buy = open("北京市");
        buy.findViewById(R.id.tv_help).performClick();
        assertEquals("60105", openedDoc().POSITION);
        click(buy, R.id.tv_buy_protocol);
        assertEquals("60105", openedDoc().POSITION);
        // Row 1's card type opens 60204, row 2's opens 60201, and row 0's opens nothing.
        detail(buy, 1);
        assertEquals("60204", openedDoc().POSITION);
        detail(buy, 2);
        assertEquals("60201", openedDoc().POSITION);
        detail(buy, 0);
        // Waits for any request the last detail tap may have sent, so the null check below is not
        // a race.
        waitForNetwork();
        // Also confirms that the earlier openedDoc calls consumed every intent that was started.
        assertNull(nextStarted());
    }

    @Test
    public void withoutALocationThereIsNothingToBuy() {
        login("13800000001");
        BuyCardActivity buy = open(null);
        // Waits for every request to finish before checking, so an empty list is the final state.
        waitForNetwork();
        assertEquals(0, rows(buy).getAdapter().getItemCount());
        buy.findViewById(R.id.btn_ok).performClick();
        // With nothing listed, buy shows a toast rather than a popup.
        assertEquals("没有要购买的卡券!!!", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the screen located in the city; the list loads 2 s later, after onceData. */
    private BuyCardActivity open(String city) {
        if (city != null) {
            // Set only when given; clearProperties removes any earlier value.
            System.setProperty("amap.city", city);
        }
        BuyCardActivity buy = start(BuyCardActivity.class, new Intent(context, BuyCardActivity.class));
        waitForNetwork();
        // The list loads 2 s later on the paused clock, so the clock is advanced explicitly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        if (city != null) {
            // Without a city no rows ever appear, so the wait is skipped rather than left to time
            // out.
            waitFor(() -> rows(buy).getChildCount() > 0);
        }
        return buy;
    }

    /** Presses buy, "去扫码" in the dialog, grants the camera; returns the scanner request. */
    private Intent scanRequest(BuyCardActivity buy, String prompt) {
        // Granted before pressing buy so that the scan path does not stop at a permission request.
        shadowOf(buy.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        buy.findViewById(R.id.btn_ok).performClick();
        assertTrue(dialogTexts(buy).contains(prompt));
        clickDialog(buy, "去扫码");
        settle(50);
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (next[0] = shadowOf(buy).getNextStartedActivityForResult()) != null);
        assertEquals(ScannerActivity.class.getName(), next[0].intent.getComponent().getClassName());
        // Pins the request code and scanner extra the buy screen sends, which the result delivery
        // in the tests depends on.
        assertEquals(1, next[0].requestCode);
        assertEquals(4, next[0].intent.getIntExtra("scanner", 0));
        return next[0].intent;
    }

    private static void writeQr(String text, File file) throws Exception {
        // 300×300 matrix drawn pixel by pixel, set bits black and all others white, then saved as
        // a PNG.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void assertPrices(BuyCardActivity buy, String money, String total, String discount) {
        assertEquals(money, ((TextView) buy.findViewById(R.id.tv_money)).getText().toString());
        assertEquals(total, ((TextView) buy.findViewById(R.id.tv_total_money)).getText().toString());
        assertEquals(discount, ((TextView) buy.findViewById(R.id.tv_discount)).getText().toString());
    }

    private void select(BuyCardActivity buy, int position) {
        // settle lets the selection's posted updates and the click debounce clear before the next
        // action.
        row(buy, position).findViewById(R.id.rl_select).performClick();
        settle(50);
    }

    private void detail(BuyCardActivity buy, int position) {
        // No settle here; the callers then use openedDoc or waitForNetwork, which run the looper.
        row(buy, position).findViewById(R.id.tv_detail).performClick();
    }

    /** The offer's row, scrolled into view. */
    private View row(BuyCardActivity buy, int position) {
        // Scrolls first because RecyclerView binds holders only for rows on screen;
        // findViewHolderForAdapterPosition returns null for the others.
        rows(buy).scrollToPosition(position);
        waitFor(() -> rows(buy).findViewHolderForAdapterPosition(position) != null);
        return rows(buy).findViewHolderForAdapterPosition(position).itemView;
    }

    private WebBean openedDoc() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(WebViewActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0].getParcelableExtra("bean");
    }

    private JsonObject lastOrder() {
        List<JsonObject> orders = server.table("orders");
        // The last row is the order this test just created; if the table is empty, this throws.
        return orders.get(orders.size() - 1);
    }

    private static PopupWindow popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Returns null for a dismissed popup, so callers can wait on popup() != null for a fresh
        // one.
        return p != null && p.isShowing() ? p : null;
    }

    private List<String> dialogTexts(BuyCardActivity a) {
        // Waits for a dialog first, because it may show only after posted work has run.
        waitFor(() -> dialog(a) != null);
        return texts(dialog(a));
    }
}
