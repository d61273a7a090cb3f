/*
 * Finds the message view and the button under the source, stores both on the target and sends the
 * button's clicks to the target's onClick. Only the button is kept on the returned unbinder,
 * because only it has a listener to detach. unbind clears both fields and may run once.
 */
package com.vellavex.meiboHealth.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellavex.meiboHealth.R;

/**
 * Wires PopProductBook's message and button; the button goes to its onClick.
 */
public class PopProductBook$$ViewBinder<T extends com.vellavex.meiboHealth.ui.PopProductBook> implements ViewBinder<T> {
    public Unbinder bind(final Finder finder, final T target, Object source) {
        final InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.tv_product_book, "field 'tvProductBook'");
        target.tvProductBook = finder.castView(view, R.id.tv_product_book, "field 'tvProductBook'");
        view = finder.findRequiredView(source, R.id.bt_product_book_ok, "field 'btProductBookOk' and method 'onClick'");
        target.btProductBookOk = finder.castView(view, R.id.bt_product_book_ok, "field 'btProductBookOk'");
        unbinder.btProductBookOkView = view;
        // Debounced, so a quick second tap is dropped rather than running onClick, and with it the
        // cancel listener, a second time.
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

    protected static class InnerUnbinder<T extends com.vellavex.meiboHealth.ui.PopProductBook> implements Unbinder {
        private T target;

        View btProductBookOkView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            // Guards against a second unbind, which would find the fields already null and the
            // target gone.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.tvProductBook = null;
            // The anonymous listener captures the target, so detaching it means the view no longer
            // holds the target.
            btProductBookOkView.setOnClickListener(null);
            target.btProductBookOk = null;
        }
    }
}
