// Stand-in for the TabView library (com.ycl.tabview.library): unit conversion helper.
package com.ycl.tabview.library;

import android.content.Context;

/**
 * dp to pixel conversion.
 */
public class TabViewUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
