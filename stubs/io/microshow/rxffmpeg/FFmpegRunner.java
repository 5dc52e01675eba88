// Stand-in helper for RxFFmpeg's native FFmpeg (io.microshow:rxffmpeg): runs this machine's
// ffmpeg program instead. Shared by RxFFmpegInvoke, LanSo's AudioEditor and Mp3Recorder stand-ins.
package io.microshow.rxffmpeg;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs one ffmpeg command line as a child process, blocking the calling thread, and reports the
 * progress ffmpeg prints on its error stream.
 */
public final class FFmpegRunner {

    /** Receives progress while the command runs, on the thread that called {@link #run}. */
    public interface ProgressListener {
        /**
         * @param percent 0..99 while running (100 is left to the caller, once the output is done)
         * @param timeUs  position reached in the output, in microseconds
         */
        void onProgress(int percent, long timeUs);
    }

    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=\\s*(-?\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final int LOG_LINES = 20;

    private final List<String> args;
    private final Deque<String> log = new ArrayDeque<>();
    private volatile Process process;
    private volatile boolean cancelled;

    /**
     * @param command an ffmpeg command line split into words; a leading "ffmpeg" is the program
     *                name and is replaced by this machine's ffmpeg. Empty words are dropped.
     */
    public FFmpegRunner(String[] command) {
        args = new ArrayList<>();
        args.add(program());
        // Never prompt (overwrite questions) and never read the terminal.
        args.add("-nostdin");
        args.add("-y");
        args.add("-hide_banner");
        for (int i = 0; i < command.length; i++) {
            String word = command[i];
            if (word == null || word.isEmpty()) {
                continue;
            }
            if (i == 0 && (word.equals("ffmpeg") || word.endsWith("/ffmpeg"))) {
                continue;
            }
            args.add(word);
        }
    }

    /** The ffmpeg program: /usr/bin/ffmpeg when present, else "ffmpeg" from the PATH. */
    public static String program() {
        return new File("/usr/bin/ffmpeg").canExecute() ? "/usr/bin/ffmpeg" : "ffmpeg";
    }

    /**
     * Runs the command to its end.
     *
     * @return ffmpeg's exit code (0 on success), or -1 when it could not be started
     */
    public int run(ProgressListener listener) {
        if (cancelled) {
            return -1;
        }
        ProcessBuilder builder = new ProcessBuilder(args);
        builder.redirectOutput(ProcessBuilder.Redirect.DISCARD);
        try {
            process = builder.start();
        } catch (IOException e) {
            addLog("cannot start ffmpeg: " + e.getMessage());
            return -1;
        }
        if (cancelled) {
            process.destroy();
        }
        long totalUs = optionDurationUs("-t");
        long inputsUs = 0;
        int lastPercent = -1;
        try (Reader reader = new InputStreamReader(process.getErrorStream(), StandardCharsets.UTF_8)) {
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = reader.read()) != -1) {
                // Stats lines end with '\r', messages with '\n'.
                if (c != '\r' && c != '\n') {
                    line.append((char) c);
                    continue;
                }
                if (line.length() == 0) {
                    continue;
                }
                String text = line.toString();
                line.setLength(0);
                addLog(text);
                Matcher d = DURATION.matcher(text);
                if (d.find()) {
                    inputsUs = Math.max(inputsUs, toUs(d));
                    continue;
                }
                Matcher t = TIME.matcher(text);
                if (t.find() && listener != null) {
                    long timeUs = Math.max(0, toUs(t));
                    long total = totalUs > 0 ? totalUs : inputsUs;
                    int percent = total > 0 ? (int) Math.min(99, timeUs * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        listener.onProgress(percent, timeUs);
                    }
                }
            }
            if (line.length() > 0) {
                addLog(line.toString());
            }
        } catch (IOException e) {
            addLog(e.getMessage());
        }
        try {
            return process.waitFor();
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            return -1;
        }
    }

    /** Ends the running command (ffmpeg stops on the signal); a later {@link #run} does nothing. */
    public void cancel() {
        cancelled = true;
        Process p = process;
        if (p != null) {
            p.destroy();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** The last lines ffmpeg printed, for an error message. */
    public synchronized String lastLog() {
        return String.join("\n", log);
    }

    private synchronized void addLog(String text) {
        if (log.size() == LOG_LINES) {
            log.removeFirst();
        }
        log.addLast(text);
    }

    /** The value of an option such as "-t 00:01:30" or "-t 90.5", in microseconds, else 0. */
    private long optionDurationUs(String option) {
        int i = args.lastIndexOf(option);
        if (i < 0 || i + 1 >= args.size()) {
            return 0;
        }
        String value = args.get(i + 1);
        try {
            String[] parts = value.split(":");
            double seconds = 0;
            for (String part : parts) {
                seconds = seconds * 60 + Double.parseDouble(part);
            }
            return (long) (seconds * 1_000_000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long toUs(Matcher m) {
        long h = Long.parseLong(m.group(1));
        long min = Long.parseLong(m.group(2));
        double s = Double.parseDouble(m.group(3));
        long sign = h < 0 ? -1 : 1;
        return sign * (long) ((Math.abs(h) * 3600 + min * 60 + s) * 1_000_000);
    }
}
