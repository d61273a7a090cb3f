/*
 * Wires PopActivation's two click targets to it. bind looks up R.id.pop_layout and R.id.rl_layout
 * in the source, stores them in the target's fields, and sends their clicks through debouncing
 * listeners to target.onClick. The returned InnerUnbinder keeps its own references to both views,
 * so unbind can detach the listeners and null the target's fields.
 */
package com.vellavex.meiboHealth.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellavex.meiboHealth.R;

public class PopActivation$$ViewBinder<T extends com.vellavex.meiboHealth.ui.PopActivation> implements ViewBinder<T> {
    public Unbinder bind(final Finder finder, final T target, Object source) {
        final InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView throws if the id is absent, quoting this description; castView then
        // converts the view to the declared field type.
        view = finder.findRequiredView(source, R.id.pop_layout, "field 'popLayout' and method 'onClick'");
        target.popLayout = finder.castView(view, R.id.pop_layout, "field 'popLayout'");
        // The view is saved on the unbinder so that unbind can still remove the listener after the
        // target's field is nulled.
        unbinder.popLayoutView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_layout, "field 'rlLayout' and method 'onClick'");
        target.rlLayout = finder.castView(view, R.id.rl_layout, "field 'rlLayout'");
        unbinder.rlLayoutView = view;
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

    protected static class InnerUnbinder<T extends com.vellavex.meiboHealth.ui.PopActivation> implements Unbinder {
        private T target;

        View popLayoutView;

        View rlLayoutView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            // target doubles as the bound flag: the first unbind nulls it, so a second call throws
            // instead of touching freed views.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            popLayoutView.setOnClickListener(null);
            target.popLayout = null;

            rlLayoutView.setOnClickListener(null);
            target.rlLayout = null;
        }
    }
}
