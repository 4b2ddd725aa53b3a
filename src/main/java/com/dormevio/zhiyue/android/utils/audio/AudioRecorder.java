/*
 * Drives one MediaRecorder at a time. start sets up AMR-NB microphone recording into the file and
 * posts a main-thread timer that calls onRecordLimitReached after MAX_SECONDS. stop removes that
 * timer, stops and releases the recorder, and saves the duration. The timer only tells the
 * callback, so stopping is left to the caller. The recorder field doubles as the state: it is
 * non-null only while recording.
 */
package com.dormevio.zhiyue.android.utils.audio;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/** Records the microphone into a file, for at most MAX_SECONDS; then the callback is told. */
public class AudioRecorder {
    public static final int MAX_SECONDS = 60;

    public interface RecordCallback {
        void onError(String message);

        void onRecordLimitReached();
    }

    /**
     * A main-looper handler, so the limit callback runs on the UI thread whichever thread called
     * start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private long startTime;
    private long duration;
    private Runnable limit;

    public void start(String file, final RecordCallback callback) {
        // Created before the try, so the stop call in the catch can remove it.
        limit = new Runnable() {
            @Override
            public void run() {
                callback.onRecordLimitReached();
            }
        };
        try {
            recorder = new MediaRecorder();
            // Source, format, encoder, file, prepare and start must come in this order;
            // MediaRecorder throws IllegalStateException when called out of order.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file);
            recorder.prepare();
            recorder.start();
            // uptimeMillis does not move when the wall clock is changed, so the measured length is
            // not affected by clock changes.
            startTime = SystemClock.uptimeMillis();
            // 60 * 1000L gives 60000 ms; the long literal keeps the product a long.
            handler.postDelayed(limit, MAX_SECONDS * 1000L);
        } catch (Exception e) {
            // Releases whatever was already set up before the error is reported.
            stop();
            callback.onError(e.getMessage());
        }
    }

    /** The length recorded so far, or in all once stopped, in ms. */
    public long getDuration() {
        // While recording, the time since start; once stopped, the value that stop saved.
        return recorder != null ? SystemClock.uptimeMillis() - startTime : duration;
    }

    public void stop() {
        handler.removeCallbacks(limit);
        if (recorder != null) {
            // Read before recorder is set to null, because getDuration chooses its branch on that
            // field.
            duration = getDuration();
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // MediaRecorder.stop throws a RuntimeException when no valid audio was captured,
                // such as a stop right after start; that recording then counts as 0 ms.
                duration = 0;
            }
            // release runs even after a failed stop, so the native recorder is always freed and
            // the object can start again.
            recorder.release();
            recorder = null;
        }
    }
}
