package com.vellavex.meiboHealth.ui;

import android.content.Context;

import com.vellavex.meiboHealth.R;

/**
 * Bottom-sheet popup to pick where to share: 微信好友 reports "0", 微信朋友圈 reports "1". 取消 or
 * the overlay only closes.
 */
public class PopShare extends PopGender {

    public PopShare(Context context) {
        super(context, R.layout.pop_share);
    }
}
