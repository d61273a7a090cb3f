/*
 * Wires MainActivity's laid-out views into its fields and routes clicks on the four entry buttons
 * to its onClick. Unbinding undoes this. bind looks up each id, casts the view into the target's
 * field and records the button views in the InnerUnbinder it returns. That unbinder later removes
 * the buttons' listeners and nulls the target's fields. bind has to run before unbind, and the
 * unbinder can be used only once.
 */
package com.vellavex.meiboHealth.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellavex.meiboHealth.R;

/**
 * Binds MainActivity's title bar, banner and the four entry buttons; each button's click goes to
 * onClick.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // One debouncing listener serves all four buttons; Butter Knife's
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not start two screens.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on, because onClick switches on its id.
                target.onClick(p0);
            }
        };
        // findRequiredView throws if the id is absent from the inflated layout, and the string
        // names the field in that error; castView throws if the view is not of the field's type.
        view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
        target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
        view = finder.findRequiredView(source, R.id.roll_view_pager, "field 'rollViewPager'");
        target.rollViewPager = finder.castView(view, R.id.roll_view_pager, "field 'rollViewPager'");
        view = finder.findRequiredView(source, R.id.btn_scan, "field 'btnScan' and method 'onClick'");
        target.btnScan = finder.castView(view, R.id.btn_scan, "field 'btnScan'");
        // The raw view is kept in the unbinder so unbind can reach it directly to remove the
        // listener.
        unbinder.btnScanView = view;
        view.setOnClickListener(click);
        view = finder.findRequiredView(source, R.id.btn_input_number, "field 'btnInputNumber' and method 'onClick'");
        target.btnInputNumber = finder.castView(view, R.id.btn_input_number, "field 'btnInputNumber'");
        unbinder.btnInputNumberView = view;
        view.setOnClickListener(click);
        view = finder.findRequiredView(source, R.id.btn_my_device, "field 'btnMyDevice' and method 'onClick'");
        target.btnMyDevice = finder.castView(view, R.id.btn_my_device, "field 'btnMyDevice'");
        unbinder.btnMyDeviceView = view;
        view.setOnClickListener(click);
        view = finder.findRequiredView(source, R.id.btn_my, "field 'btnMy' and method 'onClick'");
        target.btnMy = finder.castView(view, R.id.btn_my, "field 'btnMy'");
        unbinder.btnMyView = view;
        view.setOnClickListener(click);
        return unbinder;
    }

    /**
     * Protected, so a subclass binder can return its own InnerUnbinder that clears more fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * Holds the target until unbind, plus the four button views whose listeners it must remove.
     */
    protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
        private T target;

        View btnScanView;
        View btnInputNumberView;
        View btnMyDeviceView;
        View btnMyView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The first unbind sets target to null, so a second call lands here and throws.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            // The hook runs before target is dropped, so it can still reach the bound fields.
            unbind(target);
            target = null;
        }

        /**
         * Mirrors bind: every field set there is nulled here, and only the four buttons carry
         * listeners; titleLayout and rollViewPager have none to remove.
         */
        protected void unbind(T target) {
            target.titleLayout = null;
            target.rollViewPager = null;
            // Listeners are cleared so the views no longer hold the activity.
            btnScanView.setOnClickListener(null);
            target.btnScan = null;
            btnInputNumberView.setOnClickListener(null);
            target.btnInputNumber = null;
            btnMyDeviceView.setOnClickListener(null);
            target.btnMyDevice = null;
            btnMyView.setOnClickListener(null);
            target.btnMy = null;
        }
    }
}
