/*
 * MotionEvents drive a cycle of two calls: ACTION_DOWN calls startRecording, which opens a
 * MediaRecorder on a new file and arms a timer, and every ending (release, ACTION_CANCEL, the
 * timer, detaching) goes through finishRecording, which disarms the timer, stops and frees the
 * recorder, then deletes the file or reports it. The fields recorder, file, startTime and
 * recording describe a single clip and are cleared when it ends. The recording flag makes a second
 * finishRecording call for the same clip only reset the button.
 */
package com.app.uwo.view.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.Button;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * Hold-to-talk button of the chat screen. Pressing starts recording a voice clip with MediaRecorder;
 * releasing hands the clip's length in seconds, its file path and its file name to the listener.
 * Sliding the finger up off the button and releasing there cancels and deletes the clip. A clip
 * stops by itself after MAX_SECONDS. Nothing is recorded while the caller says the recording
 * permission is missing.
 */
public class AudioRecordButton extends Button {

    /**
     * The timer passes false to finishRecording, so a clip that reaches this length is kept and
     * reported, not cancelled.
     */
    private static final int MAX_SECONDS = 60;
    private static final String TEXT_NORMAL = "按住 说话";
    private static final String TEXT_RECORDING = "松开 结束";
    private static final String TEXT_CANCEL = "松开手指，取消发送";

    public interface AudioFinishRecorderListener {
        void onFinish(float seconds, String filePath, String recordName);
    }

    private AudioFinishRecorderListener listener;
    /**
     * True by default, so touches record until the caller sets false; while false, touches go to
     * the plain Button handling.
     */
    private boolean hasRecordPermission = true;
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    /**
     * True only between a successful start() and the next finishRecording, so a recorder that
     * failed to start is never stopped.
     */
    private boolean recording;
    private boolean wantCancel;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable maxLengthReached = new Runnable() {
        @Override
        public void run() {
            finishRecording(false);
        }
    };

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(TEXT_NORMAL);
    }

    public void setHasRecordPromission(boolean hasPermission) {
        this.hasRecordPermission = hasPermission;
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasRecordPermission || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                wantCancel = false;
                startRecording();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (recording) {
                    // Recomputed on every move, so sliding back down before releasing keeps the
                    // clip.
                    wantCancel = isOutside(event.getX(), event.getY());
                    setText(wantCancel ? TEXT_CANCEL : TEXT_RECORDING);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // The release point is checked too, so a finger that left the button without a
                // move event in between still cancels.
                finishRecording(wantCancel || isOutside(event.getX(), event.getY()));
                return true;
            case MotionEvent.ACTION_CANCEL:
                finishRecording(true);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** A finger more than 50dp above the button counts as sliding away to cancel. */
    private boolean isOutside(float x, float y) {
        // Only the vertical position counts, measured from the button's top; with a density of 3
        // the limit is 150 px, so y = -151 cancels and y = -149 does not.
        float limit = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        return y < -limit;
    }

    private void startRecording() {
        // The external cache is used when available, otherwise the internal cache; the random UUID
        // name keeps earlier clips from being overwritten.
        File base = getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir() : getContext().getCacheDir();
        File dir = new File(base, "voice");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        file = new File(dir, UUID.randomUUID().toString() + ".amr");
        recorder = new MediaRecorder();
        // MediaRecorder needs these calls in this order (source, format, encoder, output file,
        // prepare, start); a call out of order throws IllegalStateException.
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            releaseRecorder();
            file.delete();
            file = null;
            return;
        }
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        setPressed(true);
        setText(TEXT_RECORDING);
        // The timer is armed only after start() succeeded.
        handler.postDelayed(maxLengthReached, MAX_SECONDS * 1000L);
    }

    private void finishRecording(boolean cancel) {
        // Removed first so the timer cannot fire after the user ends the clip.
        handler.removeCallbacks(maxLengthReached);
        setPressed(false);
        setText(TEXT_NORMAL);
        if (!recording) {
            return;
        }
        recording = false;
        // elapsedRealtime ignores wall-clock changes; 2350 ms held gives 2.35 seconds.
        float seconds = (SystemClock.elapsedRealtime() - startTime) / 1000f;
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() fails when nothing was captured yet
            stopped = false;
        }
        releaseRecorder();
        // The listener gets the clip only when stop() succeeded and the user did not cancel.
        if (cancel || !stopped) {
            file.delete();
        } else if (listener != null) {
            listener.onFinish(seconds, file.getAbsolutePath(), file.getName());
        }
        file = null;
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching mid-recording discards the clip and frees the microphone.
        finishRecording(true);
        super.onDetachedFromWindow();
    }
}
