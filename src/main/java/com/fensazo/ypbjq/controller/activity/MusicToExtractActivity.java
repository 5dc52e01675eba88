package com.fensazo.ypbjq.controller.activity;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.model.bean.Video;
import com.fensazo.ypbjq.utils.VideoUtils;
import com.fensazo.ypbjq.utils.base.BaseActivity;
import com.fensazo.ypbjq.view.adapter.MusicToExtractAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐提取
 * Lists the phone's videos; tapping a row opens its extract/cancel panel, and the adapter does the
 * extraction itself.
 */
public class MusicToExtractActivity extends BaseActivity {

    @BindView(R.id.tv_title_text)
    TextView tv_title_text;
    @BindView(R.id.iv_title_left)
    ImageView iv_title_left;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    private List<Video> videos;
    /**
     * The adapter uses this same player; it is released here, so the adapter must not use it after
     * destroy.
     */
    private MediaPlayer mediaPlayer;
    private MusicToExtractAdapter adapter;

    @Override
    protected int loadLayoutID() {
        return R.layout.activity_music_to_extract;
    }

    @Override
    protected void loadView() {
        setStatuBar(R.color.theme_color, false);
        tv_title_text.setText(getIntent().getStringExtra("pass_name"));
        iv_title_left.setOnClickListener(view -> finish());
    }

    @Override
    protected void loadData() {
        // TakeVideo gives null when no list has been saved yet.
        videos = VideoUtils.TakeVideo();
        if (videos == null) {
            videos = new ArrayList<>();
        }
        // The empty view follows the list as it was loaded; it is not updated later.
        ll_no_data.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        mediaPlayer = new MediaPlayer();
        adapter = new MusicToExtractAdapter(this, R.layout.item_music_to_extract, videos, mediaPlayer);
        recyclerview.setAdapter(adapter);

        adapter.setOnItemClickListener((view, position) -> {
            // Ignores positions outside the list, such as a row already gone.
            if (position < 0 || position >= videos.size()) {
                return;
            }
            // No refresh here: the adapter has already hidden the panel.
            if (view.getId() == R.id.item_false) {
                // Cancel: the adapter has hidden the panel; the flag follows it.
                videos.get(position).setChecked(false);
                return;
            }
            // A row tap: only that row's panel is open.
            for (int i = 0; i < videos.size(); i++) {
                // Exactly one row ends up checked.
                videos.get(i).setChecked(i == position);
            }
            // A full refresh, because the row that was open before must close too.
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter's listener is static; clearing it lets this screen be collected.
        if (adapter != null) {
            adapter.setOnItemClickListener(null);
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
