package com.app.uwo.db.dbbean;

/**
 * One conversation row of the local message list: the room, the other party's name, icon, vip and
 * sex, the last message text, its time (seconds, as a string) and the unread count. Stored by
 * ChatMessageDbBeanDao in the signed-in user's database.
 */
public class ChatMessageDbBean {

    /**
     * Null until the row is inserted, when the DAO writes the row id here. A null id makes
     * insertOrReplace add a new row.
     */
    private Long id;
    /** the signed-in user this row belongs to */
    private int ownerId;
    /** room name, the key the callers look rows up by */
    private String rName;
    private String userName;
    private String icon;
    /** last message text */
    private String content;
    /**
     * Also read and written as getUnreadCount and setUnreadCount.
     */
    private int unreadMessage;
    /** time of the last message in seconds */
    private String date;
    /** the other party's user id */
    private int pid;
    private String vip;
    /**
     * Like every int field here, stored in a NOT NULL column, so it reads back as a number and
     * never as null.
     */
    private int sex;

    /**
     * Used by the DAO's readEntity, which then fills every field from the cursor.
     */
    public ChatMessageDbBean() {
    }

    /**
     * Leaves id null, so saving this bean adds a new row.
     */
    public ChatMessageDbBean(int ownerId, String rName, String userName, String icon, String content,
                             int unreadMessage, String date, int pid, String vip, int sex) {
        this.ownerId = ownerId;
        this.rName = rName;
        this.userName = userName;
        this.icon = icon;
        this.content = content;
        this.unreadMessage = unreadMessage;
        this.date = date;
        this.pid = pid;
        this.vip = vip;
        this.sex = sex;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public String getRName() {
        return rName;
    }

    public void setRName(String rName) {
        this.rName = rName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUnreadMessage() {
        return unreadMessage;
    }

    public void setUnreadMessage(int unreadMessage) {
        this.unreadMessage = unreadMessage;
    }

    /** The same stored count as getUnreadMessage; the chat screen reads it under this name. */
    public int getUnreadCount() {
        return unreadMessage;
    }

    /**
     * Writes the same field as setUnreadMessage.
     */
    public void setUnreadCount(int unreadCount) {
        this.unreadMessage = unreadCount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
