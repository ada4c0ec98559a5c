/*
 * Brings a message's stored custom attributes in line with a set of key/value entries through
 * MessageStore. Each entry is handled on its own: the store is queried by message id and key, and
 * a new entity is created when nothing matches. Otherwise every matching entity with a different
 * value is rewritten. Keys absent from the collection are left as stored, and nothing is removed.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.service;

import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.custom.attribute.CustomAttributeEntry;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.MessageStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.CustomAttributeEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.MessageEntity;

import java.util.Collection;

import javax.inject.Inject;

/**
 * Internal service for updating/creating {@code com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.CustomAttributeEntity}.
 */
public class MessageCustomAttributeService {

    private final MessageStore messageStore;

    @Inject
    public MessageCustomAttributeService(MessageStore messageStore) {
        this.messageStore = messageStore;
    }

    /**
     * Updates or creates {@code CustomAttributeEntity}.
     */
    public void updateOrCreateCustomAttributeEntities(MessageEntity messageEntity, Collection<CustomAttributeEntry> customAttributeEntries){
        // An empty collection makes no store calls, while a null collection throws
        // NullPointerException from the loop.
        for(CustomAttributeEntry customAttributeEntry : customAttributeEntries){
            updateOrCreateCustomAttributeEntry(messageEntity, customAttributeEntry);
        }
    }

    private void updateOrCreateCustomAttributeEntry(MessageEntity messageEntity, CustomAttributeEntry customAttributeEntry){
        Collection<CustomAttributeEntity> customAttributeEntities = messageStore.getCustomAttribute(messageEntity.getId(), customAttributeEntry.getKey());
        // A null result and an empty result both count as no attribute for this key.
        if(customAttributeEntities == null || customAttributeEntities.isEmpty()){
            CustomAttributeEntity customAttributeEntity = new CustomAttributeEntity(messageEntity, customAttributeEntry.getKey(), customAttributeEntry.getValue());
            messageStore.createCustomAttribute(customAttributeEntity);
        }else{
            // All entities found for the key are updated, not just the first. An equal value is
            // skipped, so stored "low" with entry "low" writes nothing, while entry "high" sets
            // and saves "high".
            for(CustomAttributeEntity entity : customAttributeEntities){
                if(!entity.getValue().equals(customAttributeEntry.getValue())){
                    entity.setValue(customAttributeEntry.getValue());
                    messageStore.updateCustomAttribute(entity);
                }
            }
        }
    }

}
