/*
 * Stores and reads beauty parameters in the "uwo" SharedPreferences file, one string key per
 * parameter. getInstance builds a new object on every call, and its constructor reassigns the
 * static preferences, editor and context, so every instance works on whichever handle was opened
 * last. Setters write through the shared editor and apply at once. Getters read the preferences
 * directly and, when a key is absent, fall back to constants from BeautyControlView, or to 0 for
 * the filter level and the selected filter position.
 */
package com.faceunity.nama;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;

import com.faceunity.nama.ui.BeautyControlView;

/**
 * 美颜工具类，用来存储和记录美颜参数
 */

public class MyBeautySPManager {
    /**
     * Static, so shared by all instances; the constructor sets it, and every getter reads it
     * without a null check.
     */
    private static SharedPreferences preferences;
    /**
     * One editor is reused by every setter: each puts its value and calls apply, which updates
     * memory at once and writes to disk in the background.
     */
    private static SharedPreferences.Editor editor;
    private static Context context;

    /**
     * The lint warning about edit() without commit is suppressed because the editor is kept in a
     * field and applied later by the setters.
     */
    @SuppressLint("CommitPrefEdits")
    @TargetApi(11)
    private MyBeautySPManager(Context context) {
        this.context = context;
        // MODE_MULTI_PROCESS makes the framework recheck the file for changes from other processes
        // when the preferences are fetched again.
        preferences = this.context.getSharedPreferences("uwo", Context.MODE_MULTI_PROCESS);
        editor = preferences.edit();
    }

    /**
     * Returns a fresh object each time, but because the fields are static, this call replaces the
     * handles and the context used by all earlier instances.
     */
    public static MyBeautySPManager getInstance(Context context) {

        return new MyBeautySPManager(context);
    }

    public void setBlurLevel(float blurLevel) {
        // The constructor assigns the editor before any setter can run on an instance, so this
        // branch is taken for any instance obtained through getInstance.
        if (editor != null){
            editor.putFloat("blurLevel", blurLevel);
            editor.apply();
        }
    }

    public void setSkinDetect(int skinDetect) {
        if (editor != null){
            editor.putInt("skinDetect", skinDetect);
            editor.apply();
        }
    }

    public void setSkinType(int skinType) {
        if (editor != null){
            editor.putInt("skinType", skinType);
            editor.apply();
        }
    }

    /**
     * Each setter and its getter must use the identical key literal; if one spelling changes, the
     * getter no longer sees the stored value and returns its default.
     */
    public void setColorLevel(float colorLevel) {
        if (editor != null){
            editor.putFloat("colorLevel", colorLevel);
            editor.apply();
        }
    }

    public float getColorLevel() {
        // An absent key yields the BeautyControlView constant, so the first read on a new install
        // depends on that class.
        return preferences.getFloat("colorLevel", BeautyControlView.D);
    }

    public void setFaceBeautyEnlargeEye(float faceBeautyEnlargeEye) {
        if (editor != null){
            editor.putFloat("faceBeautyEnlargeEye", faceBeautyEnlargeEye);
            editor.apply();
        }
    }

    public float getFaceBeautyEnlargeEye() {
        return preferences.getFloat("faceBeautyEnlargeEye", BeautyControlView.K);
    }

    public void setForeheadLevel(float foreheadLevel) {
        if (editor != null){
            editor.putFloat("foreheadLevel", foreheadLevel);
            editor.apply();
        }
    }

    public void setMicroNasolabialFolds(float microNasolabialFolds) {
        if (editor != null){
            editor.putFloat("microNasolabialFolds", microNasolabialFolds);
            editor.apply();
        }
    }

    public void setMicroPouch(float microPouch) {
        if (editor != null){
            editor.putFloat("microPouch", microPouch);
            editor.apply();
        }
    }

    public float getMicroPouch() {
        return preferences.getFloat("microPouch", BeautyControlView.H);
    }

    public void setRedLevel(float redLevel) {
        if (editor != null){
            editor.putFloat("redLevel", redLevel);
            editor.apply();
        }
    }

    public float getRedLevel() {
        return preferences.getFloat("redLevel", BeautyControlView.E);
    }

    /**
     * Defaults to the literal 0 rather than to a BeautyControlView constant.
     */
    public int getSelectedFilterPosition() {
        return preferences.getInt("selectedFilterPosition", 0);
    }

    public int getSkinDetect() {
        return preferences.getInt("skinDetect", BeautyControlView.A);
    }

    public int getSkinType() {
        return preferences.getInt("skinType", BeautyControlView.B);
    }

    public float getThinNoseLevel() {
        return preferences.getFloat("thinNoseLevel", BeautyControlView.Q);
    }

    public void setBeautyTeethLevel(float beautyTeethLevel) {
        if (editor != null){
            editor.putFloat("beautyTeethLevel", beautyTeethLevel);
            editor.apply();
        }
    }

    public void setFaceBeautyCheekThin(float faceBeautyCheekThin) {
        if (editor != null){
            editor.putFloat("faceBeautyCheekThin", faceBeautyCheekThin);
            editor.apply();
        }
    }

    public void setFilterLevels(float filterLevels) {
        if (editor != null){
            editor.putFloat("filterLevels", filterLevels);
            editor.apply();
        }
    }

    public void setMouthShapeLevel(float mouthShapeLevel) {
        if (editor != null){
            editor.putFloat("mouthShapeLevel", mouthShapeLevel);
            editor.apply();
        }
    }

    public void setThinNoseLevel(float thinNoseLevel) {
        if (editor != null){
            editor.putFloat("thinNoseLevel", thinNoseLevel);
            editor.apply();
        }
    }

    public float getBeautyTeethLevel() {
        return preferences.getFloat("beautyTeethLevel", BeautyControlView.G);
    }

    public float getBlurLevel() {
        return preferences.getFloat("blurLevel", BeautyControlView.C);
    }

    public float getBrightEyesLevel() {
        return preferences.getFloat("brightEyesLevel", BeautyControlView.F);
    }

    public float getChinLevel() {
        return preferences.getFloat("chinLevel", BeautyControlView.O);
    }

    public float getFaceBeautyCheekThin() {
        return preferences.getFloat("faceBeautyCheekThin", BeautyControlView.L);
    }

    /**
     * Returns 0 until setFilterLevels stores a value.
     */
    public float getFilterLevels() {
        return preferences.getFloat("filterLevels", 0);
    }

    public float getForeheadLevel() {
        return preferences.getFloat("foreheadLevel", BeautyControlView.P);
    }

    public float getMicroNasolabialFolds() {
        return preferences.getFloat("microNasolabialFolds", BeautyControlView.I);
    }

    public float getMouthShapeLevel() {
        return preferences.getFloat("mouthShapeLevel", BeautyControlView.R_2);
    }

    /**
     * Stored as an int under "beautyShapeType"; getBeautyShapeType reads it back with getInt.
     */
    public void setBeautyShapeType(int beautyShapeType) {
        if (editor != null){
            editor.putInt("beautyShapeType", beautyShapeType);
            editor.apply();
        }
    }

    public void setSelectedFilterPosition(int selectedFilterPosition) {
        if (editor != null){
            editor.putInt("selectedFilterPosition", selectedFilterPosition);
            editor.apply();
        }
    }

    public void setBrightEyesLevel(float brightEyesLevel) {
        if (editor != null){
            editor.putFloat("brightEyesLevel", brightEyesLevel);
            editor.apply();
        }
    }

    public void setChinLevel(float chinLevel) {
        if (editor != null){
            editor.putFloat("chinLevel", chinLevel);
            editor.apply();
        }
    }

    /**
     * An absent key yields BeautyControlView.J.
     */
    public int getBeautyShapeType() {
        return preferences.getInt("beautyShapeType", BeautyControlView.J);
    }


}
