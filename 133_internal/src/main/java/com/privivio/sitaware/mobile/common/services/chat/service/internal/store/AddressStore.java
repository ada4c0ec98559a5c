package com.privivio.sitaware.mobile.common.services.chat.service.internal.store;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AddressCategoryEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AddressEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.CategoryEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.util.FilterField;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.util.StoreUtil;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Store for addresses, categories and the relationships between them.
 */
public class AddressStore {

    private final StoreUtil storeUtil;
    private final Dao<AddressEntity, Long> addressDao;
    private final Dao<CategoryEntity, Long> categoryDao;
    private final Dao<AddressCategoryEntity, Long> addressCategoryDao;

    @Inject
    public AddressStore(StoreUtil storeUtil, Dao<AddressEntity, Long> addressDao,
            Dao<CategoryEntity, Long> categoryDao, Dao<AddressCategoryEntity, Long> addressCategoryDao) {
        this.storeUtil = storeUtil;
        this.addressDao = addressDao;
        this.categoryDao = categoryDao;
        this.addressCategoryDao = addressCategoryDao;
    }

    /**
     * Gets the address with the specified id.
     *
     * @param id the address id.
     * @return the AddressEntity.
     */
    public AddressEntity get(long id) {
        return storeUtil.safeQueryForId(addressDao, id);
    }

    /**
     * Gets many addresses by ID.
     *
     * @param ids the ids.
     * @return a collection of addresses.
     */
    public Collection<AddressEntity> getMany(Collection<Long> ids) {
        try {
            Where<AddressEntity, Long> query = addressDao.queryBuilder().where();
            query.in("id", ids);
            return query.query();
        } catch (SQLException e) {
            // SQLException is rethrown as an unchecked IllegalStateException, so callers see a
            // runtime failure rather than an empty result.
            throw new IllegalStateException("Unable to get many addresses by ID", e);
        }
    }

    /**
     * Gets all addresses but the one with the specified ID.
     *
     * @param idToExclude the id of the address to exclude.
     * @return the collection of addresses.
     */
    public Collection<AddressEntity> getAllOthers(long idToExclude) {
        return storeUtil.safeQuery(addressDao, new FilterField("id", idToExclude, false));
    }

    /**
     * Gets the address with the specified name (case insensitive).
     *
     * @param name the name.
     * @return the AddressEntity.
     */
    public AddressEntity getWithName(String name) {
        try {
            // The name is bound through a SelectArg rather than written into the SQL text. It is
            // upper-cased to match the uppercase_name column, so "alpha" and "Alpha" both search
            // for "ALPHA". A null name throws NullPointerException before any query runs.
            SelectArg usernameArg = new SelectArg();
            usernameArg.setValue(name.toUpperCase());
            // queryForFirst returns null when no row matches, and only the first row when several
            // do.
            return addressDao.queryBuilder().where().eq("uppercase_name", usernameArg).queryForFirst();
        } catch (SQLException e) {
            throw new IllegalStateException("Unable to get address with name", e);
        }
    }

    /**
     * Get an address by name and type. Used to differentiate a CHAT_ROOM address with other addresses with same
     * name but different type - e.g. an address of type CLIENT.
     *
     * @param name to search for
     * @param type of the address to search for
     * @param customData Custom data for type of address
     * @return AddressEntity with name same as given name and type same as given type.
     */
    public AddressEntity getAddress(String name, String type, String customData) {
        try {
            SelectArg usernameArg = new SelectArg();
            usernameArg.setValue(name.toUpperCase());
            // A name alone is not unique: a CHAT_ROOM and a CLIENT address may share it, so the
            // type is always part of the filter.
            Where<AddressEntity, Long> whereQuery =
                    addressDao.queryBuilder().where().eq("uppercase_name", usernameArg).and().eq("type", type);
            // A null or empty customData adds no filter, so an address with any custom data value
            // can match.
            if(StringUtils.isNotEmpty(customData)){
                whereQuery.and().eq("custom_data", customData);
            }

            return whereQuery.queryForFirst();
        } catch (SQLException e) {
            throw new IllegalStateException("Unable to get address with name", e);
        }
    }

    /**
     * Gets the addresses with the specified names (case insensitive).
     *
     * @param addresses the addresses.
     * @return a collection of AddressEntity.
     */
    public Collection<AddressEntity> getWithNames(Collection<Address> addresses) {
        try {
            Iterator<Address> addressIterator = addresses.iterator();
            Where<AddressEntity, Long> where = addressDao.queryBuilder().where();

            // Each address pushes one clause of the form (uppercase_name = NAME AND type = TYPE)
            // onto the where stack. Names are upper-cased here, as in getWithName.
            while (addressIterator.hasNext()) {
                Address nextAddress = addressIterator.next();
                where.and(where.eq("uppercase_name", nextAddress.getName().toUpperCase()),
                        where.eq("type", nextAddress.getType()));
            }

            // or(n) joins the last n pushed clauses. For two addresses the result is (name=A AND
            // type=T1) OR (name=B AND type=T2). A single clause is used as it stands.
            if (addresses.size() > 1) {
                where.or(addresses.size());
            }
            return where.query();
        } catch (SQLException e) {
            throw new IllegalStateException("Unable to get addresses by name", e);
        }
    }

    /**
     * Gets the category with the specified name.
     *
     * @param name the category name.
     * @return the CategoryEntity.
     */
    public CategoryEntity getCategory(String name) {
        return storeUtil.safeQueryForFirst(categoryDao, new FilterField("name", name));
    }

    /**
     * Gets the AddressCategory joining the address and category with the specified IDs.
     *
     * @param addressId the address ID.
     * @param categoryId the category ID.
     * @return the AddressCategoryEntity.
     */
    public AddressCategoryEntity getAddressCategory(long addressId, long categoryId) {
        return storeUtil.safeQueryForFirst(addressCategoryDao, new FilterField("address_id", addressId),
                new FilterField("category_id", categoryId));
    }

    /**
     * Gets all relationships between addresses and categories, along with the address and category of each, from the
     * database.
     *
     * @return all relationships between addresses and categories, along with the address and category of each.
     */
    public Collection<AddressCategoryEntity> getAddressCategories() {
        // Foreign fields are loaded with only their id set. Each row therefore costs two extra
        // refresh queries: 50 relations mean 100 refreshes.
        Collection<AddressCategoryEntity> addressCategories = storeUtil.safeQueryForAll(addressCategoryDao);

        // refresh addresses and categories
        for (AddressCategoryEntity addressCategory : addressCategories) {
            storeUtil.safeRefresh(addressDao, addressCategory.getAddress());
            storeUtil.safeRefresh(categoryDao, addressCategory.getCategory());
        }

        return addressCategories;
    }

    /**
     * Gets all address categories for the address with the specified ID.
     *
     * @param addressId the address ID.
     * @return the collection of AddressCategoryEntity.
     */
    public Collection<AddressCategoryEntity> getAddressCategoriesByAddressId(long addressId) {
        return storeUtil.safeQuery(addressCategoryDao, new FilterField("address_id", addressId));
    }

    /**
     * Gets the number of addresses associated with the category the specified ID.
     *
     * @param categoryId the category ID.
     * @return the count of addresses.
     */
    public long getAddressCategoryCount(long categoryId) {
        // Counts relation rows, so the result is the number of addresses linked to the category.
        return storeUtil.safeQueryForCount(addressCategoryDao, new FilterField("category_id", categoryId));
    }

    /**
     * Gets the address with the specified name and type or creates a new address if none already exists.
     *
     * @param name the address name.
     * @param deletable is the address deletable?
     * @param type the address type.
     * @param customData custom data for the type of address.
     * @return the AddressEntity.
     */
    public AddressEntity getOrCreate(String name, boolean deletable, String type, String customData) {
        // The lookup follows getAddress: same case-insensitive name and type, and the custom data
        // is only checked when it is non-empty.
        AddressEntity address = getAddress(name, type, customData);
        if (address == null) {
            // A new address takes the deletable flag and custom data passed in.
            address = new AddressEntity(name, type);
            address.setDeletable(deletable);
            address.setCustomData(customData);
            return storeUtil.safeCreate(addressDao, address);
        } else {
            // An existing address is revived by clearing its deleted flag. Its deletable flag and
            // custom data are left unchanged.
            address.setDeleted(false);
            storeUtil.safeUpdate(addressDao, address);
            return address;
        }
    }

    /**
     * Creates the category with the specified name.
     *
     * @param name the category name.
     * @return the CategoryEntity.
     */
    public CategoryEntity createCategory(String name) {
        return storeUtil.safeCreate(categoryDao, new CategoryEntity(name));
    }

    /**
     * Creates a relationship between the specified address and category.
     *
     * @param address the AddressEntity.
     * @param category the CategoryEntity.
     */
    public void createAddressCategory(AddressEntity address, CategoryEntity category) {
        storeUtil.safeCreate(addressCategoryDao, new AddressCategoryEntity(address, category));
    }

    /**
     * Updates the specified address.
     *
     * @param address the AddressEntity.
     */
    public void update(AddressEntity address) {
        storeUtil.safeUpdate(addressDao, address);
    }

    /**
     * Updates the last used time for many addresses.
     *
     * @param addressIds the IDs of the addresses to update.
     * @param lastUsed the lastUsed to set.
     */
    public void updateManyLastUsed(Collection<Long> addressIds, long lastUsed) {
        try {
            // A single UPDATE statement gives every listed address the same last_used value.
            UpdateBuilder<AddressEntity, Long> update = addressDao.updateBuilder();
            update.updateColumnValue("last_used", lastUsed);
            update.where().in("id", addressIds);
            update.update();
        } catch (SQLException e) {
            throw new IllegalStateException("Unable to update many last used", e);
        }
    }

    /**
     * Deletes the default address with the specified ID.
     *
     * @param addressId the address ID.
     */
    public void delete(long addressId) {
        // Removes the row only if its type is "DEFAULT". An id with any other type is left in
        // place.
        delete(addressId, "DEFAULT");
    }

    /**
     * Deletes the address with the specified ID and type.
     *
     * @param addressId the address ID.
     * @param type the address type.
     */
    public void delete(long addressId, String type) {
        // Both filters must match, so the id alone cannot remove an address of another type.
        storeUtil.safeDelete(addressDao, new FilterField("id", addressId), new FilterField("type", type));
    }

    /**
     * Deletes the address category with the specified ID.
     *
     * @param addressCategoryId the address category ID.
     */
    public void deleteAddressCategory(long addressCategoryId) {
        storeUtil.safeDelete(addressCategoryDao, addressCategoryId);
    }

    /**
     * Deletes all address categories for the category with the specified ID.
     *
     * @param categoryId the category ID.
     */
    public void deleteAddressCategoriesByCategory(long categoryId) {
        storeUtil.safeDelete(addressCategoryDao, new FilterField("category_id", categoryId));
    }

    /**
     * Deletes all address categories for the address with the specified ID.
     *
     * @param addressCategoryId the address ID.
     */
    public void deleteAddressCategoriesByAddressId(long addressCategoryId) {
        storeUtil.safeDelete(addressCategoryDao, new FilterField("address_id", addressCategoryId));
    }

    /**
     * Deletes the category with the specified ID.
     *
     * @param categoryId the category ID.
     */
    public void deleteCategory(long categoryId) {
        // Only the category row is removed here. Relation rows that point at it are not touched.
        storeUtil.safeDelete(categoryDao, categoryId);
    }
}
