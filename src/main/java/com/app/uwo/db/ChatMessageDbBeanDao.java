/*
 * Maps ChatMessageDbBean objects to rows of one SQLite table through the hooks that greenDAO's
 * AbstractDao calls during insert, update and load. Writing goes through bindValues, which places
 * each field into statement parameters 1 to 11 in column order. Reading goes through readEntity,
 * which takes cursor columns offset to offset+10 in the same order. The CREATE statement, the
 * Properties ordinals, both bindValues overloads and readEntity must list the columns identically,
 * because each relies on position alone.
 */
package com.app.uwo.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.uwo.db.dbbean.ChatMessageDbBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access object for ChatMessageDbBean, written by hand in the form greenDAO's generator
 * gives (no generator runs in this build). Table CHAT_MESSAGE_DB_BEAN, key _id.
 */
public class ChatMessageDbBeanDao extends AbstractDao<ChatMessageDbBean, Long> {

    public static final String TABLENAME = "CHAT_MESSAGE_DB_BEAN";

    /** Column properties; greenDAO reads this class by reflection, in ordinal order. */
    public static class Properties {
        /**
         * The ordinal is the column's position: it is the cursor offset, and ordinal plus one is
         * the statement parameter. _id is the only primary-key property.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Properties of type int map to NOT NULL INTEGER columns, and String properties map to
         * nullable TEXT columns.
         */
        public final static Property OwnerId = new Property(1, int.class, "ownerId", false, "OWNER_ID");
        public final static Property RName = new Property(2, String.class, "rName", false, "R_NAME");
        public final static Property UserName = new Property(3, String.class, "userName", false, "USER_NAME");
        public final static Property Icon = new Property(4, String.class, "icon", false, "ICON");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property UnreadMessage = new Property(6, int.class, "unreadMessage", false, "UNREAD_MESSAGE");
        public final static Property Date = new Property(7, String.class, "date", false, "DATE");
        public final static Property Pid = new Property(8, int.class, "pid", false, "PID");
        public final static Property Vip = new Property(9, String.class, "vip", false, "VIP");
        public final static Property Sex = new Property(10, int.class, "sex", false, "SEX");
    }

    public ChatMessageDbBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT stops SQLite from reusing the rowid of a deleted row when it assigns new
        // keys.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"OWNER_ID\" INTEGER NOT NULL ," +
                "\"R_NAME\" TEXT," +
                "\"USER_NAME\" TEXT," +
                "\"ICON\" TEXT," +
                "\"CONTENT\" TEXT," +
                "\"UNREAD_MESSAGE\" INTEGER NOT NULL ," +
                "\"DATE\" TEXT," +
                "\"PID\" INTEGER NOT NULL ," +
                "\"VIP\" TEXT," +
                "\"SEX\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatMessageDbBean entity) {
        // Clearing first matters because statements are reused. A null field is skipped rather
        // than bound, so without the clear that parameter would keep the previous entity's value
        // instead of NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getOwnerId());
        bindText(stmt, 3, entity.getRName());
        bindText(stmt, 4, entity.getUserName());
        bindText(stmt, 5, entity.getIcon());
        bindText(stmt, 6, entity.getContent());
        stmt.bindLong(7, entity.getUnreadMessage());
        bindText(stmt, 8, entity.getDate());
        stmt.bindLong(9, entity.getPid());
        bindText(stmt, 10, entity.getVip());
        stmt.bindLong(11, entity.getSex());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatMessageDbBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getOwnerId());
        // The four strings sit in column order, so index i binds parameter 3 + i: i = 0 gives
        // R_NAME at 3, and i = 3 gives CONTENT at 6.
        String[] texts = {entity.getRName(), entity.getUserName(), entity.getIcon(), entity.getContent()};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(3 + i, texts[i]);
            }
        }
        stmt.bindLong(7, entity.getUnreadMessage());
        if (entity.getDate() != null) {
            stmt.bindString(8, entity.getDate());
        }
        stmt.bindLong(9, entity.getPid());
        if (entity.getVip() != null) {
            stmt.bindString(10, entity.getVip());
        }
        stmt.bindLong(11, entity.getSex());
    }

    /**
     * A null value leaves the parameter as cleared, which is NULL.
     */
    private static void bindText(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Checks isNull first because getLong would return 0 for a NULL _id; the key is null
        // instead.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected ChatMessageDbBean readEntity(Cursor cursor, int offset) {
        ChatMessageDbBean entity = new ChatMessageDbBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, ChatMessageDbBean entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        // The int columns are read with getInt without a null check; the NOT NULL constraints keep
        // these columns filled.
        entity.setOwnerId(cursor.getInt(offset + 1));
        entity.setRName(text(cursor, offset + 2));
        entity.setUserName(text(cursor, offset + 3));
        entity.setIcon(text(cursor, offset + 4));
        entity.setContent(text(cursor, offset + 5));
        entity.setUnreadMessage(cursor.getInt(offset + 6));
        entity.setDate(text(cursor, offset + 7));
        entity.setPid(cursor.getInt(offset + 8));
        entity.setVip(text(cursor, offset + 9));
        entity.setSex(cursor.getInt(offset + 10));
    }

    private static String text(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatMessageDbBean entity, long rowId) {
        // Writes the new rowid back so the same object can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatMessageDbBean entity) {
        // A null entity yields a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ChatMessageDbBean entity) {
        // Unlike getKey, this dereferences the entity, so a null entity throws
        // NullPointerException here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update existing rows by key.
        return true;
    }
}
