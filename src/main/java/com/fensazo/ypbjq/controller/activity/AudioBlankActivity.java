/*
 * Builds a silent MP3 of a length the user picks. On load it downloads a silent source clip into
 * the record folder when no copy is there yet, and fills two wheel pickers with minutes 0–9 and
 * seconds 0–59. Pressing generate asks for a file name, then trims the source with FFmpeg to the
 * picked duration. When the trim finishes, a subscriber closes the loading dialog, finishes this
 * screen and opens the preview screen with the output path. The static loadingDialog is shared by
 * the trim path, its subscriber and the static handler, so whichever step ends a job must clear
 * it.
 */
package com.fensazo.ypbjq.controller.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.utils.FFmpegCmd;
import com.fensazo.ypbjq.utils.FFmpegUtil;
import com.fensazo.ypbjq.utils.FilePathUtils;
import com.fensazo.ypbjq.utils.TimerUtils;
import com.fensazo.ypbjq.utils.base.BaseActivity;
import com.fensazo.ypbjq.view.weight.EnterNameDialog;
import com.fensazo.ypbjq.view.weight.LoadingDialog;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class AudioBlankActivity extends BaseActivity {


    @BindView(R.id.iv_title_left)
    ImageView iv_title_left;
    @BindView(R.id.tv_title_text)
    TextView tv_title_text;
    @BindView(R.id.tv_generate)
    TextView tv_generate;
    @BindView(R.id.lv_minutes)
    LoopView lv_minutes;
    @BindView(R.id.lv_seconds)
    LoopView lv_seconds;

    /**
     * Both pickers start at 0, the first item the wheels show; onItemSelected overwrites these
     * with the picked index.
     */
    private int min = 0;
    private int sec = 0;

    /**
     * Local path of the silent source clip, set in loadData; it is both the download target and
     * the FFmpeg input.
     */
    private String downUrl;
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber;
    /**
     * Static so the static subscriber and handler can reach it; null means no dialog is showing.
     */
    private static LoadingDialog loadingDialog;
    /**
     * Set to true once a trim has been started.
     */
    private boolean stype;



    @Override
    protected int loadLayoutID() {
        return  R.layout.activity_audio_blank;
    }

    @Override
    protected void loadView() {
        // The screen title arrives as an intent extra from the caller.
        String pass_name = getIntent().getStringExtra("pass_name");


        tv_title_text.setText(pass_name);
        iv_title_left.setOnClickListener(l->finish());

        setStatuBar(R.color.theme_color, false);


    }

    @Override
    protected void loadData() {
        downUrl = FilePathUtils.getRecordUrl(this) + "silent_audio.mp3";
        // The existence check means the clip is fetched only on the first run, or after an earlier
        // download failed.
        if (!new File(downUrl).exists()) {
            new Thread(downloadRunn).start();
        }

        List<String> minuteList = new ArrayList<>();
        // Items are the strings "0" to "9", so a wheel's index equals the number it shows.
        for (int i = 0; i < 10; i++) {
            minuteList.add(i + "");
        }
        List<String> secondList = new ArrayList<>();
        // Seconds run from "0" to "59", so index and value also match here.
        for (int i = 0; i < 60; i++) {
            secondList.add(i + "");
        }

        // The listeners copy the picked index straight into min and sec, which works because index
        // and value match.
        lv_minutes.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

                min = index;
            }
        });
        lv_seconds.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                sec = index;
            }
        });

        lv_minutes.setItems(minuteList);
        lv_seconds.setItems(secondList);
    }


    @OnClick({R.id.tv_generate})
    public void onclick(View v) {

        switch (v.getId()) {
            case R.id.tv_generate:
                // A zero duration shows a short toast and opens no name dialog.
                if (min == 0 && sec == 0) {
                    ToastUtils.showShortToast("请选择时长");
                } else {
                    EnterNameDialog enterNameDialog = new EnterNameDialog(this);
                    enterNameDialog.setOnCenterClickListener((dialog, text)->{
                            // The output goes into the record folder under the typed name, e.g.
                            // "quiet" gives "quiet.mp3" there.
                            String cutFile = FilePathUtils.getRecordUrl(AudioBlankActivity.this) + text + ".mp3";
                            if (min<=10) {
                                // Duration in seconds, e.g. 2 min 5 s gives 2*60+5 = 125,
                                // converted by TimerUtils.intToTime and cut from the start of the
                                // clip.
                                String total = TimerUtils.intToTime(min * 60 + sec);
                                runFFmpegRxJava(downUrl, "00:00", total, cutFile,text);
                                stype = true;
                            }else {
                            // min%10 chooses how many copies of the source are joined: 1 joins two
                            // and 2 joins three; any other remainder runs nothing.
                            switch (min%10){
                                case 1:
                                String[] command=FFmpegUtil.concatAudio(downUrl,downUrl,cutFile);
                                executeFFmpegCmd(command,cutFile);
                                                break;


                                case 2:
                                String[] concatAudio=FFmpegUtil.concatAudio(downUrl,downUrl,downUrl,cutFile);
                                executeFFmpegCmd(concatAudio,cutFile);
                                                 break;
                                }
                            }

                    });
                    enterNameDialog.show();

                }
                break;
        }
    }


    /**
     * Runs off the main thread because network I/O is not allowed on it; any failure is only
     * printed. The file is opened once the whole clip is read, so a failed download leaves
     * downUrl absent and the next start fetches it again.
     */
    private Runnable downloadRunn = new Runnable() {
        @Override
        public void run() {
            OutputStream output;
            try {
                URL url = new URL("http://audio-files.example/silent.mp3");
                URLConnection urlConnection = url.openConnection();
                urlConnection.connect();
                InputStream input = new BufferedInputStream(urlConnection.getInputStream());
                byte[] bs = readStream(input);
                output = new FileOutputStream(downUrl);
                output.write(bs, 0, bs.length);

                output.flush();
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Reads the whole stream into memory in 1024-byte chunks until read returns -1, then closes
     * both streams. For example, a 2500-byte clip takes reads of 1024, 1024 and 452 bytes. Read
     * errors propagate to the caller.
     */
    public byte[] readStream(InputStream inputStream) throws Exception {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        //将InputStream转换为byte[]
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inputStream.read(buffer)) != -1) {
            bout.write(buffer, 0, len);
        }
        bout.close();
        inputStream.close();
        return bout.toByteArray();
    }

    /**
     * Cuts input from startTime for the length total into cutFile. -vn drops any video, -acodec
     * copy keeps the audio without re-encoding, and -y overwrites an existing file of the same
     * name. Both times get an "00:" hour prefix, so "00:00" becomes "00:00:00".
     */
    private void runFFmpegRxJava(String input, String startTime, String total, String cutFile,String txt) {
        String cutCommand = "ffmpeg -y -i " + input + " -vn -acodec copy -ss " + "00:" + startTime + " -t " +
                "00:" + total + " " + cutFile;

        // A dialog is created only when none exists, so repeated calls do not stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setTxt("音频制作中");
            loadingDialog.showDialog();

        }

        // Only the joined form is logged; the array below is what actually runs.
        Log.e("测试一下", cutCommand);
        // The arguments are passed one by one, so a path or name containing a space stays intact.
        String[] commands = {"ffmpeg", "-y", "-i", input, "-vn", "-acodec", "copy", "-ss", "00:" + startTime,
                "-t", "00:" + total, cutFile};

        // The subscriber is kept in a field so the activity holds a reference to the running job.
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(this, cutFile,txt);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(myRxFFmpegSubscriber);
    }
    /**
     * The activity is held through a WeakReference, so a running job does not keep a closed screen
     * alive. Callbacks do nothing for the activity once it has been collected.
     */
    public static class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {
        private String outPath;
        private String txt;
        private WeakReference<AudioBlankActivity> mWeakReference;
        public MyRxFFmpegSubscriber(AudioBlankActivity activity,
                                    String outPath, String txt) {
            this.outPath = outPath;
            this.txt=txt;
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            AudioBlankActivity activity = mWeakReference.get();

            if (activity != null) {
                // This expects runFFmpegRxJava to have left a dialog in the static field. Clearing
                // it lets the next run create a fresh one.
                AudioBlankActivity.loadingDialog.cancelDialog();
                AudioBlankActivity.loadingDialog = null;
                // This screen finishes before the preview starts, so pressing back from the
                // preview does not return here.
                activity.finish();
                Intent intent = new Intent(activity, AudioPreviewActivity.class);
                intent.putExtra("pass_name", "音频预览");
                intent.putExtra("pass_data", outPath);
                activity.startActivity(intent);
            }
        }

        @Override
        public void onProgress(int progress, long progressTime) {
        }



        @Override
        public void onCancel() {

        }

        @Override
        public void onError(String message) {
            // The dialog is dropped as in onFinish, so the next run shows its own.
            if (mWeakReference.get() != null) {
                AudioBlankActivity.loadingDialog.cancelDialog();
                ToastUtils.showShortToast("音频制作失败");
            }
            // The field is cleared even when the activity is gone, so it never keeps a dialog
            // after a failed run.
            AudioBlankActivity.loadingDialog = null;
        }
    }

    private static final int MSG_BEGIN = 11;
    private static final int MSG_FINISH = 12;
    /**
     * Only MSG_BEGIN is acted on: it opens the shared dialog with mActivity as its context unless
     * one already exists, and any exception is swallowed. MSG_FINISH falls through the switch.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_BEGIN:
                    try {
                        if (loadingDialog == null) {
                            loadingDialog = new LoadingDialog(mActivity);
                            loadingDialog.setTxt("音频生成中");
                            loadingDialog.showDialog();
                        }
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };
    /**
     * Returns at once for a null command. Otherwise FFmpegCmd.execute runs it and reports back
     * through the listener. Both callbacks only log and post to mHandler, so dialog work happens
     * in handleMessage. onEnd puts the output path in obj but does not pass on the result code.
     */
    public static void executeFFmpegCmd(String[] commands, final String path) {
        if (commands == null) {
            return;
        }
        FFmpegCmd.execute(commands, new FFmpegCmd.OnHandleListener() {
            @Override
            public void onBegin() {
                Log.e("测试", "处理音频开始……");
                mHandler.obtainMessage(MSG_BEGIN).sendToTarget();
            }

            @Override
            public void onEnd(int result) {
                Log.e("测试", "处理音频结束……");
                Message message = new Message();
                message.what = MSG_FINISH;
                message.obj = path;
                mHandler.sendMessage(message);

            }
        });
    }

}
