/*
 * Binds a LoginOutPopWarn to its inflated layout by filling its message text and button fields.
 * Button clicks go to the target's onClick. The returned unbinder holds the button view so the
 * listener can be detached after the field is cleared.
 */
package com.vellavex.meiboHealth.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellavex.meiboHealth.R;

/**
 * Wires LoginOutPopWarn's message and button; the button goes to its onClick.
 */
public class LoginOutPopWarn$$ViewBinder<T extends com.vellavex.meiboHealth.ui.LoginOutPopWarn> implements ViewBinder<T> {
    public Unbinder bind(final Finder finder, final T target, Object source) {
        final InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // A missing id makes findRequiredView throw here with this description, and castView fails
        // the same way if the view is not the field's type.
        view = finder.findRequiredView(source, R.id.tv_login_out_warn, "field 'tvLoginOutWarn'");
        target.tvLoginOutWarn = finder.castView(view, R.id.tv_login_out_warn, "field 'tvLoginOutWarn'");
        view = finder.findRequiredView(source, R.id.bt_login_out_ok, "field 'btLoginOutOk' and method 'onClick'");
        target.btLoginOutOk = finder.castView(view, R.id.bt_login_out_ok, "field 'btLoginOutOk'");
        // Saved for unbind, which detaches the listener through this reference rather than through
        // the target field it clears.
        unbinder.btLoginOutOkView = view;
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

    protected static class InnerUnbinder<T extends com.vellavex.meiboHealth.ui.LoginOutPopWarn> implements Unbinder {
        private T target;

        View btLoginOutOkView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            // A second unbind is rejected because target was set to null by the first.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.tvLoginOutWarn = null;
            btLoginOutOkView.setOnClickListener(null);
            target.btLoginOutOk = null;
        }
    }
}
