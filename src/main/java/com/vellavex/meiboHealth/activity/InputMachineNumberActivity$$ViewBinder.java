/*
 * Connects InputMachineNumberActivity to its layout. bind looks up the number field, the boot
 * button and the help text by id and stores each in the activity's field. Clicks on the button and
 * the help text go through debouncing listeners to the activity's onClick. The returned
 * InnerUnbinder keeps those two clickable views so it can detach their listeners later, and unbind
 * may be called only once.
 */
package com.vellavex.meiboHealth.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellavex.meiboHealth.R;

public class InputMachineNumberActivity$$ViewBinder<T extends InputMachineNumberActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // createUnbinder is the hook that lets a subclass supply its own InnerUnbinder; the
        // clickable views are recorded on it as they are bound.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails with an error that carries the description string when the id is
        // not in source, so a layout without et_input_num stops binding at this point.
        view = finder.findRequiredView(source, R.id.et_input_num, "field 'etInputNum'");
        target.etInputNum = finder.castView(view, R.id.et_input_num, "field 'etInputNum'");
        view = finder.findRequiredView(source, R.id.btn_boot, "field 'btnBoot' and method 'onClick'");
        target.btnBoot = finder.castView(view, R.id.btn_boot, "field 'btnBoot'");
        unbinder.btnBootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_help, "field 'tvHelp' and method 'onClick'");
        target.tvHelp = finder.castView(view, R.id.tv_help, "field 'tvHelp'");
        unbinder.tvHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends InputMachineNumberActivity> implements Unbinder {
        private T target;

        View btnBootView;
        View tvHelpView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target doubles as the "already unbound" marker: it is nulled after the first call,
            // so a second call throws instead of touching cleared fields.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.etInputNum = null;

            btnBootView.setOnClickListener(null);
            target.btnBoot = null;

            tvHelpView.setOnClickListener(null);
            target.tvHelp = null;

        }
    }
}
