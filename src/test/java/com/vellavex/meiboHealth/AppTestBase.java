/*
 * Shared Robolectric harness for the app tests. Before each test it starts a BackendServer with
 * port 0 and points the okgo.server property at that server's origin. After each test it drains
 * the main looper, stops the server and clears the property. The looper is paused, so nothing that
 * is posted runs until a helper idles it; waitFor, settle and waitForNetwork alternate idling with
 * short sleeps so that answers from OkHttp threads get delivered. The other helpers log in over
 * plain OkHttp and store the session with SPUtils, start activities, and walk visible views,
 * dialogs and popups to read and click text.
 */
package com.vellavex.meiboHealth;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vellavex.meiboHealth.base.BaseActivity;
import com.vellavex.meiboHealth.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Runs each test against a fresh backend stand-in on 127.0.0.1, with the app's requests pointed
 * at it; helpers to wait for the network, log in as the app does, and read what a screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {
    /**
     * Role ids as the backend stores them; tests compare ROLE_ID fields and QR contents against
     * these values.
     */
    public static final String CUSTOMER = "8b70a7e67f2841e7aaba8a4d92e5ff6f";
    public static final String MERCHANT = "1b67fc82ce89457a8347ae53e43a347e";
    public static final String PARTNER = "115b386ff04f4352b060dffcd2b5d1da";
    public static final String DIRECTOR = "6f6007d9836949b6b526b49e2b0ae133";

    protected BackendServer server;
    protected Context context;

    @Before
    public void startServer() {
        // Port 0 is passed, so the origin is always read back from the server rather than built
        // from a fixed port.
        server = BackendServer.start(0);
        System.setProperty("okgo.server", server.origin());
        context = RuntimeEnvironment.getApplication();
        // Reset because the field is static on BaseActivity and would otherwise keep the previous
        // test's value.
        BaseActivity.baseTag = 0;
    }

    @After
    public void stopServer() {
        // Runs what a last click posted (ButterKnife's static click debounce is re-enabled by a
        // posted runnable; lost, it would ignore every click in the following tests).
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        System.clearProperty("okgo.server");
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), or fails. */
    protected void waitFor(BooleanSupplier condition) {
        // Fixed 10 s deadline. The condition is checked right after each idle, so a condition that
        // is already true returns without sleeping.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The sleep gives OkHttp worker threads time to post their answers onto the main
                // looper before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending requests and timers (BaseActivity's 1 s delayed starts) run for a while. */
    protected void settle(long millis) {
        // Unlike waitFor, this has no exit condition and always idles for the whole span;
        // settle(50), for example, runs about three idle-and-sleep rounds.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until every request the app has sent is answered (OkGo's client idle). */
    protected void waitForNetwork() {
        try {
            // OkGo's PostRequest holds its OkHttp client in a static CLIENT field. Reflection
            // reaches its dispatcher so the wait can count the calls in flight.
            java.lang.reflect.Field field = com.lzy.okgo.request.PostRequest.class.getDeclaredField("CLIENT");
            field.setAccessible(true);
            okhttp3.Dispatcher calls = ((OkHttpClient) field.get(null)).dispatcher();
            // Running plus queued reaches zero only when every call on that client has finished.
            // Calls made through other clients, such as login's, are not counted.
            waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
            // One more idle delivers callbacks that were posted as the last call completed.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in by SMS code against the server and stores the session as LoginActivity does. */
    protected String login(String phone) {
        try {
            // A separate client, so these requests bypass OkGo and are invisible to
            // waitForNetwork.
            OkHttpClient client = new OkHttpClient();
            post(client, "getSmsCode", "USERNAME", phone);
            // The code the server produced for this phone in the previous request is read straight
            // from the server.
            String body = post(client, "loginAndRegisterBySms", "USERNAME", phone, "smsCode", server.smsCode(phone));
            com.google.gson.JsonObject data = com.google.gson.JsonParser.parseString(body)
                    .getAsJsonObject().getAsJsonObject("data");
            SPUtils.put(context, "IS_LOGIN", true);
            SPUtils.put(context, "IS_WEIXIN", false);
            SPUtils.put(context, "username", phone);
            // Absent or JSON-null keys are stored as an empty string; a user without
            // ENTERPRISE_ID, for example, gets "".
            for (String key : new String[]{"TOKEN", "ROLE_ID", "USER_ID", "ENTERPRISE_ID"}) {
                SPUtils.put(context, key, data.has(key) && !data.get(key).isJsonNull() ? data.get(key).getAsString() : "");
            }
            // If the answer has no data object or no USER_ID, for example when the login was
            // refused, this throws rather than returning.
            return data.get("USER_ID").getAsString();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * kv holds an even number of items, alternating key and value.
     */
    private String post(OkHttpClient client, String path, String... kv) throws java.io.IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        Request request = new Request.Builder().url(server.origin() + "/app/" + path).post(form.build()).build();
        // Runs synchronously on the calling thread and returns the body whatever the HTTP status
        // is.
        return client.newCall(request).execute().body().string();
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // setup() runs the activity through create, start, resume and visible, so the returned
        // screen has live views.
        return controller.setup().get();
    }

    /** Launches the manifest's LAUNCHER activity as the host does and runs the splash out. */
    protected Activity launchApp() {
        // The launch intent is taken from the package manager, so the test follows whichever
        // activity the manifest marks as launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        try {
            Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Robolectric.buildActivity(type, launch).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // Moves the paused clock 5 s forward so the splash's delayed posts run; the screen they
        // start is then built by startNext.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        return startNext();
    }

    /** Creates and shows the screen that was started last, as the host would. */
    protected Activity startNext() {
        // Consumes the last started intent; if nothing was started, the next line fails with a
        // NullPointerException.
        Intent intent = nextStarted();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The intent of the screen started last. */
    protected Intent nextStarted() {
        // Each call removes the intent it returns from Robolectric's queue, so callers that poll
        // must keep the first non-null result.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The texts of every visible TextView under the view, in order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree, so the method returns before looking
        // at its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so blank fields do not appear as "" entries.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Clicks as a user does: the next click comes after the looper has run (ButterKnife's debounce). */
    protected static void click(View view) {
        // Fails the test if no click listener handled the click.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks as a user taps, then lets ButterKnife's click debounce clear. */
    protected static void click(Activity activity, int id) {
        // Unlike the View overload, this does not assert that a listener handled the click.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the visible text view showing exactly this text. */
    protected static void click(View root, String text) {
        // The whole text must match exactly, and the first visible match in depth-first order
        // wins.
        View hit = findText(root, text);
        if (hit == null) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        hit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search over visible views that returns the first TextView whose whole text
     * equals the argument, or null.
     */
    protected static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = findText(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static RecyclerView rows(Activity a) {
        // Returns null if the activity's layout has no recycler_view.
        return a.findViewById(R.id.recycler_view);
    }

    protected static <T extends Fragment> T fragment(Activity a, Class<T> type) {
        // The first attached fragment of the given type, or null when there is none.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    protected static List<String> popupTexts() {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Only the latest popup is consulted; the result is an empty list, not null, when no popup
        // was shown or that popup is dismissed.
        return pop != null && pop.isShowing() ? texts(pop.getContentView()) : new ArrayList<>();
    }

    protected static View dialog(Activity a) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            // The decor view of the first showing dialog fragment, or null. Dialogs not hosted in
            // a DialogFragment are not found.
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                return ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        return null;
    }

    protected static List<String> dialogTexts(FragmentActivity activity) {
        List<String> out = new ArrayList<>();
        // Gathers the texts of every showing dialog fragment, one dialog after another.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                out.addAll(texts(((DialogFragment) f).getDialog().getWindow().getDecorView()));
            }
        }
        return out;
    }

    protected void clickDialog(Activity a, String text) {
        // A dialog may appear only after posted work runs, so this waits until one shows before
        // clicking inside it.
        waitFor(() -> dialog(a) != null);
        click(dialog(a), text);
    }

    protected JsonObject user(String id) {
        // Reads the server's users table directly and fails the test if no row has this id.
        for (JsonObject u : server.table("users")) {
            if (id.equals(u.get("USER_ID").getAsString())) return u;
        }
        throw new AssertionError("no user " + id);
    }
}
