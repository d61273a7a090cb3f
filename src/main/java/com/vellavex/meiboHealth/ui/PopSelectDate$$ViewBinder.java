/*
 * Looks up the overlay, date picker and two buttons under the source, casts each one into the
 * target's field and sends clicks from the overlay and both buttons to the target's one onClick.
 * That onClick tells them apart by id. The unbinder it returns keeps the three clickable views, so
 * unbind can take their listeners off before nulling the four fields. A second unbind throws.
 */
package com.vellavex.meiboHealth.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellavex.meiboHealth.R;

/**
 * Wires PopSelectDate's overlay, date picker and two buttons; the overlay and buttons go to its onClick.
 */
public class PopSelectDate$$ViewBinder<T extends com.vellavex.meiboHealth.ui.PopSelectDate> implements ViewBinder<T> {
    public Unbinder bind(final Finder finder, final T target, Object source) {
        final InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Fails with an error naming the field and method if the inflated layout lacks this id.
        view = finder.findRequiredView(source, R.id.pop_layout, "field 'popLayout' and method 'onClick'");
        target.popLayout = finder.castView(view, R.id.pop_layout, "field 'popLayout'");
        unbinder.popLayoutView = view;
        // Debounced, so a fast double tap on the overlay or a button reaches onClick once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The picker gets no listener; the target reads its year, month and day only when OK is
        // clicked.
        view = finder.findRequiredView(source, R.id.dp_select_date, "field 'dpSelectDate'");
        target.dpSelectDate = finder.castView(view, R.id.dp_select_date, "field 'dpSelectDate'");
        view = finder.findRequiredView(source, R.id.bt_date_cancel, "field 'btDateCancel' and method 'onClick'");
        target.btDateCancel = finder.castView(view, R.id.bt_date_cancel, "field 'btDateCancel'");
        // Stored so unbind can reach the view after the target's field is nulled.
        unbinder.btDateCancelView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_date_ok, "field 'btDateOk' and method 'onClick'");
        target.btDateOk = finder.castView(view, R.id.bt_date_ok, "field 'btDateOk'");
        unbinder.btDateOkView = view;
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

    protected static class InnerUnbinder<T extends com.vellavex.meiboHealth.ui.PopSelectDate> implements Unbinder {
        private T target;

        View popLayoutView;

        View btDateCancelView;

        View btDateOkView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            // The null target marks bindings already cleared by an earlier call.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            // Listeners are removed because each anonymous listener holds the target.
            popLayoutView.setOnClickListener(null);
            target.popLayout = null;
            target.dpSelectDate = null;
            btDateCancelView.setOnClickListener(null);
            target.btDateCancel = null;
            btDateOkView.setOnClickListener(null);
            target.btDateOk = null;
        }
    }
}
