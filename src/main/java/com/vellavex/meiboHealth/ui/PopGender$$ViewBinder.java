package com.vellavex.meiboHealth.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellavex.meiboHealth.R;

/**
 * Wires PopGender's overlay and its three rows; all four go to its onClick.
 */
public class PopGender$$ViewBinder<T extends com.vellavex.meiboHealth.ui.PopGender> implements ViewBinder<T> {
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
        view = finder.findRequiredView(source, R.id.tv_gender_male, "field 'tvGenderMale' and method 'onClick'");
        target.tvGenderMale = finder.castView(view, R.id.tv_gender_male, "field 'tvGenderMale'");
        unbinder.tvGenderMaleView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_gender_female, "field 'tvGenderFemale' and method 'onClick'");
        target.tvGenderFemale = finder.castView(view, R.id.tv_gender_female, "field 'tvGenderFemale'");
        unbinder.tvGenderFemaleView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_gender_cancel, "field 'tvGenderCancel' and method 'onClick'");
        target.tvGenderCancel = finder.castView(view, R.id.tv_gender_cancel, "field 'tvGenderCancel'");
        unbinder.tvGenderCancelView = view;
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

    protected static class InnerUnbinder<T extends com.vellavex.meiboHealth.ui.PopGender> implements Unbinder {
        private T target;

        View popLayoutView;

        View tvGenderMaleView;

        View tvGenderFemaleView;

        View tvGenderCancelView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            popLayoutView.setOnClickListener(null);
            target.popLayout = null;
            tvGenderMaleView.setOnClickListener(null);
            target.tvGenderMale = null;
            tvGenderFemaleView.setOnClickListener(null);
            target.tvGenderFemale = null;
            tvGenderCancelView.setOnClickListener(null);
            target.tvGenderCancel = null;
        }
    }
}
