/*
 * Builds the action-bar menu items for the holdings side panel, in four variants: full or half
 * screen, each with or without a sensor-selection item. Which variant is returned depends on
 * whether the sensors provider is empty at the time of the call, and each variant list is built on
 * first request and then reused. Every item takes its label from the resource key
 * "Holdings.Panel.MenuItem." plus a short name, and its click handler calls the matching action on
 * the side panel content.
 */
package com.privivio.sitaware.bm.holdingsclient.internal.javafx;

import com.privivio.sitaware.bm.holdingsclient.internal.util.HoldingsSensorsProvider;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarMenuItem;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.LinkedList;
import java.util.List;

/**
 * A class for creating action items for holdings side panel.
 *
 */
class HoldingsActionBarItemsProvider {
    /**
     * Looks up the localized item labels.
     */
    private static final ResourceManager RM = new ResourceManager(HoldingsActionBarItemsProvider.class);

    /**
     * The four lists act as caches: each is filled the first time it is requested, and after that
     * the same item instances are returned.
     */
    private final List<ActionBarMenuItem> fullScreenItemsWithSensor = new LinkedList<>();
    private final List<ActionBarMenuItem> halfScreenItemsWithSensor = new LinkedList<>();
    private final List<ActionBarMenuItem> fullScreenItemsWithoutSensor = new LinkedList<>();
    private final List<ActionBarMenuItem> halfScreenItemsWithoutSensor = new LinkedList<>();
    
    private final HoldingsSensorsProvider holdingsSensorsProvider;
    private final HoldingsSidePanelContent panelContent;

    HoldingsActionBarItemsProvider(HoldingsSensorsProvider holdingsSensorsProvider, HoldingsSidePanelContent panelContent) {
        this.holdingsSensorsProvider = holdingsSensorsProvider;
        this.panelContent = panelContent;
    }

    @CallFromFxThread
    List<ActionBarMenuItem> getFullScreenActionItems() {
        // Sensor presence is checked on every call, so a later call can return the other variant
        // if sensors have since been added or removed.
        boolean sensorsPresent = !holdingsSensorsProvider.isEmpty();

        return sensorsPresent ? getFullScreenItemsWithSensor() : getFullScreenItemsWithoutSensor();
    }

    @CallFromFxThread
    List<ActionBarMenuItem> getHalfScreenActionItems() {
        boolean sensorsPresent = !holdingsSensorsProvider.isEmpty();

        return sensorsPresent ? getHalfScreenItemsWithSensor() : getHalfScreenItemsWithoutSensor();
    }

    /**
     * Filled only while empty, so the items are created once. The order of the add calls is the
     * order of the returned list.
     */
    private List<ActionBarMenuItem> getFullScreenItemsWithSensor() {
        if (fullScreenItemsWithSensor.isEmpty()) {
            fullScreenItemsWithSensor.add(createEditSubordinateHoldingsItem());
            fullScreenItemsWithSensor.add(createEditTemplateItem());
            fullScreenItemsWithSensor.add(createAddPeriodicTimerItem());
            fullScreenItemsWithSensor.add(createSelectSensorsItem());
            fullScreenItemsWithSensor.add(createSendToSubordinatesItem());
            fullScreenItemsWithSensor.add(createRedownloadReportsItem());
        }
        return fullScreenItemsWithSensor;
    }

    private List<ActionBarMenuItem> getFullScreenItemsWithoutSensor() {
        if (fullScreenItemsWithoutSensor.isEmpty()) {
            fullScreenItemsWithoutSensor.add(createEditSubordinateHoldingsItem());
            fullScreenItemsWithoutSensor.add(createEditTemplateItem());
            fullScreenItemsWithoutSensor.add(createAddPeriodicTimerItem());
            fullScreenItemsWithoutSensor.add(createSendToSubordinatesItem());
            fullScreenItemsWithoutSensor.add(createRedownloadReportsItem());
        }
        return fullScreenItemsWithoutSensor;
    }

    /**
     * The half-screen lists have no edit-subordinate-holdings item; otherwise they match their
     * full-screen counterparts.
     */
    private List<ActionBarMenuItem> getHalfScreenItemsWithSensor() {
        if (halfScreenItemsWithSensor.isEmpty()) {
            halfScreenItemsWithSensor.add(createEditTemplateItem());
            halfScreenItemsWithSensor.add(createAddPeriodicTimerItem());
            halfScreenItemsWithSensor.add(createSelectSensorsItem());
            halfScreenItemsWithSensor.add(createSendToSubordinatesItem());
            halfScreenItemsWithSensor.add(createRedownloadReportsItem());
        }
        return halfScreenItemsWithSensor;
    }

    private List<ActionBarMenuItem> getHalfScreenItemsWithoutSensor() {
        if (halfScreenItemsWithoutSensor.isEmpty()) {
            halfScreenItemsWithoutSensor.add(createEditTemplateItem());
            halfScreenItemsWithoutSensor.add(createAddPeriodicTimerItem());
            halfScreenItemsWithoutSensor.add(createSendToSubordinatesItem());
            halfScreenItemsWithoutSensor.add(createRedownloadReportsItem());
        }
        return halfScreenItemsWithoutSensor;
    }

    private ActionBarMenuItem createEditSubordinateHoldingsItem() {
        return createMenuItem("EditSubordinateHoldings", panelContent::editSubordinateHoldings);
    }

    private ActionBarMenuItem createSendToSubordinatesItem() {
        return createMenuItem("SendToSubordinates", panelContent::sendTemplateToSubordinates);
    }

    private ActionBarMenuItem createRedownloadReportsItem() {
        return createMenuItem("RedownloadReports", panelContent::redownloadReports);
    }

    private ActionBarMenuItem createAddPeriodicTimerItem() {
        return createMenuItem("AddPeriodicTimer", panelContent::addPeriodicTimer);
    }

    private ActionBarMenuItem createSelectSensorsItem() {
        return createMenuItem("SelectSensors", panelContent::selectSensors);
    }

    private ActionBarMenuItem createEditTemplateItem() {
        return createMenuItem("EditTemplate", panelContent::editTemplate);
    }

    /**
     * For example, the name "EditTemplate" gives the key "Holdings.Panel.MenuItem.EditTemplate".
     * The click event itself is ignored and only the action is run.
     */
    private static ActionBarMenuItem createMenuItem(String name, Runnable itemAction) {
        // get menu item name
        String nameKey = "Holdings.Panel.MenuItem." + name;
        return new ActionBarMenuItem(RM.getString(nameKey), event -> itemAction.run());
    }
}
