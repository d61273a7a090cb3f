/*
 * Binds each BootBean to a row showing its device number and mode name, then shows one of two
 * states depending on IS_START. A stopped device shows only its start button. A started device
 * shows a seek bar holding the minutes elapsed since TIMESTAMP. Once elapsed time reaches
 * TOTAL_MIN, the row switches to an ended state and calls the finish listener. Taps on the start
 * and evaluation views are reported through the adapter's child-click callback.
 */
package com.vellavex.meiboHealth.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.base.BaseAdapter;
import com.vellavex.meiboHealth.bean.BootBean;
import com.vellavex.meiboHealth.utils.LogUtil;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.List;

public class BootAdapter extends BaseAdapter<BootBean, BaseViewHolder> {
    private static final String TAG = "BootAdapter";

    public BootAdapter(@LayoutRes int layoutResId, @Nullable List<BootBean> data) {
        super(layoutResId, data);
    }

    /**
     * Set through setOnFinishListener and called from convert.
     */
    public SaunaFinishListener saunaFinish;

    @Override
    protected void convert(BaseViewHolder helper, final BootBean item) {
        LogUtil.d(TAG, "item " + item);
        helper.setText(R.id.tv_device_num, "机器编号：" + item.getDEVICE_NUM())
                .setText(R.id.tv_mode, item.getMODEL_NAME());

        // Registering these ids sends their taps to the adapter's item-child click listener rather
        // than handling them here.
        helper.addOnClickListener(R.id.iv_start);
        helper.addOnClickListener(R.id.tv_evaluation);

        IndicatorSeekBar seekBar = helper.getView(R.id.indicatorseekbar);
        // Reset on every bind so a recycled row never keeps another item's progress.
        seekBar.setProgress(0);
        if (item.getIS_START()) {
            //当前设备是开启状态
            helper.setVisible(R.id.iv_start, false);
            helper.setVisible(R.id.tv_evaluation, false);
            helper.setVisible(R.id.tv_use, true);
            helper.setVisible(R.id.indicatorseekbar, true);
            helper.setVisible(R.id.tv_total_min, true);

            long now = System.currentTimeMillis();
            // TIMESTAMP is epoch milliseconds; integer division truncates, e.g. 630000 ms elapsed
            // gives 10 minutes. A future TIMESTAMP gives a negative count and falls to the in-use
            // branch.
            long useMin = (now - item.getTIMESTAMP()) / (60 * 1000);

            //到时间停止
            if (useMin >= item.getTOTAL_MIN()) {
                // Reached when elapsed minutes reach TOTAL_MIN, e.g. 35 elapsed against a total of
                // 30. The bar is pinned at the total rather than the elapsed value, and evaluation
                // becomes available.
                helper.setVisible(R.id.tv_evaluation, true);
                seekBar.setProgress(item.getTOTAL_MIN());
                helper.setText(R.id.tv_use, "使用结束");
                // Called on every bind of a finished item, not just once, so setOnFinishListener
                // must be called before such an item is bound.
                saunaFinish.onFinish();
            } else {
                seekBar.setProgress(useMin);
                helper.setText(R.id.tv_use, "使用中...");
            }
        } else {
            // Every progress view is hidden explicitly, because the row may have shown a started
            // item before.
            helper.setVisible(R.id.iv_start, true);
            helper.setVisible(R.id.tv_evaluation, false);
            helper.setVisible(R.id.tv_use, false);
            helper.setVisible(R.id.indicatorseekbar, false);
            helper.setVisible(R.id.tv_total_min, false);
        }
    }

    public void setOnFinishListener(SaunaFinishListener saunaFinishListener) {
        this.saunaFinish = saunaFinishListener;
    }

    public interface SaunaFinishListener {
        void onFinish();
    }
}
