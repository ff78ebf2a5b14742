package com.app.baseproduct.net.model.protocol.bean;

/**
 * One appraisal tag: its id and name.
 */
public class AppraiseUserTagB {
    /**
     * Only the name is held here. No id is kept.
     */
    private String s_name;

    public String getS_name() {
        return s_name;
    }
}
