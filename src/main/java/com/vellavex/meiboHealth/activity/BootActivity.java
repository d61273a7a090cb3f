/*
 * Lists the current user's not-yet-ended boot records from a local database and boots a device
 * over BLE when a row's start view is tapped. A tap stores the row position in index and connects
 * to that row's MAC address after 500 ms. On connection it sends a five-byte command chosen by the
 * row's model. A reply whose fifth byte matches one of those command values marks the row started,
 * saves it, disconnects and reloads the list. An 8-second timer closes BLE and, if no boot reply
 * arrived, offers a retry or a Bluetooth settings prompt; the list also reloads on resume and once
 * a minute while resumed.
 */
package com.vellavex.meiboHealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mylhyl.circledialog.CircleDialog;
import com.vellavex.blejar.BLEService;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.adapter.BootAdapter;
import com.vellavex.meiboHealth.base.BaseActivity;
import com.vellavex.meiboHealth.bean.BootBean;
import com.vellavex.meiboHealth.dao.BootBeanDao;
import com.vellavex.meiboHealth.ui.PopEvaluation;
import com.vellavex.meiboHealth.utils.GreenDaoManager;
import com.vellavex.meiboHealth.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class BootActivity extends BaseActivity {

    private final static String TAG = "BootActivity";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private BootAdapter bootAdapter;
    private List<BootBean> bootBeanList;
    private BLEService bleService;

    /**
     * Created in initView with no Looper argument, so its runnables run on the thread that created
     * it; it carries the delayed connect, the 8-second timeout, the boot-result hand-off and the
     * one-minute refresh, and onDestroy clears all of them.
     */
    private Handler handler;

    /**
     * Position of the row last started; stays -1 until a row's start view is tapped, and the BLE
     * callbacks read it, so they assume a click has already happened.
     */
    private int index = -1;

    /**
     * Assigned in initData; addData and both row callbacks dereference it, so it must be set
     * before the first onResume calls addData.
     */
    private BootBeanDao bootBeanDao;

    /**
     * Reset on each start tap and set by a matching boot reply; the 8-second timeout reads it to
     * decide whether to report failure.
     */
    private boolean isBoot = false;
    private boolean isRun = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_boot;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        handler = new Handler();
        bleService = BLEService.getInstance();
        // The BLE service is a shared instance; each creation of this screen initialises it with
        // this activity and starts scanning.
        bleService.initialize(this);
        bleService.startScan();
        bleService.setDataChangeListener(new com.vellavex.blejar.interfaces.Callback() {
            @Override
            public void onConnectionStateChange(boolean isConnect) {
                Log.d(TAG, "蓝牙 连接状态 " + isConnect);
                // Only a successful connection acts; a disconnect, including the one triggered
                // after a boot reply, is just logged.
                if (isConnect) {
                    isRun = true;
                    // Waits one second after connecting, then hides the progress and writes the
                    // command for the row chosen at tap time, read through index when the runnable
                    // runs.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                            sendCommand(bootBeanList.get(index).getMODEL());
                        }
                    }, 1000);
                }
            }

            @Override
            public void getData(byte[] bytes) {
                // Expects a reply of at least five bytes; the fifth is masked to an unsigned
                // 0..255 value so it compares correctly against the hex cases, and any other value
                // is ignored, leaving the timeout to report failure.
                switch (bytes[4] & 0xFF) {
                    // These are the same values sendCommand writes at index 4, so any of them counts
                    // as a successful boot.
                    case 0x62:
                    case 0x63:
                    case 0x64:
                    case 0x65:
                    case 0x66:
                        Log.d(TAG, "接收到数据");
                        //开机成功
                        Log.d(TAG, "断开蓝牙");
                        // The row is updated and written back before the reload because addData
                        // rebuilds the list from the database and would drop unsaved changes.
                        bleService.disconnect();
                        isBoot = true;
                        bootBeanList.get(index).setIS_START(true);
                        bootBeanList.get(index).setTIMESTAMP(System.currentTimeMillis());
                        bootBeanDao.update(bootBeanList.get(index));
                        // The reload goes through the handler so the adapter is touched on the
                        // handler's thread rather than inside the BLE callback.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                addData();
                            }
                        });
                        break;

                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        bootBeanList = new ArrayList<>();
        // The adapter shares bootBeanList, so addData's in-place clear and addAll followed by
        // notifyDataSetChanged is what refreshes the rows.
        bootAdapter = new BootAdapter(R.layout.item_boot, bootBeanList);
        bootAdapter.setOnFinishListener(new BootAdapter.SaunaFinishListener() {
            @Override
            public void onFinish() {

            }
        });
        recyclerView.setAdapter(bootAdapter);
        bootAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_start:
                        // Saved so the delayed connect and the BLE callbacks act on this row.
                        index = position;
                        showProgress("开机中");
                        isBoot = false;

                        //开始链接蓝牙
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bleService.connect(bootBeanList.get(index).getDEVICE_MAC_ADDRESS());
                            }
                        }, 500);
                        //开启搜索蓝牙任务指定时间 后关闭蓝牙
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //8s后关闭蓝牙, 未开机成功则提示失败
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        bleService.close();
                                        dismissProgress();
                                        if (!isBoot) {
                                            // For example, the first failure shows the retry
                                            // dialog and confirming raises connectCount to 1, the
                                            // second failure raises it to 2, and the third failure
                                            // shows the settings prompt, whose confirmation resets
                                            // it to 0; dismissing a dialog without confirming
                                            // leaves the count unchanged.
                                            if (connectCount == 2) {
                                                new CircleDialog.Builder()
                                                        .setTitle("蓝牙无法连接")
                                                        .setText("1.重新打开蓝牙进行连接\n 2.确定机器处于通电状态")
                                                        .setPositive("是的", v -> {
                                                            connectCount = 0;
                                                            Intent intent = new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
                                                            mContext.startActivity(intent);
                                                        })
                                                        .show(mContext.getSupportFragmentManager());


                                            } else {

                                                new CircleDialog.Builder()
                                                        .setText("开机失败,请靠近设备重试")
                                                        .setPositive("是的", v -> {
                                                            connectCount++;
                                                        })
                                                        .show(mContext.getSupportFragmentManager());
                                            }
                                        }
                                    }
                                });

                            }
                        }, 8000);


                        break;
                    case R.id.tv_evaluation:
                        // The bean is captured here so the evaluation callback updates this same
                        // record even if a reload replaces the list contents meanwhile.
                        final BootBean row = bootBeanList.get(position);
                        PopEvaluation popEvaluation = new PopEvaluation(mContext);
                        popEvaluation.showPopupWindow(recyclerView, row.getORDER_ID(), new PopEvaluation.Callback() {
                            @Override
                            public void onCallback(boolean isEvaluation) {
                                // Setting IS_END to true drops the row from addData's query, which
                                // filters on IS_END false.
                                row.setIS_END(isEvaluation);
                                bootBeanDao.update(row);
                                addData();
                            }
                        });
                        break;

                }
            }
        });

    }

    @Override
    protected void initData() {
        bootBeanDao = GreenDaoManager.getInstance().getSession().getBootBeanDao();
    }

    /**
     * Rebuilds bootBeanList from the database: rows for the current user whose IS_END is false,
     * newest TIMESTAMP first. An empty result leaves the list empty and still notifies the
     * adapter.
     */
    private void addData() {
        bootBeanList.clear();
        List<BootBean> tempBeanList = bootBeanDao.queryBuilder()
                .where(BootBeanDao.Properties.USER_ID.eq(getUserID()),
                        BootBeanDao.Properties.IS_END.eq(false))
                .orderDesc(BootBeanDao.Properties.TIMESTAMP)
                .build()
                .list();
        LogUtil.d(TAG, "tempBeanList " + tempBeanList);
        bootBeanList.addAll(tempBeanList);
        bootAdapter.notifyDataSetChanged();
        LogUtil.d(TAG, "更新数据");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume reloads at once and arms the one-minute refresh that onPause removes.
        addData();
        startTask();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume arms the refresh again.
        stopTask();
    }

    /**
     * Counts confirmations of the boot-failure dialog; at 2 the next failure shows the Bluetooth
     * settings prompt instead, which resets it.
     */
    private int connectCount = 0;


    /**
     * Builds a five-byte frame 0xFF, 0x30, d, 0x31, 0x61 + d, where d is the model's last digit;
     * for example, "20203" gives FF 30 03 31 64. A model outside 20201–20205 leaves bytes 1–4 at
     * zero, and nothing is written unless the service reports a connection.
     */
    private void sendCommand(String model) {
        byte[] commandBytes = new byte[5];
        commandBytes[0] = (byte) 0xFF;
        if ("20201".equals(model)) {
            commandBytes[1] = (byte) 0x30;
            commandBytes[2] = (byte) 0x01;
            commandBytes[3] = (byte) 0x31;
            commandBytes[4] = (byte) 0x62;
        } else if ("20202".equals(model)) {
            commandBytes[1] = (byte) 0x30;
            commandBytes[2] = (byte) 0x02;
            commandBytes[3] = (byte) 0x31;
            commandBytes[4] = (byte) 0x63;
        } else if ("20203".equals(model)) {
            commandBytes[1] = (byte) 0x30;
            commandBytes[2] = (byte) 0x03;
            commandBytes[3] = (byte) 0x31;
            commandBytes[4] = (byte) 0x64;
        } else if ("20204".equals(model)) {
            commandBytes[1] = (byte) 0x30;
            commandBytes[2] = (byte) 0x04;
            commandBytes[3] = (byte) 0x31;
            commandBytes[4] = (byte) 0x65;
        } else if ("20205".equals(model)) {
            commandBytes[1] = (byte) 0x30;
            commandBytes[2] = (byte) 0x05;
            commandBytes[3] = (byte) 0x31;
            commandBytes[4] = (byte) 0x66;
        }
        if (bleService.isConnect()) {
            bleService.writeData(commandBytes);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending runnable, including the refresh task and any pending
        // connect or timeout, so none runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        bleService.stopScan();
        bleService.close();
    }

    private void stopTask() {
        handler.removeCallbacks(task);
    }

    /**
     * A one-shot post 60 s ahead; the task re-arms itself, so the refresh repeats until stopTask
     * or onDestroy removes it.
     */
    private void startTask() {
        handler.postDelayed(task, 60 * 1000);
    }

    private Runnable task = new Runnable() {
        @Override
        public void run() {
            // Removing first keeps at most one copy queued before the next is posted a minute
            // ahead; the reload follows.
            stopTask();
            startTask();
            addData();
        }
    };
}
