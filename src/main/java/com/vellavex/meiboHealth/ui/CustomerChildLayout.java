package com.vellavex.meiboHealth.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One entry row of the customer page (CustomerFragment). A plain LinearLayout: the layout gives it
 * its icon and label as children, and the fragment only binds and clicks it.
 */
public class CustomerChildLayout extends LinearLayout {

    public CustomerChildLayout(Context context) {
        super(context);
    }

    public CustomerChildLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerChildLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
