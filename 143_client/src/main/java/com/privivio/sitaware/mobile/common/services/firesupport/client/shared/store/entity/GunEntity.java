/*
 * Maps one gun to a row of the gun table: the fft id is the primary key and the whole gun is
 * stored as a JSON string that cannot be null.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.store.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.GunItem;

/**
 * Gun entity used by ORMLite to persist to database.
 */
@DatabaseTable(tableName = "gun")
public class GunEntity
{
    @DatabaseField(id = true)
    private Long fftId;

    @DatabaseField(canBeNull = false)
    private String gunAsJson;

    public GunEntity(GunItem gun, String gunAsJson)
    {
        setGun(gun, gunAsJson);
    }

    public GunEntity()
    {
        // Needed by ORMLite
    }

    /**
     * Both fields are set together, so the key always equals the item's fft id; the JSON is stored
     * as given and is not checked against the item.
     */
    public void setGun(GunItem gunItem, String gunAsJson)
    {
        this.fftId = gunItem.getFftId();
        this.gunAsJson = gunAsJson;
    }

    public Long getGunFftId()
    {
        return fftId;
    }

    public String getGunItemAsJson()
    {
        return gunAsJson;
    }
}
