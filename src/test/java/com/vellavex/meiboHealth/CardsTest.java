/*
 * Drives the customer and partner card screens under Robolectric against the base class's test
 * server, checking both what the screens show and the server's tables afterwards. Each test logs
 * in by phone first. It then reaches a screen either through MyActivity's entries with open() or
 * by starting it directly, waits for its list to fill, acts on it, and reads the resulting rows
 * back with find() and card(). transferTo() is shared by the customer and partner transfer tests.
 * popup() and dialogTexts() read whatever popup window or dialog the app showed last, so their
 * answers depend on the order of the preceding clicks.
 */
package com.vellavex.meiboHealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.vellavex.meiboHealth.activity.BuyCardActivity;
import com.vellavex.meiboHealth.activity.CustomerCardActivity;
import com.vellavex.meiboHealth.activity.CustomerConsumeActivity;
import com.vellavex.meiboHealth.activity.MyActivity;
import com.vellavex.meiboHealth.activity.PartnerCardActivity;
import com.vellavex.meiboHealth.activity.TransferActivity;
import com.vellavex.meiboHealth.bean.CustomerCardBean;
import com.vellavex.meiboHealth.fragment.PartnerCardTransferRecordFragment;
import com.vellavex.meiboHealth.utils.DateUtils;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/** My cards, transfer a card, consumption records, and the card transfer rules. */
public class CardsTest extends AppTestBase {

    /**
     * Binds a family member twice on the family card k0000002. The first attempt uses the caller's
     * own phone, which the server refuses. The second uses another phone, after which the card is
     * flagged isMember and its MEMBERS array starts with the new user's id.
     */
    @Test
    public void myCardsListAndBindFamilyMembers() {
        login("13800000001");
        Activity cards = open(R.id.ll_card, CustomerCardActivity.class);
        // rows() is the screen's RecyclerView, so waiting for a child means the card request has
        // come back and been laid out.
        waitFor(() -> rows(cards).getChildCount() > 0);
        List<String> shown = texts(rows(cards));
        assertEquals("单机券 5张", shown.get(0));
        assertTrue(shown.contains("家庭包套餐"));
        assertTrue(shown.contains("可使用6张  可转让3张"));
        assertEquals(View.GONE, cards.findViewById(R.id.rl_no_card).getVisibility());
        assertTrue(cards.findViewById(R.id.btn_transfer).isEnabled());

        // Only the family card offers "绑定成员"; the server's refusal shows in the dialog.
        bindMember(cards, "张妈妈", "13800000001");
        // The server's message is read as the dialog's second text.
        assertEquals("不能绑定自己", dialogTexts(cards).get(1));
        clickDialog(cards, "知道了");
        // After the dialog's button the bind form popup must no longer be showing, which popup()
        // reports as null.
        assertNull(popup());
        bindMember(cards, "张妈妈", "13700000001");
        assertEquals("绑定成功", dialogTexts(cards).get(1));
        clickDialog(cards, "知道了");
        assertNull(popup());
        // The second bind creates a user row for the new phone, named as typed, and the first
        // MEMBERS entry of k0000002 is that row's USER_ID.
        JsonObject family = card("k0000002");
        assertTrue(family.get("isMember").getAsBoolean());
        JsonObject member = find("users", "PHONE", "13700000001");
        assertEquals("张妈妈", member.get("NAME").getAsString());
        assertEquals(member.get("USER_ID"), family.getAsJsonArray("MEMBERS").get(0));
    }

    @Test
    public void noCardsShowEmptyStateAndFlag2OffersBuying() {
        login("13800000006");
        // The screen is started directly with flag 2 rather than through open(); that extra is
        // what makes it offer buying when there are no cards.
        Intent intent = new Intent(context, CustomerCardActivity.class).putExtra("flag", 2);
        Activity cards = start(CustomerCardActivity.class, intent);
        waitFor(() -> cards.findViewById(R.id.rl_no_card).getVisibility() == View.VISIBLE);
        assertFalse(cards.findViewById(R.id.btn_transfer).isEnabled());
        assertTrue(dialogTexts(cards).contains("您还没有卡券,无法使用机器"));
        // A non-cancelable DialogFragment cannot be dismissed by back or an outside tap.
        assertFalse(fragment(cards, DialogFragment.class).isCancelable());
        clickDialog(cards, "去购买");
        assertEquals(BuyCardActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(cards.isFinishing());
    }

    /** Denied once, the settings dialog's "就不" asks again; allowed, BuyCardActivity opens. */
    @Test
    public void buyAsksForLocationThenOpensBuyCard() {
        login("13800000001");
        Activity cards = open(R.id.ll_card, CustomerCardActivity.class);
        cards.findViewById(R.id.btn_buy).performClick();
        // The first answer is a denial, so the screen shows a settings dialog and stays open
        // instead of finishing.
        answerPermission(PackageManager.PERMISSION_DENIED);
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(texts(settings.getWindow().getDecorView()).contains("我们需要的一些必要权限被禁止，请授权给我们"));
        assertFalse(cards.isFinishing());

        // Tapping this button starts another permission request, which answerPermission then
        // grants.
        click(settings.getWindow().getDecorView(), "就不");
        answerPermission(PackageManager.PERMISSION_GRANTED);
        assertEquals(BuyCardActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(cards.isFinishing());
    }

    /** Family cards are refused, a 20112 card passes on its transferable count and then is refused. */
    @Test
    public void cardTransferRules() {
        login("13800000001");
        // A controller is kept, unlike open(), so that later pause().resume() cycles make this
        // same instance fetch its cards again.
        ActivityController<CustomerCardActivity> controller = Robolectric.buildActivity(CustomerCardActivity.class,
                new Intent(context, CustomerCardActivity.class)).setup();
        Activity cards = controller.get();
        // More than two rows are needed because positions 1 and 2 are selected below.
        waitFor(() -> rows(cards).getChildCount() > 2);

        // Position 1 is the family package, so transfer is refused in a popup and no screen is
        // started.
        select(cards, 1);
        cards.findViewById(R.id.btn_transfer).performClick();
        assertEquals("家庭包无法转让", texts(popup()).get(1));
        click(popup(), "确定");
        assertNull(nextStarted());

        // Position 2 is a card with a transferable count, so transfer starts TransferActivity with
        // that card in the intent.
        select(cards, 2);
        cards.findViewById(R.id.btn_transfer).performClick();
        Intent intent = nextStarted();
        assertEquals(TransferActivity.class.getName(), intent.getComponent().getClassName());
        TransferActivity transfer = start(TransferActivity.class, intent);
        transferTo(transfer, "13900000001");
        // After the transfer the giver's card k0000003 has NUMBER 3 and transfer 0. The recipient
        // has a new row with the same TYPE and NUMBER, also with transfer 0.
        JsonObject given = card("k0000003");
        assertEquals("3", given.get("NUMBER").getAsString());
        assertEquals("0", given.get("transfer").getAsString());
        JsonObject got = find("cards", "USER_ID", "c1000001", "TYPE", "20112", "NUMBER", "3");
        assertEquals("0", got.get("transfer").getAsString());

        // Resuming reloads the list, and the test expects a row reading 3 usable and 0
        // transferable.
        controller.pause().resume();
        waitFor(() -> texts(rows(cards)).contains("可使用3张  可转让0张"));
        select(cards, 2);
        cards.findViewById(R.id.btn_transfer).performClick();
        // With the transferable count at 0, the same row is now refused with the exhausted
        // message.
        assertEquals("无法转让,您转让张数已用尽", texts(popup()).get(1));
        assertNull(nextStarted());

        // The last card selected, then gone from the reloaded list: transfer takes the first card.
        rows(cards).scrollToPosition(6);
        // The short settle lets the RecyclerView lay out position 6 before its view holder is
        // looked up; without it findViewHolderForAdapterPosition can return null.
        settle(50);
        rows(cards).findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.rl_select).performClick();
        // Seven cards (positions 0 to 6) become six once k0000007 is deleted on the server, which
        // is the count the reload wait checks.
        server.table("cards").removeIf(c -> "k0000007".equals(c.get("CARD_PACKAGE_ID").getAsString()));
        controller.pause().resume();
        waitFor(() -> rows(cards).getAdapter().getItemCount() == 6);
        cards.findViewById(R.id.btn_transfer).performClick();
        // The chosen card travels as a parcelable CustomerCardBean, and its id shows which card
        // the screen fell back to.
        assertEquals("k0000001", ((CustomerCardBean) nextStarted().getParcelableExtra("cardBeanList")).CARD_PACKAGE_ID);
    }

    /**
     * A partner transfers card k0000011 to a customer. The card's USER_ID on the server becomes
     * that customer's id, and a freshly started partner screen lists the transfer in its record
     * fragment, with a masked name and the count.
     */
    @Test
    public void partnerTransfersCardAndSeesTheRecord() {
        login("13800000003");
        Activity partnerCards = start(PartnerCardActivity.class, new Intent(context, PartnerCardActivity.class));
        waitFor(() -> partnerCards.findViewById(R.id.btn_transfer).isEnabled());
        partnerCards.findViewById(R.id.btn_transfer).performClick();
        // The one-element array lets the lambda store the intent it found, since a captured local
        // must be effectively final.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        TransferActivity transfer = start(TransferActivity.class, next[0]);
        transferTo(transfer, "13800000001");
        assertEquals("c0000001", card("k0000011").get("USER_ID").getAsString());

        // A new PartnerCardActivity is started so that its record fragment loads after the
        // transfer.
        Activity again = start(PartnerCardActivity.class, new Intent(context, PartnerCardActivity.class));
        View records = fragment(again, PartnerCardTransferRecordFragment.class).getView();
        waitFor(() -> ((RecyclerView) records.findViewById(R.id.recycler_view)).getChildCount() > 0);
        List<String> first = texts(((ViewGroup) records.findViewById(R.id.recycler_view)).getChildAt(0));
        assertTrue(first.contains("张**"));
        assertTrue(first.contains("50张"));
    }

    @Test
    public void consumptionRecordsListMachineUsesToTheLastPage() {
        // login() returns the user id, which is used below to keep only this user's rows from the
        // uses table.
        String me = login("13800000001");
        Activity consume = open(R.id.ll_consume, CustomerConsumeActivity.class);
        RecyclerView list = rows(consume);
        waitFor(() -> list.getChildCount() > 0);
        // A copy is filtered and sorted by USED_TIME descending, so element 0 is the newest use
        // and should be the list's first row.
        List<JsonObject> uses = new ArrayList<>(server.table("uses"));
        uses.removeIf(u -> !me.equals(u.get("USER_ID").getAsString()));
        uses.sort(Comparator.comparingLong((JsonObject u) -> u.get("USED_TIME").getAsLong()).reversed());
        JsonObject newest = uses.get(0);
        List<String> row = texts(list.getChildAt(0));
        // The row's first text joins the equipment id and mode name; its second is USED_TIME
        // formatted by DateUtils.longTimetoStr.
        assertEquals("设备号" + newest.get("EQUIPMENT_ID").getAsString() + "  " + newest.get("MODE_NAME").getAsString() + "模式", row.get(0));
        assertEquals(DateUtils.longTimetoStr(newest.get("USED_TIME").getAsLong()), row.get(1));

        // Scrolling to the end loads the next page until the last one.
        waitFor(() -> {
            // Each poll scrolls to the current last item, which is what loads the next page.
            // Polling ends once the adapter holds every one of the user's uses.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == uses.size();
        });
        // One more scroll to the end, followed by waitForNetwork, checks that the last page loads
        // nothing further: the count stays equal to the number of uses.
        list.scrollToPosition(uses.size() - 1);
        waitForNetwork();
        assertEquals(uses.size(), list.getAdapter().getItemCount());
    }

    // ---------------------------------------------------------------- helpers

    /** Opens a screen from the customer's "我的" page by its entry. */
    private Activity open(int entry, Class<? extends Activity> type) {
        // MyActivity is started fresh on each call. The entry must start exactly the given screen,
        // which is then started from that same intent so its extras arrive.
        Activity my = start(MyActivity.class, new Intent(context, MyActivity.class));
        my.findViewById(entry).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return start(type, next[0]);
    }

    /** Plays the system permission prompt that AndPermission opens (after its rationale check). */
    private void answerPermission(int answer) {
        // Each outer pass takes the next started intent that names a component, checks that it is
        // PermissionActivity and builds it. The passes repeat until one instance has actually
        // recorded a permission request, because the earlier one may be the rationale step.
        PermissionActivity prompt;
        do {
            Intent asked;
            do {
                // An intent without a component is skipped, so asked must eventually name one
                // before the next check.
                asked = nextStarted();  // the system's own prompt intent is skipped
            } while (asked.getComponent() == null);
            assertEquals(PermissionActivity.class.getName(), asked.getComponent().getClassName());
            prompt = Robolectric.buildActivity(PermissionActivity.class, asked).setup().get();
        } while (shadowOf(prompt).getLastRequestedPermission() == null);
        String[] permissions = shadowOf(prompt).getLastRequestedPermission().requestedPermissions;
        // Granting is also recorded on the application's shadow, so the app's later permission
        // checks see the permissions as held; a denial only reports results.
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(prompt.getApplication()).grantPermissions(permissions);
        }
        // Every requested permission gets the same answer, sent with the recorded request code so
        // the result matches the pending request.
        int[] results = new int[permissions.length];
        Arrays.fill(results, answer);
        prompt.onRequestPermissionsResult(shadowOf(prompt).getLastRequestedPermission().requestCode, permissions, results);
        // The settle lets the result's dialog or started activity appear before the caller looks
        // for it.
        settle(50);
    }

    /** Searches the recipient by phone, confirms, and waits for the screen to close. */
    private void transferTo(TransferActivity transfer, String phone) {
        ((EditText) transfer.findViewById(R.id.et_phone)).setText(phone);
        // The search must return at least one row before the masked phone can be checked.
        transfer.findViewById(R.id.btn_search).performClick();
        waitFor(() -> rows(transfer).getChildCount() > 0);
        // The recipient's phone is shown masked as its first three digits, four asterisks, then
        // everything from index 7. For example, 12345678901 shows as 123****8901.
        assertTrue(texts(rows(transfer)).contains(phone.substring(0, 3) + "****" + phone.substring(7)));
        transfer.findViewById(R.id.btn_confirm).performClick();
        // Confirming opens a dialog. Its "确定" sends the transfer, after which the screen finishes
        // and toasts "转让成功".
        clickDialog(transfer, "确定");
        waitFor(transfer::isFinishing);
        assertEquals("转让成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Taps "绑定成员" in the card list, fills the popup form with name and phone, and submits. Returns
     * once the cards screen shows a dialog, whose texts callers read next.
     */
    private void bindMember(Activity cards, String name, String phone) {
        click(rows(cards), "绑定成员");
        View form = popup();
        ((EditText) form.findViewById(R.id.et_username1)).setText(name);
        ((EditText) form.findViewById(R.id.et_phone1)).setText(phone);
        form.findViewById(R.id.btn_bind_member).performClick();
        waitFor(() -> dialog(cards) != null);
    }

    /**
     * The position is a child index of the RecyclerView, so it matches the adapter position only
     * while the list is scrolled to its top.
     */
    private void select(Activity cards, int position) {
        rows(cards).getChildAt(position).findViewById(R.id.rl_select).performClick();
        settle(50);
    }

    /**
     * Looks up the single server card row with the given CARD_PACKAGE_ID.
     */
    private JsonObject card(String id) {
        return find("cards", "CARD_PACKAGE_ID", id);
    }

    /** The server row whose fields hold the given key/value pairs. */
    private JsonObject find(String table, String... kv) {
        // The table is copied first so that removeIf does not delete rows from the server.
        List<JsonObject> hits = new ArrayList<>(server.table(table));
        // kv alternates field name and expected value, checked in pairs at i = 0, 2, 4 and so on.
        // A row survives only if it has every named field and each field's string form equals the
        // value. An odd-length kv indexes past its end.
        hits.removeIf(o -> {
            for (int i = 0; i < kv.length; i += 2) {
                if (!o.has(kv[i]) || !kv[i + 1].equals(o.get(kv[i]).getAsString())) return true;
            }
            return false;
        });
        // Exactly one row must match; no match or several matches fail the test.
        assertEquals(1, hits.size());
        return hits.get(0);
    }

    /**
     * Returns the content of the application's latest popup only while it is showing. A dismissed
     * popup reads as null, which is how the tests assert that a form has closed.
     */
    private static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing() ? p.getContentView() : null;
    }

    /**
     * Waits until the activity shows a dialog, then returns that dialog's texts in the order
     * texts() gives them.
     */
    private List<String> dialogTexts(Activity a) {
        waitFor(() -> dialog(a) != null);
        return texts(dialog(a));
    }
}
