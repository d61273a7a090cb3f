/*
 * Connects a PartnerFragment to its views through ButterKnife. bind looks up nine required views
 * by id and stores them on the target. Five of them also get a DebouncingOnClickListener that
 * forwards to target.onClick, and those five views are kept on the unbinder. The unbinder's unbind
 * removes those listeners and nulls every bound field, and it can run only once.
 */
package com.vellavex.meiboHealth.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellavex.meiboHealth.R;

public class PartnerFragment$$ViewBinder<T extends PartnerFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when an id is not found in the source, so every id here must exist in
    // the fragment's layout; castView then converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_nikename, "field 'tvNikename'");
    target.tvNikename = finder.castView(view, R.id.tv_nikename, "field 'tvNikename'");
    view = finder.findRequiredView(source, R.id.tv_integral, "field 'tvIntegral'");
    target.tvIntegral = finder.castView(view, R.id.tv_integral, "field 'tvIntegral'");
    // The description names both the field and the click method, so an error for a missing view
    // mentions both.
    view = finder.findRequiredView(source, R.id.rl_partner_info, "field 'rlPartnerInfo' and method 'onClick'");
    target.rlPartnerInfo = finder.castView(view, R.id.rl_partner_info, "field 'rlPartnerInfo'");
    // The raw view is kept on the unbinder so its listener can still be removed after
    // target.rlPartnerInfo has been nulled.
    unbinder.rlPartnerInfoView = view;
    // Filters out rapid repeated clicks before forwarding to onClick, which branches on the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qr_code, "field 'ivQrCode' and method 'onClick'");
    target.ivQrCode = finder.castView(view, R.id.iv_qr_code, "field 'ivQrCode'");
    unbinder.ivQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_message, "field 'rlMessage' and method 'onClick'");
    target.rlMessage = finder.castView(view, R.id.rl_message, "field 'rlMessage'");
    unbinder.rlMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onClick'");
    target.rlSetting = finder.castView(view, R.id.rl_setting, "field 'rlSetting'");
    unbinder.rlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onClick'");
    target.btnLogout = finder.castView(view, R.id.btn_logout, "field 'btnLogout'");
    unbinder.btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PartnerFragment> implements Unbinder {
    private T target;

    /**
     * Views whose click listeners unbind must clear; they are held here because the target's own
     * fields get nulled during unbind.
     */
    View rlPartnerInfoView;

    View ivQrCodeView;

    View rlMessageView;

    View rlSettingView;

    View btnLogoutView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second call, since target is set to null right after the bindings are
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recyclerView = null;
      target.ivHead = null;
      target.tvNikename = null;
      target.tvIntegral = null;
      // The saved views are used to detach the listeners, so those views no longer call into the
      // fragment.
      rlPartnerInfoView.setOnClickListener(null);
      target.rlPartnerInfo = null;
      ivQrCodeView.setOnClickListener(null);
      target.ivQrCode = null;
      rlMessageView.setOnClickListener(null);
      target.rlMessage = null;
      rlSettingView.setOnClickListener(null);
      target.rlSetting = null;
      btnLogoutView.setOnClickListener(null);
      target.btnLogout = null;
    }
  }
}
