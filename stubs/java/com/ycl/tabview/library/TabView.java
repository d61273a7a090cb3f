// Stand-in for the TabView library (com.ycl.tabview.library): a bottom tab bar that swaps fragments.
package com.ycl.tabview.library;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal bar of tabs (icon above title, equal widths). It is only the bar: the fragments are
 * put into a separate container, so hiding the bar (GONE) leaves the selected fragment on screen.
 *
 * Layout contract: the activity layout must hold, outside this TabView, a container view (e.g. a
 * FrameLayout) with {@code android:id="@+id/tab_view_container"}; the TabView looks that id up by
 * name in the app's resources. Put the container above the bar (e.g. in a RelativeLayout:
 * TabView alignParentBottom, container layout_above the bar) so it fills the screen when the bar
 * is GONE.
 *
 * setTabViewChild adds the default tab's fragment to the container and shows it; a tab click adds
 * its fragment on first use, shows it, hides the others, and then calls the click listener.
 */
public class TabView extends LinearLayout {
    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> titles = new ArrayList<>();
    private List<TabViewChild> children;
    private FragmentManager fragmentManager;
    private boolean[] added;
    private int defaultPosition;
    private int selectedColor = 0xFFE6682A;
    private int unSelectedColor = 0xFF9B9B9B;
    private OnTabChildClickListener listener;

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabViewDefaultPosition(int position) {
        defaultPosition = position;
    }

    public void setTextViewSelectedColor(int color) {
        selectedColor = color;
    }

    public void setTextViewUnSelectedColor(int color) {
        unSelectedColor = color;
    }

    public void setOnTabChildClickListener(OnTabChildClickListener listener) {
        this.listener = listener;
    }

    public void setTabViewChild(List<TabViewChild> children, FragmentManager fragmentManager) {
        this.children = children;
        this.fragmentManager = fragmentManager;
        this.added = new boolean[children.size()];
        removeAllViews();
        icons.clear();
        titles.clear();
        for (int i = 0; i < children.size(); i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            TextView title = new TextView(getContext());
            title.setText(children.get(i).text);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.addView(icon, new LayoutParams(TabViewUtil.dp2px(getContext(), 24), TabViewUtil.dp2px(getContext(), 24)));
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                    if (listener != null) {
                        listener.onTabChildClick(position, icons.get(position), titles.get(position));
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            icons.add(icon);
            titles.add(title);
        }
        select(defaultPosition);
    }

    private void select(int position) {
        int containerId = getResources().getIdentifier("tab_view_container", "id", getContext().getPackageName());
        if (containerId == 0) {
            throw new IllegalStateException("TabView needs a view with id tab_view_container in the layout");
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < children.size(); i++) {
            TabViewChild child = children.get(i);
            boolean selected = i == position;
            icons.get(i).setImageResource(selected ? child.selectedIcon : child.normalIcon);
            titles.get(i).setTextColor(selected ? selectedColor : unSelectedColor);
            if (selected && !added[i]) {
                transaction.add(containerId, child.fragment);
                added[i] = true;
            } else if (selected) {
                transaction.show(child.fragment);
            } else if (added[i]) {
                transaction.hide(child.fragment);
            }
        }
        transaction.commit();
    }

    /** Called after a tab was clicked and its fragment shown. */
    public interface OnTabChildClickListener {
        void onTabChildClick(int position, ImageView imageView, TextView textView);
    }
}
