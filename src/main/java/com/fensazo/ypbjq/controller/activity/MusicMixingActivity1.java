/*
 * Lets the user trim two chosen songs, preview each one with its own MediaPlayer, set a volume for
 * each, and mix the two trimmed ranges into one m4a file that then opens in AudioPreviewActivity.
 * loadView reads the two song indices from the intent and sets the durations and labels. loadData
 * wires the volume sliders, the position bars and the two selection views that record each range.
 * Each play button drives one player, a polling thread and a main-thread ticker that share the
 * isRun flags and virtualPosition. Completing asks for a name, cuts both ranges to WAV with
 * FFmpeg, then mixes them through AudioEditor; a second mixing path through RxFFmpeg's amix
 * reports through a progress dialog and a subscriber.
 */
package com.fensazo.ypbjq.controller.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.model.bean.Song;
import com.fensazo.ypbjq.utils.DialogUtils;
import com.fensazo.ypbjq.utils.FFmpegCmd;
import com.fensazo.ypbjq.utils.FilePathUtils;
import com.fensazo.ypbjq.utils.MusicUtils;
import com.fensazo.ypbjq.utils.TimerUtils;
import com.fensazo.ypbjq.utils.base.BaseActivity;
import com.fensazo.ypbjq.view.DoubleSlideSeekBar;
import com.fensazo.ypbjq.view.MixSelectionView;
import com.fensazo.ypbjq.view.weight.EnterNameDialog;
import com.fensazo.ypbjq.view.weight.LoadingDialog;
import com.lansosdk.videoeditor.AudioEditor;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 音频混合
 */
public class MusicMixingActivity1 extends BaseActivity {

    @BindView(R.id.iv_title_left)
    ImageView iv_title_left;
    @BindView(R.id.tv_title_text)
    TextView tv_title_text;
    @BindView(R.id.tv_complete)
    TextView tv_complete;

    @BindView(R.id.mix_selection_view1)
    MixSelectionView mix_selection_view1;
    @BindView(R.id.mix_selection_view2)
    MixSelectionView mix_selection_view2;
    @BindView(R.id.iv_play1)
    ImageView iv_play1;
    @BindView(R.id.iv_play2)
    ImageView iv_play2;
    @BindView(R.id.tv_audio1)
    TextView tv_audio1;
    @BindView(R.id.tv_audio_time1)
    TextView tv_audio_time1;
    @BindView(R.id.tv_audio2)
    TextView tv_audio2;
    @BindView(R.id.tv_audio_time2)
    TextView tv_audio_time2;
    @BindView(R.id.double_seekBar1)
    DoubleSlideSeekBar double_seekBar1;
    @BindView(R.id.double_seekBar2)
    DoubleSlideSeekBar double_seekBar2;
    @BindView(R.id.tv_start_time1)
    TextView tv_start_time1;
    @BindView(R.id.tv_present_time1)
    TextView tv_present_time1;
    @BindView(R.id.tv_end_time1)
    TextView tv_end_time1;
    @BindView(R.id.tv_start_time2)
    TextView tv_start_time2;
    @BindView(R.id.tv_present_time2)
    TextView tv_present_time2;
    @BindView(R.id.tv_end_time2)
    TextView tv_end_time2;
    @BindView(R.id.volume_seek1)
    SeekBar volume_seek1;
    @BindView(R.id.volume_seek2)
    SeekBar volume_seek2;
    @BindView(R.id.seekbar1)
    SeekBar seekbar1;
    @BindView(R.id.seekbar2)
    SeekBar seekbar2;
    @BindView(R.id.tv_volume1)
    TextView tv_volume1;
    @BindView(R.id.tv_volume2)
    TextView tv_volume2;
    @BindView(R.id.glSurfaceView)
    GLSurfaceView glSurfaceView;

    /**
     * Indices into songs taken from the "pass_data" extra; only the first two are read, so an
     * extra with fewer entries, or an index outside songs, throws in loadView.
     */
    private ArrayList<Integer> data;
    private MediaPlayer mediaPlayer1;
    private MediaPlayer mediaPlayer2;
    private List<Song> songs;

    /**
     * Durations of the two songs in milliseconds, kept as float; loadView casts them back to int
     * for the range ends, the position bars' max and the labels.
     */
    private float ds1;
    private float ds2;
    private int screenWidth;

    /**
     * Run flags for player 1 and player 2; volatile because the polling threads read them while
     * the main thread clears them in stopVoice, stopVoice2 and onDestroy.
     */
    private volatile boolean isRun;
    private volatile boolean isRun2;
    private int currentStartTime;
    /**
     * The range in milliseconds chosen in each selection view; the whole track until a thumb
     * is dragged.
     */
    private int rangeStart1;
    private int rangeEnd1;
    private int rangeStart2;
    private int rangeEnd2;

    /**
     * Counted playback clock in milliseconds: the ticker adds refreshInterval on each tick instead
     * of asking a player, and thumb or cursor moves reset it to the chosen time.
     */
    private int virtualPosition;
    private int voiceDuration;
    private int voiceDuration2;

    /**
     * Playback and mix volumes in the range 0 to 1, set from seekbar1 and seekbar2 as
     * progress/100; both start at full volume.
     */
    private float volume1 = 1.0f;
    private float volume2 = 1.0f;

    /**
     * Period shared by the poller threads and the ticker; at 20 ms the ticker advances
     * virtualPosition by 1000 ms every 50 ticks.
     */
    private int refreshInterval = 20;//20毫秒更新一次位置

    /**
     * Mixes the two cached cuts; its progress listener is set again on each confirmed export.
     */
    private AudioEditor audioEditor=new AudioEditor();
    private LoadingDialog loadingDialog;
    /**
     * Output path of the latest export, built from the record folder, the entered name and ".m4a";
     * the progress listener reads it when the mix reports 100.
     */
    public  String cutFile;

    @Override
    protected int loadLayoutID() {
        return R.layout.activity_music_mixing1;
    }

    @Override
    protected void loadView() {
        // Both players exist from the start, so the click handler can call isPlaying without a
        // null check.
        mediaPlayer1 = new MediaPlayer();
        mediaPlayer2 = new MediaPlayer();
        songs = MusicUtils.TakeMusic();
        String passName = getIntent().getStringExtra("pass_name");
        data = getIntent().getIntegerArrayListExtra("pass_data");

        setStatuBar(R.color.theme_color, false);
        tv_title_text.setText(passName);
        iv_title_left.setOnClickListener(v -> {
            finish();
        });

        // Names, end labels and durations all come from songs indexed by data, so data.get(0) is
        // the first track and data.get(1) the second throughout the activity.
        tv_audio1.setText(songs.get(data.get(0)).getName());
        tv_audio2.setText(songs.get(data.get(1)).getName());
        String endTime1 = TimerUtils.millisecondToTime(songs.get(data.get(0)).getDuration());
        String endTime2 = TimerUtils.millisecondToTime(songs.get(data.get(1)).getDuration());
        tv_end_time1.setText(endTime1);
        tv_end_time2.setText(endTime2);
        ds1 = songs.get(data.get(0)).getDuration();
        ds2 = songs.get(data.get(1)).getDuration();
        rangeEnd1 = (int) ds1;
        rangeEnd2 = (int) ds2;
        mix_selection_view1.setDuration(songs.get(data.get(0)).getDuration());
        mix_selection_view2.setDuration(songs.get(data.get(1)).getDuration());
        tv_audio_time1.setText(TimerUtils.millisecondToTime((int) ds1));
        // The position bars use milliseconds as their unit, so a progress value can go straight to
        // seekTo; a three-minute song gives a max of 180000.
        volume_seek1.setMax((int) ds1);
        tv_audio_time2.setText(TimerUtils.millisecondToTime((int) ds2));
        volume_seek2.setMax((int) ds2);

    }

    @Override
    protected void loadData() {
        seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar1, int progress, boolean fromUser) {
                // Progress is treated as a percent: 75 shows "音量:75%" and sets volume1 to 0.75,
                // which applies at once to the playing track and later to the mix.
                tv_volume1.setText("音量:" + progress + "%");
                volume1 = (float) progress / 100;
                if(mediaPlayer1!=null){
                    mediaPlayer1.setVolume(volume1, volume1);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.e("------------", "开始滑动！");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e("------------", "停止滑动！");
            }
        });
        seekbar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar1, int progress, boolean fromUser) {
                tv_volume2.setText("音量:" + progress + "%");
                volume2 = (float) progress / 100;
                if(mediaPlayer2!=null){
                    mediaPlayer2.setVolume(volume2, volume2);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.e("------------", "开始滑动！");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e("------------", "停止滑动！");
            }
        });
        volume_seek1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking only on release keeps the player from jumping while the bar is dragged;
                // the poller thread also writes this bar's progress every refreshInterval.
                mediaPlayer1.seekTo(seekBar.getProgress());
            }
        });
        volume_seek2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mediaPlayer2.seekTo(seekBar.getProgress());
            }
        });
        mix_selection_view1.setOnScrollListener(new MixSelectionView.OnScrollListener() {
            @Override
            public void onScrollThumb(MixSelectionView.ScrollInfo scrollInfo) {
                currentStartTime = scrollInfo.getStartTime();
                // A thumb move replaces the whole range for track 1; the labels show whole
                // seconds, so a start of 65400 ms reaches intToTime as 65.
                rangeStart1 = scrollInfo.getStartTime();
                rangeEnd1 = scrollInfo.getEndTime();
                tv_start_time1.setText(TimerUtils.intToTime(scrollInfo.getStartTime() / 1000));
                tv_end_time1.setText(TimerUtils.intToTime(scrollInfo.getEndTime() / 1000));
                int indexPx = scrollInfo.getIndexPx();
                int endPx = scrollInfo.getEndPx();
                // indexPx equal to endPx means the cursor sits at the range end; playback stops,
                // and both the player and virtualPosition go back to the range start.
                if (indexPx == endPx) {
                    stopPlay();
                    virtualPosition = scrollInfo.getStartTime();
                    if(mediaPlayer1!=null) {
                        mediaPlayer1.seekTo(scrollInfo.getStartTime());
                    }
                }
            }

            // Cursor drags on the first view do not seek player 1.
            @Override
            public void onScrollCursor(MixSelectionView.ScrollInfo scrollInfo) {

            }
        });
        mix_selection_view2.setOnScrollListener(new MixSelectionView.OnScrollListener() {
            @Override
            public void onScrollThumb(MixSelectionView.ScrollInfo scrollInfo) {
                currentStartTime = scrollInfo.getStartTime();
                rangeStart2 = scrollInfo.getStartTime();
                rangeEnd2 = scrollInfo.getEndTime();
                tv_start_time2.setText(TimerUtils.intToTime(scrollInfo.getStartTime() / 1000));
                tv_end_time2.setText(TimerUtils.intToTime(scrollInfo.getEndTime() / 1000));
                int indexPx = scrollInfo.getIndexPx();
                int endPx = scrollInfo.getEndPx();
                if (indexPx == endPx) {
                    stopPlay2();
                    virtualPosition = scrollInfo.getStartTime();
                    if (mediaPlayer2 != null) {
                        mediaPlayer2.seekTo(scrollInfo.getStartTime());
                    }
                }
            }

            @Override
            public void onScrollCursor(MixSelectionView.ScrollInfo scrollInfo) {
                // Cursor drags on the second view seek player 2 to the cursor time and move
                // virtualPosition with it.
                int indexTime = scrollInfo.getIndexTime();
                if (mediaPlayer2 != null) {
                    mediaPlayer2.seekTo(indexTime);
                    virtualPosition = indexTime;
                }
            }
        });

    }


    @OnClick({R.id.iv_play1, R.id.iv_play2, R.id.tv_complete})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_play1:
                // Play toggles: a playing track is paused and no new poller starts; otherwise the
                // song is reloaded from its path and a new MyThread mirrors its position.
                if(mediaPlayer1.isPlaying()){
                    stopPlay();
                    return;
                }
                playVoice(songs.get(data.get(0)).getPath());
                new MyThread().start();
                break;
            case R.id.iv_play2:
                if(mediaPlayer2.isPlaying()){
                    stopPlay2();
                    return;
                }
                playVoice2(songs.get(data.get(1)).getPath());
                new MyThread2().start();
                break;
            case R.id.tv_complete:
                // Nothing is exported until the name dialog's center button reports a name; the
                // rest of this case runs inside that callback.
                EnterNameDialog enterNameDialog = new EnterNameDialog(MusicMixingActivity1.this);
                enterNameDialog.setOnCenterClickListener((baseDialog, name) -> {
                    loadingDialog=new LoadingDialog(MusicMixingActivity1.this);
                    loadingDialog.setTxt("音频混合");
                    loadingDialog.showDialog();
                    cutFile = FilePathUtils.getRecordUrl(MusicMixingActivity1.this) + name + ".m4a";
                    audioEditor.setOnAudioEditorProgressListener(new AudioEditor.onAudioEditorProgressListener() {
                        @Override
                        public void onProgress(AudioEditor audioEditor, int percent) {
                            // Only a report of exactly 100 closes the dialog and opens the
                            // preview.
                            if(percent==100&&loadingDialog!=null){
                                loadingDialog.cancelDialog();
                                Intent intent = new Intent(mActivity, AudioPreviewActivity.class);
                                intent.putExtra("pass_name","音频预览");
                                intent.putExtra("pass_data", cutFile);
                                startActivity(intent);
                            }

                        }

                    });
                    // The ranges chosen in mix_selection_view1/2 are cut into the cache first, then
                    // the mix runs on a background thread. The volumes are read when it runs, so
                    // slider moves made before the thread starts still count.
                    String part1 = getCacheDir() + "/mix1.wav";
                    String part2 = getCacheDir() + "/mix2.wav";
                    // Times go to FFmpeg in seconds, so a range of 30000 to 90000 ms becomes "-ss
                    // 30.0 -t 60.0". Each -ss/-t pair comes before its own -i, so it trims that
                    // input. The -map options send input 0's audio to part1 and input 1's audio to
                    // part2 in a single run, and -y overwrites cuts left by an earlier export.
                    String[] cut = {"ffmpeg", "-y", "-ss", rangeStart1 / 1000.0 + "", "-t", (rangeEnd1 - rangeStart1) / 1000.0 + "",
                            "-i", songs.get(data.get(0)).getPath(), "-ss", rangeStart2 / 1000.0 + "", "-t", (rangeEnd2 - rangeStart2) / 1000.0 + "",
                            "-i", songs.get(data.get(1)).getPath(), "-map", "0:a", part1, "-map", "1:a", part2};
                    FFmpegCmd.execute(cut, new FFmpegCmd.OnHandleListener() {
                        @Override
                        public void onBegin() {
                        }

                        @Override
                        public void onEnd(int result) {
                            // Any nonzero result stops the export before mixing; the loading
                            // dialog is closed and a toast is shown.
                            if (result != 0) {
                                loadingDialog.cancelDialog();
                                ToastUtils.showShortToast("混合失败");
                                return;
                            }
                            // The mix runs on a new thread; its completion is seen only through
                            // the progress listener set above.
                            new Thread(() -> {
                                audioEditor.executeAudioVolumeMix(part1, part2, volume1, volume2, cutFile);
                            }).start();
                        }
                    });
                });
                enterNameDialog.show();
                break;
        }
    }




    /**
     * Each tap on play 1 starts a new instance; it ends when the track is paused or the screen
     * is destroyed.
     */
    class MyThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Polls the player every refreshInterval, off the main thread, while isRun holds.
            while (isRun) {
                // Copies the player's position into volume_seek1, whose max is the song duration
                // in ms; an interrupt ends the loop at once.
                int currentPosition = mediaPlayer1.getCurrentPosition();
                volume_seek1.setProgress(currentPosition);
                try {
                    Thread.sleep(refreshInterval);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /**
     * Same polling as MyThread, for player 2 and volume_seek2, running while isRun2 holds.
     */
    class MyThread2 extends Thread {
        @Override
        public void run() {
            super.run();
            while (isRun2) {
                int currentPosition = mediaPlayer2.getCurrentPosition();
                volume_seek2.setProgress(currentPosition);
                try {
                    Thread.sleep(refreshInterval);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /**
     * msg.what carries a position in milliseconds, not a message type; it becomes the present-time
     * label of track 1.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            tv_present_time1.setText(TimerUtils.millisecondToTime(what));

        }
    };

    /**
     * Same as handler, but it writes track 2's present-time label.
     */
    private Handler handler2 = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            tv_present_time2.setText(TimerUtils.millisecondToTime(what));
        }
    };

    /**
     * Ticker that keeps tv_present_time1 moving: while isRun holds and mediaPlayer2 exists, it
     * adds refreshInterval to virtualPosition and posts itself again on handler. Starting from
     * 10000, it shows 10500 after 25 ticks.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isRun && mediaPlayer2 != null) {
                virtualPosition = virtualPosition+refreshInterval;
                handler.sendEmptyMessage(virtualPosition);
                handler.postDelayed(this, refreshInterval);
            }
        }
    };

    /**
     * Reuses the player by stop and reset before setting a new source. Playback starts from the
     * prepared listener; a source that cannot be set leaves the track stopped.
     */
    private void playVoice(String file) {
        // A null player is created at half volume; an existing one is stopped and reset, which
        // returns it to the idle state that setDataSource needs.
        if (null == mediaPlayer1) {
            mediaPlayer1 = new MediaPlayer();
            mediaPlayer1.setVolume(0.5f, 0.5f);
        } else {
            mediaPlayer1.stop();
            mediaPlayer1.reset();
        }
        mediaPlayer1.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer1.setDataSource(file);
            // Start waits for the asynchronous prepare, and the reloaded song then plays from its
            // beginning, because reset dropped the earlier source and position.
            mediaPlayer1.setOnPreparedListener(mp -> mp.start());
            mediaPlayer1.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The flag, icon and ticker are set only after the source was accepted; removing runnable
        // first leaves a single tick chain even after repeated taps.
        isRun = true;
        iv_play1.setTag("1");
        iv_play1.setImageResource(R.mipmap.znting);
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, refreshInterval);
    }

    private void playVoice2(String file) {
        if (null == mediaPlayer2) {
            mediaPlayer2 = new MediaPlayer();
            mediaPlayer2.setVolume(0.5f, 0.5f);
        } else {
            mediaPlayer2.stop();
            mediaPlayer2.reset();
        }
        mediaPlayer2.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer2.setDataSource(file);
            mediaPlayer2.setOnPreparedListener(mp -> mp.start());
            mediaPlayer2.prepareAsync();

        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Mirrors playVoice for player 2, with isRun2 keeping MyThread2 running.
        isRun2 = true;
        iv_play2.setTag("1");
        iv_play2.setImageResource(R.mipmap.znting);

        handler2.removeCallbacks(runnable);
        handler2.postDelayed(runnable, refreshInterval);
    }

    /**
     * Pauses track 1 and restores the play icon; tag "0" marks it stopped, as "1" marks it playing
     * in playVoice.
     */
    private void stopPlay() {
        stopVoice();
        iv_play1.setTag("0");
        iv_play1.setImageResource(R.mipmap.bofang);
    }
    private void stopPlay2() {
        stopVoice2();
        iv_play2.setTag("0");
        iv_play2.setImageResource(R.mipmap.bofang);
    }

    private void stopVoice() {
        // Clearing the flag lets MyThread and the ticker end on their next check; pause keeps the
        // position, but the next tap on play reloads the song anyway.
        isRun = false;
        if (null != mediaPlayer1) {
            mediaPlayer1.pause();
        }
    }

    private void stopVoice2() {
        isRun2 = false;
        if (null != mediaPlayer2) {
            mediaPlayer2.pause();
        }
    }

    /**
     * State of the RxFFmpeg mixing path: the subscriber that onDestroy disposes, the progress
     * dialog, and nanoTime marks that time the run.
     */
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber;
    private ProgressDialog mProgressDialog;
    private long dialog_startTime;
    private long dialog_endTime;

    /**
     * Mixes two files into one MP3 with FFmpeg's amix filter. isLast picks duration=longest, so
     * the output lasts as long as the longer input; otherwise duration=shortest.
     * dropout_transition=2 spreads the volume change over two seconds when one input ends.
     */
    private void runFFmpegRxJava(String inputPath1, String inputPath2, boolean isLast, String outputPath) {
        openProgressDialog();
        String command;
        if (isLast) {
            command = "amix=inputs=2:duration=longest:dropout_transition=2";
        } else {
            command = "amix=inputs=2:duration=shortest:dropout_transition=2";
        }
        // The arguments are passed one by one, so a path containing a space stays intact.
        String[] commands = {"ffmpeg", "-y", "-i", inputPath1, "-i", inputPath2, "-filter_complex", command, "-f", "mp3", outputPath};
        // The subscriber receives the run's callbacks and opens the preview for outputPath when
        // the run finishes.
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(this, outputPath);
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(myRxFFmpegSubscriber);
    }


    //打开或者取消进度条
    private void openProgressDialog() {
        // The nanoTime mark pairs with the one taken in showDialog, which turns their difference
        // into the elapsed time.
        dialog_startTime = System.nanoTime();
        mProgressDialog = DialogUtils.openProgressDialog(this);
    }

    private void cancelProgressDialog(String dialogTxt) {
        if (null != mProgressDialog) {
            mProgressDialog.cancel();
        }

        // Empty or null text only closes the progress dialog; any other text is shown as the
        // output path in the result dialog.
        if (!TextUtils.isEmpty(dialogTxt)) {
            showDialog(dialogTxt);
        }
    }

    private void setProgressDialog(int progress, long progressTime) {
        if (null != mProgressDialog) {
            mProgressDialog.setProgress(progress);
            // progressTime is divided by one million for the message, so 3500000 shows as 3.5
            // seconds.
            double timeSecond = progressTime / 1000000.0;
            mProgressDialog.setMessage("已处理progressTime=" + timeSecond + "秒");
        }
    }

    private void showDialog(String outputPath) {
        dialog_endTime = System.nanoTime();
        // Nanoseconds divided by 1000 give microseconds for convertUsToTime: 2500000000 ns elapsed
        // passes 2500000.
        long costTime = (dialog_endTime - dialog_startTime) / 1000;
        DialogUtils.showDialog(this, outputPath, DialogUtils.convertUsToTime(costTime, false));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops FFmpeg callbacks from arriving after destroy. The ticker and the
        // position pollers end here. The players are stopped but not released.
        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber.dispose();
        }
        isRun = false;
        isRun2 = false;
        handler.removeCallbacks(runnable);
        if (mediaPlayer1!= null) {
            mediaPlayer1.stop();
        }
        if(mediaPlayer2!=null){
            mediaPlayer2.stop();
        }
    }

    public static class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {
        /**
         * onFinish resolves the activity through this weak reference; if it returns null, no
         * preview is opened and no dialog is dismissed.
         */
        private WeakReference<MusicMixingActivity1> mWeakReference;
        private MusicMixingActivity1 mMusicMixingActivity;
        private String outputPath;


        public MyRxFFmpegSubscriber(MusicMixingActivity1 mixingActivity, String outputPath) {
            this.mMusicMixingActivity = mixingActivity;
            this.outputPath = outputPath;
            mWeakReference = new WeakReference<>(mMusicMixingActivity);
        }

        @Override
        public void onFinish() {
            MusicMixingActivity1 musicMixingActivity = mWeakReference.get();
            if (null != musicMixingActivity) {
                Intent intent = new Intent(musicMixingActivity, AudioPreviewActivity.class);
                intent.putExtra("pass_name", "音频预览");
                // The preview receives the amix output path under the same "pass_data" key that
                // the AudioEditor path uses for cutFile.
                intent.putExtra("pass_data", outputPath);
                musicMixingActivity.startActivity(intent);
                musicMixingActivity.mProgressDialog.dismiss();
            }

        }

        /**
         * The progress, cancel and error callbacks do nothing; only onFinish acts on the run.
         */
        @Override
        public void onProgress(int progress, long progressTime) {
        }

        @Override
        public void onCancel() {
        }


        @Override
        public void onError(String message) {
        }
    }

}
