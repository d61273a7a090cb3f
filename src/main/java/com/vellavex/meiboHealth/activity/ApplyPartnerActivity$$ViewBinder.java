/*
 * Wires an ApplyPartnerActivity's view fields and click handlers to the views found in a source,
 * and returns an unbinder that later undoes that wiring. bind looks up each required view by
 * resource id, casts it to the field's declared type and stores it on the target. The six
 * clickable views are also recorded on the unbinder so their listeners can be removed later. Every
 * listener forwards to the target's single onClick, which switches on the view id. unbind clears
 * the fields and listeners once, and a second call throws.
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

public class ApplyPartnerActivity$$ViewBinder<T extends ApplyPartnerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent from the source, and the description string
    // names the field in that failure; castView then converts the view to the field's declared
    // type.
    target.edNikename = finder.castView(finder.findRequiredView(source, R.id.ed_nikename, "field 'edNikename'"), R.id.ed_nikename, "field 'edNikename'");
    target.edPhone = finder.castView(finder.findRequiredView(source, R.id.ed_phone, "field 'edPhone'"), R.id.ed_phone, "field 'edPhone'");
    target.edWeixin = finder.castView(finder.findRequiredView(source, R.id.ed_weixin, "field 'edWeixin'"), R.id.ed_weixin, "field 'edWeixin'");
    target.edAliPay = finder.castView(finder.findRequiredView(source, R.id.ed_ali_pay, "field 'edAliPay'"), R.id.ed_ali_pay, "field 'edAliPay'");
    target.edIdCardNum = finder.castView(finder.findRequiredView(source, R.id.ed_id_card_num, "field 'edIdCardNum'"), R.id.ed_id_card_num, "field 'edIdCardNum'");
    View view;
    // For clickable views the lookup result is kept in a local, so the same instance is cast,
    // recorded on the unbinder and given a listener.
    view = finder.findRequiredView(source, R.id.iv_id_card_positive, "field 'ivIdCardPositive' and method 'onClick'");
    target.ivIdCardPositive = finder.castView(view, R.id.iv_id_card_positive, "field 'ivIdCardPositive'");
    unbinder.ivIdCardPositiveView = view;
    // DebouncingOnClickListener lets only one of several rapid taps reach doClick, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_id_card_opositive, "field 'ivIdCardOPositive' and method 'onClick'");
    target.ivIdCardOPositive = finder.castView(view, R.id.iv_id_card_opositive, "field 'ivIdCardOPositive'");
    unbinder.ivIdCardOPositiveView = view;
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
    view = finder.findRequiredView(source, R.id.view_agree, "field 'viewAgree' and method 'onClick'");
    // viewAgree is declared as a plain View, so it is assigned without a cast.
    target.viewAgree = view;
    unbinder.viewAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_area, "field 'rlArea' and method 'onClick'");
    target.rlArea = finder.castView(view, R.id.rl_area, "field 'rlArea'");
    unbinder.rlAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvArea = finder.castView(finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'"), R.id.tv_area, "field 'tvArea'");
    // view4 is also a plain View and gets no listener.
    target.view4 = finder.findRequiredView(source, R.id.view_4, "field 'view4'");
    view = finder.findRequiredView(source, R.id.tv_buy_protocol, "field 'tvBuyProtocol' and method 'onClick'");
    target.tvBuyProtocol = finder.castView(view, R.id.tv_buy_protocol, "field 'tvBuyProtocol'");
    unbinder.tvBuyProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNameContent = finder.castView(finder.findRequiredView(source, R.id.tv_name_content, "field 'tvNameContent'"), R.id.tv_name_content, "field 'tvNameContent'");
    target.tvPhoneContent = finder.castView(finder.findRequiredView(source, R.id.tv_phone_content, "field 'tvPhoneContent'"), R.id.tv_phone_content, "field 'tvPhoneContent'");
    target.tvAreaContent = finder.castView(finder.findRequiredView(source, R.id.tv_area_content, "field 'tvAreaContent'"), R.id.tv_area_content, "field 'tvAreaContent'");
    target.tvIdNumberContent = finder.castView(finder.findRequiredView(source, R.id.tv_idnumber_content, "field 'tvIdNumberContent'"), R.id.tv_idnumber_content, "field 'tvIdNumberContent'");
    // The returned unbinder is the caller's only handle for clearing these bindings.
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply an unbinder subclass that also clears its own
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, along with the six views whose click listeners must be removed.
   */
  protected static class InnerUnbinder<T extends ApplyPartnerActivity> implements Unbinder {
    private T target;

    View ivIdCardPositiveView;

    View ivIdCardOPositiveView;

    View btnOkView;

    View viewAgreeView;

    View rlAreaView;

    View tvBuyProtocolView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so this check turns a repeat call into a clear
      // error rather than a NullPointerException on the fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared through the held view references, not the target fields, because those
     * fields are nulled in this same pass; each listener captures the target, so once cleared the
     * views no longer reach it.
     */
    protected void unbind(T target) {
      target.edNikename = null;
      target.edPhone = null;
      target.edWeixin = null;
      target.edAliPay = null;
      target.edIdCardNum = null;
      ivIdCardPositiveView.setOnClickListener(null);
      target.ivIdCardPositive = null;
      ivIdCardOPositiveView.setOnClickListener(null);
      target.ivIdCardOPositive = null;
      btnOkView.setOnClickListener(null);
      target.btnOk = null;
      viewAgreeView.setOnClickListener(null);
      target.viewAgree = null;
      rlAreaView.setOnClickListener(null);
      target.rlArea = null;
      target.tvArea = null;
      target.view4 = null;
      tvBuyProtocolView.setOnClickListener(null);
      target.tvBuyProtocol = null;
      target.tvNameContent = null;
      target.tvPhoneContent = null;
      target.tvAreaContent = null;
      target.tvIdNumberContent = null;
    }
  }
}
