/*
 * Binds BuyCardActivity's layout views into its fields by resource id and sends clicks on six of
 * them to the activity's single onClick method through debouncing listeners. bind looks up each
 * view once. A view that also takes a click is cast into its field, recorded on the InnerUnbinder
 * and given its listener. The returned unbinder keeps those six views so that unbind can detach
 * their listeners and null every field. bind must run before the activity reads its fields, and
 * unbind may run only once after that.
 */
package com.vellavex.meiboHealth.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellavex.meiboHealth.R;

/**
 * Only the fields and click targets named in the activity's annotations are touched here; a view
 * whose id is missing from the inflated layout makes bind fail instead of leaving a null field.
 */
public class BuyCardActivity$$ViewBinder<T extends com.vellavex.meiboHealth.activity.BuyCardActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first because each clickable view is stored on it as soon as it is
    // found, so that unbind can later clear that view's listener.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The description string only labels the failure that findRequiredView or castView raises when
    // the id is absent or the view is not a RecyclerView.
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    View view;
    // One lookup serves three uses: the typed field, the unbinder's copy and the click listener,
    // which is why the untyped local view is kept.
    view = finder.findRequiredView(source, R.id.tv_help, "field 'tvHelp' and method 'onClick'");
    target.tvHelp = finder.castView(view, R.id.tv_help, "field 'tvHelp'");
    unbinder.tvHelpView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has
    // re-enabled it, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain View fields need no cast, so the found view is assigned directly.
    target.viewAgree = finder.findRequiredView(source, R.id.view_agree, "field 'viewAgree'");
    view = finder.findRequiredView(source, R.id.tv_buy_protocol, "field 'tvBuyProtocol' and method 'onClick'");
    target.tvBuyProtocol = finder.castView(view, R.id.tv_buy_protocol, "field 'tvBuyProtocol'");
    unbinder.tvBuyProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_agree, "field 'llAgree' and method 'onClick'");
    target.llAgree = finder.castView(view, R.id.ll_agree, "field 'llAgree'");
    unbinder.llAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewAliPay = finder.findRequiredView(source, R.id.view_ali_pay, "field 'viewAliPay'");
    target.viewAliPaySelect = finder.findRequiredView(source, R.id.view_ali_pay_select, "field 'viewAliPaySelect'");
    view = finder.findRequiredView(source, R.id.rl_alipay, "field 'rlAlipay' and method 'onClick'");
    target.rlAlipay = finder.castView(view, R.id.rl_alipay, "field 'rlAlipay'");
    unbinder.rlAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewWeixinPay = finder.findRequiredView(source, R.id.view_weixin_pay, "field 'viewWeixinPay'");
    target.viewWeixinPaySelect = finder.findRequiredView(source, R.id.view_weixin_pay_select, "field 'viewWeixinPaySelect'");
    view = finder.findRequiredView(source, R.id.rl_weixin_pay, "field 'rlWeixinPay' and method 'onClick'");
    target.rlWeixinPay = finder.castView(view, R.id.rl_weixin_pay, "field 'rlWeixinPay'");
    unbinder.rlWeixinPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    unbinder.btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMoney = finder.castView(finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'"), R.id.tv_money, "field 'tvMoney'");
    target.tvTotalMoney = finder.castView(finder.findRequiredView(source, R.id.tv_total_money, "field 'tvTotalMoney'"), R.id.tv_total_money, "field 'tvTotalMoney'");
    target.tvDiscount = finder.castView(finder.findRequiredView(source, R.id.tv_discount, "field 'tvDiscount'"), R.id.tv_discount, "field 'tvDiscount'");
    // The caller must keep this unbinder to release the bindings later.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the six clickable views so their listeners can be removed even after the
   * target's fields are nulled.
   */
  protected static class InnerUnbinder<T extends com.vellavex.meiboHealth.activity.BuyCardActivity> implements Unbinder {
    private T target;

    /**
     * These package-private fields are filled by bind, one per view that has a click listener.
     */
    View tvHelpView;

    View tvBuyProtocolView;

    View llAgreeView;

    View rlAlipayView;

    View rlWeixinPayView;

    View btnOkView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so bindings are cleared at most
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference marks this unbinder as used and stops it from keeping the activity
      // reachable.
      target = null;
    }

    /**
     * Listeners are cleared on the stored views rather than through the target's fields, and every
     * field that bind set is reset to null.
     */
    protected void unbind(T target) {
      target.recyclerView = null;
      target.tvHelp = null;
      tvHelpView.setOnClickListener(null);
      target.viewAgree = null;
      target.tvBuyProtocol = null;
      tvBuyProtocolView.setOnClickListener(null);
      target.llAgree = null;
      llAgreeView.setOnClickListener(null);
      target.viewAliPay = null;
      target.viewAliPaySelect = null;
      target.rlAlipay = null;
      rlAlipayView.setOnClickListener(null);
      target.viewWeixinPay = null;
      target.viewWeixinPaySelect = null;
      target.rlWeixinPay = null;
      rlWeixinPayView.setOnClickListener(null);
      target.btnOk = null;
      btnOkView.setOnClickListener(null);
      target.tvMoney = null;
      target.tvTotalMoney = null;
      target.tvDiscount = null;
    }
  }
}
