package com.fensazo.ypbjq.controller.activity;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.utils.MediaScannerConnectionUtils;
import com.fensazo.ypbjq.utils.TimerUtils;
import com.fensazo.ypbjq.utils.base.BaseActivity;

import java.io.File;

/**
 * 音频预览
 * Plays the file passed in "pass_data" (the file a tool has just made) and hands it to the media
 * scanner, so it shows up in MediaStore and in the tools' lists.
 */
public class AudioPreviewActivity extends BaseActivity {

    @BindView(R.id.tv_title_text)
    TextView tv_title_text;
    @BindView(R.id.iv_title_left)
    ImageView iv_title_left;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.tv_current_time)
    TextView tv_current_time;
    @BindView(R.id.tv_total_time)
    TextView tv_total_time;

    private String path;
    private MediaPlayer mediaPlayer;
    /**
     * True once the player has prepared the file; play taps are refused before that.
     */
    private boolean prepared;
    private int duration;

    /**
     * 200 ms between position updates of the seek bar and the current time.
     */
    private static final int REFRESH_INTERVAL = 200;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                showPosition(mediaPlayer.getCurrentPosition());
                handler.postDelayed(this, REFRESH_INTERVAL);
            }
        }
    };

    @Override
    protected int loadLayoutID() {
        return R.layout.activity_audio_preview;
    }

    @Override
    protected void loadView() {
        setStatuBar(R.color.theme_color, false);
        tv_title_text.setText(getIntent().getStringExtra("pass_name"));
        iv_title_left.setOnClickListener(view -> finish());

        path = getIntent().getStringExtra("pass_data");
        if (path == null) {
            path = "";
        }
        tv_name.setText(new File(path).getName());
        // The new file is scanned so MediaStore, and the lists read from it, include it.
        if (path.length() > 0) {
            MediaScannerConnectionUtils.refresh(this, path);
        }
    }

    @Override
    protected void loadData() {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            prepared = true;
            duration = mediaPlayer.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String total = TimerUtils.millisecondToTime(duration);
        tv_time.setText("时长：" + total);
        tv_total_time.setText(total);
        tv_current_time.setText(TimerUtils.millisecondToTime(0));
        seekbar.setMax(duration);

        // At the end the button turns back to play and the position returns to the start.
        mediaPlayer.setOnCompletionListener(mp -> {
            handler.removeCallbacks(progressRunnable);
            iv_play.setImageResource(R.mipmap.bofang);
            mp.seekTo(0);
            showPosition(0);
        });

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the user's drags seek; updates made by the runnable do not.
                if (fromUser && prepared) {
                    mediaPlayer.seekTo(progress);
                    tv_current_time.setText(TimerUtils.millisecondToTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @OnClick({R.id.iv_play})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
                if (!prepared) {
                    ToastUtils.showShortToast("无法播放该文件");
                    return;
                }
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    handler.removeCallbacks(progressRunnable);
                    iv_play.setImageResource(R.mipmap.bofang);
                } else {
                    mediaPlayer.start();
                    iv_play.setImageResource(R.mipmap.znting);
                    handler.removeCallbacks(progressRunnable);
                    handler.post(progressRunnable);
                }
                break;
            default:
                break;
        }
    }

    private void showPosition(int position) {
        seekbar.setProgress(position);
        tv_current_time.setText(TimerUtils.millisecondToTime(position));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(progressRunnable);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
