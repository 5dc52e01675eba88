/*
 * Records MP3 audio through a single start/pause/resume control, lets the user play back or delete
 * the current take, and in the "边听边录" mode loops a user-chosen music file while recording. The int
 * field type is the recording state machine: the start control moves it 1→2→3→2…, while playback
 * and reset both return it to 1. The fields suffix, timeutils and mediaPlayer are shared across
 * branches: suffix names the current take's file, timeutils drives timerView, and mediaPlayer
 * serves both as background music and as the playback player. Reset and playback act on the file
 * built from suffix, so they assume a recording was started earlier.
 */
package com.fensazo.ypbjq.controller.activity;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.util.PermissionUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;
import com.ibbhub.mp3recorderlib.IAudioRecorder;
import com.ibbhub.mp3recorderlib.Mp3Recorder;
import com.ibbhub.mp3recorderlib.SpectrumView;
import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.utils.FilePathUtils;
import com.fensazo.ypbjq.utils.TimeUtils;
import com.fensazo.ypbjq.utils.base.BaseActivity;

import java.io.File;

/**
 * Screen whose onclick handler switches on the tapped view and uses type and isPlay to decide what
 * each tap does.
 */
public class SoundRecordingActivity extends BaseActivity {

    @BindView(R.id.iv_dis)
    ImageView iv_dis;
    @BindView(R.id.iv_save)
    ImageView iv_save;
    @BindView(R.id.tv_reset)
    TextView tv_reset;
    @BindView(R.id.tv_start_end)
    TextView tv_start_end;
    @BindView(R.id.tv_play_stop)
    TextView tv_play_stop;
    @BindView(R.id.tv_choose_music)
    TextView tv_choose_music;
    @BindView(R.id.iv_reset)
    ImageView iv_reset;
    @BindView(R.id.iv_start_end)
    ImageView iv_start_end;
    @BindView(R.id.iv_play_stop)
    ImageView iv_play_stop;
    @BindView(R.id.iv_choose_music)
    ImageView iv_choose_music;
    @BindView(R.id.ll_reset)
    LinearLayout ll_reset;
    @BindView(R.id.ll_start_end)
    LinearLayout ll_start_end;
    @BindView(R.id.ll_play_stop)
    LinearLayout ll_play_stop;
    @BindView(R.id.ll_choose_music)
    LinearLayout ll_choose_music;
    @BindView(R.id.spectrum_view)
    SpectrumView spectrum_view;
    @BindView(R.id.timerView)
    TextView timerView;
    @BindView(R.id.tv_miaoshu)
    TextView tv_miaoshu;
    private int type = 1;//1未录制 2录制中 3暂停
    private String path;
    private boolean isPlay = false;
    /**
     * Created once in loadData and reused for every take; each fresh start passes it a new file
     * path.
     */
    private IAudioRecorder mRecorder;
    /**
     * Per-take file name part, combined with FilePathUtils.getRecordUrl so that start, playback
     * and reset all point at the same file.
     */
    private String suffix;
    /**
     * Held across taps so that each later branch can stop, pause or release whatever is playing.
     */
    private MediaPlayer mediaPlayer;
    private TimeUtils timeutils;
    /**
     * The "pass_name" extra from the launching Intent, read again on reset to decide whether the
     * music picker comes back.
     */
    private String stringExtra;

    @Override
    protected int loadLayoutID() {
        return R.layout.activity_sound_record;
    }

    @Override
    protected void loadView() {
        // Only the "边听边录" value shows the music-picker row; any other value hides it.
        stringExtra = getIntent().getStringExtra("pass_name");
        setStatuBar(R.color.white, true);
        if (stringExtra.equals("边听边录")) {
            ll_choose_music.setVisibility(View.VISIBLE);
        } else {
            ll_choose_music.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {
        mRecorder = new Mp3Recorder();
    }

    @OnClick({R.id.iv_dis, R.id.iv_save, R.id.ll_start_end, R.id.ll_play_stop, R.id.ll_reset, R.id.ll_choose_music})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_dis:
                finish();
                break;
            case R.id.iv_save:
                // The dialog reports taps only on tv_save, and that tap just dismisses it and
                // finishes, so saving does no file work here; finishing leads to onDestroy, where
                // the recorder is stopped.
                int[] ints = new int[]{R.id.tv_save};
                CenterDialog centerDialog = new CenterDialog(this, R.layout.dialog_save_file, ints, true);
                centerDialog.setOnCenterClickListener((id, v) -> {
                    centerDialog.dismiss();
                    finish();
                });
                centerDialog.show();
                break;
            case R.id.ll_start_end:
                // Without RECORD_AUDIO nothing starts; the permission request below does not
                // resume the tap, so the user must press again after granting.
                if (PermissionUtils.checkPermission(this, Manifest.permission.RECORD_AUDIO)) {
                    // Example: first tap with type 1 starts a new take (type 2), second tap pauses
                    // (type 3), third resumes (type 2 again).
                    if (type == 1) {

                        // A new suffix is drawn for every fresh start, so each take gets its own
                        // file and the previous take's file stays where it was.
                        String recordUrl = FilePathUtils.getRecordUrl(this);
                        suffix = FilePathUtils.getSuffix();
                        mRecorder.start(recordUrl + suffix);
                        spectrum_view.start();
                        // Any earlier timer is stopped before being replaced, so only one timer
                        // writes to timerView.
                        if (timeutils != null) {
                            timeutils.stopTimer();
                        }
                        timeutils = new TimeUtils(timerView);
                        timeutils.startTimer();

                        // While recording, the reset, play, save and music controls are hidden, so
                        // those actions can only be reached from the paused state.
                        ll_reset.setVisibility(View.GONE);
                        ll_play_stop.setVisibility(View.GONE);
                        iv_save.setVisibility(View.GONE);
                        tv_miaoshu.setVisibility(View.VISIBLE);
                        ll_choose_music.setVisibility(View.GONE);
                        tv_miaoshu.setText("录制中...");

                        type = 2;
                        tv_start_end.setText("暂停");
                        iv_start_end.setImageResource(R.mipmap.ic_zanting);
                        // Music starts only after the recorder is running, and any failure while
                        // opening or starting path is caught and ignored, so the recording goes on
                        // without music.
                        try {
                            // The old player is stopped and released before being replaced.
                            if (mediaPlayer != null) {
                                mediaPlayer.stop();
                                mediaPlayer.release();
                            }
                            mediaPlayer = new MediaPlayer();
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(path);
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                            // loop the background music while recording
                            mediaPlayer.setOnCompletionListener(player -> {
                                mediaPlayer.start();

                            });
                        } catch (Exception e) {

                        }

                    } else if (type == 2) {

                        // Pausing keeps the same output file open, so resuming with onResume
                        // appends to the same take rather than starting a new file.
                        mRecorder.onPause();
                        timeutils.puseTimer();
                        spectrum_view.stop();

                        // Pausing is what reveals reset, play and save, the controls that act on
                        // the take named by suffix.
                        ll_reset.setVisibility(View.VISIBLE);
                        ll_play_stop.setVisibility(View.VISIBLE);
                        iv_save.setVisibility(View.VISIBLE);
                        tv_miaoshu.setVisibility(View.VISIBLE);
                        tv_miaoshu.setText("暂停");

                        tv_start_end.setText("继续");
                        iv_start_end.setImageResource(R.mipmap.ic_kaishi);
                        type = 3;
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        }
                    } else if (type == 3) {
                        // Resume undoes the pause: recorder, spectrum and music restart, and the
                        // controls that were revealed on pause are hidden again.
                        mRecorder.onResume();
                        timeutils.puseTimer();
                        spectrum_view.start();
                        ll_reset.setVisibility(View.GONE);
                        ll_play_stop.setVisibility(View.GONE);
                        iv_save.setVisibility(View.GONE);
                        tv_miaoshu.setVisibility(View.VISIBLE);
                        tv_miaoshu.setText("录制中...");
                        tv_start_end.setText("暂停");
                        iv_start_end.setImageResource(R.mipmap.ic_zanting);
                        type = 2;
                        if (mediaPlayer != null)
                            mediaPlayer.start();
                    }
                } else {
                    // The result comes back to onRequestPermissionsResult under request code 222.
                    PermissionUtils.requestPermission(this, Manifest.permission.RECORD_AUDIO, 222);

                }

                break;
            case R.id.ll_play_stop:
                // isPlay toggles this control between starting playback of the take and stopping
                // it.
                if (!isPlay) {
                    tv_miaoshu.setVisibility(View.VISIBLE);
                    tv_miaoshu.setText("播放中...");
                    // Playback ends the recording (type goes to 1), so the next start control tap
                    // begins a new file instead of resuming this one.
                    mRecorder.stop();
                    spectrum_view.stop();
                    timeutils.stopTimer();
                    timerView.setText("00:00");
                    // A fresh TimeUtils counts playback time from zero.
                    timeutils = new TimeUtils(timerView);
                    type = 1;
                    try {
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                        }
                        // The same field that held the background music is reused for playback, so
                        // any music still playing is stopped and released first.
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(FilePathUtils.getRecordUrl(this) + suffix);
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        spectrum_view.start();
                        timeutils.startTimer();
                        // When the take finishes, the control goes back to "播放", the timer stops
                        // and isPlay is cleared, so the next tap plays again from the start.
                        mediaPlayer.setOnCompletionListener(mediaPlayer -> {
                            tv_play_stop.setText("播放");
                            spectrum_view.stop();
                            iv_play_stop.setImageResource(R.mipmap.ic_bofang);
                            timeutils.stopTimer();
                            isPlay = false;
                        });
                        tv_play_stop.setText("停止");
                        iv_play_stop.setImageResource(R.mipmap.ic_tingzhi);
                        isPlay = true;
                    } catch (Exception e) {
                        tv_miaoshu.setText("暂停");
                        ToastUtils.showShortToast("无法播放该文件");
                    }
                } else {
                    tv_miaoshu.setVisibility(View.VISIBLE);
                    tv_miaoshu.setText("暂停");
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                    }
                    tv_play_stop.setText("播放");
                    spectrum_view.stop();
                    iv_play_stop.setImageResource(R.mipmap.ic_bofang);
                    timeutils.stopTimer();
                    isPlay = false;
                }

                break;
            case R.id.ll_reset:
                // Ends and deletes the current recording so a new start begins with no leftover
                // file.
                mRecorder.stop();
                // The path is rebuilt from the current suffix, so it names the same file that the
                // last start wrote to.
                String url = FilePathUtils.getRecordUrl(this) + suffix;
                File recordFile = new File(url);
                if (recordFile.exists()) {
                    recordFile.delete();
                }

                timeutils.stopTimer();
                timerView.setText("00:00");

                ll_reset.setVisibility(View.GONE);
                ll_play_stop.setVisibility(View.GONE);
                iv_save.setVisibility(View.GONE);
                ll_choose_music.setVisibility(View.GONE);

                tv_start_end.setText("开始");
                tv_miaoshu.setVisibility(View.GONE);
                // Mirrors loadView: the music picker comes back only in the "边听边录" mode.
                if (stringExtra.equals("边听边录")) {
                    ll_choose_music.setVisibility(View.VISIBLE);
                }
                type = 1;
                if (mediaPlayer != null) {
                    // The player is only stopped here; it is released when replaced on the next
                    // start or playback, or in onDestroy.
                    mediaPlayer.stop();
                }
                break;
            case R.id.ll_choose_music:
                // Opens the audio picker under request code 123; the chosen file reaches
                // onActivityResult.
                Intent intent = new Intent(this, AudioSelectionActivity.class);
                intent.putExtra("pass_name", "音频选择");
                startActivityForResult(intent, 123);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result that carries data sets path, whatever the request code; path is only read
        // on the next fresh start (type 1).
        if (resultCode == RESULT_OK) {
            if (data != null) {
                path = data.getExtras().getString("path");
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 222) {
            // Only re-checks the permission and ignores the result, so nothing starts here.
            PermissionUtils.checkPermission(this, Manifest.permission.RECORD_AUDIO);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases playback, ends the recording (which completes its file) and stops
        // the timer.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mRecorder.stop();
        if (timeutils != null) {
            timeutils.stopTimer();
        }
    }
}
