/*
 * Builds its whole layout in code: a VideoView above a bottom panel holding the selected-length
 * label, a RangeBar and two buttons. initVideoByURI sets the source, reads its length and starts
 * playback. startMs and endMs are shared by the player, the bar and the ffmpeg command, so
 * dragging a handle changes both what loops and what gets cut. trim runs ffmpeg on a worker
 * thread, and done posts the result back to the main thread; the trimming flag blocks a second
 * trim or a cancel in the meantime. onDestroy stops playback and the loop check, which otherwise
 * keeps reposting itself every 100 ms.
 */
package com.app.uwo.view.videoselect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.app.uwo.util.TimeUtil;
import com.app.uwo.view.videoselect.VideoTrimListener;

import java.io.File;
import java.util.Locale;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

/**
 * Trims a video for a profile clip: plays the video and loops the chosen part, which is picked by
 * dragging the two handles of the bar below it (at least minMs, at most maxMs long; 3 to 10 seconds
 * here). "完成" cuts that part into a new file with ffmpeg (RxFFmpegInvoke) and hands its path to
 * the listener; "取消" gives up.
 */
public class VideoTrimmerView extends FrameLayout {

    /**
     * Limits on the selected part's length in milliseconds, fixed per instance by the constructor;
     * subclasses pass their own.
     */
    private final long minMs;
    private final long maxMs;
    private VideoTrimListener listener;
    private VideoView videoView;
    private RangeBar rangeBar;
    private TextView lengthText;
    private String sourcePath;
    /**
     * Video length in ms, or 0 while unknown; in that case the bar is scaled to maxMs instead.
     */
    private long durationMs;
    /**
     * The chosen part in ms from the video's start. RangeBar keeps the two ends at least
     * min(minMs, length) apart and at most maxMs apart.
     */
    private long startMs, endMs;
    /**
     * Cleared once it has been used, so playback resumes only on the first return to visible.
     */
    private boolean restoreState;
    /**
     * True from trim() until done() runs on the main thread; while it is set, both buttons do
     * nothing.
     */
    private boolean trimming;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs every 100 ms once posted: when playback reaches endMs it jumps back to startMs, so only
     * the chosen part plays. The end can be passed by up to about one poll interval before the
     * jump.
     */
    private final Runnable loopChecker = new Runnable() {
        @Override
        public void run() {
            if (videoView != null && videoView.isPlaying() && videoView.getCurrentPosition() >= endMs) {
                videoView.seekTo((int) startMs);
            }
            handler.postDelayed(this, 100);
        }
    };

    /**
     * Used when inflated from a layout: a 3 s minimum and a 10 s maximum selection.
     */
    public VideoTrimmerView(Context context, AttributeSet attrs) {
        this(context, attrs, 3 * 1000L, 10 * 1000L);
    }

    protected VideoTrimmerView(Context context, AttributeSet attrs, long minMs, long maxMs) {
        super(context, attrs);
        this.minMs = minMs;
        this.maxMs = maxMs;
        buildViews(context);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void buildViews(Context context) {
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        LayoutParams videoLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // Reserves 120 dp at the bottom of the frame for the control panel added below.
        videoLp.bottomMargin = dp(120);
        addView(videoView, videoLp);

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.VERTICAL);
        bottom.setPadding(dp(16), dp(8), dp(16), dp(16));
        lengthText = new TextView(context);
        lengthText.setTextColor(Color.WHITE);
        lengthText.setGravity(Gravity.CENTER);
        bottom.addView(lengthText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rangeBar = new RangeBar(context);
        bottom.addView(rangeBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));

        LinearLayout buttons = new LinearLayout(context);
        TextView cancel = makeButton(context, "取消");
        TextView finish = makeButton(context, "完成");
        // Zero width with weight 1 splits the row evenly between the two buttons.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, dp(40), 1));
        buttons.addView(finish, new LinearLayout.LayoutParams(0, dp(40), 1));
        bottom.addView(buttons, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored during a trim, so onCancel is not reported while a trim result is still
                // on its way.
                if (listener != null && !trimming) {
                    listener.onCancel();
                }
            }
        });
        finish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                trim();
            }
        });
    }

    private TextView makeButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    public void setOnTrimVideoListener(VideoTrimListener listener) {
        this.listener = listener;
    }

    /** Loads the video (a file path or a file:// URI) and selects its first part. */
    public void initVideoByURI(Uri uri) {
        // A bare path and its file URI both become the plain path used by MediaMetadataRetriever
        // and ffmpeg; any other scheme keeps the full URI string.
        sourcePath = uri.getScheme() == null || "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
        durationMs = readDuration(sourcePath);
        startMs = 0;
        // Selects the first part, capped at maxMs: with the 10 s default a 25 s video gives 0 to
        // 10 s and a 6 s one gives 0 to 6 s. An unknown length selects 0 to maxMs until the player
        // reports a length.
        endMs = durationMs > 0 ? Math.min(durationMs, maxMs) : maxMs;
        updateLengthText();
        rangeBar.invalidate();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The player's duration is used only when the metadata read gave nothing, and the
                // default end is then recomputed from it.
                if (durationMs <= 0 && mp.getDuration() > 0) {
                    durationMs = mp.getDuration();
                    endMs = Math.min(durationMs, maxMs);
                    updateLengthText();
                    rangeBar.invalidate();
                }
                // Looping is left to loopChecker and the completion listener, so playback restarts
                // at startMs rather than at 0.
                mp.setLooping(false);
                videoView.seekTo((int) startMs);
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.seekTo((int) startMs);
                videoView.start();
            }
        });
        videoView.setVideoURI(uri);
        // Removing the callback first keeps a single loopChecker chain when another video is
        // loaded.
        handler.removeCallbacks(loopChecker);
        handler.post(loopChecker);
    }

    /**
     * Returns the length in ms from the file's metadata. It returns 0 when the source cannot be
     * read, has no duration entry, or the entry is not a number, since NumberFormatException is a
     * RuntimeException.
     */
    private static long readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            // Errors from release are swallowed, so they cannot replace the value already being
            // returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private void updateLengthText() {
        // Passes whole seconds to TimeUtil, so a 4900 ms selection is shown as 4 seconds.
        lengthText.setText(String.format(Locale.CHINA, "已选取 %s", TimeUtil.formatDuration((endMs - startMs) / 1000)));
    }

    public void onVideoPause() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    /** When set, playback resumes from the chosen part the next time the view is shown. */
    public void setRestoreState(boolean restoreState) {
        this.restoreState = restoreState;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // The sourcePath check keeps this from starting a VideoView that never had a video set.
        if (visibility == VISIBLE && restoreState && sourcePath != null) {
            restoreState = false;
            videoView.seekTo((int) startMs);
            videoView.start();
        }
    }

    public void onDestroy() {
        handler.removeCallbacks(loopChecker);
        videoView.stopPlayback();
    }

    private void trim() {
        // A tap while trimming, with no video loaded, or with no listener to take the result does
        // nothing.
        if (trimming || sourcePath == null || listener == null) {
            return;
        }
        trimming = true;
        onVideoPause();
        // Uses the internal cache when there is no external cache dir, and writes the output into
        // its trim subfolder.
        File base = getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir() : getContext().getCacheDir();
        File dir = new File(base, "trim");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final String out = new File(dir, "trim_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        // -ss before -i seeks the input and -t sets the output length. -c copy copies streams
        // without re-encoding, so the cut can only begin on a keyframe. For example, 2500 to 9000
        // ms gives -ss 2.500 -t 6.500.
        final String[] command = {"ffmpeg", "-y", "-ss", seconds(startMs), "-t", seconds(endMs - startMs),
                "-i", sourcePath, "-c", "copy", out};
        listener.onStartTrim();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // runCommand is started from this worker thread; both outcomes go through done(),
                // which switches back to the main thread.
                RxFFmpegInvoke.getInstance().runCommand(command, new RxFFmpegInvoke.IFFmpegListener() {
                    @Override
                    public void onFinish() {
                        done(out);
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                    }

                    @Override
                    public void onError(String message) {
                        done(null);
                    }
                });
            }
        }, "video-trim").start();
    }

    /** Back on the main thread: the trimmed file, or a failed trim, which ends the screen. */
    private void done(final String path) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Cleared before the listener check, so the buttons work again even if no listener
                // is set by then.
                trimming = false;
                if (listener == null) {
                    return;
                }
                // A finish with no output file on disk is handled like an error and reported as
                // onCancel.
                if (path != null && new File(path).exists()) {
                    listener.onFinishTrim(path);
                } else {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * Converts milliseconds to seconds with three decimals and always a dot, via Locale.US; 6500
     * gives "6.500".
     */
    private static String seconds(long ms) {
        return String.format(Locale.US, "%.3f", ms / 1000f);
    }

    /** The video's length as a bar with a handle at each end of the chosen part. */
    private class RangeBar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int dragging = 0; // 1 start handle, 2 end handle

        RangeBar(Context context) {
            super(context);
            setPadding(dp(8), 0, dp(8), 0);
        }

        /**
         * Maps a time onto the padded track: with 300 px usable and a 20 s video, 5000 ms lands 75
         * px right of the left padding. Math.max guards the division against a zero total.
         */
        private float x(long ms) {
            float usable = getWidth() - getPaddingLeft() - getPaddingRight();
            long total = durationMs > 0 ? durationMs : maxMs;
            return getPaddingLeft() + usable * ms / Math.max(1, total);
        }

        /**
         * The inverse of x(): the touch is clamped to the track before scaling, so touches left or
         * right of it give 0 or the full length.
         */
        private long ms(float x) {
            float usable = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
            long total = durationMs > 0 ? durationMs : maxMs;
            return (long) (Math.max(0, Math.min(usable, x - getPaddingLeft())) / usable * total);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The grey track and the selection fill the middle half of the height. The white
            // handles span the full height, with the start handle drawn just left of startMs and
            // the end handle just right of endMs.
            float top = getHeight() * 0.25f, bottom = getHeight() * 0.75f;
            paint.setColor(Color.GRAY);
            canvas.drawRect(getPaddingLeft(), top, getWidth() - getPaddingRight(), bottom, paint);
            paint.setColor(Color.parseColor("#FE9500"));
            canvas.drawRect(x(startMs), top, x(endMs), bottom, paint);
            paint.setColor(Color.WHITE);
            float handle = dp(6);
            canvas.drawRect(x(startMs) - handle, 0, x(startMs), getHeight(), paint);
            canvas.drawRect(x(endMs), 0, x(endMs) + handle, getHeight(), paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            long total = durationMs > 0 ? durationMs : maxMs;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A touch grabs whichever handle is nearer; a tie goes to the start handle.
                    dragging = Math.abs(event.getX() - x(startMs)) <= Math.abs(event.getX() - x(endMs)) ? 1 : 2;
                    return true;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    long at = ms(event.getX());
                    // The minimum is capped at the video length, so a 2 s video can still be
                    // selected whole under a 3 s minimum.
                    long min = Math.min(minMs, total);
                    if (dragging == 1) {
                        // Start stays at least min before the end, then the end is pulled in if
                        // the part would exceed maxMs. With 3 s to 10 s limits and the end at 20
                        // s, dragging start to 5 s gives 5 s to 15 s.
                        startMs = Math.max(0, Math.min(at, endMs - min));
                        endMs = Math.min(endMs, startMs + maxMs);
                    } else if (dragging == 2) {
                        // The end stays within the video and at least min after start, then start
                        // is pushed forward if the part would exceed maxMs. With start at 0,
                        // dragging the end to 14 s gives 4 s to 14 s.
                        endMs = Math.min(total, Math.max(at, startMs + min));
                        startMs = Math.max(startMs, endMs - maxMs);
                    }
                    updateLengthText();
                    invalidate();
                    // Playback jumps to the new start only on release, not on every move.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        dragging = 0;
                        videoView.seekTo((int) startMs);
                    }
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }
    }
}
