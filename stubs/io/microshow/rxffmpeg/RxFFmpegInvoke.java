// Stand-in for RxFFmpeg's RxFFmpegInvoke (io.microshow:rxffmpeg, FFmpeg for Android, native):
// runs this machine's ffmpeg program through FFmpegRunner.
package io.microshow.rxffmpeg;

import android.os.Handler;
import android.os.Looper;

/**
 * Entry point for ffmpeg commands. A command runs on its own background thread once subscribed;
 * its callbacks are posted to the main looper.
 */
public class RxFFmpegInvoke {

    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /**
     * Prepares a command such as {"ffmpeg", "-i", in, out}; nothing runs before
     * {@link Command#subscribe}.
     */
    public Command runCommandRxJava(String[] command) {
        return new Command(command.clone());
    }

    /** A prepared ffmpeg command, started by subscribing to it. */
    public static final class Command {
        private final String[] command;

        Command(String[] command) {
            this.command = command;
        }

        /** Starts the command on a background thread, reporting to the subscriber. */
        public void subscribe(RxFFmpegSubscriber subscriber) {
            FFmpegRunner runner = new FFmpegRunner(command);
            subscriber.attach(runner);
            Handler main = new Handler(Looper.getMainLooper());
            Thread thread = new Thread(() -> {
                long[] lastTimeUs = {0};
                int code = runner.run((percent, timeUs) -> {
                    lastTimeUs[0] = timeUs;
                    deliver(main, subscriber, () -> subscriber.onProgress(percent, timeUs));
                });
                if (code == 0) {
                    deliver(main, subscriber, () -> {
                        subscriber.onProgress(100, lastTimeUs[0]);
                        subscriber.onFinish();
                    });
                } else if (runner.isCancelled() || runner.lastLog().contains("received signal")) {
                    // Ended by a signal (ffmpeg logs "Exiting normally, received signal 15.").
                    deliver(main, subscriber, subscriber::onCancel);
                } else {
                    String message = "ffmpeg exited with code " + code + "\n" + runner.lastLog();
                    deliver(main, subscriber, () -> subscriber.onError(message));
                }
            }, "RxFFmpeg");
            thread.setDaemon(true);
            thread.start();
        }

        private static void deliver(Handler main, RxFFmpegSubscriber subscriber, Runnable callback) {
            main.post(() -> {
                if (!subscriber.isDisposed()) {
                    callback.run();
                }
            });
        }
    }
}
