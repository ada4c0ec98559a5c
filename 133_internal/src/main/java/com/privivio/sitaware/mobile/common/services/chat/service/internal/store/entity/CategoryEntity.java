/*
 * Maps the ORMLite table "category", with one row per distinct name and no other data.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.privivio.mobile.common.framework.database.internal.entity.BaseEntity;

/**
 * A named category of addresses, e.g. "hot_buttons".
 */
@DatabaseTable(tableName = "category")
public class CategoryEntity extends BaseEntity {

    public static final String FIELD_NAME = "name";

    /**
     * unique = true makes the database refuse a second category with the same name, so a name
     * identifies exactly one row.
     */
    @DatabaseField(columnName = FIELD_NAME, canBeNull = false, unique = true)
    private String name;

    /**
     * Default constructor needs to exist for ORMLite.
     */
    public CategoryEntity() {}

    public CategoryEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "CategoryEntity{id=" + id + ", name='" + name + "'}";
    }
}
