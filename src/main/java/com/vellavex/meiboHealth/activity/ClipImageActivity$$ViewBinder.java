/*
 * ButterKnife view binder for the crop screen. bind looks up each required view by id and casts it
 * into the activity's field. For each of the two buttons it also keeps the view in the unbinder
 * and attaches a click listener that forwards to target.onClick. The returned InnerUnbinder is the
 * handle for undoing this: its unbind clears the fields, detaches the listeners and may run once.
 */
package com.vellavex.meiboHealth.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellavex.meiboHealth.R;

/**
 * Binds ClipImageActivity's crop view and two buttons; both buttons go to its onClick.
 */
public class ClipImageActivity$$ViewBinder<T extends com.vellavex.meiboHealth.activity.ClipImageActivity> implements ViewBinder<T> {
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so each button view can be stored in it as it is bound;
        // unbind later needs those views to remove the listeners.
        final InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.clip_view_layout, "field 'clipViewLayout'");
        target.clipViewLayout = finder.castView(view, R.id.clip_view_layout, "field 'clipViewLayout'");
        view = finder.findRequiredView(source, R.id.btn_clip_cancel, "field 'btnClipCancel' and method 'onClick'");
        target.btnClipCancel = finder.castView(view, R.id.btn_clip_cancel, "field 'btnClipCancel'");
        unbinder.btnClipCancelView = view;
        // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so
        // one tap does not run onClick twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_clip_ok, "field 'btnClipOk' and method 'onClick'");
        target.btnClipOk = finder.castView(view, R.id.btn_clip_ok, "field 'btnClipOk'");
        unbinder.btnClipOkView = view;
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

    protected static class InnerUnbinder<T extends com.vellavex.meiboHealth.activity.ClipImageActivity> implements Unbinder {
        private T target;

        View btnClipCancelView;

        View btnClipOkView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            // A nulled target marks a finished unbind, so a second call throws instead of running
            // on null fields.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.clipViewLayout = null;
            // Listeners are removed through the views held here, because the target's button
            // fields are nulled right after.
            btnClipCancelView.setOnClickListener(null);
            target.btnClipCancel = null;
            btnClipOkView.setOnClickListener(null);
            target.btnClipOk = null;
        }
    }
}
