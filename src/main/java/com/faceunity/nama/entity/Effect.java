/*
 * Mutable value object that carries an int effect type, a file path and a description. The
 * constructor sets all three and each has a setter, so a shared instance can change under its
 * other holders. toString prints only the path and the description and leaves out the type.
 */
package com.faceunity.nama.entity;

public class Effect {

    private int effectType;
    private String filePath;
    private String description;

    /**
     * Arguments are kept without checks; a null path or description is stored and printed as
     * "null" by toString.
     */
    public Effect(int effectType,String filePath,String description) {
        this.effectType = effectType;
        this.filePath = filePath;
        this.description = description;
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getEffectType() {
        return effectType;
    }


    @Override
    public String toString() {
        return "Effect{"
               + "filePath='" + filePath + '\''
               + ", description='" + description + '\''
               + '}';
    }

    public String getDescription() {
        return description;
    }
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
