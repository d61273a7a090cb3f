/*
 * Sets ScannerActivity's scannerView field from the layout on bind and clears it on unbind. The
 * returned InnerUnbinder holds the activity only until that one unbind call.
 */
package com.vellavex.meiboHealth.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellavex.meiboHealth.R;

/**
 * Binds ScannerActivity's scanner view.
 */
public class ScannerActivity$$ViewBinder<T extends ScannerActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Throws if the layout has no scanner_view id, or, at castView, if that view is not a
        // ScannerView.
        view = finder.findRequiredView(source, R.id.scanner_view, "field 'scannerView'");
        target.scannerView = finder.castView(view, R.id.scanner_view, "field 'scannerView'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends ScannerActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The first unbind sets target to null, so a second call throws here instead of
            // running again.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(target);
            target = null;
        }

        /**
         * Nulls the only field bind sets, so the activity no longer holds the scanner view.
         */
        protected void unbind(T target) {
            target.scannerView = null;
        }
    }
}
