/*
 * Binds DeCodeActivity's title bar, code image, content text and share button by id, and sends
 * share-button clicks to the activity's no-argument onClick. Only the share button's view is kept
 * in InnerUnbinder, because it is the only view with a listener to remove. Unbinding clears all
 * four fields and may be done once.
 */
package com.vellavex.meiboHealth.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.base.TitleLayout;

public class DeCodeActivity$$ViewBinder<T extends DeCodeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.tlTitle = finder.castView(finder.findRequiredView(source, R.id.tl_title, "field 'tlTitle'"), R.id.tl_title, "field 'tlTitle'");
    target.ivCode = finder.castView(finder.findRequiredView(source, R.id.iv_code, "field 'ivCode'"), R.id.iv_code, "field 'ivCode'");
    target.tvContent = finder.castView(finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onClick'");
    target.btnShare = finder.castView(view, R.id.btn_share, "field 'btnShare'");
    unbinder.btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the target's onClick takes no parameter.
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DeCodeActivity> implements Unbinder {
    private T target;

    View btnShareView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tlTitle = null;
      target.ivCode = null;
      target.tvContent = null;
      // The listener is removed through the stored view because target.btnShare is set to null on
      // the next line.
      btnShareView.setOnClickListener(null);
      target.btnShare = null;
    }
  }
}
