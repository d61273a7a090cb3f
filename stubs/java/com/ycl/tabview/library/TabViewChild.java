// Stand-in for the TabView library (com.ycl.tabview.library): one tab (icons, title, fragment).
package com.ycl.tabview.library;

import android.support.v4.app.Fragment;

/**
 * A tab: icon when selected, icon when not selected, title and the fragment it shows.
 */
public class TabViewChild {
    final int selectedIcon;
    final int normalIcon;
    final String text;
    final Fragment fragment;

    public TabViewChild(int selectedIcon, int normalIcon, String text, Fragment fragment) {
        this.selectedIcon = selectedIcon;
        this.normalIcon = normalIcon;
        this.text = text;
        this.fragment = fragment;
    }
}
