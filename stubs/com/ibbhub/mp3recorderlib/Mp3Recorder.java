// Stand-in for mp3recorderlib's Mp3Recorder (com.ibbhub:mp3recorderlib, LAME and the
// microphone): reads the microphone through android.media.AudioRecord and has this machine's
// ffmpeg encode the PCM to MP3 as it comes.
package com.ibbhub.mp3recorderlib;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import io.microshow.rxffmpeg.FFmpegRunner;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Records mono 44.1 kHz audio into an MP3 file on its own thread. The file grows as the
 * recording goes, so what was recorded before a pause already plays; {@link #stop()} blocks
 * until the file is complete.
 */
public class Mp3Recorder implements IAudioRecorder {

    private static final String TAG = "Mp3Recorder";
    private static final int SAMPLE_RATE = 44100;
    /** Read size: 100 ms of 16-bit mono samples. */
    private static final int CHUNK_SAMPLES = SAMPLE_RATE / 10;
    private static final int CHUNK_BYTES = CHUNK_SAMPLES * 2;

    private Session session;

    @Override
    public synchronized void start(String path) {
        if (session != null) {
            session.finish();
        }
        session = new Session(path);
        session.start();
    }

    @Override
    public synchronized void onPause() {
        if (session != null) {
            session.setPaused(true);
        }
    }

    @Override
    public synchronized void onResume() {
        if (session != null) {
            session.setPaused(false);
        }
    }

    @Override
    public synchronized void stop() {
        if (session != null) {
            session.finish();
            session = null;
        }
    }

    /** One recording: the microphone read loop feeding one ffmpeg encoder. */
    private static final class Session extends Thread {
        private final String path;
        private boolean paused;
        private boolean stopping;
        /** When the current stretch of recording began (start or resume), by System.nanoTime. */
        private long stretchStartNanos = System.nanoTime();

        Session(String path) {
            super("Mp3Recorder");
            this.path = path;
            setDaemon(true);
        }

        synchronized void setPaused(boolean paused) {
            if (this.paused && !paused) {
                stretchStartNanos = System.nanoTime();
            }
            this.paused = paused;
            notifyAll();
        }

        /** Ends the recording and waits until the file is complete. */
        void finish() {
            synchronized (this) {
                stopping = true;
                notifyAll();
            }
            try {
                join(TimeUnit.SECONDS.toMillis(15));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        @Override
        public void run() {
            File parent = new File(path).getAbsoluteFile().getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            Process encoder;
            try {
                // -flush_packets 1 writes each MP3 frame out at once; -write_xing 0 leaves no
                // header to patch at the end, so the file is valid at any moment. A tiny
                // probesize and no analysis: else ffmpeg holds back seconds of input before it
                // opens the file, and a short take followed by a pause leaves no file yet.
                encoder = new ProcessBuilder(FFmpegRunner.program(), "-hide_banner",
                        "-loglevel", "error", "-probesize", "32", "-analyzeduration", "0",
                        "-f", "s16le", "-ar", String.valueOf(SAMPLE_RATE),
                        "-ac", "1", "-i", "pipe:0", "-c:a", "libmp3lame", "-b:a", "128k",
                        "-write_xing", "0", "-flush_packets", "1", "-f", "mp3", "-y", path)
                        .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                        .redirectError(ProcessBuilder.Redirect.DISCARD)
                        .start();
            } catch (IOException e) {
                Log.e(TAG, "cannot start the encoder", e);
                return;
            }
            int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    Math.max(minBuffer, CHUNK_BYTES * 2));
            try (OutputStream out = encoder.getOutputStream()) {
                if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                    Log.e(TAG, "the microphone cannot be opened");
                    return;
                }
                record(record, out);
            } catch (IOException e) {
                Log.e(TAG, "the encoder stopped taking data", e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    record.stop();
                }
                record.release();
                try {
                    // stdin is closed: ffmpeg encodes what is left and exits.
                    if (!encoder.waitFor(10, TimeUnit.SECONDS)) {
                        encoder.destroy();
                    } else if (encoder.exitValue() != 0) {
                        Log.e(TAG, "the encoder exited with code " + encoder.exitValue());
                    }
                } catch (InterruptedException e) {
                    encoder.destroy();
                }
            }
        }

        /**
         * Reads what the clock says was recorded, 100 ms at a time, until stopped; nothing is
         * read while paused. A microphone that answers at once (an emulated one) thus never runs
         * ahead of real time.
         */
        private void record(AudioRecord record, OutputStream out)
                throws IOException, InterruptedException {
            byte[] buffer = new byte[CHUNK_BYTES];
            long startNanos = 0;
            long samples = 0;
            boolean active = false;
            while (true) {
                long elapsed;
                boolean halt;
                synchronized (this) {
                    if (!active) {
                        while (paused && !stopping) {
                            wait();
                        }
                        if (stopping) {
                            return;
                        }
                        // The clock runs from the call to start or onResume, so the file's
                        // length matches the time spent recording.
                        startNanos = stretchStartNanos;
                        samples = 0;
                    }
                    // Wait for a whole chunk of real time, or for a pause or stop.
                    while (true) {
                        elapsed = (System.nanoTime() - startNanos) * SAMPLE_RATE / 1_000_000_000L;
                        halt = paused || stopping;
                        if (halt || elapsed - samples >= CHUNK_SAMPLES) {
                            break;
                        }
                        wait((samples + CHUNK_SAMPLES - elapsed) * 1000 / SAMPLE_RATE + 1);
                    }
                }
                if (!active) {
                    record.startRecording();
                    active = true;
                }
                // At a pause or stop this takes the last part chunk recorded before it.
                int bytes = (int) Math.min(CHUNK_BYTES, (elapsed - samples) * 2);
                int n = bytes > 0 ? record.read(buffer, 0, bytes) : 0;
                if (n < 0) {
                    Log.e(TAG, "microphone read failed: " + n);
                    return;
                }
                if (n > 0) {
                    out.write(buffer, 0, n);
                    out.flush();
                    samples += n / 2;
                } else if (bytes > 0) {
                    // The microphone gave nothing yet: try again shortly.
                    Thread.sleep(10);
                }
                if (halt) {
                    record.stop();
                    active = false;
                }
            }
        }
    }
}
