package com.privivio.sitaware.mobile.common.services.plan;

import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;

/**
 * Constants of the client's plans.
 */
public class PlanConstants {

    /**
     * Folder in the user data that holds the plans, one folder each. A plan zip placed here is
     * imported into a plan folder of its own.
     */
    public static final PersistenceId PLANS_FOLDER = new PersistenceId(DataType.USER_DATA, "Plans", null);

    /**
     * Temporary folder that a plan zip is copied to before it is unzipped.
     */
    public static final PersistenceId PLANS_IMPORT_FOLDER = new PersistenceId(DataType.TEMP, "PlanImport", null);

    public static final String PLANS_EXTENSION = ".zip";

    private PlanConstants() {
    }
}
