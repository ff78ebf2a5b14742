// Stand-in for the FaceUnity Nama beauty renderer: not served by any registry here, and its native
// face-tracking renderer can't be had. Frames pass through unchanged; the beauty levels set on it
// are kept.
package com.faceunity.nama;

import android.content.Context;

import com.faceunity.nama.entity.Effect;

/**
 * Face shape, effect, filter and every level except blur, colour and enlarge eye are dropped in
 * this stub, whereas the real renderer applies each one to its beauty processing.
 */
public class FURenderer implements OnFaceUnityControlListener {

    /** Sets the renderer up once for the app. */
    public static void a(Context context) {
    }

    private float blurLevel;
    private float colorLevel;
    private float enlargeEye;

    public FURenderer(Context context) {
    }

    @Override
    public void onBlurLevelChanged(float level) {
        blurLevel = level;
    }

    @Override
    public void onFaceShapeChanged(int type) {
    }

    @Override
    public void onEffectSelected(Effect e) {
    }

    @Override
    public void onFilterNameSelected(String name) {
    }

    @Override
    public void onColorLevelChanged(float progress) {
        colorLevel = progress;
    }

    @Override
    public void onSkinDetectChanged(int checkedId) {
    }

    @Override
    public void onBrightEyesChanged(float progress) {
    }

    @Override
    public void onSkinTypeChanged(int checkedId) {
    }

    @Override
    public void onCheekThinChanged(float progress) {
    }

    @Override
    public void onChinChanged(float progress) {
    }

    @Override
    public void onEnlargeEyeChanged(float progress) {
        enlargeEye = progress;
    }

    @Override
    public void onFilterLevelChanged(float progress) {
    }

    @Override
    public void onForeheadChanged(float progress) {
    }

    @Override
    public void onMouthShapeChanged(float progress) {
    }

    @Override
    public void onMicroNasolabialChanged(float progress) {
    }

    @Override
    public void onMicroPouchChanged(float progress) {
    }

    @Override
    public void onRedLevelChanged(float progress) {
    }

    @Override
    public void onThinNoseChanged(float progress) {
    }

    @Override
    public void onBeautyTeethChanged(float progress) {
    }

    public float getBlurLevel() {
        return blurLevel;
    }

    public float getColorLevel() {
        return colorLevel;
    }

    public float getEnlargeEye() {
        return enlargeEye;
    }
}
