/*
 * Polls the unit service for unit changes and passes deleted and updated units to the
 * UnitUpdateController. A change token is kept between polls, so the first poll loads all units
 * and later polls ask only for changes since the last token.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.controller;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.framework.periodicscheduler.StcServicePoller;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.settings.UnitSettings;
import com.privivio.sitaware.tactical.comms.service.unit.UnitChanges;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Regularly polls the {@link UnitService} for any updates and passes any new/updated/deleted units
 * to the {@link UnitUpdateController}.
 */
@Singleton
public class UnitPoller extends StcServicePoller<UnitService> {

    private final UnitUpdateController unitUpdateController;
    /**
     * Zero means no unit list has been received yet, so the next poll fetches all units.
     */
    private long token = 0;

    @Inject
    public UnitPoller(UnitUpdateController unitUpdateController, ConfigurationService configurationService,
            UnitService unitService, NotificationService notificationService) {
        super(configurationService.readSetting(UnitSettings.UNIT_POLL_DELAY_SECONDS),
                "UnitPoller", unitService, notificationService, UnitService.class);
        this.unitUpdateController = unitUpdateController;
    }

    @Override
    protected void doPoll(UnitService service) {
        // On the first poll the token is 0, so getUnits is called and its returned token, say 42,
        // is stored. The next poll then calls getUnitsChangedSinceToken(42).
        boolean isInit = (token == 0);
        UnitChanges changes = token > 0 ? service.getUnitsChangedSinceToken(token) : service.getUnits();
        token = changes.getToken();

        if (unitsHaveChanges(changes)) {
            // isInit tells the controller whether these changes come from the initial full load or
            // from an incremental update.
            unitUpdateController.handleUnitUpdate(isInit, changes.getDeletedUnits(), changes.getUpdatedUnits());
        } else if (isInit) {
            // An initial load with no units still initializes the model, so it does not wait for a
            // first change.
            unitUpdateController.initializeModel();
        }
    }

    private boolean unitsHaveChanges(UnitChanges changes) {
        // Null lists and empty lists are treated the same, so only a non-empty updated or deleted
        // list counts as a change.
        return (changes.getUpdatedUnits() != null && !changes.getUpdatedUnits().isEmpty())
                || (changes.getDeletedUnits() != null && !changes.getDeletedUnits().isEmpty());
    }
}
