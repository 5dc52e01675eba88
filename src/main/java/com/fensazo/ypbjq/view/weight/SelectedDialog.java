/*
 * Shows a full-screen, transparent dialog that slides up with a list of the integers passed in, so
 * the user can remove them one at a time. onCreate inflates dialog_selected, initView binds a
 * SelectedAdapter to the same list the caller passed, and initListener wires the clearallpan view.
 * Tapping an item removes it from that shared list and posts a type-2 Message with the removed
 * position on the default EventBus. Any touch that reaches the dialog itself closes it.
 */
package com.fensazo.ypbjq.view.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.model.bean.Message;
import com.fensazo.ypbjq.view.adapter.SelectedAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SelectedDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private View localView;
    private RecyclerView recyclerview;
    private ArrayList<Integer> data;
    private LinearLayout clearallpan;

    public SelectedDialog(Context context, ArrayList<Integer> data) {
        super(context);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);

        localView = getLayoutInflater().inflate(R.layout.dialog_selected, null);
        localView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_bottom_to_top));
        setContentView(localView);
        // The window fills the screen, so taps outside the panel still land on this dialog and
        // reach onTouchEvent.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        initView();
        initListener();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs for touches that no child view consumed, so tapping empty space dismisses the
        // dialog.
        dismiss();
        return super.onTouchEvent(event);
    }

    private void initListener() {
        clearallpan.setOnClickListener(this);
    }

    private void initView() {
        recyclerview = findViewById(R.id.recyclerview);
        clearallpan = findViewById(R.id.clearallpan);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        SelectedAdapter selectedAdapter = new SelectedAdapter(R.layout.adapter_selected, data);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(selectedAdapter);
        selectedAdapter.setOnItemClickListener(new SelectedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Changes the caller's list in place. For example, with [4,7,9], tapping position
                // 1 leaves [4,9] and posts id 1, the index before removal, not the value 7.
                data.remove(position);
                selectedAdapter.notifyDataSetChanged();
                Message message = new Message(2);
                message.setId(position);
                EventBus.getDefault().post(message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // clearallpan takes its own clicks, so tapping it shows a hint instead of closing the
        // dialog.
        if (R.id.clearallpan == v.getId()) {
            ToastUtils.showLongToast("请在该区域之外点击");
        }
    }
}
