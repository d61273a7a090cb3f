/*
 * Checks the home screen: the banner pager filled from the server, the web page each banner opens
 * along with that page's booking button, and which home entries require a login. The banner tests
 * start from launchApp, so the splash runs first. The entry test instead starts MainActivity
 * logged out, taps each entry, then logs in and taps the scan and my entries again. The started
 * field is shared so that waitFor lambdas can store the intent they find.
 */
package com.vellavex.meiboHealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.vellavex.meiboHealth.activity.BootActivity;
import com.vellavex.meiboHealth.activity.InputMachineNumberActivity;
import com.vellavex.meiboHealth.activity.LoginActivity;
import com.vellavex.meiboHealth.activity.MainActivity;
import com.vellavex.meiboHealth.activity.MyActivity;
import com.vellavex.meiboHealth.activity.ProductBookActivity;
import com.vellavex.meiboHealth.activity.ScannerActivity;
import com.vellavex.meiboHealth.activity.WebViewActivity;
import com.vellavex.meiboHealth.bean.WebBean;
import com.vellavex.meiboHealth.presenter.BootPresenter;

import org.junit.Test;

/** The home screen's banner (getBannerList) and its four entries, login-gated where the code gates. */
public class HomeTest extends AppTestBase {
    /**
     * A field rather than a local, because the waitFor lambdas assign it.
     */
    private Intent started;

    /** Launched as the app starts: the banner pages come from the server; 60301's page leads to booking "3002". */
    @Test
    public void bannerOpensItsPageAndTheBookingButton() {
        Activity main = launchApp();
        // The banner view wraps the ViewPager as its first child, so the pager is read from there.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.roll_view_pager)).getChildAt(0);
        // Three pages must come from the server, and at least one child must be laid out before it
        // can be clicked.
        waitFor(() -> pager.getAdapter().getCount() == 3 && pager.getChildCount() > 0);

        pager.getChildAt(0).performClick();
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        WebBean bean = web.getParcelableExtra("bean");
        assertEquals("60301", bean.POSITION);
        Activity page = start(WebViewActivity.class, web);
        assertTrue(texts(page.getWindow().getDecorView()).contains("家用机申购"));
        // The shadow records the last URL loaded, whose path ends with the banner's POSITION.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/banner/60301.html"));
        View ok = page.findViewById(R.id.btn_ok);
        assertEquals(View.VISIBLE, ok.getVisibility());

        // The booking button starts ProductBookActivity with PURCHASE_STATUS "3002".
        ok.performClick();
        Intent book = nextStarted();
        assertEquals(ProductBookActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("3002", book.getStringExtra("PURCHASE_STATUS"));
    }

    /** Another banner's page has no booking button. */
    @Test
    public void otherBannerPageHasNoBookingButton() {
        Activity main = launchApp();
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.roll_view_pager)).getChildAt(0);
        // Two children are needed here because child 1 is clicked.
        waitFor(() -> pager.getAdapter().getCount() == 3 && pager.getChildCount() > 1);
        pager.getChildAt(1).performClick();
        Intent web = nextStarted();
        assertEquals("60302", ((WebBean) web.getParcelableExtra("bean")).POSITION);
        assertEquals(View.GONE, start(WebViewActivity.class, web).findViewById(R.id.btn_ok).getVisibility());
    }

    /** Scan and mine ask for a login first; type-the-number and my machines open at once. */
    @Test
    public void entriesAreLoginGatedWhereTheCodeGates() {
        // Started with an empty intent and no login; the settle gives the screen time to finish
        // its setup.
        Activity main = start(MainActivity.class, new Intent());
        settle(300);

        click(main, R.id.btn_scan);
        waitFor(() -> (started = nextStarted()) != null);
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // The login intent carries ACTIVITY_FLAG 3 for scan and 2 for my, which distinguishes the
        // two gated entries.
        assertEquals(3, started.getIntExtra("ACTIVITY_FLAG", 0));

        click(main, R.id.btn_my);
        waitFor(() -> (started = nextStarted()) != null);
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("ACTIVITY_FLAG", 0));

        click(main, R.id.btn_input_number);
        // No wait is needed: this entry starts its screen at once, with the input flag under
        // "scanner".
        started = nextStarted();
        assertEquals(InputMachineNumberActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(BootPresenter.FLAG_INPUT, started.getIntExtra("scanner", 0));

        click(main, R.id.btn_my_device);
        assertEquals(BootActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Once logged in, the same two entries open ScannerActivity and MyActivity instead of the
        // login screen.
        login("13800000001");
        click(main, R.id.btn_scan);
        waitFor(() -> (started = nextStarted()) != null);
        assertEquals(ScannerActivity.class.getName(), started.getComponent().getClassName());
        click(main, R.id.btn_my);
        waitFor(() -> (started = nextStarted()) != null);
        assertEquals(MyActivity.class.getName(), started.getComponent().getClassName());
    }
}
