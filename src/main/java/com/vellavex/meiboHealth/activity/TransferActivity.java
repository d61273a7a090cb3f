/*
 * Card transfer screen: the card arrives in the intent, and a phone search fills transferBeanList.
 * The chosen row is tracked in selectIndex, and confirm opens a dialog whose positive button posts
 * the transfer. Each search answer resets the list and selection before refilling them, so confirm
 * only reads rows from the latest answer. A transfer answered with code 1 shows a toast and closes
 * the screen. Any other code shows the server's message at the confirm button and keeps the screen
 * open.
 */
package com.vellavex.meiboHealth.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.mylhyl.circledialog.CircleDialog;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.adapter.TransferAdapter;
import com.vellavex.meiboHealth.base.BaseActivity;
import com.vellavex.meiboHealth.bean.CustomerCardBean;
import com.vellavex.meiboHealth.bean.MyResponse;
import com.vellavex.meiboHealth.bean.TransferBean;
import com.vellavex.meiboHealth.callback.JsonCallBack;
import com.vellavex.meiboHealth.ui.PopWarn;
import com.vellavex.meiboHealth.utils.LogUtil;
import com.vellavex.meiboHealth.utils.RegularUtils;
import com.vellavex.meiboHealth.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Transfers the card passed as "cardBeanList" (a Parcelable CustomerCardBean): looks the
 * recipient up by phone, lets the user pick one result, confirms and asks the server to move it.
 */
public class TransferActivity extends BaseActivity {
    private static final String TAG = "TransferActivity";
    /** The "20112" card may only pass on its transferable count, not all of its uses. */
    private static final String TRANSFERABLE_CARD = "20112";

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Read from the intent in initView; the confirm dialog and cardHandsel read TYPE_NAME, TYPE,
     * transfer and CARD_PACKAGE_ID from it.
     */
    private CustomerCardBean cardBean;
    /**
     * Shared with transferAdapter, which renders it; it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    private List<TransferBean> transferBeanList;
    private TransferAdapter transferAdapter;
    /**
     * Row picked as the recipient; -1 while there is none. A search selects its first result.
     */
    private int selectIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The key is "cardBeanList" but it carries one CustomerCardBean; if the extra is absent,
        // cardBean is null.
        cardBean = getIntent().getParcelableExtra("cardBeanList");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        transferBeanList = new ArrayList<>();
        transferAdapter = new TransferAdapter(R.layout.item_transfer, transferBeanList);
        recyclerView.setAdapter(transferAdapter);
        // A tap only moves the highlight; nothing is sent until confirm.
        transferAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectIndex = position;
                showSelection();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.btn_search, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                // Surrounding spaces are dropped before validation, so a number typed with a
                // trailing space still passes.
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    new PopWarn(mContext).showPopupWindow(etPhone, "手机号不能为空");
                    return;
                }
                // RegularUtils.isMobile decides which formats are accepted; the empty case was
                // rejected above so that it gets its own message.
                if (!RegularUtils.isMobile(phone)) {
                    new PopWarn(mContext).showPopupWindow(etPhone, "手机号格式不正确");
                    return;
                }
                getTransferUser(phone);
                break;
            case R.id.btn_confirm:
                // Rejects both "no search yet" (-1) and an out-of-range index; for example, with 2
                // results, 0 and 1 pass while -1 and 2 are refused.
                if (selectIndex < 0 || selectIndex >= transferBeanList.size()) {
                    new PopWarn(mContext).showPopupWindow(btnConfirm, "请先查询并选择转赠对象");
                    return;
                }
                // Final because the dialog's listener captures it, so the recipient is fixed when
                // the dialog opens, even if a later search changes the list.
                final TransferBean transferBean = transferBeanList.get(selectIndex);
                new CircleDialog.Builder()
                        .setTitle("确认转赠")
                        .setText("确定将" + cardBean.TYPE_NAME + "转赠给"
                                + transferAdapter.hiddenPhone(transferBean.PHONE) + "吗?")
                        .setNegative("取消", null)
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cardHandsel(transferBean);
                            }
                        })
                        .show(getSupportFragmentManager());
                break;
        }
    }

    /**
     * Replaces the list with the users holding that phone and selects the first one.
     */
    private void getTransferUser(String phone) {
        OkGo.<MyResponse<List<TransferBean>>>post("https://www.app-server.example/app/getTransferUser")
                .tag(this)
                .params("USER_ID", getUserID())
                .params("PHONE", phone)
                .execute(new JsonCallBack<MyResponse<List<TransferBean>>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<List<TransferBean>>> response) {
                        LogUtil.d(TAG, "onSuccess: " + response.body());
                        // Reset before the code is checked, so a refused search empties the list
                        // and clears the selection instead of leaving the previous recipient
                        // selectable.
                        transferBeanList.clear();
                        selectIndex = -1;
                        if (response.body().code == 1 && response.body().data != null) {
                            transferBeanList.addAll(response.body().data);
                        } else {
                            new PopWarn(mContext).showPopupWindow(etPhone, response.body().msg);
                        }
                        // Selects the first result automatically: if one user is found, confirm
                        // works without a tap; if none is found, selectIndex stays -1.
                        if (transferBeanList.size() > 0) {
                            selectIndex = 0;
                        }
                        transferAdapter.notifyDataSetChanged();
                        // The rows exist only after the next layout pass.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                showSelection();
                            }
                        });
                    }

                    @Override
                    public void onError(Response<MyResponse<List<TransferBean>>> response) {
                        // Only logged; the list and selection stay as they were, since the reset
                        // happens only in onSuccess.
                        LogUtil.d(TAG, "onError: " + response.body());
                    }
                });
    }

    /**
     * Sends the card to the recipient. A "20112" card sends its transferable count; other cards
     * leave NUMBER out, which moves all of their uses.
     */
    private void cardHandsel(TransferBean transferBean) {
        // For example, TYPE "20112" with transfer "3" sends NUMBER 3, while any other TYPE, or an
        // empty transfer, leaves number null.
        String number = null;
        if (TRANSFERABLE_CARD.equals(cardBean.TYPE) && !TextUtils.isEmpty(cardBean.transfer)) {
            number = cardBean.transfer;
        }
        OkGo.<MyResponse<String>>post("https://www.app-server.example/app/cardHandsel")
                .tag(this)
                .params("USER_ID", getUserID())
                .params("CUSTOMER_INFO_ID", transferBean.CUSTOMER_INFO_ID)
                .params("CARD_PACKAGE_ID", cardBean.CARD_PACKAGE_ID)
                .params("NUMBER", number)
                .execute(new JsonCallBack<MyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<String>> response) {
                        LogUtil.d(TAG, "onSuccess: " + response.body());
                        if (response.body().code == 1) {
                            // A toast outlives the screen, which closes at once.
                            ToastUtils.showToast(response.body().msg);
                            finish();
                        } else {
                            // The screen stays open with the same selection, so the user can
                            // confirm again.
                            new PopWarn(mContext).showPopupWindow(btnConfirm, response.body().msg);
                        }
                    }

                    @Override
                    public void onError(Response<MyResponse<String>> response) {
                        // Only logged; the screen stays open and the selection is unchanged.
                        LogUtil.d(TAG, "onError: " + response.body());
                    }
                });
    }

    /**
     * Marks the selected row; the adapter itself has no selection state.
     */
    private void showSelection() {
        // Only the child views currently attached are visited, and each is matched to its data row
        // by adapter position, not by its index among the children.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            // With selectIndex at -1 no position matches, so every attached row turns white.
            boolean selected = recyclerView.getChildAdapterPosition(child) == selectIndex;
            child.setBackgroundColor(selected ? 0xFFFFE9DE : Color.WHITE);
        }
    }
}
