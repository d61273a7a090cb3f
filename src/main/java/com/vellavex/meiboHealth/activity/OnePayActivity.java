/*
 * Lets the user pick a start mode and a card, connects to a device over Bluetooth, charges the
 * card on the server, then sends that mode's start command. initData loads the modes and the
 * user's cards. onClick stores the tapped tab in modeIndex, and the OK button runs connectDevice,
 * which connects and arms an 8-second timeout. The first successful connection calls
 * cardConsumption; on success it stores a BootBean and writes the start command one second later,
 * and the device's reply marks the record started and leads to MainActivity. modeIndex,
 * cardAdapter.index, isRun and isBleConnectCallBack are shared by the click, Bluetooth and network
 * callbacks.
 */
package com.vellavex.meiboHealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.mylhyl.circledialog.CircleDialog;
import com.vellavex.blejar.BLEService;
import com.vellavex.blejar.interfaces.Callback;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.adapter.CustomerCardAdapter;
import com.vellavex.meiboHealth.base.BaseActivity;
import com.vellavex.meiboHealth.bean.BootBean;
import com.vellavex.meiboHealth.bean.CardConsumeBean;
import com.vellavex.meiboHealth.bean.ConsumerMode;
import com.vellavex.meiboHealth.bean.CustomerCardBean;
import com.vellavex.meiboHealth.bean.DevicePartnerBean;
import com.vellavex.meiboHealth.bean.MyResponse;
import com.vellavex.meiboHealth.callback.JsonCallBack;
import com.vellavex.meiboHealth.dao.BootBeanDao;
import com.vellavex.meiboHealth.ui.PopWarn;
import com.vellavex.meiboHealth.utils.GreenDaoManager;
import com.vellavex.meiboHealth.utils.IntentUtils;
import com.vellavex.meiboHealth.utils.LogUtil;
import com.vellavex.meiboHealth.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class OnePayActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.tv_5)
    TextView tv5;
    @BindView(R.id.tv_tip1)
    TextView tip1;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.tv_use_ticket_tip)
    TextView tvUseTicketTip;
    /**
     * Backs the card list shown by cardAdapter; getInfo fills it, and cardAdapter.index selects
     * the card to charge from it.
     */
    private List<CustomerCardBean> cardBeanList;
    /**
     * Receives the merged totals built by mergeCard.
     */
    private List<CustomerCardBean> tempList;
    private CustomerCardAdapter cardAdapter;
    private static final String TAG = "OnePayActivity";
    //单机券
    private static final String ONE_DEVICE_CARD_TAG = "20101";
    //共享券
    private static final String SHARED_CARD_TAG = "20104";
    //家庭包套餐
    private static final String HOME_CARD_TAG = "20109";
    //启动模式
    private int modeIndex = 0;
    /**
     * Carries the connection timeout and the delayed start command; onDestroy clears both.
     */
    private Handler handler;
    /**
     * Set on any successful connection and read by the timeout in connectDevice; this class never
     * sets it back to false.
     */
    private boolean isRun = false;
    //是否是连接蓝牙回调
    private boolean isBleConnectCallBack = false;
    private BLEService bleService;
    private DevicePartnerBean devicePartnerBean;
    private long lastClickTime;
    private List<ConsumerMode> consumerModes;
    /**
     * Counts retries the user accepted; the timeout shows the settings dialog once it reaches 2.
     */
    private int connectCount = 0;
    private BootBeanDao bootBeanDao;
    private BootBean bootBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_one_pay;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        cardBeanList = new ArrayList<>();
        tempList = new ArrayList<>();
        consumerModes = new ArrayList<>();
        cardAdapter = new CustomerCardAdapter(R.layout.item_customer_card, cardBeanList, 1);
        cardAdapter.setOnSelectIndex(new CustomerCardAdapter.onSelectIndexInterface() {
            @Override
            public void onSelectIndex(int index) {

            }
        });
        recyclerView.setAdapter(cardAdapter);
        tv1.setSelected(true);
        // With no looper argument this Handler uses the looper of the thread that runs initView,
        // so posted runnables run there.
        handler = new Handler() ;
        // Scanning begins as soon as the screen opens; onDestroy stops it.
        bleService = BLEService.getInstance() ;
        bleService.initialize(mContext);
        bleService.startScan() ;

        bleService.setDataChangeListener(new Callback() {
            @Override
            public void onConnectionStateChange(boolean isConnSuccess) {
                Log.d(TAG, "onConnectionStateChange: 连接状态 " + isConnSuccess);
                // Only the first successful connection in this activity requests cardConsumption.
                // A refused charge clears the flag; otherwise later connection callbacks do not
                // charge again.
                if (isConnSuccess) {
                    isRun = true;
                }
                if (isConnSuccess && !OnePayActivity.this.isBleConnectCallBack) {
                    //蓝牙连接成功后
                    OnePayActivity.this.isBleConnectCallBack = true ;
                    OnePayActivity.this.cardConsumption();
                }
            }

            @Override
            public void getData(byte[] bytes) {
                // Masking turns the signed byte into 0 to 255, so it can be compared with the hex
                // reply codes. The reply byte sits at index 4 of the packet.
                switch (bytes[4] & 0xFF) {
                    case 0x62://模式20201的回复
                    case 0x63://模式20202的回复
                    case 0x64://模式20203的回复
                    case 0x65://模式20204的回复
                    case 0x66://模式20205的回复
                        Log.d(TAG, "接收到数据");
                        Log.d(TAG, "断开蓝牙");
                        // bootBean is non-null only after a charge succeeded in this activity, so
                        // a reply without a charge updates no record.
                        if (bootBean != null) {
                            bootBean.setIS_START(true);
                            bootBeanDao.update(bootBean);
                        }

                        // Each case value equals the last byte sendCommand writes for the matching
                        // mode, so any start reply ends here.
                        new CircleDialog.Builder()
                                .setTitle("提示")
                                .setText("开机成功")
                                .setPositive("好的", view ->
                                        startActivityAndFinish(MainActivity.class))
                                .show(getSupportFragmentManager());

                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The "bean" extra supplies the ids used by connect and the charge request; connectDevice
        // dereferences it without a null check.
        devicePartnerBean = getIntent().getParcelableExtra("bean");

        GreenDaoManager.init();
        bootBeanDao = GreenDaoManager.getInstance().getSession().getBootBeanDao();


        // Both requests run asynchronously. When setView runs next, consumerModes is still the
        // empty list from initView, so the tab labels are set later by getModeInfo's success
        // callback.
        getModeInfo();
        getInfo();
        setView();
    }

    private void getInfo() {
        OkGo.<MyResponse<List<CustomerCardBean>>>post("https://www.app-server.example/app/listCardByUserID")
                .tag(this)
                .params("USER_ID", getUserID())
                .execute(new JsonCallBack<MyResponse<List<CustomerCardBean>>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<List<CustomerCardBean>>> response) {
                        LogUtil.d(TAG, "onSuccess: " + response.body());
                        // Only code 1 replaces the list; any other code leaves the cards loaded
                        // earlier in place.
                        if (response.body().code == 1) {
                            cardBeanList.clear();
                            cardBeanList.addAll(response.body().data);
                            if (cardBeanList.size() > 0) {
                                cardAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<MyResponse<List<CustomerCardBean>>> response) {
                        LogUtil.d(TAG, "onError: " + response.body());
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5,R.id.btn_ok})
    public void onClick(View view) {
        // The values 0 to 4 given to modeIndex match the positions setView uses to label tv1 to
        // tv5, so a tab always maps to the same entry in consumerModes.
        switch (view.getId()) {
            case R.id.tv_1:
                defaultStatus();
                tv1.setSelected(true);
                modeIndex = 0;
                break;
            case R.id.tv_2:
                defaultStatus();
                tv2.setSelected(true);
                modeIndex = 1;
                break;
            case R.id.tv_3:
                defaultStatus();
                tv3.setSelected(true);
                modeIndex = 2;
                break;
            case R.id.tv_4:
                defaultStatus();
                tv4.setSelected(true);
                modeIndex = 3;
                break;
            case R.id.tv_5:
                defaultStatus();
                tv5.setSelected(true);
                modeIndex = 4;
                break;
            case R.id.btn_ok:
                //开机按钮
                connectDevice();
                break;
        }
    }

    private void connectDevice() {
        // Without the tapped mode or a card there is nothing to charge, so nothing is connected.
        if (modeIndex >= consumerModes.size()) {
            new PopWarn(mContext).showPopupWindow(recyclerView, consumerModes.isEmpty() ? "请检查网络是否畅通" : "请选择启动模式");
            return;
        }
        if (cardAdapter.index >= cardBeanList.size()) {
            new PopWarn(mContext).showPopupWindow(recyclerView, "您还没有卡券,无法使用机器");
            return;
        }
        // The button stays disabled until the timeout fires or the charge is refused; after a
        // successful charge it stays disabled.
        enable(false);
        bleService.connect(devicePartnerBean.EQUIPMENT_ID) ;
        // After 8000 ms the attempt is abandoned unless a connection callback has set isRun. Since
        // isRun stays true, a later attempt is never timed out once any connection has succeeded.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isRun) {
                    //启动超时8秒
                    bleService.close() ;
                    enable(true) ;
                    // Trace: the first timeout has connectCount at 0 and offers a retry, and "yes"
                    // raises it to 1 and reconnects. The second timeout offers a retry again, and
                    // "yes" raises it to 2. The third timeout shows the settings dialog, whose
                    // button resets the count to 0.
                    if (connectCount == 2) {
                        new CircleDialog.Builder()
                                .setTitle("蓝牙无法连接")
                                .setText("1.重新打开蓝牙进行连接\n 2.确定机器处于通电状态")
                                .setPositive("是的",  view -> {
                                    connectCount = 0;
                                    //打开系统蓝牙设置
                                    Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                                    startActivity(intent);
                                })
                                .show(getSupportFragmentManager());
                    } else {
                        new CircleDialog.Builder()
                                .setText("蓝牙连接失败，是否重新连接")
                                .setNegative("否", null)
                                .setPositive("是的",  view -> {
                                    connectCount++;
                                    connectDevice() ;
                                })
                                .show(getSupportFragmentManager());
                    }
                }
            }
        }, 8000);
    }

    //全部取消选中
    private void defaultStatus() {
        // Clears all five tabs so the caller can select exactly one.
        tv1.setSelected(false);
        tv2.setSelected(false);
        tv3.setSelected(false);
        tv4.setSelected(false);
        tv5.setSelected(false);
    }

    //合并卡券
    private void mergeCard() {
        // Sums the ticket counts per type into one card each and keeps the earliest deadline of
        // each type. It returns early when there are no cards.
        int oneNumber = 0;
        int sharedNumber = 0;

        if (cardBeanList.size() <= 0) return;
        //默认有效期为三年后
        CustomerCardBean oneDevice = new CustomerCardBean();
        oneDevice.TYPE = ONE_DEVICE_CARD_TAG;
        oneDevice.TYPE_NAME = "单机券";
        // 94608000000 ms is 3 × 365 × 86,400,000 ms, that is 1,095 days from now. Any real card
        // with an earlier deadline replaces it.
        oneDevice.DEADLINE = System.currentTimeMillis() + 94608000000L;
        oneDevice.NUMBER = 0 + "";
        CustomerCardBean shared = new CustomerCardBean();
        shared.TYPE = SHARED_CARD_TAG;
        shared.TYPE_NAME = "共享券";
        shared.DEADLINE = System.currentTimeMillis() + 94608000000L;
        shared.NUMBER = 0 + "";
        CustomerCardBean home = new CustomerCardBean();
        home.TYPE = HOME_CARD_TAG;
        home.TYPE_NAME = "家庭包套餐";
        home.DEADLINE = System.currentTimeMillis() + 94608000000L;
        for (CustomerCardBean cardBean : cardBeanList) {

            if (ONE_DEVICE_CARD_TAG.equals(cardBean.TYPE)) {
                // NUMBER is stored as text and parsed on each pass, so a non-numeric NUMBER throws
                // NumberFormatException. For example, counts "3" and "2" give "5".
                oneNumber = Integer.parseInt(oneDevice.NUMBER);
                oneNumber += Integer.parseInt(cardBean.NUMBER);
                oneDevice.NUMBER = oneNumber + "";
                if (cardBean.DEADLINE < oneDevice.DEADLINE) {
                    oneDevice.DEADLINE = cardBean.DEADLINE;
                }

            } else if (SHARED_CARD_TAG.equals(cardBean.TYPE)) {
                sharedNumber = Integer.parseInt(shared.NUMBER);
                sharedNumber += Integer.parseInt(cardBean.NUMBER);
                shared.NUMBER = sharedNumber + "";
                if (cardBean.DEADLINE < shared.DEADLINE) {
                    shared.DEADLINE = cardBean.DEADLINE;
                }
            }

            // The home entry takes the earliest deadline across cards of every type, not only a
            // single type.
            if (cardBean.DEADLINE < home.DEADLINE) {
                home.DEADLINE = cardBean.DEADLINE;
            }

        }

        // Types whose summed count stays "0" are left out of tempList.
        if (!"0".equals(shared.NUMBER)) {
            tempList.add(shared);
        }
        if (!"0".equals(oneDevice.NUMBER)) {
            tempList.add(oneDevice);
        }

        if (!"0".equals(home.NUMBER)) {
            tempList.add(home);
        }


        cardAdapter.notifyDataSetChanged();

    }


    /**
     * 给textview设置值
     */
    private void setView() {
        // Only the first five modes get a tab; with fewer than five, the remaining tabs keep the
        // text from the layout.
        for (int i = 0; i < consumerModes.size(); i++) {
            switch (i) {
                case 0:
                    tv1.setText(consumerModes.get(i).NAME);
                    break;
                case 1:
                    tv2.setText(consumerModes.get(i).NAME);
                    break;
                case 2:
                    tv3.setText(consumerModes.get(i).NAME);
                    break;
                case 3:
                    tv4.setText(consumerModes.get(i).NAME);
                    break;
                case 4:
                    tv5.setText(consumerModes.get(i).NAME);
                    break;
            }
        }

    }

    /**
     * 连接蓝牙成功回调后的操作
     */
    private void cardConsumption() {
        String isSingle;
        // The selected card's TYPE decides the isSingle parameter: "yes" only for the
        // single-device type 20101.
        if (cardBeanList.get(cardAdapter.index).TYPE.equals(ONE_DEVICE_CARD_TAG)) {
            isSingle = "yes";
        } else {
            isSingle = "no";
        }
        Boolean isSingleBoolean = isSingle.equals("yes");
        // connectDevice has checked that the tapped mode and the selected card exist.
        OkGo.<MyResponse<CardConsumeBean>>post("https://www.app-server.example/app/cardConsumption")
                .tag(this)
                .params("USER_ID", getUserID())
                .params("DEVICE_ID", devicePartnerBean.DEVICE_ID)
                .params("MODE", consumerModes.get(modeIndex).BIANMA)
                .params("TRADER_ID", devicePartnerBean.PARTNER_ID)
                .params("ROLE_ID", getRoleId())
                .params("isSingle", isSingle)
                .params("CARD_PACKAGE_ID", cardBeanList.get(cardAdapter.index).CARD_PACKAGE_ID)
                .params("D_ROLE_ID", devicePartnerBean.D_ROLE_ID)
                .execute(new JsonCallBack<MyResponse<CardConsumeBean>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<CardConsumeBean>> response) {
                        LogUtil.d(TAG, "onSuccess: " + response.body());
                        // code 1 is success, and 1006 rejects a single-device ticket on another
                        // partner's device. Any other code shows the server's msg.
                        if (response.body().code == 1) {
                            // The paid, not yet started run is recorded for BootActivity.
                            ConsumerMode mode = consumerModes.get(modeIndex);
                            bootBean = new BootBean(null, getUserID(), response.body().data.ORDER_ID,
                                    devicePartnerBean.DEVICE_NUM, devicePartnerBean.DEVICE_ID,
                                    devicePartnerBean.EQUIPMENT_ID, mode.BIANMA, mode.NAME,
                                    response.body().data.TOTAL_MIN, false, false, System.currentTimeMillis());
                            bootBeanDao.insert(bootBean);
                            //消费成功后发送开机命令
                            String cardName = cardBeanList.get(cardAdapter.index).TYPE_NAME;
                            // The start command is written one second after the record is saved.
                            // onDestroy removes it if the screen closes first.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    sendCommand(consumerModes.get(modeIndex).BIANMA);
                                }
                            }, 1000);
                        } else if (response.body().code == 1006) {
                            new CircleDialog.Builder()
                                    .setTitle("提示")
                                    .setCanceledOnTouchOutside(false)
                                    .setCancelable(false)
                                    .setText("您的单机券无法在其他合伙人的机器上使用")
                                    .setPositive("去购买卡券", view -> {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("flag",2);
                                        // BuyCardActivity receives flag 2 in the bundle, and this
                                        // screen finishes.
                                        IntentUtils.startActivityAndFinish(mContext, BuyCardActivity.class,bundle);
                                    })
                                    .setNegative("取消", null)
                                    .show(getSupportFragmentManager());
                            chargeRefused();

                        } else {
                            new PopWarn(mContext).showPopupWindow(recyclerView, response.body().msg);
                            chargeRefused();
                        }

                    }

                    @Override
                    public void onError(Response<MyResponse<CardConsumeBean>> response) {
                        LogUtil.d(TAG, "onError: " + response.body());
                        new PopWarn(mContext).showPopupWindow(recyclerView, "请检查网络是否畅通");
                        chargeRefused();
                    }
                });
    }

    /** After a refused charge the next connection may charge again, and the button is usable. */
    private void chargeRefused() {
        // Re-arms the connection callback, so the next successful connection sends another charge
        // request.
        isBleConnectCallBack = false;
        enable(true);
    }

    /**
     * 发送命令
     *
     * @param mode 消费模式编码
     */
    private void sendCommand(String mode) {
        // Builds a 5-byte frame starting with 0xff; the mode code picks bytes 1 to 4. For a code
        // outside 20201 to 20205, bytes 1 to 4 stay 0, because Java zero-fills new arrays.
        byte[] bytes = new byte[5];
        bytes[0] = (byte) 0xff;
        if ("20201".equals(mode)) {
            bytes[1] = (byte) 0x30;
            bytes[2] = (byte) 0x01;
            bytes[3] = (byte) 0x31;
            bytes[4] = (byte) 0x62;

        } else if ("20202".equals(mode)) {
            bytes[1] = (byte) 0x30;
            bytes[2] = (byte) 0x02;
            bytes[3] = (byte) 0x31;
            bytes[4] = (byte) 0x63;
        } else if ("20203".equals(mode)) {
            bytes[1] = (byte) 0x30;
            bytes[2] = (byte) 0x03;
            bytes[3] = (byte) 0x31;
            bytes[4] = (byte) 0x64;

        } else if ("20204".equals(mode)) {
            bytes[1] = (byte) 0x30;
            bytes[2] = (byte) 0x04;
            bytes[3] = (byte) 0x31;
            bytes[4] = (byte) 0x65;

        } else if ("20205".equals(mode)) {
            bytes[1] = (byte) 0x30;
            bytes[2] = (byte) 0x05;
            bytes[3] = (byte) 0x31;
            bytes[4] = (byte) 0x66;
        }

        // Without a live connection the frame is dropped silently, and no reply arrives to lead to
        // MainActivity.
        if (bleService.isConnect()){
            bleService.writeData(bytes) ;
        }

    }

    private void enable(boolean enabled) {
        // The label tracks the state: "确认开机" when usable, "开机中..." while an attempt runs.
        btnOk.setEnabled(enabled) ;
        btnOk.setText(enabled ? "确认开机" : "开机中...") ;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending timeout or start command so neither runs after the activity is gone, and
        // closes the link.
        handler.removeCallbacksAndMessages(null);
        bleService.stopScan() ;
        bleService.close() ;
    }

    private void getModeInfo() {
        // Loads the selectable start modes, whose BIANMA codes are sent with the charge and mapped
        // to frames in sendCommand.
        OkGo.<MyResponse<List<ConsumerMode>>>post("https://www.app-server.example/app/findConsumptionMode")
                .tag(this)
                .execute(new JsonCallBack<MyResponse<List<ConsumerMode>>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<List<ConsumerMode>>> response) {
                        LogUtil.d(TAG, "onSuccess: " + response.body());
                        // A failed response leaves the earlier list in place, which is empty on
                        // first load, so connectDevice then warns about the network.
                        if (response.body().code != 1){
                            return;
                        }
                        // Assigns a new list object rather than refilling the old one; every
                        // reader uses the field, so they all see the new list.
                        consumerModes = new ArrayList<>();
                        consumerModes.addAll(response.body().data);
                        // Also saves the modes under the key "ConsumerModeList" in the app's
                        // preferences, where other screens can read them.
                        SPUtils.putBean(mContext, "ConsumerModeList", response.body().data);
                        mergeCard();
                        // Labels the tabs now that the modes exist; the earlier call from initData
                        // found an empty list.
                        setView();

                    }

                    @Override
                    public void onError(Response<MyResponse<List<ConsumerMode>>> response) {
                        LogUtil.d(TAG, "onError: " + response.body());
                    }
                });

    }

}
