/*
 * Loads one video from the shared list by index and shows its title, length and a frame. The user
 * picks an audio file through AudioSelectionActivity; once both exist, a dialog asks for a name
 * and an ffmpeg argument list goes to executeFFmpegCmd. The chosen video lives in video and the
 * picked audio in audioPath. onclick's synthesis branch reads both and refuses to go on while
 * either is null. The picker's answer arrives in onActivityResult, the only place audioPath is
 * set.
 */
package com.fensazo.ypbjq.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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

import java.io.File;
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

    /**
     * Stays null when the index is missing or out of range, which makes the synthesis button show
     * a toast instead of building a command.
     */
    private Video video;
    /**
     * The picked audio's path; null until the picker answers.
     */
    private String audioPath;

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
        // -1 is the default when no "path" extra is sent, and the bounds check below rejects it.
        // An index of 3 on a list of 3 videos is refused as well.
        int position = getIntent().getIntExtra("path", -1);
        List<Video> videos = VideoUtils.TakeVideo();
        if (videos == null || position < 0 || position >= videos.size()) {
            ToastUtils.showShortToast("视频不存在");
            return;
        }
        video = videos.get(position);
        tv_video_name.setText(video.getTitle());
        tv_video_time.setText("时长：" + video.getTime());
        // Glide loads the preview image straight from the video file's path.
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
                    // For the name "demo", the output is the record directory string followed by
                    // "demo.mp4". The "-y" below lets ffmpeg overwrite a file already at that
                    // path.
                    String outPath = FilePathUtils.getRecordUrl(this) + fileName + ".mp4";
                    // The video stream copied as it is, the sound taken from the audio only, ending
                    // with the shorter of the two.
                    String[] commands = {"ffmpeg", "-y", "-i", video.getFilePath(), "-i", audioPath,
                            "-map", "0:v:0", "-map", "1:a:0", "-c:v", "copy", "-c:a", "aac",
                            "-shortest", outPath};
                    executeFFmpegCmd(commands, outPath);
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
        // A cancelled pick, or a result without data or without "path", leaves any earlier
        // audioPath and its label as they were.
        if (requestCode == REQUEST_AUDIO && resultCode == Activity.RESULT_OK && data != null) {
            String path = data.getStringExtra("path");
            if (path != null) {
                audioPath = path;
                // Only the file name, not the full path, is shown.
                tv_audio_name.setText(new File(path).getName());
            }
        }
    }
}
