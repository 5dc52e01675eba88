/*
 * Lists the device's videos in a vertical list and, on a tap, opens AudioAndVideoActivity with the
 * chosen video's path. The "pass_name" extra this screen received is passed on, so the next screen
 * keeps the caller's mode, and this screen then closes.
 */
package com.fensazo.ypbjq.controller.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.model.bean.Video;
import com.fensazo.ypbjq.utils.VideoUtils;
import com.fensazo.ypbjq.utils.base.BaseActivity;
import com.fensazo.ypbjq.view.adapter.VideoSelectionAdapter;

import java.util.List;

public class VideoSelectionActivity extends BaseActivity {

    @BindView(R.id.tv_title_text)
    TextView tv_title_text;
    @BindView(R.id.iv_title_left)
    ImageView iv_title_left;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @Override
    protected int loadLayoutID() {
        return R.layout.activity_video_selection;
    }

    @Override
    protected void loadView() {
       setStatuBar(R.color.theme_color,false);
        tv_title_text.setText("视频选择");
        iv_title_left.setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    protected void loadData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        // The list is fetched once, when the data loads, and is not refreshed later.
        List<Video> videos = VideoUtils.TakeVideo();
        VideoSelectionAdapter adapter = new VideoSelectionAdapter(this, R.layout.item_music_to_extract, videos);
        recyclerview.setAdapter(adapter);

        // finish after startActivity removes this picker from the back stack, so Back from the
        // next screen skips it.
        adapter.setOnItemClickListener((view, path) -> {
            String stringExtra = getIntent().getStringExtra("pass_name");
            Intent intent = new Intent(this, AudioAndVideoActivity.class);
            intent.putExtra("path", path);
            intent.putExtra("pass_name", stringExtra);
            startActivity(intent);
            finish();
        });
    }
}
