package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.controller;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.GlobalFieldsUpdater;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification.GlobalFieldsUpdateNotification;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GlobalFields;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Controller responsible for maintaining global fields, both locally and from STCservice.
 */
@Singleton
public class GlobalFieldsController implements GlobalFieldsUpdater {

    /**
     * Default maximum ordinate, used until a different GlobalFields object arrives.
     */
    public static final int STANDARD_GLOBAL_MAX_ORDINATE = 10000;
    private final NotificationService notificationService;
    GlobalFields currentGlobalFields;

    @Inject
    public GlobalFieldsController(NotificationService notificationService) {
        this.notificationService = notificationService;
        // Starting from defaults means getGlobalMaxOrdinate never dereferences null before the
        // first update.
        currentGlobalFields = newDefaultGlobalFields();
    }

    /**
     * Creates a new GlobalFields object with standard values.
     *
     * @return GlobalFields object
     */
    public GlobalFields newDefaultGlobalFields() {

        // Only the max ordinate and a zero long are set here. The four remaining fields stay null.
        return new GlobalFields(
                STANDARD_GLOBAL_MAX_ORDINATE,
                0L,
                null,
                null,
                null,
                null);
    }


    /**
     * Completely replaces current GlobalFields with the passed object if it is not equal to the current one.
     * In case a change has been made a GlobalFieldsUpdateNotification is published.
     *
     * @param globalFields new GlobalFields
     */
    @Override
    public void updateGlobalFields(GlobalFields globalFields) {
        // globalFields must not be null. An equal object is ignored, so repeated identical updates
        // publish nothing.
        if (!globalFields.equals(currentGlobalFields)) {
            currentGlobalFields = globalFields;
            notificationService.publish(GlobalFieldsUpdateNotification.newUpdate(globalFields));
        }
    }

    /**
     * Retrieves the global maxOrdinate currently set in global fields
     *
     * @return current global maximum ordinate
     */
    public int getGlobalMaxOrdinate() {
        return currentGlobalFields.getMaxOrdinate();
    }

    /**
     * Retrieves current stored GlobalFields
     *
     * @return Global fields
     */
    public GlobalFields getCurrentGlobalFields() {
        // Returns the stored instance itself, not a copy.
        return currentGlobalFields;
    }

}
