/*
 * Binds a PopGender to its inflated layout. Each of the four views is found, cast into the
 * target's field, remembered on the unbinder and given a click listener that calls the target's
 * single onClick, which tells them apart by view id. The unbinder later removes each listener
 * through its saved view and nulls the matching field, so each view's listener and field are
 * released together.
 */
package com.vellavex.meiboHealth.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellavex.meiboHealth.R;

/**
 * Wires PopGender's overlay and its three rows; all four go to its onClick.
 */
public class PopGender$$ViewBinder<T extends com.vellavex.meiboHealth.ui.PopGender> implements ViewBinder<T> {
    public Unbinder bind(final Finder finder, final T target, Object source) {
        final InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The full-screen overlay is bound with a listener too, so a tap outside the option rows
        // also reaches onClick and closes the popup.
        view = finder.findRequiredView(source, R.id.pop_layout, "field 'popLayout' and method 'onClick'");
        target.popLayout = finder.castView(view, R.id.pop_layout, "field 'popLayout'");
        unbinder.popLayoutView = view;
        // Butterknife's DebouncingOnClickListener drops a further click that arrives before clicks
        // are re-enabled, so a quick double tap runs onClick once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Same pattern as the overlay: the field is filled, the view is kept for unbind and clicks
        // go to onClick.
        view = finder.findRequiredView(source, R.id.tv_option_first, "field 'tvOptionFirst' and method 'onClick'");
        target.tvOptionFirst = finder.castView(view, R.id.tv_option_first, "field 'tvOptionFirst'");
        unbinder.tvOptionFirstView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_option_second, "field 'tvOptionSecond' and method 'onClick'");
        target.tvOptionSecond = finder.castView(view, R.id.tv_option_second, "field 'tvOptionSecond'");
        unbinder.tvOptionSecondView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_option_cancel, "field 'tvOptionCancel' and method 'onClick'");
        target.tvOptionCancel = finder.castView(view, R.id.tv_option_cancel, "field 'tvOptionCancel'");
        unbinder.tvOptionCancelView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The unbinder is returned only after all four views are wired; if any lookup threw, no
        // unbinder reaches the caller.
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends com.vellavex.meiboHealth.ui.PopGender> implements Unbinder {
        private T target;

        View popLayoutView;

        View tvOptionFirstView;

        View tvOptionSecondView;

        View tvOptionCancelView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            // The check runs before anything is cleared, so a repeated call fails without
            // detaching anything twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            // Each listener is removed through the unbinder's view reference just before the
            // matching target field is nulled.
            popLayoutView.setOnClickListener(null);
            target.popLayout = null;
            tvOptionFirstView.setOnClickListener(null);
            target.tvOptionFirst = null;
            tvOptionSecondView.setOnClickListener(null);
            target.tvOptionSecond = null;
            tvOptionCancelView.setOnClickListener(null);
            target.tvOptionCancel = null;
        }
    }
}
