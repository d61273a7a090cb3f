package com.vellavex.meiboHealth;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.vellavex.meiboHealth.activity.MainActivity;

import org.junit.Test;

/** The manifest's Application and LAUNCHER screen start; the splash runs out into MainActivity. */
public class LaunchTest extends AppTestBase {

    @Test
    public void splashOpensMainActivity() {
        Activity shown = launchApp();
        assertEquals(MainActivity.class, shown.getClass());
        assertEquals("com.vellavex.meiboHealth.base.MyApplication", context.getClass().getName());
    }
}
