/*
 * Lets the user set fade-in and fade-out lengths for one song from the list returned by
 * MusicUtils.TakeMusic, then writes a faded copy with FFmpeg. loadView picks the song by the index
 * in the "pass_data" extra and shows its name and duration, and the plus and minus buttons keep
 * both lengths between 0 and 5 seconds. The complete button builds a filter command and runs it
 * through RxFFmpegInvoke. Its callbacks reach this activity through MyRxFFmpegSubscriber: progress
 * updates the dialog, finishing opens AudioPreviewActivity on the output file, and cancel or error
 * closes the dialog and shows a message with the elapsed time.
 */
package com.fensazo.ypbjq.controller.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.model.bean.Song;
import com.fensazo.ypbjq.utils.DialogUtils;
import com.fensazo.ypbjq.utils.FilePathUtils;
import com.fensazo.ypbjq.utils.MusicUtils;
import com.fensazo.ypbjq.utils.TimerUtils;
import com.fensazo.ypbjq.utils.base.BaseActivity;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 淡入淡出
 */
public class FadeInOutActivity extends BaseActivity {
    @BindView(R.id.tv_title_text)
    TextView tv_title_text;
    @BindView(R.id.iv_title_left)
    ImageView iv_title_left;


    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.iv_fade_in_minus)
    ImageView iv_fade_in_minus;
    @BindView(R.id.iv_fade_in_add)
    ImageView iv_fade_in_add;
    @BindView(R.id.iv_fade_out_minus)
    ImageView iv_fade_out_minus;
    @BindView(R.id.iv_fade_out_add)
    ImageView iv_fade_out_add;
    @BindView(R.id.tv_fade_out)
    TextView tv_fade_out;
    @BindView(R.id.tv_fade_in)
    TextView tv_fade_in;
    private List<Song> songs;
    //进入时长
    private int fade_in = 3;
    //退出时长
    private int fade_out = 3;
    /**
     * Index into songs of the track being edited; it stays 0 when the "pass_data" extra is absent,
     * and it must be a valid index for the get calls below.
     */
    private int data;


    @Override
    protected void loadView() {
        songs = MusicUtils.TakeMusic();
        String name = getIntent().getStringExtra("pass_name");
        try {
            data = getIntent().getIntExtra("pass_data", 0);
        } catch (Exception e) {
        }
        setStatuBar(R.color.theme_color, false);
        tv_title_text.setText(name);
        iv_title_left.setOnClickListener(view -> finish());
        tv_name.setText(songs.get(data).getName());
        // Duration is in milliseconds; runFFmpegRxJava divides the same value by 1000 to place the
        // fade-out.
        String time = TimerUtils.millisecondToTime(songs.get(data).getDuration());
        tv_time.setText("时长：" + time);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int loadLayoutID() {
        return R.layout.activity_fade_in_out;
    }

    @OnClick({R.id.tv_complete, R.id.iv_fade_in_add, R.id.iv_fade_in_minus, R.id.iv_fade_out_minus, R.id.iv_fade_out_add})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_fade_in_minus:
                // Floor of 0: from 1 a tap gives 0, and at 0 nothing happens. The add branch caps
                // at 5, so each length stays within 0..5 and its label matches the field.
                if (fade_in > 0 && fade_in <= 5) {
                    fade_in--;
                    tv_fade_in.setText(fade_in + "");
                }
                break;
            case R.id.iv_fade_in_add:
                if (fade_in >= 0 && fade_in < 5) {
                    fade_in++;
                    tv_fade_in.setText(fade_in + "");
                }
                break;
            case R.id.iv_fade_out_minus:
                if (fade_out > 0 && fade_out <= 5) {
                    fade_out--;
                    tv_fade_out.setText(fade_out + "");
                }
                break;
            case R.id.iv_fade_out_add:
                if (fade_out >= 0 && fade_out < 5) {
                    fade_out++;
                    tv_fade_out.setText(fade_out + "");
                }
                break;
            case R.id.tv_complete:
                String url = songs.get(data).getPath();
                // Uses the current fade values and the fixed cutFile path, so each run writes over
                // the previous result.
                runFFmpegRxJava(url, fade_in, fade_out, cutFile);
                break;
        }
    }

    private ProgressDialog mProgressDialog;
    /**
     * Output path in the record folder; the -y in the command lets FFmpeg overwrite a file already
     * there.
     */
    public String cutFile = FilePathUtils.getRecordUrl(this) + "测试.mp3";
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber;
    /**
     * Stamped by openProgressDialog and read by showDialog to report how long the job ran.
     */
    private long dialog_startTime;
    private long dialog_endTime;

    /**
     * @param fadeIn  进入xx秒
     * @param fadeOut 退出xx秒
     * @param output  剪切的新文件路径
     */
    private void runFFmpegRxJava(String fileName, int fadeIn, int fadeOut, String output) {
        // Opening the dialog first also records dialog_startTime, which the cancel and error
        // messages measure from.
        openProgressDialog();
        // fade_out seconds before the real end; a 0 side gets anull, as ffmpeg reads d=0 as 1 s
        double startTime = songs.get(data).getDuration() / 1000.0 - fadeOut;
        // arguments passed one by one so that paths containing spaces stay intact
        String[] commands = {"ffmpeg", "-i", fileName,
                "-filter_complex", "[0:a]" + (fadeIn > 0 ? "afade=t=in:ss=0:d=" + fadeIn : "anull") + "[a1];[a1]"
                + (fadeOut > 0 ? "afade=t=out:st=" + startTime + ":d=" + fadeOut : "anull") + "[a2];[a2]volume=0.5",
                "-y", output};
        // For a 200,000 ms song with fadeIn 3 and fadeOut 0, the filter reads
        // [0:a]afade=t=in:ss=0:d=3[a1];[a1]anull[a2];[a2]volume=0.5. With fadeOut 3, the second
        // stage becomes afade=t=out:st=197.0:d=3. Volume is halved in every case. The subscriber
        // gets the same output path, so the preview opens the file just written.
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(this, output);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(myRxFFmpegSubscriber);
    }

    /**
     * Receives the FFmpeg callbacks for one job; each callback looks up the activity through
     * mWeakReference and does nothing if it is null.
     */
    public static class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {
        private FadeInOutActivity mFadeInOutActivity;
        private String outPath;

        private WeakReference<FadeInOutActivity> mWeakReference;

        public MyRxFFmpegSubscriber(FadeInOutActivity mFadeInOutActivity, String outPath) {
            this.mFadeInOutActivity = mFadeInOutActivity;
            this.outPath = outPath;
            mWeakReference = new WeakReference<FadeInOutActivity>(mFadeInOutActivity);
        }

        @Override
        public void onFinish() {
            FadeInOutActivity activity = mWeakReference.get();
            if (activity != null) {
                //剪切完跳到预览界面
                Intent intent = new Intent(activity, AudioPreviewActivity.class);
                intent.putExtra("pass_name", "音频预览");
                intent.putExtra("pass_data", outPath);
                activity.startActivity(intent);
                // The preview screen is started before the dialog is dismissed, using the outPath
                // captured at construction.
                activity.mProgressDialog.dismiss();
            }

        }

        @Override
        public void onProgress(int progress, long progressTime) {
            FadeInOutActivity activity = mWeakReference.get();
            if (activity != null) {
                activity.setProgressDialog(progress, progressTime);
            }
        }

        @Override
        public void onCancel() {
            FadeInOutActivity activity = mWeakReference.get();
            if (activity != null) {
                // Cancel and error both close the dialog and then show a message with the elapsed
                // run time.
                activity.cancelProgressDialog("已取消");
            }
        }

        @Override
        public void onError(String message) {
            FadeInOutActivity activity = mWeakReference.get();
            if (activity != null) {
                activity.cancelProgressDialog("出错了 onError：" + message);
            }
        }
    }

    private void openProgressDialog() {
        dialog_startTime = System.nanoTime();
        mProgressDialog = DialogUtils.openProgressDialog(this);
    }

    private void cancelProgressDialog(String message) {
        // Null-checked because mProgressDialog is only set once a job starts; an empty message
        // closes the dialog without showing the summary.
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
        if (!TextUtils.isEmpty(message)) {
            showDialog(message);
        }
    }

    private void setProgressDialog(int progress, long progressTime) {
        if (mProgressDialog != null) {
            mProgressDialog.setProgress(progress);
            // progressTime is divided by 1E6 for the seconds shown, so 2,500,000 appears as 2.5.
            double progress1 = progressTime / 1E6;
            mProgressDialog.setMessage("已处理" + "progressTime=" + progress1 + "秒");
        }
    }

    private void showDialog(String message) {
        dialog_endTime = System.nanoTime();
        // Nanoseconds divided by 1000 give microseconds for convertUsToTime: a 3,000,000,000 ns
        // run passes 3,000,000.
        DialogUtils.showDialog(this, message, DialogUtils.convertUsToTime((dialog_endTime - dialog_startTime) / 1000, false));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops further callbacks from the running job once the screen is gone.
        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber.dispose();
        }

    }
}
