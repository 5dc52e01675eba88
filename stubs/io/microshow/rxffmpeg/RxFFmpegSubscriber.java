// Stand-in for RxFFmpeg's RxFFmpegSubscriber (io.microshow:rxffmpeg, FFmpeg for Android):
// the callbacks of one ffmpeg run, delivered on the main thread.
package io.microshow.rxffmpeg;

/**
 * Receives the outcome of a command started by {@link RxFFmpegInvoke#runCommandRxJava}. Every
 * callback arrives on the main thread; none arrives after {@link #dispose()}.
 */
public abstract class RxFFmpegSubscriber {

    private volatile boolean disposed;
    private volatile FFmpegRunner runner;

    /** The command ended with exit code 0. */
    public abstract void onFinish();

    /**
     * @param progress     percent done, 0..100
     * @param progressTime position reached in the output, in microseconds
     */
    public abstract void onProgress(int progress, long progressTime);

    /** The command was stopped from outside before it ended. */
    public abstract void onCancel();

    /** The command failed; the message holds ffmpeg's last lines. */
    public abstract void onError(String message);

    /** Stops listening and ends the command if it still runs. */
    public void dispose() {
        disposed = true;
        FFmpegRunner r = runner;
        if (r != null) {
            r.cancel();
        }
    }

    public boolean isDisposed() {
        return disposed;
    }

    void attach(FFmpegRunner r) {
        runner = r;
        if (disposed) {
            r.cancel();
        }
    }
}
