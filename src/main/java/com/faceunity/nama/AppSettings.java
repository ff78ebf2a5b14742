/*
 * Static accessors that save and read face-beauty settings in the "serverSp" preference store
 * through SPUtils. Each getter and setter looks the store up by name on every call, so the class
 * itself keeps no state and calls can come in any order. A getter returns its hard-coded default
 * only while nothing has been stored under its key; once a setter has run, the stored value wins.
 * Several key constants hold the same string, so accessors with different names can read and write
 * one shared entry.
 */
package com.faceunity.nama;

import com.blankj.utilcode.util.SPUtils;

public class AppSettings {
    public static final String SERVER_SP_NAME = "serverSp";
    public static final String FILTER_NAME_KEY = "strFilterName";
    public static final String COLOR_LEVEL_KEY = "fColorLevel";
    /**
     * Same string as COLOR_LEVEL_KEY, so both constants address one stored value.
     */
    public static final String COLOR_LEVEL_KEY_ALT = "fColorLevel";
    public static final String RED_LEVEL_KEY = "fRedLevel";
    public static final String BRIGHT_EYES_LEVEL_KEY = "fBrightEyesLevel";
    public static final String BEAUTY_TEETH_LEVEL_KEY = "fBeautyTeethLevel";
    public static final String SKIN_TYPE_SELECTED_KEY = "iSkinTypeSelected";
    public static final String MICRO_POUCH_KEY = "fMicroPouch";
    public static final String MICRO_NASOLABIAL_FOLDS_KEY = "fMicroNasolabialFolds";
    public static final String ENLARGE_EYE_LEVEL_KEY = "fEnlargeEyeLevel";
    public static final String FACE_SHAPE_TYPE_KEY = "iFaceShapeType";
    public static final String FILTER_LEVEL_KEY = "fFilterLevel";
    public static final String SKIN_DETECT_KEY = "iSkinDetect";
    public static final String CHEEK_THIN_LEVEL_KEY = "fCheekThinLevel";
    public static final String CHIN_LEVEL_KEY = "fChinLevel";
    /**
     * CHIN_LEVEL_KEY and its three ALT variants are all "fChinLevel", so every chin getter and
     * setter below works on the same entry, whatever its name.
     */
    public static final String CHIN_LEVEL_KEY_ALT = "fChinLevel";
    public static final String CHIN_LEVEL_KEY_ALT2 = "fChinLevel";
    public static final String CHIN_LEVEL_KEY_ALT3 = "fChinLevel";

    public static void setFilterName(String name) {
        SPUtils.getInstance(SERVER_SP_NAME).put(FILTER_NAME_KEY, name);
    }

    /**
     * The 0.7 default applies only until setColorLevel or setColorLevelAlt stores a value under
     * this key.
     */
    public static float getColorLevel() {
        return SPUtils.getInstance(SERVER_SP_NAME).getFloat(COLOR_LEVEL_KEY, 0.7f);
    }

    public static float getBrightEyesLevel() {
        return SPUtils.getInstance(SERVER_SP_NAME).getFloat(BRIGHT_EYES_LEVEL_KEY, 0f);
    }

    public static float getCheekThinLevel() {
        return SPUtils.getInstance(SERVER_SP_NAME).getFloat(CHEEK_THIN_LEVEL_KEY, 0.4f);
    }

    public static float getChinLevel() {
        return SPUtils.getInstance(SERVER_SP_NAME).getFloat(CHIN_LEVEL_KEY, 0.5f);
    }

    /**
     * Reads the same key as getColorLevel with a different default: with nothing stored this
     * returns 0.4 while getColorLevel returns 0.7, and after setColorLevel(0.5f) both return 0.5.
     */
    public static float getColorLevelFallback() {
        return SPUtils.getInstance(SERVER_SP_NAME).getFloat(COLOR_LEVEL_KEY, 0.4f);
    }

    public static float getEnlargeEyeLevel() {
        return SPUtils.getInstance(SERVER_SP_NAME).getFloat(ENLARGE_EYE_LEVEL_KEY, 0.4f);
    }

    public static int getFaceShapeType() {
        return SPUtils.getInstance(SERVER_SP_NAME).getInt(FACE_SHAPE_TYPE_KEY, 4);
    }

    public static float getFilterLevel() {
        return SPUtils.getInstance(SERVER_SP_NAME).getFloat(FILTER_LEVEL_KEY, 1f);
    }

    /**
     * Falls back to "ziran" until setFilterName stores another name.
     */
    public static String getFilterName() {
        return SPUtils.getInstance(SERVER_SP_NAME).getString(FILTER_NAME_KEY, "ziran");
    }

    public static void setMicroPouch(float microPouch) {
        SPUtils.getInstance(SERVER_SP_NAME).put(MICRO_POUCH_KEY, microPouch);
    }

    public static float getMicroNasolabialFolds() {
        return SPUtils.getInstance(SERVER_SP_NAME).getFloat(MICRO_NASOLABIAL_FOLDS_KEY, 0f);
    }

    public static void setRedLevel(float redLevel) {
        SPUtils.getInstance(SERVER_SP_NAME).put(RED_LEVEL_KEY, redLevel);
    }

    /**
     * Writes the shared chin entry just like setChinLevel, so whichever of the four chin setters
     * ran last decides what every chin getter returns.
     */
    public static void setChinLevelAlt3(float fChinLevel) {
        SPUtils.getInstance(SERVER_SP_NAME).put(CHIN_LEVEL_KEY, fChinLevel);
    }

    public static float getRedLevel() {
        return SPUtils.getInstance(SERVER_SP_NAME).getFloat(RED_LEVEL_KEY, 0.3f);
    }

    public static int getSkinDetect() {
        return SPUtils.getInstance(SERVER_SP_NAME).getInt(SKIN_DETECT_KEY, 1);
    }

    public static int getSkinTypeSelected() {
        return SPUtils.getInstance(SERVER_SP_NAME).getInt(SKIN_TYPE_SELECTED_KEY, 0);
    }

    /**
     * Same entry and same default as getChinLevel.
     */
    public static float getChinLevelAlt2() {
        return SPUtils.getInstance(SERVER_SP_NAME).getFloat(CHIN_LEVEL_KEY, 0.5f);
    }

    public static float getBeautyTeethLevel() {
        return SPUtils.getInstance(SERVER_SP_NAME).getFloat(BEAUTY_TEETH_LEVEL_KEY, 0f);
    }

    public static void setColorLevel(float color_level) {
        SPUtils.getInstance(SERVER_SP_NAME).put(COLOR_LEVEL_KEY, color_level);
    }

    public static void setBrightEyesLevel(float brightEyeLevel) {
        SPUtils.getInstance(SERVER_SP_NAME).put(BRIGHT_EYES_LEVEL_KEY, brightEyeLevel);
    }

    public static void setCheekThinLevel(float cheekThinLevel) {
        SPUtils.getInstance(SERVER_SP_NAME).put(CHEEK_THIN_LEVEL_KEY, cheekThinLevel);
    }

    public static void setChinLevel(float fChinLevel) {
        SPUtils.getInstance(SERVER_SP_NAME).put(CHIN_LEVEL_KEY, fChinLevel);
    }

    public static void setColorLevelAlt(float fChinLevel) {
        SPUtils.getInstance(SERVER_SP_NAME).put(COLOR_LEVEL_KEY, fChinLevel);
    }

    public static void setEnlargeEyeLevel(float enlargeEyeLevel) {
        SPUtils.getInstance(SERVER_SP_NAME).put(ENLARGE_EYE_LEVEL_KEY, enlargeEyeLevel);
    }

    public static void setFaceShapeType(int face_shape_type) {
        SPUtils.getInstance(SERVER_SP_NAME).put(FACE_SHAPE_TYPE_KEY, face_shape_type);
    }

    public static void setFilterLevel(float filter_level) {
        SPUtils.getInstance(SERVER_SP_NAME).put(FILTER_LEVEL_KEY, filter_level);
    }

    public static void setChinLevelAlt(float fChinLevel) {
        SPUtils.getInstance(SERVER_SP_NAME).put(CHIN_LEVEL_KEY, fChinLevel);
    }

    public static void setMicroNasolabialFolds(float microNasolabialFolds) {
        SPUtils.getInstance(SERVER_SP_NAME).put(MICRO_NASOLABIAL_FOLDS_KEY, microNasolabialFolds);
    }

    /**
     * Shares the chin entry but defaults to 0.3. With nothing stored, getChinLevel gives 0.5, this
     * method gives 0.3 and getChinLevelAlt3 gives 0.4; after setChinLevelAlt(0.8f), all three give
     * 0.8.
     */
    public static float getChinLevelAlt() {
        return SPUtils.getInstance(SERVER_SP_NAME).getFloat(CHIN_LEVEL_KEY, 0.3f);
    }

    public static void setChinLevelAlt2(float fChinLevel) {
        SPUtils.getInstance(SERVER_SP_NAME).put(CHIN_LEVEL_KEY, fChinLevel);
    }

    public static float getMicroPouch() {
        return SPUtils.getInstance(SERVER_SP_NAME).getFloat(MICRO_POUCH_KEY, 0f);
    }

    public static float getChinLevelAlt3() {
        return SPUtils.getInstance(SERVER_SP_NAME).getFloat(CHIN_LEVEL_KEY, 0.4f);
    }

    public static void setBeautyTeethLevel(float beautyTeethLevel) {
        SPUtils.getInstance(SERVER_SP_NAME).put(BEAUTY_TEETH_LEVEL_KEY, beautyTeethLevel);
    }

    /**
     * The int is stored as given, with no range check.
     */
    public static void setSkinDetect(int skinDetect) {
        SPUtils.getInstance(SERVER_SP_NAME).put(SKIN_DETECT_KEY, skinDetect);
    }

    public static void setSkinTypeSelected(int skinType) {
        SPUtils.getInstance(SERVER_SP_NAME).put(SKIN_TYPE_SELECTED_KEY, skinType);
    }
}
