/*
 * Binds PopBindMember's form. bind fetches four name fields, four phone fields and the submit
 * button from the source by id and assigns each to the matching target field. Only the button gets
 * a listener, a debouncing one that calls target.onClick. InnerUnbinder keeps that button view so
 * unbind can remove the listener, then nulls all nine fields. Lookups run in order, so a missing
 * id throws at that point and leaves the fields after it unassigned.
 */
package com.vellavex.meiboHealth.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellavex.meiboHealth.R;

public class PopBindMember$$ViewBinder<T extends com.vellavex.meiboHealth.ui.PopBindMember> implements ViewBinder<T> {
    public Unbinder bind(final Finder finder, final T target, Object source) {
        final InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Input fields are only stored. They get no listener, so the unbinder needs no view
        // reference for them.
        view = finder.findRequiredView(source, R.id.et_username1, "field 'etUserName1'");
        target.etUserName1 = finder.castView(view, R.id.et_username1, "field 'etUserName1'");
        view = finder.findRequiredView(source, R.id.et_username2, "field 'etUserName2'");
        target.etUserName2 = finder.castView(view, R.id.et_username2, "field 'etUserName2'");
        view = finder.findRequiredView(source, R.id.et_username3, "field 'etUserName3'");
        target.etUserName3 = finder.castView(view, R.id.et_username3, "field 'etUserName3'");
        view = finder.findRequiredView(source, R.id.et_username4, "field 'etUserName4'");
        target.etUserName4 = finder.castView(view, R.id.et_username4, "field 'etUserName4'");
        view = finder.findRequiredView(source, R.id.et_phone1, "field 'etPhone1'");
        target.etPhone1 = finder.castView(view, R.id.et_phone1, "field 'etPhone1'");
        view = finder.findRequiredView(source, R.id.et_phone2, "field 'etPhone2'");
        target.etPhone2 = finder.castView(view, R.id.et_phone2, "field 'etPhone2'");
        view = finder.findRequiredView(source, R.id.et_phone3, "field 'etPhone3'");
        target.etPhone3 = finder.castView(view, R.id.et_phone3, "field 'etPhone3'");
        view = finder.findRequiredView(source, R.id.et_phone4, "field 'etPhone4'");
        target.etPhone4 = finder.castView(view, R.id.et_phone4, "field 'etPhone4'");
        view = finder.findRequiredView(source, R.id.btn_bind_member, "field 'btnBindMember' and method 'onClick'");
        target.btnBindMember = finder.castView(view, R.id.btn_bind_member, "field 'btnBindMember'");
        // The button is the one view the unbinder keeps, since it is the only view with a listener
        // to detach.
        unbinder.btnBindMemberView = view;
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

    protected static class InnerUnbinder<T extends com.vellavex.meiboHealth.ui.PopBindMember> implements Unbinder {
        private T target;

        View btnBindMemberView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            // A second unbind call throws because the first call set target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Every bound field is nulled so the target holds no views afterwards. The button's
         * listener is cleared through the saved view before its field is nulled.
         */
        protected void unbind(T target) {
            target.etUserName1 = null;

            target.etUserName2 = null;

            target.etUserName3 = null;

            target.etUserName4 = null;

            target.etPhone1 = null;

            target.etPhone2 = null;

            target.etPhone3 = null;

            target.etPhone4 = null;

            btnBindMemberView.setOnClickListener(null);
            target.btnBindMember = null;
        }
    }
}
