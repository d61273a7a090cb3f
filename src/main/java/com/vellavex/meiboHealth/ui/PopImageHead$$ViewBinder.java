/*
 * Binds a PopImageHead to its inflated layout. The overlay and three rows are each looked up, cast
 * into the target's field, kept on the unbinder and wired to the target's one onClick, which
 * chooses camera, gallery or nothing by view id. The returned unbinder reverses this: it detaches
 * every listener through its own view references and nulls the fields.
 */
package com.vellavex.meiboHealth.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellavex.meiboHealth.R;

/**
 * Wires PopImageHead's overlay and its three rows; all four go to its onClick.
 */
public class PopImageHead$$ViewBinder<T extends com.vellavex.meiboHealth.ui.PopImageHead> implements ViewBinder<T> {
    public Unbinder bind(final Finder finder, final T target, Object source) {
        final InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The overlay is wired like the rows, so tapping anywhere outside them reaches onClick,
        // which then only dismisses.
        view = finder.findRequiredView(source, R.id.pop_layout, "field 'popLayout' and method 'onClick'");
        target.popLayout = finder.castView(view, R.id.pop_layout, "field 'popLayout'");
        unbinder.popLayoutView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // findRequiredView throws with this description if the layout lacks the camera row;
        // castView throws if the row is not a TextView.
        view = finder.findRequiredView(source, R.id.tv_head_camera, "field 'tvHeadCamera' and method 'onClick'");
        target.tvHeadCamera = finder.castView(view, R.id.tv_head_camera, "field 'tvHeadCamera'");
        // Each row's view is kept separately on the unbinder so unbind can remove exactly the
        // listener set here.
        unbinder.tvHeadCameraView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_head_gallery, "field 'tvHeadGallery' and method 'onClick'");
        target.tvHeadGallery = finder.castView(view, R.id.tv_head_gallery, "field 'tvHeadGallery'");
        unbinder.tvHeadGalleryView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_head_cancel, "field 'tvHeadCancel' and method 'onClick'");
        target.tvHeadCancel = finder.castView(view, R.id.tv_head_cancel, "field 'tvHeadCancel'");
        unbinder.tvHeadCancelView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // All four views are bound before the unbinder is handed back; a lookup failure stops bind
        // before any return.
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends com.vellavex.meiboHealth.ui.PopImageHead> implements Unbinder {
        private T target;

        View popLayoutView;

        View tvHeadCameraView;

        View tvHeadGalleryView;

        View tvHeadCancelView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            // After the first unbind target is null, so calling unbind again throws rather than
            // repeating the clearing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            // Listeners are cleared through the stored views, and each target field is nulled
            // after its listener is removed.
            popLayoutView.setOnClickListener(null);
            target.popLayout = null;
            tvHeadCameraView.setOnClickListener(null);
            target.tvHeadCamera = null;
            tvHeadGalleryView.setOnClickListener(null);
            target.tvHeadGallery = null;
            tvHeadCancelView.setOnClickListener(null);
            target.tvHeadCancel = null;
        }
    }
}
