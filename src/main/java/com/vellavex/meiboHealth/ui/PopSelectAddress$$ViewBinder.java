/*
 * Finds the overlay, title, list and cancel view under the source and stores each one on the
 * target. The overlay and the cancel view route clicks to the target's onClick. The list gets no
 * click binding here, because the target wires its item taps itself after binding. The returned
 * unbinder keeps the two clickable views so their listeners can be detached, and unbind may run
 * only once.
 */
package com.vellavex.meiboHealth.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellavex.meiboHealth.R;

/**
 * Wires PopSelectAddress's overlay, title, list and 取消; the overlay and 取消 go to its onClick.
 */
public class PopSelectAddress$$ViewBinder<T extends com.vellavex.meiboHealth.ui.PopSelectAddress> implements ViewBinder<T> {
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
        // The title has no listener; the target rewrites its text for each level it lists.
        view = finder.findRequiredView(source, R.id.tv_address_title, "field 'tvAddressTitle'");
        target.tvAddressTitle = finder.castView(view, R.id.tv_address_title, "field 'tvAddressTitle'");
        // This must be bound before the target sets its item listener, which it does straight
        // after binding.
        view = finder.findRequiredView(source, R.id.lv_address, "field 'lvAddress'");
        target.lvAddress = finder.castView(view, R.id.lv_address, "field 'lvAddress'");
        view = finder.findRequiredView(source, R.id.tv_address_cancel, "field 'tvAddressCancel' and method 'onClick'");
        target.tvAddressCancel = finder.castView(view, R.id.tv_address_cancel, "field 'tvAddressCancel'");
        // Kept so that unbind can remove the listener that captures the target.
        unbinder.tvAddressCancelView = view;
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

    protected static class InnerUnbinder<T extends com.vellavex.meiboHealth.ui.PopSelectAddress> implements Unbinder {
        private T target;

        View popLayoutView;

        View tvAddressCancelView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            // A second call throws; clearing target afterwards is what arms this check.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            popLayoutView.setOnClickListener(null);
            target.popLayout = null;
            target.tvAddressTitle = null;
            // The item listener the target set on the list is left in place here.
            target.lvAddress = null;
            tvAddressCancelView.setOnClickListener(null);
            target.tvAddressCancel = null;
        }
    }
}
