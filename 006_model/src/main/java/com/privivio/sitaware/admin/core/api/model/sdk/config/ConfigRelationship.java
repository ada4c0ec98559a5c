package com.privivio.sitaware.admin.core.api.model.sdk.config;

import java.util.UUID;

/**
 * A relationship from one configuration object (the owner, e.g. a platform or a subnet) to
 * another (the object, e.g. a subnet or a mission). Owners keep their relationships keyed by
 * {@link #getObjectId()}.
 *
 * @param <ObjectType> The type of the related configuration object
 * @param <RelationshipType> The type of this relationship
 */
public abstract class ConfigRelationship<ObjectType extends PropertiesBase, RelationshipType extends ConfigRelationship>
        extends PropertiesBase<RelationshipType> {

    private Class<ObjectType> objectType;

    private UUID ownerId;

    private UUID objectId;

    /**
     * Constructor. Both ids stay null until their setters are called.
     *
     * @param relationshipType Class of the relationship, for lookups
     * @param objectType Class of the related object
     */
    public ConfigRelationship(Class<RelationshipType> relationshipType, Class<ObjectType> objectType) {
        super(relationshipType);
        this.objectType = objectType;
    }

    /**
     * Constructor
     *
     * @param relationshipType Class of the relationship, for lookups
     * @param objectType Class of the related object
     * @param ownerId Id of the object holding the relationship
     * @param objectId Id of the related object
     */
    public ConfigRelationship(Class<RelationshipType> relationshipType, Class<ObjectType> objectType, UUID ownerId,
                              UUID objectId) {
        this(relationshipType, objectType);
        this.ownerId = ownerId;
        this.objectId = objectId;
    }

    public Class<ObjectType> getObjectType() {
        return objectType;
    }

    public void setObjectType(Class<ObjectType> objectType) {
        this.objectType = objectType;
    }

    public UUID getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(UUID ownerId) {
        this.ownerId = ownerId;
    }

    public UUID getObjectId() {
        return objectId;
    }

    public void setObjectId(UUID objectId) {
        this.objectId = objectId;
    }
}
