package com.vellavex.meiboHealth.callback;

/**
 * Hands one chosen or typed text back from a popup to its screen.
 */
public interface OneTextCallBack {
    void onOneTextCallBack(String text);
}
