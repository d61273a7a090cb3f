/*
 * Binds PopEvaluation's views. The close icon, the outer layout and the confirm button each get a
 * debouncing click listener that forwards to target.onClick. The inner layout, the three rating
 * bars and the advice field are only assigned. InnerUnbinder holds the three clickable views so
 * unbind can detach their listeners, then it nulls all eight target fields and refuses a second
 * call.
 */
package com.vellavex.meiboHealth.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellavex.meiboHealth.R;

public class PopEvaluation$$ViewBinder<T extends com.vellavex.meiboHealth.ui.PopEvaluation> implements ViewBinder<T> {
    public Unbinder bind(final Finder finder, final T target, Object source) {
        final InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView throws with this description if the id is missing, leaving every later
        // field unset.
        view = finder.findRequiredView(source, R.id.bt_cancel, "field 'btCancel' and method 'onClick'");
        target.btCancel = finder.castView(view, R.id.bt_cancel, "field 'btCancel'");
        unbinder.btCancelView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.pop_layout, "field 'popLayout' and method 'onClick'");
        target.popLayout = finder.castView(view, R.id.pop_layout, "field 'popLayout'");
        unbinder.popLayoutView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // llLayout is stored without a listener of its own, so taps on it are not forwarded to
        // onClick.
        view = finder.findRequiredView(source, R.id.ll_layout, "field 'llLayout'");
        target.llLayout = finder.castView(view, R.id.ll_layout, "field 'llLayout'");
        view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
        target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
        unbinder.btnOkView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Rating bars and the advice text get no listener here; PopEvaluation attaches its own
        // rating listeners after binding.
        view = finder.findRequiredView(source, R.id.rat_device, "field 'ratDevice'");
        target.ratDevice = finder.castView(view, R.id.rat_device, "field 'ratDevice'");
        view = finder.findRequiredView(source, R.id.rat_service, "field 'ratService'");
        target.ratService = finder.castView(view, R.id.rat_service, "field 'ratService'");
        view = finder.findRequiredView(source, R.id.rat_environment, "field 'ratEnvironment'");
        target.ratEnvironment = finder.castView(view, R.id.rat_environment, "field 'ratEnvironment'");
        view = finder.findRequiredView(source, R.id.et_advice, "field 'etAdvice'");
        target.etAdvice = finder.castView(view, R.id.et_advice, "field 'etAdvice'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends com.vellavex.meiboHealth.ui.PopEvaluation> implements Unbinder {
        private T target;

        View btCancelView;

        View popLayoutView;

        View btnOkView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            // A null target means unbind already ran, so the call is rejected.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Each listener is cleared through the view saved at bind time, before the matching field
         * is nulled.
         */
        protected void unbind(T target) {
            btCancelView.setOnClickListener(null);
            target.btCancel = null;

            popLayoutView.setOnClickListener(null);
            target.popLayout = null;

            target.llLayout = null;

            btnOkView.setOnClickListener(null);
            target.btnOk = null;

            target.ratDevice = null;

            target.ratService = null;

            target.ratEnvironment = null;

            target.etAdvice = null;
        }
    }
}
