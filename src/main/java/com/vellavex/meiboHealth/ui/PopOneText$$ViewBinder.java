/*
 * Looks up each view by id under the given source, casts it to the type of the target's field and
 * stores it there, then routes clicks to the target's single onClick, which tells the views apart
 * by id. The returned unbinder holds the three clickable views so that unbind can detach their
 * listeners and null the target's four fields. unbind may run once per bind.
 */
package com.vellavex.meiboHealth.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellavex.meiboHealth.R;

/**
 * Wires PopOneText's overlay, text field and two buttons; the overlay and buttons go to its onClick.
 */
public class PopOneText$$ViewBinder<T extends com.vellavex.meiboHealth.ui.PopOneText> implements ViewBinder<T> {
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is made first so each clickable view can be recorded on it as soon as it is
        // found.
        final InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Fails with an error naming the field and method when the layout has no view with this
        // id; the text is used only in that message.
        view = finder.findRequiredView(source, R.id.pop_layout, "field 'popLayout' and method 'onClick'");
        target.popLayout = finder.castView(view, R.id.pop_layout, "field 'popLayout'");
        unbinder.popLayoutView = view;
        // The debouncing listener drops a click that follows another too closely, so a quick
        // double tap reaches onClick once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The text field takes no click handler, so the unbinder keeps no reference to it.
        view = finder.findRequiredView(source, R.id.ed_pop_one_text, "field 'edPopOneText'");
        target.edPopOneText = finder.castView(view, R.id.ed_pop_one_text, "field 'edPopOneText'");
        view = finder.findRequiredView(source, R.id.bt_one_text_cancel, "field 'btOneTextCancel' and method 'onClick'");
        target.btOneTextCancel = finder.castView(view, R.id.bt_one_text_cancel, "field 'btOneTextCancel'");
        unbinder.btOneTextCancelView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_one_text_ok, "field 'btOneTextOk' and method 'onClick'");
        target.btOneTextOk = finder.castView(view, R.id.bt_one_text_ok, "field 'btOneTextOk'");
        unbinder.btOneTextOkView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    /**
     * Overridable, so a subclass can return an unbinder that also clears its own bindings.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends com.vellavex.meiboHealth.ui.PopOneText> implements Unbinder {
        private T target;

        View popLayoutView;

        View btOneTextCancelView;

        View btOneTextOkView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            // A second unbind throws instead of touching the views again; clearing target
            // afterwards is what arms this check.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            popLayoutView.setOnClickListener(null);
            target.popLayout = null;
            target.edPopOneText = null;
            btOneTextCancelView.setOnClickListener(null);
            target.btOneTextCancel = null;
            btOneTextOkView.setOnClickListener(null);
            target.btOneTextOk = null;
        }
    }
}
