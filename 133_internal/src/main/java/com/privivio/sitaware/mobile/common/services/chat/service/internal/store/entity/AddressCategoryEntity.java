package com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.privivio.mobile.common.framework.database.internal.entity.BaseEntity;

/**
 * Join row linking one address to one category. Both foreign columns are NOT NULL, so a row cannot
 * be created until both sides are set.
 */
@DatabaseTable(tableName = "address_category")
public class AddressCategoryEntity extends BaseEntity {

	/**
	 * These names are the real column names used in queries; changing a value renames the column.
	 */
	public static final String FIELD_ADDRESS = "address_id";
	public static final String FIELD_CATEGORY = "category_id";

	/**
	 * With foreign = true only the referenced row's id is stored. A loaded entity's address
	 * carries that id and nothing else until it is refreshed.
	 */
	@DatabaseField(columnName = FIELD_ADDRESS, canBeNull = false, foreign = true)
	private AddressEntity address;

	@DatabaseField(columnName = FIELD_CATEGORY, canBeNull = false, foreign = true)
	private CategoryEntity category;

	/**
	 * Default constructor needs to exist for ORMLite.
	 */
	public AddressCategoryEntity() {}
	
	/**
	 * Creates a new <code>AddressCategoryEntity</code> object.
	 *
	 * @param address The address.
	 * @param category The category.
	 */
	public AddressCategoryEntity(AddressEntity address, CategoryEntity category) {
		this.address = address;
		this.category = category;
	}

	/**
	 * Returns the address.
	 *
	 * @return the address.
	 */
	public AddressEntity getAddress() {
		return address;
	}

	/**
	 * Sets the address.
	 *
	 * @param address The address to set.
	 */
	public void setAddress(AddressEntity address) {
		this.address = address;
	}

	/**
	 * Returns the category.
	 *
	 * @return the category.
	 */
	public CategoryEntity getCategory() {
		return category;
	}

	/**
	 * Sets the category.
	 *
	 * @param category	The category to set.
	 */
	public void setCategory(CategoryEntity category) {
		this.category = category;
	}

	@Override
	public String toString() {
		return "AddressCategoryEntity{" +
                "address=" + address +
                ", category=" + category +
                ", id=" + id +
                "} " + super.toString();
	}
}
