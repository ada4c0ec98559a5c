package com.privivio.sitaware.mobile.common.services.unitclient;

import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;

import java.util.UUID;

/**
 * Constants of the unit client.
 */
public class UnitConstants {

    /**
     * Folder in the user data that holds the holdings files, such as the holding types file.
     */
    public static final PersistenceId HOLDINGS_FOLDER = new PersistenceId(DataType.USER_DATA, "Holdings", null);

    /**
     * Id of the holdings setting that stores the timestamp of the current holdings template.
     */
    public static final UUID SETTING_TEMPLATE_ID = UUID.nameUUIDFromBytes("holdings.template.timestamp".getBytes());

    private UnitConstants() {
    }
}
