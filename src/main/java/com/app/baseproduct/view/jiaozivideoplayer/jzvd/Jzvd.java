/*
 * startVideo makes this view the current one, adds a fresh TextureView, creates a JZMediaInterface
 * and prepares its MediaPlayer asynchronously. The player's callbacks come back through
 * onPrepared, onCompletion, onError and onVideoSizeChanged, and the onState methods set the state,
 * the start button and the progress runnable. CURRENT_JZVD and mediaInterface are static and
 * shared by every instance, and most calls to the player first check that this view still owns it.
 * The surface reaches the player from onSurfaceTextureAvailable, or from the prepared callback if
 * the texture is already available by then. setUp must run before the start button does anything,
 * because the button only starts playback from the normal, auto-complete or error state.
 */
package com.app.baseproduct.view.jiaozivideoplayer.jzvd;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * A video view over {@link MediaPlayer}: a play/pause button, a seek bar with the played and total
 * time, and a full-screen button. One video plays at a time: starting one resets the one playing
 * ({@link #CURRENT_JZVD}), and the static calls act on that one (release, pause and resume with
 * the screen, leave full screen on back). A subclass may give a layout in getLayoutId(); it is
 * inflated under the video and the controls.
 */
public class Jzvd extends FrameLayout implements View.OnClickListener, View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener, TextureView.SurfaceTextureListener {
    /**
     * Whether the view sits in its own parent or has been moved over the activity content.
     */
    public static final int SCREEN_NORMAL = 0;
    public static final int SCREEN_FULLSCREEN = 1;

    /**
     * The usual path is normal, preparing, prepared, playing. Pause, auto-complete and error come
     * from the controls or from the player. STATE_IDLE is only the value a view has before setUp.
     */
    public static final int STATE_IDLE = -1;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 3;
    public static final int STATE_PLAYING = 4;
    public static final int STATE_PAUSE = 5;
    public static final int STATE_AUTO_COMPLETE = 6;
    public static final int STATE_ERROR = 7;

    /** Fit inside the view, keeping the aspect ratio. */
    public static final int VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER = 0;
    /** Stretch to the view. */
    public static final int VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT = 1;
    /** Cover the view, keeping the aspect ratio and cropping the rest. */
    public static final int VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP = 2;

    /**
     * Set by startVideo and cleared by reset of that same view, so one view at a time owns the
     * player.
     */
    public static Jzvd CURRENT_JZVD;
    /** The player of {@link #CURRENT_JZVD}, null when nothing is set to play. */
    public static JZMediaInterface mediaInterface;
    /**
     * Shared by every view. setVideoImageDisplayType applies a change at once to the current view;
     * other views pick it up at their next layout or surface size change.
     */
    public static int VIDEO_IMAGE_DISPLAY_TYPE = VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER;
    /**
     * Marks a pause made by goOnPlayOnPause, so that goOnPlayOnResume does not restart a video the
     * user paused.
     */
    private static boolean pausedByScreen;

    public int state = STATE_IDLE;
    public int screen = SCREEN_NORMAL;
    public JZDataSource jzDataSource;
    public ImageView startButton;
    public ImageView fullscreenButton;
    public SeekBar progressBar;
    public TextView currentTimeTextView;
    public TextView totalTimeTextView;
    public LinearLayout bottomContainer;
    public FrameLayout textureViewContainer;
    public TextureView textureView;
    protected int videoWidth;
    protected int videoHeight;
    /**
     * True while the user drags the seek bar, so progress updates do not move the thumb under the
     * finger.
     */
    private boolean seeking;
    /**
     * Records where gotoScreenFullscreen took this view from, so gotoScreenNormal can put it back
     * at the same index with the same params.
     */
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // After a pause it runs once more to show the paused position, and it repeats every
            // 300 ms only while playing. Example: 45 000 ms into a 180 000 ms video gives 25 on
            // the 0 to 100 bar. A duration of 0 gives 0 instead of dividing by zero.
            if (state != STATE_PLAYING && state != STATE_PAUSE) return;
            long position = getCurrentPositionWhenPlaying();
            long duration = getDuration();
            onProgress(duration > 0 ? (int) (position * 100 / duration) : 0, position, duration);
            if (state == STATE_PLAYING) postDelayed(this, 300);
        }
    };

    public Jzvd(Context context) {
        super(context);
        init(context);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** A layout inflated under the video and the controls, 0 for none. */
    public int getLayoutId() {
        return 0;
    }

    public void init(Context context) {
        // The layout is inflated first, so it is drawn beneath the views added after it.
        if (getLayoutId() != 0) View.inflate(context, getLayoutId(), this);
        setBackgroundColor(Color.BLACK);
        textureViewContainer = new FrameLayout(context);
        textureViewContainer.setOnClickListener(this);
        textureViewContainer.setOnTouchListener(this);
        addView(textureViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The density is cut to a whole number, so at density 2.75 every size here uses 2.
        int dp = (int) getResources().getDisplayMetrics().density;
        bottomContainer = new LinearLayout(context);
        bottomContainer.setGravity(Gravity.CENTER_VERTICAL);
        bottomContainer.setBackgroundColor(0x66000000);
        currentTimeTextView = timeText(context, 8 * dp);
        totalTimeTextView = timeText(context, 8 * dp);
        progressBar = new SeekBar(context);
        progressBar.setMax(100);
        progressBar.setOnSeekBarChangeListener(this);
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        fullscreenButton.setPadding(8 * dp, 0, 8 * dp, 0);
        fullscreenButton.setOnClickListener(this);
        bottomContainer.addView(currentTimeTextView);
        bottomContainer.addView(progressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bottomContainer.addView(totalTimeTextView);
        bottomContainer.addView(fullscreenButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(bottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 40 * dp, Gravity.BOTTOM));

        startButton = new ImageView(context);
        startButton.setOnClickListener(this);
        addView(startButton, new LayoutParams(48 * dp, 48 * dp, Gravity.CENTER));
        // In the starting idle state the play icon shows.
        updateStartImage();
    }

    private static TextView timeText(Context context, int padding) {
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(12);
        tv.setPadding(padding, 0, padding, 0);
        tv.setText(stringForTime(0));
        return tv;
    }

    /** Sets what to play; a video this view is playing stops. */
    public void setUp(JZDataSource dataSource, int screen) {
        // If this view owns the player, the player is released and this view is reset before the
        // new source is taken.
        if (this == CURRENT_JZVD) releaseAllVideos();
        jzDataSource = dataSource;
        this.screen = screen;
        onStateNormal();
    }

    /** Starts loading and playing the data source; any other playing video is reset first. */
    public void startVideo() {
        if (jzDataSource == null || jzDataSource.getCurrentUrl() == null) return;
        // The order matters. The other view is reset and the old player released before this view
        // takes over. CURRENT_JZVD and mediaInterface are both set before prepare, because prepare
        // can report a failure at once through onError, which releases the player only when this
        // view is current. The texture view is added before prepare so its surface can reach the
        // player.
        if (CURRENT_JZVD != null && CURRENT_JZVD != this) CURRENT_JZVD.reset();
        if (mediaInterface != null) mediaInterface.release();
        CURRENT_JZVD = this;
        mediaInterface = new JZMediaInterface(this);
        addTextureView();
        onStatePreparing();
        mediaInterface.prepare(getContext(), jzDataSource);
    }

    private void addTextureView() {
        textureViewContainer.removeAllViews();
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        textureViewContainer.addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** Stops this view's playback and shows it as not started. */
    public void reset() {
        // Only the owner releases the shared player; a view that is not current just clears its
        // own texture and controls.
        removeCallbacks(progressTask);
        if (this == CURRENT_JZVD) {
            if (mediaInterface != null) mediaInterface.release();
            mediaInterface = null;
            CURRENT_JZVD = null;
        }
        textureViewContainer.removeAllViews();
        textureView = null;
        onStateNormal();
    }

    public void onPrepared() {
        // The state is set even if the player has gone away in the meantime, in which case nothing
        // starts.
        state = STATE_PREPARED;
        if (mediaInterface == null) return;
        mediaInterface.start();
        onStatePlaying();
    }

    public void onStateNormal() {
        state = STATE_NORMAL;
        removeCallbacks(progressTask);
        // Clears the bar and shows 00:00 for both times.
        onProgress(0, 0, 0);
        updateStartImage();
    }

    public void onStatePreparing() {
        state = STATE_PREPARING;
        updateStartImage();
    }

    public void onStatePlaying() {
        state = STATE_PLAYING;
        removeCallbacks(progressTask);
        // Removing before posting keeps a single progress loop. Posting instead of calling runs
        // the first update on the next pass of the message queue.
        post(progressTask);
        updateStartImage();
    }

    public void onStatePause() {
        state = STATE_PAUSE;
        removeCallbacks(progressTask);
        updateStartImage();
    }

    public void onStateAutoComplete() {
        state = STATE_AUTO_COMPLETE;
        removeCallbacks(progressTask);
        // Fills the bar and shows the duration as both times, as long as this view still owns the
        // player.
        long duration = getDuration();
        onProgress(100, duration, duration);
        updateStartImage();
    }

    public void onStateError() {
        state = STATE_ERROR;
        removeCallbacks(progressTask);
        updateStartImage();
    }

    public void onCompletion() {
        onStateAutoComplete();
    }

    public void onError(int what, int extra) {
        // A view that is not current has no player to free; the error state is shown either way.
        if (this == CURRENT_JZVD && mediaInterface != null) {
            mediaInterface.release();
            mediaInterface = null;
        }
        onStateError();
    }

    /** Shows the button that fits the state: pause while playing, play otherwise. */
    public void updateStartImage() {
        // The button is hidden while preparing, since a tap then does nothing.
        startButton.setVisibility(state == STATE_PREPARING ? INVISIBLE : VISIBLE);
        startButton.setImageResource(state == STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    public void onProgress(int progress, long position, long duration) {
        if (!seeking) progressBar.setProgress(progress);
        currentTimeTextView.setText(stringForTime(position));
        totalTimeTextView.setText(stringForTime(duration));
    }

    public long getCurrentPositionWhenPlaying() {
        // Outside the playing and paused states, or when another view owns the player, the
        // position is 0.
        if ((state == STATE_PLAYING || state == STATE_PAUSE) && mediaInterface != null && this == CURRENT_JZVD) {
            return mediaInterface.getCurrentPosition();
        }
        return 0;
    }

    public long getDuration() {
        return mediaInterface != null && this == CURRENT_JZVD ? mediaInterface.getDuration() : 0;
    }

    public void onVideoSizeChanged(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        applyDisplayType();
    }

    /** Scales the video surface inside the view as {@link #VIDEO_IMAGE_DISPLAY_TYPE} says. */
    protected void applyDisplayType() {
        // Nothing happens until both the video and the texture view have sizes;
        // onVideoSizeChanged, onLayout and the texture size callback call this again later. A
        // TextureView stretches the video to its bounds, so the matrix scales it back about the
        // centre. Example: a 1920 by 1080 video in a 1080 by 1080 view gives fit 0.5625, so the x
        // scale is 1 and the y scale 0.5625, a letterboxed picture. Cover is 1, so the x scale is
        // about 1.78 and the y scale 1, cropped at the sides. The fill type keeps the identity
        // matrix and so keeps the stretch.
        if (textureView == null || videoWidth <= 0 || videoHeight <= 0) return;
        float viewWidth = textureView.getWidth(), viewHeight = textureView.getHeight();
        if (viewWidth <= 0 || viewHeight <= 0) return;
        float fit = Math.min(viewWidth / videoWidth, viewHeight / videoHeight);
        float cover = Math.max(viewWidth / videoWidth, viewHeight / videoHeight);
        float scale = VIDEO_IMAGE_DISPLAY_TYPE == VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER ? fit
                : VIDEO_IMAGE_DISPLAY_TYPE == VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP ? cover : 1f;
        Matrix matrix = new Matrix();
        if (VIDEO_IMAGE_DISPLAY_TYPE != VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT) {
            matrix.setScale(videoWidth * scale / viewWidth, videoHeight * scale / viewHeight, viewWidth / 2, viewHeight / 2);
        }
        textureView.setTransform(matrix);
    }

    public static void setVideoImageDisplayType(int type) {
        VIDEO_IMAGE_DISPLAY_TYPE = type;
        if (CURRENT_JZVD != null) CURRENT_JZVD.applyDisplayType();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The view's size can change while the video size stays the same, as when entering full
        // screen.
        if (changed) applyDisplayType();
    }

    @Override
    public void onClick(View v) {
        if (v == startButton) {
            // In the preparing and prepared states a tap does nothing.
            if (state == STATE_NORMAL || state == STATE_AUTO_COMPLETE || state == STATE_ERROR) {
                startVideo();
            } else if (state == STATE_PLAYING) {
                mediaInterface.pause();
                onStatePause();
            } else if (state == STATE_PAUSE) {
                mediaInterface.start();
                onStatePlaying();
            }
        } else if (v == fullscreenButton) {
            if (screen == SCREEN_FULLSCREEN) gotoScreenNormal();
            else gotoScreenFullscreen();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /** Moves this view over the whole activity; {@link #gotoScreenNormal()} puts it back. */
    public void gotoScreenFullscreen() {
        Activity activity = scanForActivity(getContext());
        // Needs an activity and a parent view group; a call while already in full screen does
        // nothing.
        if (activity == null || !(getParent() instanceof ViewGroup) || screen == SCREEN_FULLSCREEN) return;
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        // The view is removed first, because a view can have only one parent.
        normalParent.removeView(this);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Added last to the content view, so it covers the activity's own views.
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setScreenFullscreen();
    }

    public void gotoScreenNormal() {
        if (screen != SCREEN_FULLSCREEN) return;
        // The view is taken off the content view and put back at its saved place. normalParent is
        // then cleared so a stale parent is not reused.
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        if (normalParent != null) normalParent.addView(this, normalIndex, normalParams);
        normalParent = null;
        setScreenNormal();
    }

    public void setScreenFullscreen() {
        screen = SCREEN_FULLSCREEN;
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
    }

    public void setScreenNormal() {
        screen = SCREEN_NORMAL;
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
    }

    private static Activity scanForActivity(Context context) {
        // Walks the chain of base contexts, because a view's context can be a wrapper around the
        // activity. Returns null when no activity is found.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Resets the playing video, if any. */
    public static void releaseAllVideos() {
        // A player with no current view is still released. pausedByScreen is cleared, so a later
        // resume does nothing.
        if (CURRENT_JZVD != null) {
            CURRENT_JZVD.reset();
        } else if (mediaInterface != null) {
            mediaInterface.release();
            mediaInterface = null;
        }
        pausedByScreen = false;
    }

    /** Leaves full screen on back; true when it did. */
    public static boolean backPress() {
        if (CURRENT_JZVD != null && CURRENT_JZVD.screen == SCREEN_FULLSCREEN) {
            CURRENT_JZVD.gotoScreenNormal();
            return true;
        }
        return false;
    }

    /** For the screen's onPause: pauses a playing video (resumed by goOnPlayOnResume), resets one not playing. */
    public static void goOnPlayOnPause() {
        // A video the user paused stays paused, with the flag untouched. A video that is
        // preparing, finished or in error is reset.
        if (CURRENT_JZVD == null) return;
        int current = CURRENT_JZVD.state;
        if (current == STATE_PLAYING) {
            mediaInterface.pause();
            CURRENT_JZVD.onStatePause();
            pausedByScreen = true;
        } else if (current != STATE_PAUSE) {
            releaseAllVideos();
        }
    }

    /** For the screen's onResume: resumes what goOnPlayOnPause paused. */
    public static void goOnPlayOnResume() {
        // Only a paused video under the flag is resumed. The flag is cleared either way, so a
        // second resume does nothing.
        if (CURRENT_JZVD != null && CURRENT_JZVD.state == STATE_PAUSE && pausedByScreen && mediaInterface != null) {
            mediaInterface.start();
            CURRENT_JZVD.onStatePlaying();
        }
        pausedByScreen = false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seeking = false;
        if ((state == STATE_PLAYING || state == STATE_PAUSE) && mediaInterface != null) {
            // The bar runs from 0 to 100, so the target is that share of the duration in ms: 50 on
            // a 200 000 ms video seeks to 100 000. The product is computed as a long.
            mediaInterface.seekTo(seekBar.getProgress() * getDuration() / 100);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Hands the new surface to the player once the texture exists.
        if (this == CURRENT_JZVD && mediaInterface != null) mediaInterface.setSurface(new Surface(surface));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        applyDisplayType();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (this == CURRENT_JZVD && mediaInterface != null) mediaInterface.setSurface(null);
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    public static String stringForTime(long timeMs) {
        // Example: 3 725 000 ms gives 1:02:05, and 65 000 ms gives 01:05. Negative times show
        // 00:00.
        long totalSeconds = Math.max(0, timeMs) / 1000;
        long hours = totalSeconds / 3600, minutes = totalSeconds / 60 % 60, seconds = totalSeconds % 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * The MediaPlayer behind the current video. Its callbacks come on the main thread and go to
     * the view that started it, as long as that view still owns it.
     */
    public static class JZMediaInterface implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
            MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener {
        /**
         * The view that created this interface; callbacks go only to that view.
         */
        private final Jzvd jzvd;
        private MediaPlayer player;

        JZMediaInterface(Jzvd jzvd) {
            this.jzvd = jzvd;
        }

        void prepare(Context context, JZDataSource source) {
            player = new MediaPlayer();
            player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
            player.setLooping(source.looping);
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            player.setOnVideoSizeChangedListener(this);
            try {
                String url = source.getCurrentUrl();
                // Strings starting with http, content: or android.resource: go through a Uri,
                // which is the only path that sends the header map. Anything else is taken as a
                // file path.
                if (url.startsWith("http") || url.startsWith("content:") || url.startsWith("android.resource:")) {
                    player.setDataSource(context, Uri.parse(url), source.headerMap);
                } else {
                    player.setDataSource(url);
                }
                player.prepareAsync();
            } catch (Exception e) {
                jzvd.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }

        private boolean current() {
            // True only while this interface is still the shared one. A replaced interface ignores
            // calls, and its late callbacks are dropped.
            return player != null && mediaInterface == this;
        }

        public void start() {
            if (current()) player.start();
        }

        public void pause() {
            if (current()) player.pause();
        }

        public void seekTo(long position) {
            if (current()) player.seekTo((int) position);
        }

        public long getCurrentPosition() {
            return current() ? player.getCurrentPosition() : 0;
        }

        public long getDuration() {
            return current() ? player.getDuration() : 0;
        }

        public void setVolume(float leftVolume, float rightVolume) {
            if (current()) player.setVolume(leftVolume, rightVolume);
        }

        void setSurface(Surface surface) {
            if (current()) player.setSurface(surface);
        }

        public void release() {
            if (player != null) {
                // The field is cleared before release, so current() is false for anything that
                // arrives afterwards.
                MediaPlayer old = player;
                player = null;
                old.setOnPreparedListener(null);
                old.release();
            }
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            if (current()) {
                // If the texture is already available, the surface is set here; otherwise
                // onSurfaceTextureAvailable sets it later.
                if (jzvd.textureView != null && jzvd.textureView.isAvailable()) {
                    player.setSurface(new Surface(jzvd.textureView.getSurfaceTexture()));
                }
                jzvd.onPrepared();
            }
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (current()) jzvd.onCompletion();
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (current()) jzvd.onError(what, extra);
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener.
            return true;
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            if (current()) jzvd.onVideoSizeChanged(width, height);
        }
    }
}
