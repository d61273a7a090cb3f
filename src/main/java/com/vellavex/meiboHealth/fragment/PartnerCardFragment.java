/*
 * Lists the user's cards and lets them send the selected one to someone else. initData sets up an
 * empty list and adapter with the transfer button disabled; onResume then reloads the cards
 * through getInfo each time the fragment resumes, so returning from another screen, such as the
 * transfer screen, refetches the list. getInfo replaces cardBeanList's contents in place, keeps
 * the adapter's selected index inside the new list and enables the button only when cards exist.
 * onClick reads the card at that index.
 */
package com.vellavex.meiboHealth.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.activity.TransferActivity;
import com.vellavex.meiboHealth.adapter.CustomerCardAdapter;
import com.vellavex.meiboHealth.base.BaseFragment;
import com.vellavex.meiboHealth.bean.CustomerCardBean;
import com.vellavex.meiboHealth.bean.MyResponse;
import com.vellavex.meiboHealth.callback.JsonCallBack;
import com.vellavex.meiboHealth.ui.PopWarn;
import com.vellavex.meiboHealth.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PartnerCardFragment extends BaseFragment {

    private static final String TAG = "CustomerConsumeActivity";
    @BindView(R.id.btn_transfer)
    TextView btnTransfer;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.rl_no_card)
    RelativeLayout rlNoCard;
    private CustomerCardAdapter cardAdapter;
    private List<CustomerCardBean> cardBeanList;

    @Override
    protected void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        cardBeanList = new ArrayList<>();
        // The adapter shares cardBeanList, so getInfo's clear and addAll show up once the adapter
        // is notified.
        cardAdapter = new CustomerCardAdapter(R.layout.item_customer_card, cardBeanList, 0);
        cardAdapter.setOnSelectIndex(new CustomerCardAdapter.onSelectIndexInterface() {
            @Override
            public void onSelectIndex(int index) {
            }
        });
        recyclerView.setAdapter(cardAdapter);
        // Stays disabled until getInfo returns at least one card, so the click handler cannot be
        // reached while the list is empty.
        btnTransfer.setEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        getInfo();
    }


    @OnClick(R.id.btn_transfer)
    public void onClick() {
        // cardAdapter.index is the adapter's selected position; a card whose TYPE is "20109" is
        // refused with a warning popup anchored to the button instead of opening the transfer
        // screen.
        if (cardBeanList.get(cardAdapter.index).TYPE.equals("20109")) {
            PopWarn popWarn = new PopWarn(mContext);
            popWarn.showPopupWindow(btnTransfer, "家庭包无法转让");
        } else {
            Bundle bundle = new Bundle();
            // The selected card is passed whole as a Parcelable under the key "cardBeanList".
            bundle.putParcelable("cardBeanList", cardBeanList.get(cardAdapter.index));
            startActivity(TransferActivity.class, bundle);
        }
    }

    private void getInfo() {
        OkGo.<MyResponse<List<CustomerCardBean>>>post("https://api.wellcare-app.example/app/listCardByUserID")
                .tag(this)
                .params("USER_ID", getUserID())
                .execute(new JsonCallBack<MyResponse<List<CustomerCardBean>>>() {

                    @Override
                    public void onSuccess(Response<MyResponse<List<CustomerCardBean>>> response) {
                        LogUtil.d(TAG, "onSuccess: " + response.body());
                        // Any code other than 1 leaves the list, the selection and the button as
                        // they were.
                        if (response.body().code != 1) {
                            return;
                        }
                        cardBeanList.clear();
                        cardBeanList.addAll(response.body().data);
                        // A selection past the refilled list (its card given away) goes back to the first card.
                        if (cardAdapter.index >= cardBeanList.size()) {
                            cardAdapter.index = 0;
                        }
                        if (cardBeanList.size() > 0) {
                            rlNoCard.setVisibility(View.GONE);
                            btnTransfer.setEnabled(true);
                            cardAdapter.notifyDataSetChanged();
                        } else {
                            // no cards left: show the empty view and block the transfer button
                            rlNoCard.setVisibility(View.VISIBLE);
                            btnTransfer.setEnabled(false);
                            cardAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<MyResponse<List<CustomerCardBean>>> response) {
                        // Errors are only logged; the previous list stays on screen.
                        LogUtil.d(TAG, "onError: " + response.body());
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_partner_card;
    }
}
