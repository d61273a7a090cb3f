package com.vellavex.meiboHealth.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellavex.meiboHealth.R;

/**
 * Wires PopShare's overlay and its three rows; all four go to its onClick.
 */
public class PopShare$$ViewBinder<T extends com.vellavex.meiboHealth.ui.PopShare> implements ViewBinder<T> {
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
        view = finder.findRequiredView(source, R.id.tv_share_wechat, "field 'tvShareWechat' and method 'onClick'");
        target.tvShareWechat = finder.castView(view, R.id.tv_share_wechat, "field 'tvShareWechat'");
        unbinder.tvShareWechatView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_share_moments, "field 'tvShareMoments' and method 'onClick'");
        target.tvShareMoments = finder.castView(view, R.id.tv_share_moments, "field 'tvShareMoments'");
        unbinder.tvShareMomentsView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_share_cancel, "field 'tvShareCancel' and method 'onClick'");
        target.tvShareCancel = finder.castView(view, R.id.tv_share_cancel, "field 'tvShareCancel'");
        unbinder.tvShareCancelView = view;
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

    protected static class InnerUnbinder<T extends com.vellavex.meiboHealth.ui.PopShare> implements Unbinder {
        private T target;

        View popLayoutView;

        View tvShareWechatView;

        View tvShareMomentsView;

        View tvShareCancelView;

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
            tvShareWechatView.setOnClickListener(null);
            target.tvShareWechat = null;
            tvShareMomentsView.setOnClickListener(null);
            target.tvShareMoments = null;
            tvShareCancelView.setOnClickListener(null);
            target.tvShareCancel = null;
        }
    }
}
