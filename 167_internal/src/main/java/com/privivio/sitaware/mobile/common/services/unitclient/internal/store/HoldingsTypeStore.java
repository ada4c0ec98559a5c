package com.privivio.sitaware.mobile.common.services.unitclient.internal.store;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.privivio.mobile.common.framework.database.internal.service.DatabaseService;
import com.privivio.mobile.common.framework.database.internal.util.DatabaseUtility;
import com.privivio.sitaware.mobile.common.services.unitclient.holdings.HoldingType;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.entity.HoldingsTypeEntity;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.util.HoldingsStoreUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Service providing access to the database for holding types.
 */
@Singleton
public class HoldingsTypeStore {

    /**
     * Database errors from this DAO surface as unchecked exceptions, not SQLException.
     */
    private final RuntimeExceptionDao<HoldingsTypeEntity, UUID> holdingTypeDao;

    @Inject
    public HoldingsTypeStore(DatabaseService databaseService) {
        holdingTypeDao = new RuntimeExceptionDao<>(databaseService.createDao(HoldingsTypeEntity.class));
    }

    /**
     * Get all holding types.
     *
     * @return a list of {@link HoldingsTypeEntity}
     */
    public List<HoldingsTypeEntity> getAll() {
        return holdingTypeDao.queryForAll();
    }

    /**
     * Get the {@link HoldingsTypeEntity} associated with given ID.
     *
     * @param holdingTypeId holdings type id
     * @return a {@link HoldingsTypeEntity} with associated ID
     */
    public HoldingsTypeEntity getHoldingTypeEntity(UUID holdingTypeId) {
        return holdingTypeDao.queryForId(holdingTypeId);
    }

    /**
     * Delete the {@link HoldingsTypeEntity} associated with given ID.
     *
     * @param holdingTypeId holdings type id
     */
    public void deleteHoldingTypeEntity(UUID holdingTypeId) {
        // Deleting an id that is not stored leaves the table unchanged.
        holdingTypeDao.deleteById(holdingTypeId);
    }

    /**
     * Get a list of all {@link HoldingType} objects.
     *
     * @return a list of all {@link HoldingType} objects
     */
    public List<HoldingType> getHoldingTypes() {
        return convertToHoldingType(getAll());
    }

    /**
     * Get the ID of the {@link HoldingsTypeEntity} matching the name and category of the passed {@link HoldingType}.
     *
     * @param holdingType holding type object
     * @return the ID of the matching {@link HoldingsTypeEntity}, or null if none is found
     */
    public UUID getHoldingTypeId(HoldingType holdingType) {
        // Matches on name and category only. Types that differ only in class, subclass or unit of
        // measure therefore resolve to the same id.
        Collection<HoldingsTypeEntity> holdingsTypeEntities = DatabaseUtility
                .safeQuery(holdingTypeDao, new DatabaseUtility.FilterField("name", holdingType.getName()),
                        new DatabaseUtility.FilterField("category", holdingType.getCategory()));
        if (!holdingsTypeEntities.isEmpty()) {
            // When several rows match, the first one returned is used.
            return holdingsTypeEntities.iterator().next().getHoldingsTypeId();
        }
        // Returns null when no type has this name and category.
        return null;
    }

    /**
     * Get or add the {@link HoldingsTypeEntity} from or to the {@link HoldingsTypeEntity} table.
     *
     * @param holdingType the holding type object
     * @return the {@link HoldingsTypeEntity} associated with given holding type
     */
    public HoldingsTypeEntity addOrGetEntity(HoldingType holdingType) {
        // The lookup compares all six attributes, so a type that differs in any one of them gets
        // its own row.
        HoldingsTypeEntity holdingsTypeEntity = getExistingEntity(holdingType);

        if (holdingsTypeEntity == null) {
            holdingsTypeEntity = new HoldingsTypeEntity(holdingType.getName(), holdingType.getCategory(),
                    holdingType.getHoldingClass(), holdingType.getHoldingSubclass(), holdingType.getHoldingSubSubClass(),
                    holdingType.getUnitOfMeasure());
            // Inserted only when no row matches on all six attributes. The same instance is
            // returned in both branches.
            holdingTypeDao.create(holdingsTypeEntity);
        }

        return holdingsTypeEntity;
    }

    /**
     * Convert the specified holdings entities to holdings types.
     *
     * @param holdingsTypeEntityList a list of {@link HoldingsTypeEntity} objects
     * @return a list of converted entities as {@link HoldingType} objects
     */
    public List<HoldingType> convertToHoldingType(List<HoldingsTypeEntity> holdingsTypeEntityList) {
        // Keeps the input order. An empty input gives an empty list.
        ArrayList<HoldingType> holdingTypesList = new ArrayList<>();

        for (HoldingsTypeEntity holdingsTypeEntity : holdingsTypeEntityList) {
            holdingTypesList.add(HoldingsStoreUtil.mapToHoldingType(holdingsTypeEntity));
        }
        return holdingTypesList;
    }

    private HoldingsTypeEntity getExistingEntity(HoldingType holdingType) {
        // Every attribute must match, including sub_class, sub_sub_class and unit_of_measure. Only
        // the first match is returned.
        List<HoldingsTypeEntity> holdingsTypeEntity = DatabaseUtility.safeQuery(holdingTypeDao,
                new DatabaseUtility.FilterField("name", holdingType.getName()),
                new DatabaseUtility.FilterField("category", holdingType.getCategory()),
                new DatabaseUtility.FilterField("class", holdingType.getHoldingClass()),
                new DatabaseUtility.FilterField("sub_class", holdingType.getHoldingSubclass()),
                new DatabaseUtility.FilterField("sub_sub_class", holdingType.getHoldingSubSubClass()),
                new DatabaseUtility.FilterField("unit_of_measure", holdingType.getUnitOfMeasure()));
        if (!holdingsTypeEntity.isEmpty()) {
            return holdingsTypeEntity.get(0);
        }
        return null;
    }

}
