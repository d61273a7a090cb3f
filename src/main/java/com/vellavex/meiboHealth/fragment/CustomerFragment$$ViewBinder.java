/*
 * Wires a CustomerFragment to its inflated layout: bind looks up each required view by resource ID
 * and casts it into the matching field on the target. For the nine clickable rows it also attaches
 * a click listener that forwards to the fragment's single onClick. The returned InnerUnbinder
 * keeps its own references to those clickable views, so unbind can detach the listeners and null
 * every bound field later. bind has to run before the fragment reads any bound field, and unbind
 * succeeds only once per bind.
 */
package com.vellavex.meiboHealth.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.ui.CircleImageView;
import com.vellavex.meiboHealth.ui.CustomerChildLayout;

public class CustomerFragment$$ViewBinder<T extends CustomerFragment>
        implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // that view is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // ButterKnife's findRequiredView throws when the ID is absent from the source, and the quoted
    // description is what its error message names; castView then converts the result to the
    // field's declared type.
    target.ivHead = finder.castView(finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'"), R.id.iv_head, "field 'ivHead'");
    target.tvUserName = finder.castView(finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'"), R.id.tv_user_name, "field 'tvUserName'");
    target.tvIntegral = finder.castView(finder.findRequiredView(source, R.id.tv_integral, "field 'tvIntegral'"), R.id.tv_integral, "field 'tvIntegral'");
    // This one local is reused for every clickable row, and it is stored on the unbinder before it
    // is overwritten by the next lookup.
    View view;
    // The description names both the field and the method, so a missing view reports both the
    // field and the click binding that depend on it.
    view = finder.findRequiredView(source, R.id.ll_user_info, "field 'llUserInfo' and method 'onClick'");
    target.llUserInfo = finder.castView(view, R.id.ll_user_info, "field 'llUserInfo'");
    // The view is kept on the unbinder because unbind must clear the listener from this same
    // object even after the target's field has been nulled.
    unbinder.userInfoView = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on a
    // later main-thread pass, so a quick double tap on a row reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every row forwards to the same onClick, and the fragment tells the rows apart by view
        // ID.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_consume, "field 'llCostRecord' and method 'onClick'");
    target.llCostRecord = finder.castView(view, R.id.ll_consume, "field 'llCostRecord'");
    unbinder.costRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_myorder, "field 'llMyOrder' and method 'onClick'");
    target.llMyOrder = finder.castView(view, R.id.ll_myorder, "field 'llMyOrder'");
    unbinder.myOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_card, "field 'llCoupons' and method 'onClick'");
    target.llCoupons = finder.castView(view, R.id.ll_card, "field 'llCoupons'");
    unbinder.couponsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_invite_friends, "field 'llInviteFriends' and method 'onClick'");
    target.llInviteFriends = finder.castView(view, R.id.ll_invite_friends, "field 'llInviteFriends'");
    unbinder.inviteFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_customer_service, "field 'llCustomerService' and method 'onClick'");
    target.llCustomerService = finder.castView(view, R.id.ll_customer_service, "field 'llCustomerService'");
    unbinder.customerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_health, "field 'llHealth' and method 'onClick'");
    target.llHealth = finder.castView(view, R.id.ll_health, "field 'llHealth'");
    unbinder.healthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_suggest, "field 'llSuggest' and method 'onClick'");
    target.llSuggest = finder.castView(view, R.id.ll_suggest, "field 'llSuggest'");
    unbinder.suggestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_apply_partner, "field 'llApplyPartner' and method 'onClick'");
    target.llApplyPartner = finder.castView(view, R.id.ll_apply_partner, "field 'llApplyPartner'");
    unbinder.applyPartnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * A subclass binder can override this hook to return its own InnerUnbinder subtype while reusing
   * the rest of bind.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CustomerFragment> implements Unbinder {
    /**
     * This field doubles as the cleared flag: it is non-null from construction until the first
     * unbind, and null afterwards.
     */
    private T target;

    View userInfoView;

    View costRecordView;

    View myOrderView;

    View couponsView;

    View inviteFriendsView;

    View customerServiceView;

    View healthView;

    View suggestView;

    View applyPartnerView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call on the same instance throws instead of running against the
      // already-cleared fragment.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The field is nulled only after unbind(target) has run, because that method still needs the
      // fragment reference to clear its fields.
      target = null;
    }

    protected void unbind(T target) {
      target.ivHead = null;
      target.tvUserName = null;
      target.tvIntegral = null;
      // The listener is removed through the stored view rather than target.llUserInfo, so it does
      // not depend on the order in which fields are cleared.
      userInfoView.setOnClickListener(null);
      target.llUserInfo = null;
      costRecordView.setOnClickListener(null);
      target.llCostRecord = null;
      myOrderView.setOnClickListener(null);
      target.llMyOrder = null;
      couponsView.setOnClickListener(null);
      target.llCoupons = null;
      inviteFriendsView.setOnClickListener(null);
      target.llInviteFriends = null;
      customerServiceView.setOnClickListener(null);
      target.llCustomerService = null;
      healthView.setOnClickListener(null);
      target.llHealth = null;
      suggestView.setOnClickListener(null);
      target.llSuggest = null;
      applyPartnerView.setOnClickListener(null);
      target.llApplyPartner = null;
    }
  }
}
