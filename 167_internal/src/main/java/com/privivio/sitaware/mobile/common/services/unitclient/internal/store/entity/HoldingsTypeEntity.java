/*
 * Maps one row of holding_type, which describes a kind of holding by name, category, class, sub
 * class, an optional sub-sub class and an optional unit of measure. Other tables point at these
 * rows through holding_type_id. The six-string constructor leaves the id for ORMLite to generate.
 * The UUID constructor builds an object that carries only the id.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.store.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

/**
 * The {@code HoldingsTypeEntity} class defines a row in the holding_type table. This table contains all the holding types in a structured format.
 *
 */
@DatabaseTable(tableName = "holding_type")
public class HoldingsTypeEntity {

    /**
     * Generated on insert. This is also the column that the holding_type_id foreign keys in
     * holdings_entry and holding_template refer to.
     */
    @DatabaseField(columnName = "holding_type_id", unique = true, generatedId = true)
    private UUID holdingsTypeId;

    /**
     * Name, category, class and sub class are declared not null. A row missing any of them is
     * rejected when written, while sub-sub class and unit of measure may be left null.
     */
    @DatabaseField(columnName = "name", canBeNull = false)
    private String name;

    @DatabaseField(columnName = "category", canBeNull = false)
    private String category;

    @DatabaseField(columnName = "class", canBeNull = false)
    private String holdingClass;

    @DatabaseField(columnName = "sub_class", canBeNull = false)
    private String subClass;

    @DatabaseField(columnName = "sub_sub_class")
    private String subSubClass;

    @DatabaseField(columnName = "unit_of_measure")
    private String unitOfMeasure;

    public HoldingsTypeEntity() {
    }

    public HoldingsTypeEntity(String name, String category, String holdingClass, String subClass, String subSubClass, String unitOfMeasure) {
        this.name = name;
        this.category = category;
        this.holdingClass = holdingClass;
        this.subClass = subClass;
        this.subSubClass = subSubClass;
        this.unitOfMeasure = unitOfMeasure;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getHoldingClass() {
        return holdingClass;
    }

    public void setHoldingClass(String holdingClass) {
        this.holdingClass = holdingClass;
    }

    public String getSubClass() {
        return subClass;
    }

    public void setSubClass(String subClass) {
        this.subClass = subClass;
    }

    public String getSubSubClass() {
        return subSubClass;
    }

    public void setSubSubClass(String subSubClass) {
        this.subSubClass = subSubClass;
    }

    public String getUnitOfMeasure() {
        return unitOfMeasure;
    }

    public void setUnitOfMeasure(String unitOfMeasure) {
        this.unitOfMeasure = unitOfMeasure;
    }

    /**
     * Sets only the id and leaves the four required columns null. An object built this way can
     * stand in as a foreign-key reference, but it would break the not-null columns if written as a
     * new row.
     */
    public HoldingsTypeEntity(UUID holdingsTypeId) {
        this.holdingsTypeId = holdingsTypeId;
    }

    public UUID getHoldingsTypeId() {
        return holdingsTypeId;
    }

    public void setHoldingsTypeId(UUID holdingsTypeId) {
        this.holdingsTypeId = holdingsTypeId;
    }
}
