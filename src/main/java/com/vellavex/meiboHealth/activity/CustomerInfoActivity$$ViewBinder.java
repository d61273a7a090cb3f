/*
 * Binds the views of a CustomerInfoActivity layout into the activity's fields, wires click
 * handling, and returns an unbinder that undoes both. bind looks up each required view by resource
 * id in the source, casts it to the field's type and stores it on the target. Eleven of those
 * views also get a debouncing listener that forwards every click to the single target.onClick.
 * Those eleven views are also kept on the InnerUnbinder, so unbind can detach their listeners
 * before nulling every bound field. A binding can be unbound only once; a second call throws.
 */
package com.vellavex.meiboHealth.activity;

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
import com.vellavex.meiboHealth.base.TitleLayout;
import com.vellavex.meiboHealth.ui.CircleImageView;

/**
 * The generic bound lets a subclass of CustomerInfoActivity reuse these bindings. The direct field
 * writes below work because the activity's bound fields are package-private and in the same
 * package.
 */
public class CustomerInfoActivity$$ViewBinder<T extends CustomerInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded on it as
    // soon as it is found. createUnbinder is a protected hook, so a subclass can supply its own
    // InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws instead of returning null when the id is absent from the source. The
    // description string names the field and method in that error message. The same local view
    // variable is reused for each clickable row.
    view = finder.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onClick'");
    // castView converts the found view to the field's declared type, here RelativeLayout, and
    // reports the field name if the types do not match.
    target.rlSetting = finder.castView(view, R.id.rl_setting, "field 'rlSetting'");
    // Recorded here so unbind can still reach the view to clear its listener after
    // target.rlSetting has been set to null.
    unbinder.rlSettingView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main
    // thread's next loop pass. As a result, a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable row forwards to the same target.onClick, which tells the rows apart by
        // view id.
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one expression and need no entry on the
    // unbinder.
    target.tlTitle = finder.castView(finder.findRequiredView(source, R.id.tl_title, "field 'tlTitle'"), R.id.tl_title, "field 'tlTitle'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    unbinder.ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUserName = finder.castView(finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'"), R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.ll_modify_username, "field 'llModifyUsername' and method 'onClick'");
    target.llModifyUsername = finder.castView(view, R.id.ll_modify_username, "field 'llModifyUsername'");
    unbinder.llModifyUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_nikename, "field 'rlNikename' and method 'onClick'");
    target.rlNikename = finder.castView(view, R.id.rl_nikename, "field 'rlNikename'");
    unbinder.rlNikenameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_gender, "field 'rlGender' and method 'onClick'");
    target.rlGender = finder.castView(view, R.id.rl_gender, "field 'rlGender'");
    unbinder.rlGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_birthday, "field 'rlBirthday' and method 'onClick'");
    target.rlBirthday = finder.castView(view, R.id.rl_birthday, "field 'rlBirthday'");
    unbinder.rlBirthdayView = view;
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
    view = finder.findRequiredView(source, R.id.rl_detail_address, "field 'rlDetailAddress' and method 'onClick'");
    target.rlDetailAddress = finder.castView(view, R.id.rl_detail_address, "field 'rlDetailAddress'");
    unbinder.rlDetailAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_weixin, "field 'rlWeixin' and method 'onClick'");
    target.rlWeixin = finder.castView(view, R.id.rl_weixin, "field 'rlWeixin'");
    unbinder.rlWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_email, "field 'rlEmail' and method 'onClick'");
    target.rlEmail = finder.castView(view, R.id.rl_email, "field 'rlEmail'");
    unbinder.rlEmailView = view;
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
    target.tvNikename = finder.castView(finder.findRequiredView(source, R.id.tv_nikename, "field 'tvNikename'"), R.id.tv_nikename, "field 'tvNikename'");
    target.tvGender = finder.castView(finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'"), R.id.tv_gender, "field 'tvGender'");
    target.tvBirthday = finder.castView(finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'"), R.id.tv_birthday, "field 'tvBirthday'");
    target.tvArea = finder.castView(finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'"), R.id.tv_area, "field 'tvArea'");
    target.tvDetailAddress = finder.castView(finder.findRequiredView(source, R.id.tv_detail_address, "field 'tvDetailAddress'"), R.id.tv_detail_address, "field 'tvDetailAddress'");
    target.tvWeixin = finder.castView(finder.findRequiredView(source, R.id.tv_weixin, "field 'tvWeixin'"), R.id.tv_weixin, "field 'tvWeixin'");
    target.tvEmail = finder.castView(finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'"), R.id.tv_email, "field 'tvEmail'");
    // view1 to view7 are plain View fields, so the found view is assigned without a cast.
    target.view1 = finder.findRequiredView(source, R.id.view_1, "field 'view1'");
    target.view2 = finder.findRequiredView(source, R.id.view_2, "field 'view2'");
    target.view3 = finder.findRequiredView(source, R.id.view_3, "field 'view3'");
    target.view4 = finder.findRequiredView(source, R.id.view_4, "field 'view4'");
    target.view5 = finder.findRequiredView(source, R.id.view_5, "field 'view5'");
    target.view6 = finder.findRequiredView(source, R.id.view_6, "field 'view6'");
    target.view7 = finder.findRequiredView(source, R.id.view_7, "field 'view7'");
    target.tvModify = finder.castView(finder.findRequiredView(source, R.id.tv_modify, "field 'tvModify'"), R.id.tv_modify, "field 'tvModify'");
    target.tvIntegral = finder.castView(finder.findRequiredView(source, R.id.tv_integral, "field 'tvIntegral'"), R.id.tv_integral, "field 'tvIntegral'");
    target.tvNameContent = finder.castView(finder.findRequiredView(source, R.id.tv_name_content, "field 'tvNameContent'"), R.id.tv_name_content, "field 'tvNameContent'");
    target.tvAreaContent = finder.castView(finder.findRequiredView(source, R.id.tv_area_content, "field 'tvAreaContent'"), R.id.tv_area_content, "field 'tvAreaContent'");
    // The caller has to keep this object to release the bindings later.
    return unbinder;
  }

  /**
   * Overridable factory for the unbinder returned by bind.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the clickable views from bind until unbind.
   */
  protected static class InnerUnbinder<T extends CustomerInfoActivity> implements Unbinder {
    /**
     * Cleared by unbind(), which makes any later unbind() call fail.
     */
    private T target;

    /**
     * Each of these eleven view fields is filled by bind with a view that received a click
     * listener. Views bound without a listener have no field here.
     */
    View rlSettingView;

    View ivHeadView;

    View llModifyUsernameView;

    View rlNikenameView;

    View rlGenderView;

    View rlBirthdayView;

    View rlAreaView;

    View rlDetailAddressView;

    View rlWeixinView;

    View rlEmailView;

    View btnOkView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The null target marks bindings that were already released, so a repeated call fails fast
      // instead of touching fields that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Runs the overridable cleanup while the target is still set, then drops the reference so
      // this unbinder no longer holds the activity.
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through this unbinder's own view fields, so nulling the matching
     * target field in the same step does not lose the view. Fields bound without a listener are
     * simply set to null.
     */
    protected void unbind(T target) {
      rlSettingView.setOnClickListener(null);
      target.rlSetting = null;
      target.tlTitle = null;
      ivHeadView.setOnClickListener(null);
      target.ivHead = null;
      target.tvUserName = null;
      llModifyUsernameView.setOnClickListener(null);
      target.llModifyUsername = null;
      rlNikenameView.setOnClickListener(null);
      target.rlNikename = null;
      rlGenderView.setOnClickListener(null);
      target.rlGender = null;
      rlBirthdayView.setOnClickListener(null);
      target.rlBirthday = null;
      rlAreaView.setOnClickListener(null);
      target.rlArea = null;
      rlDetailAddressView.setOnClickListener(null);
      target.rlDetailAddress = null;
      rlWeixinView.setOnClickListener(null);
      target.rlWeixin = null;
      rlEmailView.setOnClickListener(null);
      target.rlEmail = null;
      btnOkView.setOnClickListener(null);
      target.btnOk = null;
      target.tvNikename = null;
      target.tvGender = null;
      target.tvBirthday = null;
      target.tvArea = null;
      target.tvDetailAddress = null;
      target.tvWeixin = null;
      target.tvEmail = null;
      target.view1 = null;
      target.view2 = null;
      target.view3 = null;
      target.view4 = null;
      target.view5 = null;
      target.view6 = null;
      target.view7 = null;
      target.tvModify = null;
      target.tvIntegral = null;
      target.tvNameContent = null;
      target.tvAreaContent = null;
    }
  }
}
