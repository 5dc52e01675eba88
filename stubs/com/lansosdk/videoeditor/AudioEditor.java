// Stand-in for LanSo SDK's com.lansosdk.videoeditor.AudioEditor (native audio editing): does the
// same work with this machine's ffmpeg through RxFFmpeg's stand-in runner.
package com.lansosdk.videoeditor;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.microshow.rxffmpeg.FFmpegRunner;

import java.io.File;
import java.util.Locale;

/**
 * Audio edits that block the calling thread until the output file is written. Each returns the
 * output path, or null when ffmpeg failed. The listener hears 100, on the main thread, once an
 * output is complete.
 */
public class AudioEditor {

    private static final String TAG = "AudioEditor";
    /** Cancels what both channels share (the centre, where vocals sit). */
    private static final String CENTRE_CANCEL =
            "aformat=channel_layouts=stereo,pan=stereo|c0=c0-c1|c1=c1-c0";

    /** Hears the progress of this editor's work. */
    public interface onAudioEditorProgressListener {
        void onProgress(AudioEditor editor, int percent);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile onAudioEditorProgressListener listener;

    public void setOnAudioEditorProgressListener(onAudioEditorProgressListener listener) {
        this.listener = listener;
    }

    /** The accompaniment of src (its centre channel cancelled), encoded as mp3 into dst. */
    public String extractAccompanimentToMp3(String src, String dst) {
        return execute(dst, "-i", src, "-vn", "-af", CENTRE_CANCEL, "-c:a", "libmp3lame",
                "-f", "mp3", dst);
    }

    /** The accompaniment of src (its centre channel cancelled), in the format dst's name picks. */
    public String extractAccompaniment(String src, String dst) {
        return execute(dst, "-i", src, "-vn", "-af", CENTRE_CANCEL, dst);
    }

    /** a and b played together at the given volumes (1 = unchanged), as long as the longer one. */
    public String executeAudioVolumeMix(String a, String b, float volumeA, float volumeB, String dst) {
        String graph = String.format(Locale.ROOT, "[0:a]volume=%.4f[a0];[1:a]volume=%.4f[a1];"
                + "[a0][a1]amix=inputs=2:duration=longest:normalize=0", volumeA, volumeB);
        return execute(dst, "-i", a, "-i", b, "-filter_complex", graph, "-vn", dst);
    }

    /** b joined after a. */
    public String executeCopy(String a, String b, String dst) {
        return execute(dst, "-i", a, "-i", b, "-filter_complex", "[0:a][1:a]concat=n=2:v=0:a=1",
                "-vn", dst);
    }

    private String execute(String dst, String... args) {
        File parent = new File(dst).getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        FFmpegRunner runner = new FFmpegRunner(args);
        int code = runner.run(null);
        if (code != 0) {
            Log.e(TAG, "ffmpeg exited with code " + code + ": " + runner.lastLog());
            return null;
        }
        onAudioEditorProgressListener l = listener;
        if (l != null) {
            mainHandler.post(() -> l.onProgress(this, 100));
        }
        return dst;
    }
}
