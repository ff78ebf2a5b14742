// Stand-in for the FaceUnity Nama beauty renderer: not served by any registry here, and its native
// face-tracking renderer can't be had. Frames pass through unchanged; the beauty levels set on it
// are kept.
package com.faceunity.nama;

import android.content.Context;

import com.faceunity.nama.entity.Effect;

public class FURenderer implements OnFaceUnityControlListener {

    public static final int INPUT_TEXTURE_2D = 0;
    public static final int INPUT_TEXTURE_EXTERNAL_OES = 1;
    public static final int CAMERA_FACING_BACK = 0;
    public static final int CAMERA_FACING_FRONT = 1;

    private static Context appContext;

    /** Sets the renderer up once for the app. */
    public static void a(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static boolean isInitialised() {
        return appContext != null;
    }

    private final int maxFaces;
    private final int inputTextureType;
    private int inputImageOrientation;
    private int cameraFacing;
    private boolean surfaceCreated;

    private float blurLevel;
    private int faceShape;
    private Effect effect;
    private String filterName;
    private float filterLevel;
    private float colorLevel;
    private int skinDetect;
    private int skinType;
    private float brightEyes;
    private float cheekThin;
    private float chin;
    private float enlargeEye;
    private float forehead;
    private float mouthShape;
    private float microNasolabial;
    private float microPouch;
    private float redLevel;
    private float thinNose;
    private float beautyTeeth;

    /** A renderer with the defaults: one face, 2D texture input, front camera. */
    public FURenderer(Context context) {
        this(new Builder(context));
    }

    private FURenderer(Builder b) {
        maxFaces = b.maxFaces;
        inputTextureType = b.inputTextureType;
        inputImageOrientation = b.inputImageOrientation;
        cameraFacing = b.cameraFacing;
    }

    public static class Builder {
        private final Context context;
        private int maxFaces = 1;
        private int inputTextureType = INPUT_TEXTURE_2D;
        private int inputImageOrientation = 270;
        private int cameraFacing = CAMERA_FACING_FRONT;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder maxFaces(int maxFaces) {
            this.maxFaces = maxFaces;
            return this;
        }

        public Builder inputTextureType(int type) {
            this.inputTextureType = type;
            return this;
        }

        public Builder inputImageOrientation(int orientation) {
            this.inputImageOrientation = orientation;
            return this;
        }

        public Builder setCameraFacing(int facing) {
            this.cameraFacing = facing;
            return this;
        }

        public FURenderer build() {
            return new FURenderer(this);
        }
    }

    public void onSurfaceCreated() {
        surfaceCreated = true;
    }

    public void onSurfaceDestroyed() {
        surfaceCreated = false;
    }

    /** Draws the beauty effects onto a texture frame; here the input texture comes back unchanged. */
    public int onDrawFrame(int texId, int width, int height) {
        return texId;
    }

    public int onDrawFrame(byte[] img, int texId, int width, int height) {
        return texId;
    }

    public int onDrawFrameSingleInput(int texId, int width, int height) {
        return texId;
    }

    /** Processes an NV21 frame in place; it stays unchanged. No output texture: 0. */
    public int onDrawFrameSingleInput(byte[] img, int width, int height) {
        return 0;
    }

    public void onCameraChange(int cameraFacing, int orientation) {
        this.cameraFacing = cameraFacing;
        this.inputImageOrientation = orientation;
    }

    public int getCameraFacing() {
        return cameraFacing;
    }

    public boolean isSurfaceCreated() {
        return surfaceCreated;
    }

    @Override
    public void onBlurLevelChanged(float level) {
        blurLevel = level;
    }

    @Override
    public void onFaceShapeChanged(int type) {
        faceShape = type;
    }

    @Override
    public void onEffectSelected(Effect e) {
        effect = e;
    }

    @Override
    public void onFilterNameSelected(String name) {
        filterName = name;
    }

    @Override
    public void onColorLevelChanged(float progress) {
        colorLevel = progress;
    }

    @Override
    public void onSkinDetectChanged(int checkedId) {
        skinDetect = checkedId;
    }

    @Override
    public void onBrightEyesChanged(float progress) {
        brightEyes = progress;
    }

    @Override
    public void onSkinTypeChanged(int checkedId) {
        skinType = checkedId;
    }

    @Override
    public void onCheekThinChanged(float progress) {
        cheekThin = progress;
    }

    @Override
    public void onChinChanged(float progress) {
        chin = progress;
    }

    @Override
    public void onEnlargeEyeChanged(float progress) {
        enlargeEye = progress;
    }

    @Override
    public void onFilterLevelChanged(float progress) {
        filterLevel = progress;
    }

    @Override
    public void onForeheadChanged(float progress) {
        forehead = progress;
    }

    @Override
    public void onMouthShapeChanged(float progress) {
        mouthShape = progress;
    }

    @Override
    public void onMicroNasolabialChanged(float progress) {
        microNasolabial = progress;
    }

    @Override
    public void onMicroPouchChanged(float progress) {
        microPouch = progress;
    }

    @Override
    public void onRedLevelChanged(float progress) {
        redLevel = progress;
    }

    @Override
    public void onThinNoseChanged(float progress) {
        thinNose = progress;
    }

    @Override
    public void onBeautyTeethChanged(float progress) {
        beautyTeeth = progress;
    }

    public float getBlurLevel() {
        return blurLevel;
    }

    public int getFaceShape() {
        return faceShape;
    }

    public Effect getEffect() {
        return effect;
    }

    public String getFilterName() {
        return filterName;
    }

    public float getFilterLevel() {
        return filterLevel;
    }

    public float getColorLevel() {
        return colorLevel;
    }

    public int getSkinDetect() {
        return skinDetect;
    }

    public int getSkinType() {
        return skinType;
    }

    public float getBrightEyes() {
        return brightEyes;
    }

    public float getCheekThin() {
        return cheekThin;
    }

    public float getChin() {
        return chin;
    }

    public float getEnlargeEye() {
        return enlargeEye;
    }

    public float getForehead() {
        return forehead;
    }

    public float getMouthShape() {
        return mouthShape;
    }

    public float getMicroNasolabial() {
        return microNasolabial;
    }

    public float getMicroPouch() {
        return microPouch;
    }

    public float getRedLevel() {
        return redLevel;
    }

    public float getThinNose() {
        return thinNose;
    }

    public float getBeautyTeeth() {
        return beautyTeeth;
    }
}
