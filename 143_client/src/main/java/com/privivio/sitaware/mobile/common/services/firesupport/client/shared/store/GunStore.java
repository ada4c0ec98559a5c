package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.store;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.privivio.mobile.common.framework.database.internal.service.DatabaseService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.util.JsonConverter;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.GunItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.ModelUpdateSource;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.store.entity.GunEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

/**
 * Store for all guns. The last gun received from STC is additionally kept in memory.
 */
public class GunStore
{
	private final RuntimeExceptionDao<GunEntity, Long> gunDao;
	/**
	 * Kept only in memory and never written to the database, so it is empty after a restart. Keyed
	 * by fftId and holds only guns whose update came from STC.
	 */
	private final HashMap<Long, GunItem> stcGunMap = new HashMap<>();

	private final JsonConverter jsonConverter;

    /**
     * Constructor for the GunStore.
     * @param databaseService the DatabaseService to get DAO from
     * @param jsonConverter gun to json converter
     */
    @Inject
    public GunStore(DatabaseService databaseService, JsonConverter jsonConverter)
    {
        // Wrapping the ORMLite DAO turns SQLException into unchecked RuntimeException. The Long
        // key matches GunEntity's fftId id column.
        gunDao = new RuntimeExceptionDao<>(databaseService.createDao(GunEntity.class));
        this.jsonConverter = jsonConverter;
    }

    /**
     * Get all Guns in the store.
     *
     * @return Collection of GunItems
     */
    public List<GunItem> getAllGuns()
    {
        List<GunItem> guns = new ArrayList<>();
        Collection<GunEntity> persistedGuns = gunDao.queryForAll();
        for (GunEntity e : persistedGuns)
        {
            // Rows whose JSON the converter cannot turn back into a gun are skipped silently, so
            // the list can be shorter than the table. An empty table gives an empty list.
            Optional<GunItem> gunToAdd = jsonConverter.jsonToGun(e.getGunItemAsJson());
            gunToAdd.ifPresent(guns::add);
        }
        return guns;
    }

    /**
     * Add a new Gun to the store.
     *
     * @param gunItem
     *            the gunItem
     */
    public void createGun(GunItem gunItem)
    {
        Optional<String> gunAsJson = jsonConverter.gunToJson(gunItem);
        // Nothing is written when the gun cannot be converted to JSON. fftId is the id column, so
        // this inserts a new row; updateGun is the path for an existing id.
        gunAsJson.ifPresent(json -> gunDao.create(new GunEntity(gunItem, json)));
    }

    /**
     * Update a Gun in the store.
     *
     * @param gunItem
     *            the gunItem
     */
    public void updateGun(GunItem gunItem)
    {
        // The row is looked up by the gun's own fftId. setGun takes the id from the same gunItem,
        // so the key does not change.
        GunEntity entity = gunDao.queryForId(gunItem.getFftId());

        Optional<String> gunAsJson = jsonConverter.gunToJson(gunItem);

        // When conversion fails the stored JSON is left unchanged.
        if (gunAsJson.isPresent())
        {
            entity.setGun(gunItem, gunAsJson.get());
            gunDao.update(entity);
        }
    }

    /**
     * Get Gun By a given fftId.
     *
     * @param gunId
     *            the id of the GunItem to get
     * @return GunItem if the gun exists
     */
    public Optional<GunItem> getGun(Long gunId)
    {
        GunEntity entity = gunDao.queryForId(gunId);
        // Empty both when no row exists and when the stored JSON cannot be converted.
        return entity != null ? jsonConverter.jsonToGun(entity.getGunItemAsJson()) : Optional.empty();
    }

    /**
     * Remove a Gun from the store.
     *
     * @param gunId
     *            the id of the GunItem to remove
     */
    public void deleteGun(Long gunId)
    {
        gunDao.deleteById(gunId);
        // Also drops the STC copy, so getLastFromStc does not return a gun that was deleted.
        stcGunMap.remove(gunId);
    }

    /**
     * Get the last Gun received from STC by a given fftId.
     *
     * @param gunId
     *            the id of the GunItem to get
     * @return GunItem if the gun exists
     */
    public Optional<GunItem> getLastFromStc(Long gunId)
    {
        // Answers only from the in-memory map, not from the database.
        return Optional.ofNullable(stcGunMap.get(gunId));
    }

    /**
     * Update STC store with latest guns.
     *  @param item
     *            the gun item received from STC
     * @param source
 *            the source of <GunItem> update
     */
    public void updateStcStore(GunItem item, ModelUpdateSource source)
    {
        addToStcMap(item, source);
    }

    private void addToStcMap(GunItem item, ModelUpdateSource source)
    {
        // Updates from any other source are ignored. A later STC item with the same fftId replaces
        // the earlier one.
        if (source.equals(ModelUpdateSource.STC))
            stcGunMap.put(item.getFftId(), item);
    }
}
