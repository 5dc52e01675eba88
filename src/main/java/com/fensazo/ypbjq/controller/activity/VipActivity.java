/*
 * Membership screen. It shows the stored membership state, lists the plans from DataSaveUtils and
 * orders the chosen plan through HttpUtils.pay. chosen starts as the first plan and is replaced
 * through VipAdapter's static click callback. The pay callbacks only show toasts and reread the
 * state. onDestroy clears the static callback set in loadData.
 */
package com.fensazo.ypbjq.controller.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.utils.base.BaseActivity;
import com.fensazo.ypbjq.view.adapter.VipAdapter;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 会员中心
 * Shows the membership state and the plans, and sends the chosen plan to the SDK's order call.
 * Membership is only ever read from DataSaveUtils; this screen never grants it itself.
 */
public class VipActivity extends BaseActivity {

    @BindView(R.id.tv_title_text)
    TextView tv_title_text;
    @BindView(R.id.iv_title_left)
    ImageView iv_title_left;
    @BindView(R.id.tv_vip_state)
    TextView tv_vip_state;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * The plan the pay button orders: the first one until another row is tapped.
     */
    private Gds chosen;

    @Override
    protected int loadLayoutID() {
        return R.layout.activity_vip;
    }

    @Override
    protected void loadView() {
        setStatuBar(R.color.theme_color, false);
        tv_title_text.setText(getIntent().getStringExtra("pass_name"));
        iv_title_left.setOnClickListener(view -> finish());
        // Runs at load and again after every successful pay reply.
        showVipState();
    }

    @Override
    protected void loadData() {
        // May be null or empty; chosen then stays null and the pay button only shows a toast.
        List<Gds> plans = DataSaveUtils.getInstance().getGds();
        if (plans != null && !plans.isEmpty()) {
            chosen = plans.get(0);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        VipAdapter adapter = new VipAdapter(R.layout.item_vip, plans, recyclerview);
        recyclerview.setAdapter(adapter);
        // The callback is static, so the screen that registered last receives the taps until
        // onDestroy clears it.
        VipAdapter.setOnNewClick(entity -> chosen = entity);
    }

    /**
     * The expiry date when the user is a member, e.g. "2030-01-31" from "2030-01-31 12:00:00".
     */
    private void showVipState() {
        if (DataSaveUtils.getInstance().isVip()) {
            String time = DataSaveUtils.getInstance().getVip().getTime();
            // Strings of 10 characters or fewer are shown unchanged.
            if (time != null && time.length() > 10) {
                time = time.substring(0, 10);
            }
            tv_vip_state.setText("会员到期时间：" + time);
        } else {
            tv_vip_state.setText("您还不是会员");
        }
    }

    @OnClick({R.id.tv_pay})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_pay:
                if (chosen == null) {
                    ToastUtils.showShortToast("暂无可开通的套餐");
                    return;
                }
                // Only the plan id is sent. What follows depends entirely on the SDK's callbacks.
                HttpUtils.getInstance().pay(chosen.getId(), new BaseCallback<ResultBean>() {
                    @Override
                    public void onRequestBefore() {

                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        // A failed request and an error response show the same toast and leave the
                        // shown state as it was.
                        ToastUtils.showShortToast("支付未完成");
                    }

                    @Override
                    public void onSuccess(Response response, ResultBean result) {
                        // Success shows the server message, or a default if it is empty. Failure
                        // shows the server message when there is one, and otherwise the generic
                        // text.
                        if (result != null && result.isIssucc()) {
                            ToastUtils.showShortToast(TextUtils.isEmpty(result.getMsg()) ? "支付成功" : result.getMsg());
                        } else if (result != null && !TextUtils.isEmpty(result.getMsg())) {
                            ToastUtils.showShortToast(result.getMsg());
                        } else {
                            ToastUtils.showShortToast("支付未完成");
                        }
                        // The state is whatever the SDK now holds; nothing is set here.
                        showVipState();
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        ToastUtils.showShortToast("支付未完成");
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter's callback is static; clearing it lets this screen be collected.
        VipAdapter.setOnNewClick(null);
    }
}
