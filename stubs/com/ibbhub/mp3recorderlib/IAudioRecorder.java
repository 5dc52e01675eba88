// Stand-in for mp3recorderlib's IAudioRecorder (com.ibbhub:mp3recorderlib).
package com.ibbhub.mp3recorderlib;

/** A microphone recorder writing to a file. */
public interface IAudioRecorder {

    /** Starts recording into the file at path, ending any recording still going. */
    void start(String path);

    /** Pauses; what was recorded so far stays playable in the file. */
    void onPause();

    /** Goes on recording into the same file after a pause. */
    void onResume();

    /** Ends the recording and completes the file. */
    void stop();
}
