/*
 * Callback contract for beauty controls: each method reports one changed setting, either as a
 * float progress value, an int choice such as face shape, skin detect or skin type, a filter name,
 * or a selected Effect. The interface sets no order of calls and holds no state; each implementer
 * decides how to apply the value.
 */
package com.faceunity.nama;

import com.faceunity.nama.entity.Effect;

/**
 * 美颜控制
 */

public interface OnFaceUnityControlListener {
    void onBlurLevelChanged(float blurLevel);

    void onFaceShapeChanged(int faceShapeType);

    void onEffectSelected(Effect effectItemName);

    void onFilterNameSelected(String filterName);

    void onColorLevelChanged(float progress);

    void onSkinDetectChanged(int checkedId);

    void onBrightEyesChanged(float progress);

    void onSkinTypeChanged(int checkedId);

    void onCheekThinChanged(float progress);

    void onChinChanged(float progress);

    void onEnlargeEyeChanged(float progress);

    void onFilterLevelChanged(float progress);

    void onForeheadChanged(float progress);

    void onMouthShapeChanged(float progress);

    void onMicroNasolabialChanged(float progress);

    void onMicroPouchChanged(float progress);

    void onRedLevelChanged(float progress);

    void onThinNoseChanged(float progress);

    void onBeautyTeethChanged(float progress);
}
