/*
 * Plays the file named in "pass_data" and lets the user cut one part of it into a new mp3.
 * loadView must run first, because it sets path, which loadData opens with a MediaPlayer. The
 * thumbs on the MixSelectionView set startTime and endTime, and the play button and playRunnable
 * keep playback inside that range. The cursor seeks the player directly. The complete button asks
 * for a name, then passes ffmpeg arguments and the output path to executeFFmpegCmd. The prepared
 * flag guards every call that seeks, reads or starts the player.
 */
package com.fensazo.ypbjq.controller.activity;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.utils.FilePathUtils;
import com.fensazo.ypbjq.utils.TimerUtils;
import com.fensazo.ypbjq.utils.base.BaseActivity;
import com.fensazo.ypbjq.view.MixSelectionView;
import com.fensazo.ypbjq.view.weight.EnterNameDialog;

import java.io.File;
import java.util.Locale;

/**
 * 音乐裁剪
 * Cuts the part of the song in "pass_data" (its path) chosen on the MixSelectionView into an mp3
 * named by the user, then opens a preview of the result.
 */
public class MusicTailoringActivity extends BaseActivity {

    @BindView(R.id.tv_title_text)
    TextView tv_title_text;
    @BindView(R.id.iv_title_left)
    ImageView iv_title_left;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.mix_selection_view)
    MixSelectionView mix_selection_view;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.iv_play)
    ImageView iv_play;

    /**
     * Never null once loadView has run. If the extra is missing, it is the empty string, so
     * setDataSource fails and prepared stays false.
     */
    private String path;
    private MediaPlayer mediaPlayer;
    /**
     * True only after prepare() has returned. If it failed, duration stays 0, so endTime is 0 and
     * the complete button refuses to cut.
     */
    private boolean prepared;
    private int duration;
    /**
     * The part to keep, in ms; the whole song until a thumb is moved.
     */
    private int startTime;
    private int endTime;

    /**
     * Playback is checked every 50 ms, so it can run up to about that long past endTime before it
     * pauses.
     */
    private static final int REFRESH_INTERVAL = 50;
    /**
     * Bound to the main looper, so playRunnable runs on the UI thread with the views and the click
     * handlers.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Stops playback when it reaches the end of the chosen part, ready to play it again.
     */
    private final Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable re-posts itself only while the player is playing, so a pause or a
            // release ends the polling chain.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                if (mediaPlayer.getCurrentPosition() >= endTime) {
                    stopPlay();
                    // The seek comes after the pause, so the next tap on play starts again from
                    // startTime.
                    mediaPlayer.seekTo(startTime);
                } else {
                    handler.postDelayed(this, REFRESH_INTERVAL);
                }
            }
        }
    };

    @Override
    protected int loadLayoutID() {
        return R.layout.activity_music_tailoring;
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
    }

    @Override
    protected void loadData() {
        // prepare() is synchronous and runs on the main thread; any failure is only printed and
        // leaves prepared false.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            prepared = true;
            duration = mediaPlayer.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reaching the end of the file also ends polling and restores the play icon.
        mediaPlayer.setOnCompletionListener(mp -> stopPlay());

        // The initial range is the whole file, e.g. 0 to 215000 ms for a song of 3:35.
        startTime = 0;
        endTime = duration;
        tv_time.setText("时长：" + TimerUtils.millisecondToTime(duration));
        tv_start_time.setText(TimerUtils.millisecondToTime(startTime));
        tv_end_time.setText(TimerUtils.millisecondToTime(endTime));

        mix_selection_view.setDuration(duration);
        mix_selection_view.setOnScrollListener(new MixSelectionView.OnScrollListener() {
            @Override
            public void onScrollThumb(MixSelectionView.ScrollInfo scrollInfo) {
                startTime = scrollInfo.getStartTime();
                endTime = scrollInfo.getEndTime();
                tv_start_time.setText(TimerUtils.millisecondToTime(startTime));
                tv_end_time.setText(TimerUtils.millisecondToTime(endTime));
                // A position left outside the new range goes back to its start.
                if (prepared) {
                    int position = mediaPlayer.getCurrentPosition();
                    // E.g. with a range of 10000–20000 and the player at 25000, playback moves
                    // back to 10000.
                    if (position < startTime || position >= endTime) {
                        mediaPlayer.seekTo(startTime);
                    }
                }
            }

            @Override
            public void onScrollCursor(MixSelectionView.ScrollInfo scrollInfo) {
                if (prepared) {
                    // The cursor may leave the player outside the range; the play button then
                    // seeks back to startTime.
                    mediaPlayer.seekTo(scrollInfo.getIndexTime());
                }
            }
        });
    }

    @OnClick({R.id.iv_play, R.id.tv_complete})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
                if (!prepared) {
                    ToastUtils.showShortToast("无法播放该文件");
                    return;
                }
                if (mediaPlayer.isPlaying()) {
                    stopPlay();
                    return;
                }
                int position = mediaPlayer.getCurrentPosition();
                // Same rule as the thumb listener: a position outside the range restarts from
                // startTime before playing.
                if (position < startTime || position >= endTime) {
                    mediaPlayer.seekTo(startTime);
                }
                mediaPlayer.start();
                iv_play.setImageResource(R.mipmap.znting);
                // Removing first keeps a single polling chain even when play is tapped again
                // quickly.
                handler.removeCallbacks(playRunnable);
                handler.post(playRunnable);
                break;
            case R.id.tv_complete:
                // Also catches a file that failed to prepare, since both times are 0 then.
                if (endTime <= startTime) {
                    ToastUtils.showShortToast("请选择要裁剪的部分");
                    return;
                }
                // Pauses before the dialog opens so nothing plays while the user types.
                stopPlay();
                EnterNameDialog enterNameDialog = new EnterNameDialog(this);
                enterNameDialog.setOnCenterClickListener((dialog, fileName) -> {
                    // E.g. the name "a" gives the record directory followed by "a.mp3".
                    String outPath = FilePathUtils.getRecordUrl(this) + fileName + ".mp3";
                    cutAudio(path, startTime, endTime, outPath);
                });
                enterNameDialog.show();
                break;
            default:
                break;
        }
    }

    private void stopPlay() {
        handler.removeCallbacks(playRunnable);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        iv_play.setImageResource(R.mipmap.bofang);
    }

    /**
     * Cuts start..end (ms) of input into output; one argument per element, so paths with spaces
     * stay whole.
     */
    private void cutAudio(String input, int start, int end, String output) {
        // -y overwrites an existing output, -vn drops any video stream, -ss is the start offset
        // and -t the length. E.g. 10000..25500 ms gives "-ss 10.000 -t 15.500".
        String[] commands = {"ffmpeg", "-y", "-i", input, "-vn",
                "-ss", toSeconds(start), "-t", toSeconds(end - start), output};
        executeFFmpegCmd(commands, output);
    }

    /**
     * Milliseconds as ffmpeg seconds, e.g. 83250 gives "83.250".
     */
    private static String toSeconds(int millisecond) {
        // Locale.US keeps the decimal point a dot whatever the device language is.
        return String.format(Locale.US, "%.3f", millisecond / 1000.0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending checks are cancelled before the release, and the field is then nulled, which
        // also stops any check that still runs.
        handler.removeCallbacks(playRunnable);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
