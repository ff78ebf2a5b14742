// Stand-in for the FaceUnity Nama beauty renderer: not served by any registry here, and its native
// face-tracking renderer can't be had. Frames pass through unchanged; the beauty levels set on it
// are kept.
package com.faceunity.nama.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.faceunity.nama.MyBeautySPManager;
import com.faceunity.nama.OnFaceUnityControlListener;

/**
 * The beauty control panel. Holds the listener (the renderer) it is given and hands it the levels
 * the user saved (MyBeautySPManager), as the panel does when it opens. One slider (0-100, its
 * content description the level's name) per level: moving it saves the level and hands it on.
 */
public class BeautyControlView extends LinearLayout {

    /** Default skin detect (1 on) and skin type (0). */
    public static final int A = 1;
    public static final int B = 0;
    /** Default blur, colour, red, bright eyes, teeth, micro pouch and nasolabial folds levels. */
    public static final float C = 0.7f;
    public static final float D = 0.3f;
    public static final float E = 0.3f;
    public static final float F = 0f;
    public static final float G = 0f;
    public static final float H = 0f;
    public static final float I = 0f;
    /** Default face shape type. */
    public static final int J = 4;
    /** Default enlarge eye, cheek thin, chin, forehead, thin nose and mouth shape levels. */
    public static final float K = 0.4f;
    public static final float L = 0f;
    public static final float O = 0.3f;
    public static final float P = 0.3f;
    public static final float Q = 0.5f;
    public static final float R_2 = 0.4f;

    private OnFaceUnityControlListener listener;

    public BeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BeautyControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private interface Level {
        void set(MyBeautySPManager sp, OnFaceUnityControlListener l, float v);
    }

    private void init() {
        setOrientation(VERTICAL);
        MyBeautySPManager sp = MyBeautySPManager.getInstance(getContext());
        level("磨皮", sp.getBlurLevel(), (p, l, v) -> { p.setBlurLevel(v); l.onBlurLevelChanged(v); });
        level("美白", sp.getColorLevel(), (p, l, v) -> { p.setColorLevel(v); l.onColorLevelChanged(v); });
        level("红润", sp.getRedLevel(), (p, l, v) -> { p.setRedLevel(v); l.onRedLevelChanged(v); });
        level("亮眼", sp.getBrightEyesLevel(), (p, l, v) -> { p.setBrightEyesLevel(v); l.onBrightEyesChanged(v); });
        level("美牙", sp.getBeautyTeethLevel(), (p, l, v) -> { p.setBeautyTeethLevel(v); l.onBeautyTeethChanged(v); });
        level("大眼", sp.getFaceBeautyEnlargeEye(), (p, l, v) -> { p.setFaceBeautyEnlargeEye(v); l.onEnlargeEyeChanged(v); });
        level("瘦脸", sp.getFaceBeautyCheekThin(), (p, l, v) -> { p.setFaceBeautyCheekThin(v); l.onCheekThinChanged(v); });
        level("下巴", sp.getChinLevel(), (p, l, v) -> { p.setChinLevel(v); l.onChinChanged(v); });
        level("瘦鼻", sp.getThinNoseLevel(), (p, l, v) -> { p.setThinNoseLevel(v); l.onThinNoseChanged(v); });
        level("滤镜", sp.getFilterLevels(), (p, l, v) -> { p.setFilterLevels(v); l.onFilterLevelChanged(v); });
    }

    private void level(String name, float value, final Level level) {
        TextView label = new TextView(getContext());
        label.setText(name);
        addView(label);
        SeekBar bar = new SeekBar(getContext());
        bar.setContentDescription(name);
        bar.setMax(100);
        bar.setProgress(Math.round(value * 100));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                OnFaceUnityControlListener l = listener;
                if (l != null) {
                    level.set(MyBeautySPManager.getInstance(getContext()), l, progress / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        addView(bar);
    }

    public void setOnFaceUnityControlListener(OnFaceUnityControlListener listener) {
        this.listener = listener;
        if (listener == null) {
            return;
        }
        MyBeautySPManager sp = MyBeautySPManager.getInstance(getContext());
        listener.onSkinDetectChanged(sp.getSkinDetect());
        listener.onSkinTypeChanged(sp.getSkinType());
        listener.onBlurLevelChanged(sp.getBlurLevel());
        listener.onColorLevelChanged(sp.getColorLevel());
        listener.onRedLevelChanged(sp.getRedLevel());
        listener.onBrightEyesChanged(sp.getBrightEyesLevel());
        listener.onBeautyTeethChanged(sp.getBeautyTeethLevel());
        listener.onMicroPouchChanged(sp.getMicroPouch());
        listener.onMicroNasolabialChanged(sp.getMicroNasolabialFolds());
        listener.onFaceShapeChanged(sp.getBeautyShapeType());
        listener.onEnlargeEyeChanged(sp.getFaceBeautyEnlargeEye());
        listener.onCheekThinChanged(sp.getFaceBeautyCheekThin());
        listener.onChinChanged(sp.getChinLevel());
        listener.onForeheadChanged(sp.getForeheadLevel());
        listener.onThinNoseChanged(sp.getThinNoseLevel());
        listener.onMouthShapeChanged(sp.getMouthShapeLevel());
        listener.onFilterLevelChanged(sp.getFilterLevels());
    }

    public OnFaceUnityControlListener getOnFaceUnityControlListener() {
        return listener;
    }
}
