package com.privivio.sitaware.mobile.common.services.chat.service.internal.store;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AttachmentEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.util.FilterField;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.util.StoreUtil;

import java.sql.SQLException;
import java.util.Collection;

import javax.inject.Inject;

/**
 * Store for interacting with attachments.
 */
public class AttachmentStore {

    private final StoreUtil storeUtil;
    private final Dao<AttachmentEntity, Long> attachmentDao;

    @Inject
    public AttachmentStore(StoreUtil storeUtil, Dao<AttachmentEntity, Long> attachmentDao) {
        this.storeUtil = storeUtil;
        this.attachmentDao = attachmentDao;
    }

    /**
     * Gets the attachment with the given id.
     *
     * @param id the id of the attachment.
     * @return the AttachmentEntity.
     */
    public AttachmentEntity getWithId(Long id) {
        return storeUtil.safeQueryForId(attachmentDao, id);
    }

    /**
     * Gets an existing attachment or creates a new attachment if it does not already exist.
     *
     * @param messageId the message ID.
     * @param entity the AttachmentEntity.
     * @return the AttachmentEntity.
     */
    public AttachmentEntity getOrCreate(Long messageId, AttachmentEntity entity) {
        // An existing row is reused only if all five fields match. A difference in any one of
        // them, e.g. the file size, leads to a new row being created.
        AttachmentEntity existingEntity = storeUtil.safeQueryForFirst(attachmentDao,
                new FilterField("message_id", messageId), new FilterField("key", entity.getKey()),
                new FilterField("file_name", entity.getFileName()), new FilterField("file_size", entity.getFileSize()),
                new FilterField("content_type", entity.getContentType()));

        if (existingEntity != null) {
            return existingEntity;
        }

        return create(entity);
    }

    /**
     * Creates an attachment based on the information in the entity.
     *
     * @param entity the AttachmentEntity.
     * @return the AttachmentEntity.
     */
    public AttachmentEntity create(AttachmentEntity entity) {
        return storeUtil.safeCreate(attachmentDao, entity);
    }

    /**
     * Updates an attachment based on the information in the entity.
     *
     * @param entity the AttachmentEntity.
     */
    public void update(AttachmentEntity entity) {
        storeUtil.safeUpdate(attachmentDao, entity);
    }

    /**
     * Updates the state and percent transferred for the attachment with the specified key.
     *
     * @param key the attachment key.
     * @param state the state.
     * @param localizedState the localized state.
     * @param percent the percentage transferred.
     * @return the collection of AttachmentEntity for attachments with the specified key.
     */
    public Collection<AttachmentEntity> updateStateAndPercent(String key, String state, String localizedState,
            Integer percent) {
        try {
            // The same where clause drives both the update and the reread. Every attachment
            // sharing the key is changed, and the returned rows already hold the new state and
            // percent.
            Where<AttachmentEntity, Long> where = attachmentDao.queryBuilder().where().eq("key", key);
            UpdateBuilder<AttachmentEntity, Long> update = attachmentDao.updateBuilder();
            update.updateColumnValue("state", state);
            update.updateColumnValue("localized_state", localizedState);
            // A null percent is written as NULL in the column.
            update.updateColumnValue("percent", percent);
            update.setWhere(where);
            update.update();
            return where.query();
        } catch (SQLException e) {
            throw new IllegalStateException("Unable to update state and percent", e);
        }
    }

    /**
     * Updates the state for the attachments with the specified key.
     *
     * @param key the attachment key.
     * @param state the state.
     * @return the collection of AttachmentEntity for attachments with the specified key.
     */
    public Collection<AttachmentEntity> updateState(String key, String state) {
        try {
            Where<AttachmentEntity, Long> where = attachmentDao.queryBuilder().where().eq("key", key);
            UpdateBuilder<AttachmentEntity, Long> update = attachmentDao.updateBuilder();
            update.updateColumnValue("state", state);
            // The localized state is cleared so localized text from an earlier state update is not
            // kept alongside the new state.
            update.updateColumnValue("localized_state", null);
            update.setWhere(where);
            update.update();
            return where.query();
        } catch (SQLException e) {
            throw new IllegalStateException("Unable to update state and percent", e);
        }
    }

    /**
     * Gets all attachments with the specified key.
     *
     * @param key the attachment key.
     * @return the collection of AttachmentEntity for attachments with the specified key.
     */
    public Collection<AttachmentEntity> getAttachments(String key) {
        return storeUtil.safeQuery(attachmentDao, new FilterField("key", key));
    }

    /**
     * Gets all attachments for the specified message ID.
     *
     * @param messageId the message ID.
     * @return the collection of AttachmentEntity for attachments of the specified message.
     */
    public Collection<AttachmentEntity> getAttachments(long messageId) {
        return storeUtil.safeQuery(attachmentDao, new FilterField("message_id", messageId));
    }

    /**
     * Gets all attachments with the specified status.
     *
     * @param status the status.
     * @return the collection of AttachmentEntity for attachments with the specified status.
     */
    public Collection<AttachmentEntity> getAttachmentsWithStatus(String status) {
        // The status parameter is matched against the state column.
        return storeUtil.safeQuery(attachmentDao, new FilterField("state", status));
    }
}
