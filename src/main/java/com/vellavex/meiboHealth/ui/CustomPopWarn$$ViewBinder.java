/*
 * Connects a CustomPopWarn to its inflated layout. bind looks up the message text and the OK
 * button and stores both in the target's fields. It routes OK clicks to the target's onClick and
 * returns an unbinder that keeps the button so its listener can be removed later.
 */
package com.vellavex.meiboHealth.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellavex.meiboHealth.R;

/**
 * Wires CustomPopWarn's message and OK button; OK goes to its onClick.
 */
public class CustomPopWarn$$ViewBinder<T extends com.vellavex.meiboHealth.ui.CustomPopWarn> implements ViewBinder<T> {
    public Unbinder bind(final Finder finder, final T target, Object source) {
        final InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView throws, quoting this description, if source has no view with this id,
        // so a broken layout fails at bind time rather than at first use.
        view = finder.findRequiredView(source, R.id.tv_custom_warn, "field 'tvCustomWarn'");
        target.tvCustomWarn = finder.castView(view, R.id.tv_custom_warn, "field 'tvCustomWarn'");
        view = finder.findRequiredView(source, R.id.bt_custom_warn_ok, "field 'btCustomWarnOk' and method 'onClick'");
        target.btCustomWarnOk = finder.castView(view, R.id.bt_custom_warn_ok, "field 'btCustomWarnOk'");
        // The unbinder keeps its own reference because unbind nulls the target's field before the
        // listener could be reached through it.
        unbinder.btCustomWarnOkView = view;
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

    protected static class InnerUnbinder<T extends com.vellavex.meiboHealth.ui.CustomPopWarn> implements Unbinder {
        private T target;

        View btCustomWarnOkView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            // Because target is nulled after the first unbind, a second call throws instead of
            // touching released views.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.tvCustomWarn = null;
            btCustomWarnOkView.setOnClickListener(null);
            target.btCustomWarnOk = null;
        }
    }
}
