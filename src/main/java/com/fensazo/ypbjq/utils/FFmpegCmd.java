/*
 * Runs one FFmpeg command through RxFFmpegInvoke and reduces its subscriber events to a begin call
 * and one result code. onBegin runs on the caller's thread before the command is handed over.
 * Finish, cancel and error each map to their own code passed to onEnd, and progress events are
 * dropped.
 */
package com.fensazo.ypbjq.utils;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

/**
 * 通过 RxFFmpegInvoke 执行一条 FFmpeg 命令，并把开始与结束告诉调用者。
 */
public class FFmpegCmd {

    /**
     * onBegin 在命令开始前调用；onEnd 的 result 为 0 表示成功，非 0 表示失败或取消
     */
    public interface OnHandleListener {
        void onBegin();

        void onEnd(int result);
    }

    /**
     * A null listener is allowed: the command still runs, but nothing is reported.
     */
    public static void execute(String[] commands, final OnHandleListener onHandleListener) {
        if (onHandleListener != null) {
            onHandleListener.onBegin();
        }
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        end(0);
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                    }

                    // Cancel reports 1 and error reports -1, so a caller that only tests for 0
                    // treats both as failure.
                    @Override
                    public void onCancel() {
                        end(1);
                    }

                    @Override
                    public void onError(String message) {
                        end(-1);
                    }

                    private void end(int result) {
                        if (onHandleListener != null) {
                            onHandleListener.onEnd(result);
                        }
                    }
                });
    }
}
