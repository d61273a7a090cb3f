/*
 * Connects LoginActivity to its layout. bind looks up the phone and code fields, the get-code
 * text, the login button, the WeiXin row, the title bar, a spacer view and the phone-clear icon by
 * id, and stores each in the activity's field. The four clickable views get a debouncing listener
 * that forwards to the activity's single onClick, which switches on the view id, and each of them
 * is also kept on the InnerUnbinder. unbind later detaches those four listeners and nulls every
 * bound field, and it can run only once.
 */
package com.vellavex.meiboHealth.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.base.TitleLayout;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each findRequiredView call fails with an error naming the description string when the id
        // is not in source, so a layout missing any of these views stops binding at that point.
        view = finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
        target.etUsername = finder.castView(view, R.id.et_username, "field 'etUsername'");
        view = finder.findRequiredView(source, R.id.et_input_code, "field 'etInputCode'");
        target.etInputCode = finder.castView(view, R.id.et_input_code, "field 'etInputCode'");
        view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
        target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
        unbinder.tvGetCodeView = view;
        // Wrapping target.onClick in a DebouncingOnClickListener drops a rapid second tap rather
        // than passing a duplicate click to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
        unbinder.btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_weixin, "field 'llWeixin' and method 'onClick'");
        target.llWeixin = finder.castView(view, R.id.ll_weixin, "field 'llWeixin'");
        unbinder.llWeixinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tl_title, "field 'tlTitle'");
        target.tlTitle = finder.castView(view, R.id.tl_title, "field 'tlTitle'");
        view = finder.findRequiredView(source, R.id.view_space, "field 'viewSpace'");
        // viewSpace is declared as a plain View, so it is assigned without castView.
        target.viewSpace = view;
        view = finder.findRequiredView(source, R.id.iv_phone_close, "field 'ivPhoneClose' and method 'onClick'");
        target.ivPhoneClose = finder.castView(view, R.id.iv_phone_close, "field 'ivPhoneClose'");
        unbinder.ivPhoneCloseView = view;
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

    /**
     * Holds the four clickable views apart from the activity's fields, so their listeners can
     * still be removed while those fields are being nulled.
     */
    protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
        private T target;

        View tvGetCodeView;
        View btnLoginView;
        View llWeixinView;
        View ivPhoneCloseView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran; throwing here keeps a second call from
            // dereferencing views whose listeners were already cleared.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.etUsername = null;
            target.etInputCode = null;

            tvGetCodeView.setOnClickListener(null);
            target.tvGetCode = null;

            btnLoginView.setOnClickListener(null);
            target.btnLogin = null;

            llWeixinView.setOnClickListener(null);
            target.llWeixin = null;

            target.tlTitle = null;

            target.viewSpace = null;
            
             ivPhoneCloseView.setOnClickListener(null);
            target.ivPhoneClose = null;

        }
    }
}
