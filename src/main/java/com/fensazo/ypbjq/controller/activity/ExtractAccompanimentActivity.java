/*
 * Extracts the accompaniment from the audio file passed as "pass_data", writes it as an mp3 under
 * a name the user types, and opens the preview screen on it. A tap on the accompany button opens
 * the name dialog; its callback builds outPath, shows the loading dialog, registers a progress
 * listener on audioEditor and starts the extraction on a new thread. The listener finishes the
 * flow at progress 100, and a null result from the editor closes the dialog with a failure toast.
 * A second route converts to mp3 with FFmpeg and extracts in the subscriber's onFinish, and an
 * AsyncTask wraps the editor with a horizontal progress dialog.
 */
package com.fensazo.ypbjq.controller.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.model.bean.Song;
import com.fensazo.ypbjq.utils.FilePathUtils;
import com.fensazo.ypbjq.utils.MusicUtils;
import com.fensazo.ypbjq.utils.base.BaseActivity;
import com.fensazo.ypbjq.view.weight.EnterNameDialog;
import com.fensazo.ypbjq.view.weight.HorizontalProgressDialog;
import com.fensazo.ypbjq.view.weight.LoadingDialog;
import com.lansosdk.videoeditor.AudioEditor;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.lang.ref.WeakReference;
import java.util.List;

public class ExtractAccompanimentActivity extends BaseActivity {

    @BindView(R.id.tv_title_text)
    TextView tv_title_text;
    @BindView(R.id.iv_title_left)
    ImageView iv_title_left;
    @BindView(R.id.tv_music_name)
    TextView tv_music_name;

    private List<Song> songs;
    /**
     * Source file path from the "pass_data" extra; null when the extra is absent.
     */
    private String data;
    /**
     * Target of the current extraction; set in the name callback, then read by the progress
     * listener and by the FFmpeg subscriber.
     */
    private String outPath;
    private LoadingDialog loadingDialog;
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber;
    private HorizontalProgressDialog mHorizontalProgress;
    /**
     * Every extraction here runs on this one instance, so any new progress listener replaces the
     * earlier one.
     */
    private AudioEditor audioEditor = new AudioEditor();
    private AudioEditor audioEditor1 = new AudioEditor();

    /**
     * Nothing starts until a name is confirmed, so outPath and loadingDialog always belong to the
     * most recently confirmed name.
     */
    @OnClick({R.id.tv_accompany})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_accompany:
                EnterNameDialog enterNameDialog = new EnterNameDialog(this);
                enterNameDialog.setOnCenterClickListener((dialog, fileName) -> {
                    outPath = FilePathUtils.getRecordUrl(this) + fileName + ".mp3";
                    loadingDialog = new LoadingDialog(this);
                    loadingDialog.setTxt("提取伴奏");
                    loadingDialog.showDialog();

                    // Registered before the thread starts, so the progress-100 report cannot
                    // arrive before a listener is in place.
                    audioEditor.setOnAudioEditorProgressListener(new AudioEditor.onAudioEditorProgressListener() {
                        @Override
                        public void onProgress(AudioEditor editor, int progress) {
                            if (loadingDialog != null) {
                                // Only exactly 100 finishes the flow; other progress values are
                                // ignored, and a failure closes the dialog from the worker thread.
                                if (progress == 100) {
                                    loadingDialog.cancelDialog();
                                    Intent intent = new Intent(ExtractAccompanimentActivity.this, AudioPreviewActivity.class);
                                    intent.putExtra("pass_name", "音频预览");
                                    intent.putExtra("pass_data", outPath);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }
                    });
                    // Extraction runs off the main thread; data may be null if no "pass_data"
                    // extra was sent, and then the editor fails and returns null.
                    new Thread(() -> {
                        if (audioEditor.extractAccompanimentToMp3(data, outPath) == null) {
                            // The dialog and the toast need the UI thread, and this code runs on
                            // the worker thread.
                            runOnUiThread(() -> {
                                loadingDialog.cancelDialog();
                                ToastUtils.showShortToast("提取失败");
                            });
                        }
                    }).start();
                });
                enterNameDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the title and the source path; the try guards only the extra lookup and leaves data
     * null if it throws.
     */
    @Override
    protected void loadView() {
        setStatuBar(R.color.theme_color, false);
        String passName = getIntent().getStringExtra("pass_name");
        try {
            data = getIntent().getStringExtra("pass_data");
        }catch (Exception e){

        }

        songs = MusicUtils.TakeMusic();

        tv_title_text.setText(passName);
        iv_title_left.setOnClickListener(view -> finish());

    }

    @Override
    protected void loadData() {

    }

    /**
     * Two-stage route: first re-encode data to 44100 Hz stereo mp3 at outPath, then the subscriber
     * extracts the accompaniment from that mp3. It replaces loadingDialog and
     * myRxFFmpegSubscriber, and onDestroy disposes the latter.
     */
    private void runFFmpegRxJava(String data, String outPath) {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setTxt("格式转换");
        loadingDialog.showDialog();
        // The arguments are passed one by one, so a path containing a space stays intact.
        String[] commands = {"ffmpeg", "-y", "-i", data, "-ar", "44100", "-ac", "2", "-ab", "16k", "-vol", "100",
                "-f", "mp3", outPath};
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(this, outPath);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(myRxFFmpegSubscriber);
    }

    /**
     * Holds both a strong and a weak reference to the activity; onFinish checks the weak one,
     * while onCancel and onError use the strong one directly.
     */
    public static class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {

        private ExtractAccompanimentActivity mExtractAccompanimentActivity;
        private WeakReference<ExtractAccompanimentActivity> mWeakReference;

        public MyRxFFmpegSubscriber(ExtractAccompanimentActivity extractAccompanimentActivity, String outPath) {
            this.mExtractAccompanimentActivity = extractAccompanimentActivity;
            this.txt = outPath;
            mWeakReference = new WeakReference<ExtractAccompanimentActivity>(mExtractAccompanimentActivity);
        }

        @Override
        public void onFinish() {
            ToastUtils.showShortToast("测试到这");
            ExtractAccompanimentActivity activity = mWeakReference.get();

            if (activity != null) {
                mExtractAccompanimentActivity.audioEditor.setOnAudioEditorProgressListener(new AudioEditor.onAudioEditorProgressListener() {
                    @Override
                    public void onProgress(AudioEditor editor, int progress) {
                        if (mExtractAccompanimentActivity.loadingDialog != null) {
                            if (progress == 100) {
                                mExtractAccompanimentActivity.loadingDialog.cancelDialog();
                                Intent intent = new Intent(mExtractAccompanimentActivity, AudioPreviewActivity.class);
                                intent.putExtra("pass_name", "音频预览");
                                intent.putExtra("pass_data", mExtractAccompanimentActivity.outPath);
                                mExtractAccompanimentActivity.startActivity(intent);
                                mExtractAccompanimentActivity.finish();
                            }
                        }
                    }
                });
                new Thread(() -> {
                    String extractPath = FilePathUtils.getRecordUrl(mExtractAccompanimentActivity) + txt + "1.mp3";
                    mExtractAccompanimentActivity.audioEditor.extractAccompaniment(mExtractAccompanimentActivity.outPath, extractPath);
                }).start();
            }
        }

        @Override
        public void onProgress(final int progress, final long progressTime) {
        }

        /**
         * The outPath given to the constructor, used to build the extraction file name.
         */
        private String txt;

        /**
         * Cancel and error lead to the same result: if a dialog was created, it closes and a
         * failure toast appears.
         */
        @Override
        public void onCancel() {
            if (mExtractAccompanimentActivity.loadingDialog != null) {
                mExtractAccompanimentActivity.loadingDialog.cancelDialog();
                ToastUtils.showShortToast("提取失败");
            }
        }

        @Override
        public void onError(String message) {
            if (mExtractAccompanimentActivity.loadingDialog != null) {
                mExtractAccompanimentActivity.loadingDialog.cancelDialog();
                ToastUtils.showShortToast("提取失败");
            }
        }
    }

    /**
     * Disposing cancels the FFmpeg subscription so its callbacks no longer run against a closed
     * screen; the subscriber is null unless runFFmpegRxJava has run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber.dispose();
        }
    }

    @Override
    protected int loadLayoutID() {
        return R.layout.activity_extract_accompaniment;
    }

    /**
     * Inner, not static, so it uses the activity's audioEditor, mActivity and mHorizontalProgress.
     * Each constructor sets path plus one of speed, type or audio; only the (data, audio) form
     * sets the output path that doInBackground and onPostExecute use.
     */
    class VideoMarkerTask extends AsyncTask<Object, Object, Boolean> {
        private String path;
        private int type;
        private float speed;
        private String audio;

        public VideoMarkerTask(String data,float speed){
            this.speed = speed;
            this.path = data;
        }
        public VideoMarkerTask(String data, int type) {
            this.type = type;
            this.path = data;
        }

        public VideoMarkerTask(String data, String audio) {
            this.audio = audio;
            this.path = data;
        }

        @Override
        protected void onPreExecute() {

            // Created on the UI thread before the background work; onPostExecute dismisses it and
            // drops the reference.
            mHorizontalProgress = new HorizontalProgressDialog(mActivity, "提取伴奏中...");
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            // Runs the blocking extraction off the UI thread; the returned value is null in every
            // case, and onPostExecute does not read it.
            audioEditor.extractAccompaniment(path, audio);
            return null;
        }
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (mHorizontalProgress != null) {
                if (mHorizontalProgress
                        .isDialogShow()) {
                    mHorizontalProgress.dismiss();
                }
                mHorizontalProgress = null;
            }
            // Opens the preview on audio after the background step returns; this screen stays open
            // beneath it.
            Intent intent = new Intent(mActivity, AudioPreviewActivity.class);
            intent.putExtra("pass_name", "音频预览");
            intent.putExtra("pass_data", audio);
            startActivity(intent);
        }

    }
}
