package com.privivio.mobile.common.framework.database.internal.entity;

import com.j256.ormlite.field.DatabaseField;

/**
 * Base of entities keyed by a generated Long id in the column "id".
 */
public abstract class BaseEntity {

    public static final String FIELD_ID = "id";

    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    protected Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
