/*
 * Finds the overlay, message view and OK button under the source and stores each on the target.
 * Clicks on the overlay and on OK go to the target's onClick, which closes the popup for either
 * one. The returned unbinder keeps those two clickable views so that unbind can remove their
 * listeners and then null all three fields. Binding is done once per inflated layout, and unbind
 * may follow only once.
 */
package com.vellavex.meiboHealth.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellavex.meiboHealth.R;

/**
 * Wires PopWarn's overlay, message and OK button; the overlay and OK go to its onClick.
 */
public class PopWarn$$ViewBinder<T extends com.vellavex.meiboHealth.ui.PopWarn> implements ViewBinder<T> {
    public Unbinder bind(final Finder finder, final T target, Object source) {
        final InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.pop_layout, "field 'popLayout' and method 'onClick'");
        target.popLayout = finder.castView(view, R.id.pop_layout, "field 'popLayout'");
        unbinder.popLayoutView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The message view gets no listener; the target sets its text on every show.
        view = finder.findRequiredView(source, R.id.tv_pop_warn, "field 'tvPopWarn'");
        target.tvPopWarn = finder.castView(view, R.id.tv_pop_warn, "field 'tvPopWarn'");
        view = finder.findRequiredView(source, R.id.bt_pop_warn_ok, "field 'btPopWarnOk' and method 'onClick'");
        target.btPopWarnOk = finder.castView(view, R.id.bt_pop_warn_ok, "field 'btPopWarnOk'");
        unbinder.btPopWarnOkView = view;
        // Debounced, so a quick second tap is dropped before it reaches onClick.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends com.vellavex.meiboHealth.ui.PopWarn> implements Unbinder {
        private T target;

        View popLayoutView;

        View btPopWarnOkView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            // A repeated unbind throws; target becomes null only after the fields are cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            // Detaching the listener drops its captured reference to the target.
            popLayoutView.setOnClickListener(null);
            target.popLayout = null;
            target.tvPopWarn = null;
            btPopWarnOkView.setOnClickListener(null);
            target.btPopWarnOk = null;
        }
    }
}
