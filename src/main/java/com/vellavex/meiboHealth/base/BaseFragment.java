/*
 * Gives fragments a shared base: it keeps the host context and activity from attach, inflates the
 * subclass layout, binds its views with ButterKnife and then calls initData. Each start helper
 * schedules its launch on a new Timer one second later and builds the Intent from mContext, so the
 * fragment must be attached before they are called. The user getters read saved session values
 * through SPUtils, each with an empty-string default.
 */
package com.vellavex.meiboHealth.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.vellavex.meiboHealth.utils.SPUtils;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseFragment extends Fragment {
    /**
     * Set in onAttach(Activity); startActivityAndFinish finishes it.
     */
    protected Activity mActivity;
    /**
     * Set in onAttach(Context); every delayed start builds its Intent from it, and the getters
     * pass it to SPUtils.
     */
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // With no container, null is returned, so nothing is inflated or bound and initData is not
        // called.
        if (null == container) {
            return null;
        }

        // Uses the host activity's inflater rather than the one passed in; attachToRoot is false
        // because the framework adds the returned view to the container itself.
        View view = ((LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        // Runs after binding, so subclasses can already use their bound views inside initData.
        initData();
        return view;
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initData();

    protected void startActivity(Class<?> activity) {
        // Same as the bundle overload, with no extras added.
        startActivity(activity, null);
    }

    // Starts the activity after a one second delay, through the host, so it still opens when the
    // host has been finished meanwhile.
    protected void startActivity(final Class<?> activity, final Bundle bundle) {
        final Timer timer = new Timer();
        // The task runs on the Timer's own background thread, not on the main thread.
        timer.schedule(new TimerTask() {
            public void run() {
                Intent intent = new Intent(mContext, activity);
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(intent);
                // Cancelling from inside the task ends the timer's thread once this single launch
                // is done.
                timer.cancel();
            }
        }, 1000);
    }

    protected void startActivityAndFinish(Class<?> activity) {
        startActivityAndFinish(activity, null);
    }

    protected void startActivityAndFinish(Class<?> activity, final Bundle bundle) {
        startActivity(activity, bundle);
        // finish() runs at once, while the new activity is started about one second later by the
        // timer, through the finished host.
        mActivity.finish();
    }

    protected void startActivityForResult(final Class<?> activity, final int requestCode) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                Intent intent = new Intent(mContext, activity);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // This goes through the fragment's own startActivityForResult(Intent, int), so the
                // result is delivered back to this fragment.
                startActivityForResult(intent, requestCode);
                timer.cancel();
            }
        }, 1000);
    }

    protected void startActivityForResult(final Class<?> activity, final int requestCode, final Bundle bundle) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                Intent intent = new Intent(mContext, activity);
                if (bundle != null) {
                    intent.putExtras(bundle);
                    // In this overload the single-top flag is set only when a bundle is given.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
                startActivityForResult(intent, requestCode);
                timer.cancel();
            }
        }, 1000);
    }

    protected String getUserName() {
        // Each getter reads one key through SPUtils, passes an empty string as the default and
        // casts the result to String.
        return (String) SPUtils.get(mContext, "username", "");
    }
    protected String getUserID() {
        return (String) SPUtils.get(mContext, "USER_ID", "");
    }
    protected String getENTERPRISEID() {
        return (String) SPUtils.get(mContext, "ENTERPRISE_ID", "");
    }
    protected String getTOKEN() {
        return (String) SPUtils.get(mContext, "TOKEN", "");
    }
    protected String getRoleID() {
        return (String) SPUtils.get(mContext, "ROLE_ID", "");
    }
}
