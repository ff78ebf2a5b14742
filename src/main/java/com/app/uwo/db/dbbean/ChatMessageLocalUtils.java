package com.app.uwo.db.dbbean;

import com.app.uwo.db.ChatMessageDbBeanDao;
import com.app.uwo.db.GreenDaoManager;

import java.util.List;

/**
 * Reads and writes the conversation rows of the local chat database; a row is found by its room
 * name. Queries go through greenDAO's query builder, so values are bound as parameters.
 */
public class ChatMessageLocalUtils {

    private static ChatMessageLocalUtils instance;

    public static synchronized ChatMessageLocalUtils getInstance() {
        if (instance == null) {
            instance = new ChatMessageLocalUtils();
        }
        return instance;
    }

    private ChatMessageDbBeanDao dao() {
        // Looked up on every call, so each call works on the database of the id stored at that
        // moment.
        return GreenDaoManager.getInstance().getDaoSession().getChatMessageDbBeanDao();
    }

    /** All stored conversations. */
    public List<ChatMessageDbBean> loadAllMessages() {
        return dao().loadAll();
    }

    public List<ChatMessageDbBean> getAll() {
        return loadAllMessages();
    }

    /** The row of the room, or null. */
    public ChatMessageDbBean findByRName(String rName) {
        // A null room name returns null without running a query.
        if (rName == null) {
            return null;
        }
        // Only the first match is returned. The query has no order, so when several rows share a
        // room, which one comes back is not fixed.
        List<ChatMessageDbBean> list = dao().queryBuilder()
                .where(ChatMessageDbBeanDao.Properties.RName.eq(rName)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public ChatMessageDbBean findByRoom(String rName) {
        return findByRName(rName);
    }

    public ChatMessageDbBean getByRoomName(String rName) {
        return findByRName(rName);
    }

    /** Stores the row; a row with the key of a stored one replaces it. */
    public void insertMessage(ChatMessageDbBean bean) {
        // A bean without an id is added as a new row and receives its id; a bean with an id
        // replaces the row with that key.
        dao().insertOrReplace(bean);
    }

    public void updateMessage(ChatMessageDbBean bean) {
        // An unsaved bean is inserted instead, because update needs a key.
        if (bean.getId() == null) {
            insertMessage(bean);
        } else {
            dao().update(bean);
        }
    }

    public void update(ChatMessageDbBean bean) {
        updateMessage(bean);
    }

    /** Deletes the stored row of the bean's room (by key, or by room name for an unsaved bean). */
    public void deleteMessage(ChatMessageDbBean bean) {
        if (bean.getId() != null) {
            dao().delete(bean);
            return;
        }
        if (bean.getRName() == null) {
            return;
        }
        // Removes every row with that room name, in one transaction.
        List<ChatMessageDbBean> rows = dao().queryBuilder()
                .where(ChatMessageDbBeanDao.Properties.RName.eq(bean.getRName())).list();
        dao().deleteInTx(rows);
    }

    public void delete(ChatMessageDbBean bean) {
        deleteMessage(bean);
    }
}
