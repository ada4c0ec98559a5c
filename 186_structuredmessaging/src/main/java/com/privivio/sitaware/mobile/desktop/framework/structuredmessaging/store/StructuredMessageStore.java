/*
 * Keeps structured messages in a database table through an ORMLite Dao, finds rows by their
 * message_id column, and hands callers StructuredMessageDto copies instead of entities.
 * createOrUpdate either updates the row it finds or inserts a new one. Both paths stamp the time
 * from SystemTimeProvider, so the dto's own lastModified is never stored.
 */
package com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.store;

import com.j256.ormlite.dao.Dao;
import com.privivio.mobile.common.framework.database.internal.util.DatabaseUtility;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.model.StructuredMessageDto;
import com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.store.entity.StructuredMessageEntity;

import javax.inject.Inject;

public class StructuredMessageStore {

    Dao<StructuredMessageEntity, Long> structuredMessageDao;

    @Inject
    public StructuredMessageStore(Dao<StructuredMessageEntity, Long> structuredMessageDao) {
        this.structuredMessageDao = structuredMessageDao;
    }

    /**
     * If a dto with id "m1" matches an existing row, only the message text and time change. The
     * row keeps the template it was first stored with, even when the dto brings a different one.
     */
    public StructuredMessageDto createOrUpdate(StructuredMessageDto dto) {
        StructuredMessageEntity entity = getEntity(dto.getMessageId());

        StructuredMessageEntity result;
        if (entity != null) {
            result = update(entity, dto);
        } else {
            result = create(dto);
        }

        return mapToDto(result);
    }

    public StructuredMessageDto get(String messageId) {
        StructuredMessageEntity entity = getEntity(messageId);
        // Returns null for an unknown id. StructuredMessageService.createFile turns that null into
        // FileNotFoundException.
        return entity != null ? mapToDto(entity) : null;
    }

    public void delete(String messageId) {
        DatabaseUtility.safeDeleteFiltered(structuredMessageDao, new DatabaseUtility.FilterField("message_id", messageId));
    }

    private StructuredMessageEntity getEntity(String messageId) {
        // Takes the first row whose message_id matches. The Dao's key type is Long, so the message
        // id is an ordinary column, not the primary key.
        return DatabaseUtility.safeQueryForFirst(structuredMessageDao, new DatabaseUtility.FilterField("message_id", messageId));
    }

    private StructuredMessageEntity update(StructuredMessageEntity entity, StructuredMessageDto dto) {
        entity.setMessage(dto.getMessage());
        entity.setLastModified(SystemTimeProvider.getTime());

        return DatabaseUtility.update(structuredMessageDao, entity);
    }

    private StructuredMessageEntity create(StructuredMessageDto dto) {
        StructuredMessageEntity entity = new StructuredMessageEntity(dto.getMessageId(), dto.getTemplate(), dto.getMessage(), SystemTimeProvider.getTime());

        return DatabaseUtility.create(structuredMessageDao, entity);
    }

    private static StructuredMessageDto mapToDto(StructuredMessageEntity entity) {
        // Copies all four fields, so callers never hold the database entity itself.
        return new StructuredMessageDto(entity.getMessageId(), entity.getTemplate(), entity.getMessage(), entity.getLastModified());
    }
}
