package com.fensazo.ypbjq.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.model.bean.Video;
import com.fensazo.ypbjq.utils.FilePathUtils;
import com.fensazo.ypbjq.utils.VideoUtils;
import com.fensazo.ypbjq.utils.base.BaseActivity;
import com.fensazo.ypbjq.view.weight.EnterNameDialog;
import com.fensazo.ypbjq.view.weight.LoadingDialog;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 音视频合成
 * Replaces the sound of the video at position "path" in VideoUtils.TakeVideo() with an audio
 * picked in AudioSelectionActivity, into an mp4 named by the user, then opens a preview of it.
 */
public class AudioAndVideoActivity extends BaseActivity {

    /**
     * Request code of the audio picker.
     */
    private static final int REQUEST_AUDIO = 1;

    @BindView(R.id.tv_title_text)
    TextView tv_title_text;
    @BindView(R.id.iv_title_left)
    ImageView iv_title_left;
    @BindView(R.id.iv_video)
    ImageView iv_video;
    @BindView(R.id.tv_video_name)
    TextView tv_video_name;
    @BindView(R.id.tv_video_time)
    TextView tv_video_time;
    @BindView(R.id.tv_audio_name)
    TextView tv_audio_name;

    private Video video;
    /**
     * The picked audio's path; null until the picker answers.
     */
    private String audioPath;
    private LoadingDialog loadingDialog;
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber;

    @Override
    protected int loadLayoutID() {
        return R.layout.activity_audio_and_video;
    }

    @Override
    protected void loadView() {
        setStatuBar(R.color.theme_color, false);
        tv_title_text.setText(getIntent().getStringExtra("pass_name"));
        iv_title_left.setOnClickListener(view -> finish());
    }

    @Override
    protected void loadData() {
        int position = getIntent().getIntExtra("path", -1);
        List<Video> videos = VideoUtils.TakeVideo();
        if (videos == null || position < 0 || position >= videos.size()) {
            ToastUtils.showShortToast("视频不存在");
            return;
        }
        video = videos.get(position);
        tv_video_name.setText(video.getTitle());
        tv_video_time.setText("时长：" + video.getTime());
        // Glide decodes a frame of the video file as the thumbnail.
        Glide.with(this)
                .load(Uri.fromFile(new File(video.getFilePath())))
                .into(iv_video);
    }

    @OnClick({R.id.tv_choose_audio, R.id.tv_synthesis})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_choose_audio:
                // Both picker tabs answer RESULT_OK with the audio's "path" for this pass_name.
                Intent intent = new Intent(this, AudioSelectionActivity.class);
                intent.putExtra("pass_name", "音视频合成");
                startActivityForResult(intent, REQUEST_AUDIO);
                break;
            case R.id.tv_synthesis:
                if (video == null) {
                    ToastUtils.showShortToast("视频不存在");
                    return;
                }
                if (audioPath == null) {
                    ToastUtils.showShortToast("请先选择音频");
                    return;
                }
                EnterNameDialog enterNameDialog = new EnterNameDialog(this);
                enterNameDialog.setOnCenterClickListener((dialog, fileName) -> {
                    String outPath = FilePathUtils.getRecordUrl(this) + fileName + ".mp4";
                    runFFmpegRxJava(video.getFilePath(), audioPath, outPath);
                });
                enterNameDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_AUDIO && resultCode == Activity.RESULT_OK && data != null) {
            String path = data.getStringExtra("path");
            if (path != null) {
                audioPath = path;
                tv_audio_name.setText(new File(path).getName());
            }
        }
    }

    /**
     * The video stream copied as it is, the sound taken from the audio only, ending with the
     * shorter of the two.
     */
    private void runFFmpegRxJava(String videoPath, String audio, String output) {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setTxt("音视频合成");
        loadingDialog.showDialog();
        String[] commands = {"ffmpeg", "-y", "-i", videoPath, "-i", audio,
                "-map", "0:v:0", "-map", "1:a:0", "-c:v", "copy", "-c:a", "aac",
                "-shortest", output};
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(this, output);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(myRxFFmpegSubscriber);
    }

    /**
     * Called when ffmpeg is done (its callbacks arrive on the main thread): the preview on
     * success, a message otherwise.
     */
    private void onSynthesisEnd(String outPath, String error) {
        if (loadingDialog != null) {
            loadingDialog.cancelDialog();
        }
        if (error != null) {
            Log.e("AudioAndVideoActivity", error);
            ToastUtils.showShortToast("合成失败");
            return;
        }
        Intent intent = new Intent(this, AudioPreviewActivity.class);
        intent.putExtra("pass_name", "音频预览");
        intent.putExtra("pass_data", outPath);
        startActivity(intent);
        finish();
    }

    /**
     * Static with a weak reference, so a running ffmpeg job does not keep the screen alive.
     */
    public static class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {
        private WeakReference<AudioAndVideoActivity> mWeakReference;
        private String outPath;

        public MyRxFFmpegSubscriber(AudioAndVideoActivity activity, String outPath) {
            this.outPath = outPath;
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            end(null);
        }

        @Override
        public void onProgress(int progress, long progressTime) {
        }

        @Override
        public void onCancel() {
            end("已取消");
        }

        @Override
        public void onError(String message) {
            end(message);
        }

        private void end(String error) {
            AudioAndVideoActivity activity = mWeakReference.get();
            if (activity != null) {
                activity.onSynthesisEnd(outPath, error);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber.dispose();
        }
    }
}
