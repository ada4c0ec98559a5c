package com.privivio.sitaware.bm.systemstatus.internal;

import com.privivio.sitaware.bm.alert.Alert;
import com.privivio.sitaware.bm.platform.connection.PlatformConnection;
import com.privivio.sitaware.bm.systemstatus.internal.ui.ErrorStatusProcessor;
import com.privivio.sitaware.bm.systemstatus.internal.ui.ShowSystemStatusDialogStatusBarComponent;
import com.privivio.sitaware.bm.systemstatus.internal.ui.StatusProvidersDescriptorsUpdater;
import com.privivio.sitaware.bm.systemstatus.internal.ui.fxpanel.StatusProviderDescriptorsListFxModel;
import com.privivio.sitaware.bm.systemstatus.internal.ui.fxpanel.SystemStatusSidePanel;
import com.privivio.sitaware.bm.systemstatus.internal.util.SystemStatusClientUtils;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBarComponent;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusProviderDescriptor;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.SwingUtilities;

import org.osgi.framework.ServiceReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class that is responsible with holding the list of system status services and updates the UI when there are
 * changes in the system status services.
 */
public class SystemStatusClientManager {
    private static final Logger logger = LoggerFactory.getLogger(SystemStatusClientManager.class);

    /**
     * The minimum version of a receiving service that the client may send a locale to.
     * For receiving services lower than this version, the non-locale variant of getStatusProviderDescriptors should be called.
     */
    private static final String SERVER_WITH_LOCALE_VERSION = "1.12.3";

    /**
     * The currently active system status services.
     */
    private final Map<ServiceReference, SystemStatusService> statusServices = new ConcurrentHashMap<>();

    /**
     * The comparator used for the list of providers.
     */
    private final Comparator<StatusProviderDescriptorItem> providersComparator = new StatusProvidersComparator();

    /**
     * The providers' updater instance that is responsible for receiving and holding information about the
     * system status models.
     */
    private StatusProvidersDescriptorsUpdater providersUpdater;

    /**
     * The side panel used by this client.
     */
    private final SidePanel sidePanel;

    /**
     * The fx model used to hold the status provider descriptor data.
     */
    private final StatusProviderDescriptorsListFxModel fxModel;

    /* Holds information about which errors were acknowledged for a particular descriptor.*/
    private final Map<SystemStatusProviderDescriptor, Map<String,
            SystemStatusItemErrorInformation>> acknowledgedErrorsForDescriptors = new HashMap<>();

    /* The application settings component passed on to the side panel. */
    private final ApplicationSettingsComponent applicationSettingsComponent;

    /**
     * The main panel that is currently displayed.
     */
    private SystemStatusSidePanel systemStatusSidePanel;

    /**
     * Constructor used for creating a client manager instance.
     *
     * @param cs the configuration service.
     * @param sidePanel the side panel for the system status.
     * @param applicationSettingsComponent  the application settings component passed on to the side panel
     */
    public SystemStatusClientManager(ConfigurationService cs, SidePanel sidePanel,
                                     ApplicationSettingsComponent applicationSettingsComponent) {
        this.sidePanel = sidePanel;
        this.applicationSettingsComponent = applicationSettingsComponent;
        this.fxModel = new StatusProviderDescriptorsListFxModel();

        // The updater receives this manager before the constructor finishes. The fx model is
        // registered as the first update listener.
        this.providersUpdater = new StatusProvidersDescriptorsUpdater(this, cs);
        this.providersUpdater.addStatusProviderUpdateListener(fxModel);
    }

    /**
     * Starts the client manager
     */
    public void start() {
        this.providersUpdater.startDataFetching();
    }

    /**
     * Method that's responsible with disposing of the client manager, it will
     * stop fetching data from the updater.
     */
    void dispose() {
        this.providersUpdater.stopDataFetching();
    }


    /**
     * Method that adds the info about a system status service that was discovered.
     *
     * @param serviceReference service reference, necessary for unregistering
     * @param statusService the instance of the service.
     */
    void addSystemStatusService(ServiceReference serviceReference, SystemStatusService statusService) {
        statusServices.put(serviceReference, statusService);
    }

    /**
     * Method that removes the info about a system status service that is no longer available.
     *
     * @param serviceReference the service reference all services are indexed by.
     */
    void removeSystemStatusService(ServiceReference serviceReference) {
        statusServices.remove(serviceReference);
    }

    /**
     * Method that toggles the system status panel.
     */
    public void showSystemStatusMainDialog() {
        // The toggle runs on the Swing thread. If the status panel is the one currently opened, it
        // is closed; otherwise it is opened. Updating follows visibility.
        SwingUtilities.invokeLater(() -> {
            SystemStatusSidePanel systemStatusSidePanel = getOrCreateSystemStatusSidePanel();

            if (systemStatusSidePanel.equals(sidePanel.getOpenedPanel())) {
                sidePanel.closePanel(null);
                systemStatusSidePanel.stopUpdating();
            } else {
                sidePanel.openPanel(systemStatusSidePanel);
                systemStatusSidePanel.startUpdating();
            }
        });
    }

    /**
     * Gets or creates a system status side panel
     *
     * @return the created or previously created side panel.
     */
    SystemStatusSidePanel getOrCreateSystemStatusSidePanel() {
        // Created once and reused, so the toggle can compare against the same instance.
        if (systemStatusSidePanel == null) {
            systemStatusSidePanel = new SystemStatusSidePanel(sidePanel, null, fxModel,
                    applicationSettingsComponent, this);
        }

        return systemStatusSidePanel;
    }

    /**
     * Method that returns a list of StatusProviderDescriptor information for the existing system status services.
     *
     * @return the system status provider descriptors
     */
    public List<StatusProviderDescriptorItem> getStatusProviderDescriptors() {
        List<StatusProviderDescriptorItem> descriptorItems = new ArrayList<>();

        // Locks the map itself. add and remove do not take this lock, so it only serializes
        // callers of this method, including their updates to the acknowledgement map.
        synchronized (statusServices) {
            for (Map.Entry<ServiceReference, SystemStatusService> entry : statusServices.entrySet()) {
                String serviceLocation = SystemStatusClientUtils.getServiceLocation(entry.getKey());
                // One synchronous service call per tracked service. A null version always selects
                // the non-locale call.
                List<SystemStatusProviderDescriptor> descriptors = retrieveDescriptorsFromService(entry.getValue(),
                    BMServiceUtil.getVersion(entry.getKey()));
                for (SystemStatusProviderDescriptor descriptor : descriptors) {
                    final String contentUrl = SystemStatusClientUtils.constructStatusPageURL(descriptor, serviceLocation);
                    // The state must be computed before the cleanup below. Once a descriptor
                    // reports NO_ERRORS, its acknowledgements are dropped, so a later error shows
                    // as HAS_ERRORS again.
                    StatusProviderDescriptorErrorState errorState = getDescriptorErrorStateWithIgnoredItem(descriptor);

                    descriptorItems.add(new StatusProviderDescriptorItem(contentUrl, descriptor, errorState));
                    // Remove any errors that are now OK
                    updateAcknowledgedItemWithState(descriptor, errorState);
                }
            }
        }
        // Sorted by display name with String.compareTo, which is case-sensitive. A null display
        // name throws a NullPointerException.
        descriptorItems.sort(providersComparator);

        return descriptorItems;
    }

    /**
     * Returns the error state for a descriptor by also taking into account the currently ignored error items for the descriptor.
     *
     * @param descriptor the descriptor from which to retrieve the error state
     * @return the error state
     */
    private StatusProviderDescriptorErrorState getDescriptorErrorStateWithIgnoredItem(SystemStatusProviderDescriptor descriptor) {
        // Looked up by descriptor equality. A freshly fetched descriptor must equal the
        // acknowledged one for the acknowledgement to apply.
        Map<String, SystemStatusItemErrorInformation> currentIgnoredItems = acknowledgedErrorsForDescriptors.get(descriptor);
        StatusProviderDescriptorErrorState errorState;
        if (currentIgnoredItems == null || currentIgnoredItems.isEmpty()) {
            errorState = getDescriptorErrorState(descriptor);
        } else {
            errorState = getDescriptorErrorState(descriptor, currentIgnoredItems);
        }

        return errorState;
    }

    /**
     * Example: acknowledged {a=true, b=false}. If the service reports the same values, the result
     * is HAS_ACKNOWLEDGED_ERRORS. If b turns true, b stops being ignored and the result is
     * HAS_ERRORS. If a turns false, nothing is in error and the result is NO_ERRORS. An item that
     * was never acknowledged and is in error gives HAS_ERRORS.
     */
    private StatusProviderDescriptorErrorState getDescriptorErrorState(SystemStatusProviderDescriptor descriptor,
                                                                       Map<String, SystemStatusItemErrorInformation> currentIgnoredItems) {
        boolean newErrorsReceived = false;
        boolean atLeastOneErrorIgnored = false;
        boolean hasErrors = false;
        for (Map.Entry<String, Boolean> entry : descriptor.getStatusItemsErrors().entrySet()) {
            final SystemStatusItemErrorInformation currentlyIgnoredItem = currentIgnoredItems.get(entry.getKey());

            if (currentlyIgnoredItem != null) {
                /* If the error value changed, stop ignoring the item's error
                 * since new errors have been received */
                if (currentlyIgnoredItem.isErrorTagged() != entry.getValue()) {
                    // Changes the stored entry itself. Once cleared, the item stays unignored even
                    // if its value returns to the acknowledged one.
                    currentlyIgnoredItem.setShouldIgnoreError(false);
                }

                // An error counts as new only when the item is in error and no longer ignored.
                newErrorsReceived |= entry.getValue() && !currentlyIgnoredItem.isShouldIgnoreError();
                atLeastOneErrorIgnored |= currentlyIgnoredItem.isShouldIgnoreError();
                hasErrors |= entry.getValue();
            } else if (entry.getValue()) {
                newErrorsReceived = true;
            }
        }

        return createErrorStateForDescriptor(newErrorsReceived, atLeastOneErrorIgnored, hasErrors);
    }

    /**
     * Precedence is HAS_ERRORS, then HAS_ACKNOWLEDGED_ERRORS, then NO_ERRORS.
     * HAS_ACKNOWLEDGED_ERRORS needs both an ignored item and an error among the acknowledged
     * items.
     */
    private StatusProviderDescriptorErrorState createErrorStateForDescriptor(
            boolean newErrorsReceived, boolean atLeastOneErrorIgnored, boolean hasErrors) {
        return newErrorsReceived ? StatusProviderDescriptorErrorState.HAS_ERRORS :
                atLeastOneErrorIgnored && hasErrors ? StatusProviderDescriptorErrorState.HAS_ACKNOWLEDGED_ERRORS
                        : StatusProviderDescriptorErrorState.NO_ERRORS;
    }

    /**
     * Returns the error state for a descriptor without taking any ignored error items into account.
     *
     * @param descriptor the descriptor from which to retrieve the error state
     * @return the error state
     */
    private StatusProviderDescriptorErrorState getDescriptorErrorState(SystemStatusProviderDescriptor descriptor) {
        // Returns HAS_ERRORS on the first item in error. An empty map gives NO_ERRORS.
        for (Map.Entry<String, Boolean> entry : descriptor.getStatusItemsErrors().entrySet()) {
            if (entry.getValue()) {
                return StatusProviderDescriptorErrorState.HAS_ERRORS;
            }
        }

        return StatusProviderDescriptorErrorState.NO_ERRORS;
    }

    private void updateAcknowledgedItemWithState(SystemStatusProviderDescriptor descriptor,
                                                 StatusProviderDescriptorErrorState state) {
        // Only NO_ERRORS clears acknowledgements. HAS_ERRORS keeps them, so the entries that are
        // still ignored stay recorded.
        if (state == StatusProviderDescriptorErrorState.NO_ERRORS) {
            acknowledgedErrorsForDescriptors.remove(descriptor);
        }
    }

    /**
     * Saves all current errors as acknowledged errors, i.e. the provided definition indicates the types of error the
     * provider is capable of providing.  Hence, in a sense, the acknowledge is stating 'I know this
     * provider can provide an error of type X and I want to disregard this type of error'
     *
     * CAVEAT: If the provider can provide an error now, and the acknowledge is done, and then as soon as the provider
     * informs it has no error, regardless of the definition, and it then notifies it now does have errors, any errors
     * will be reflected - i.e. the acknowledge will be cancelled.
     *
     * @param descriptor The descriptor that contains the current errors.
     */
    public void acknowledgeCurrentErrors(StatusProviderDescriptorItem descriptor) {
        // Records every item, including items not in error. A later switch to error on any of them
        // counts as new, because the value no longer matches the recorded one.
        Map<String, SystemStatusItemErrorInformation>  itemsWithIgnoredErrors = new HashMap<>();

        for (Map.Entry<String, Boolean> entry : descriptor.getDescriptor().getStatusItemsErrors().entrySet()) {
            SystemStatusItemErrorInformation itemWithErrors = new SystemStatusItemErrorInformation();
            itemWithErrors.setItemName(entry.getKey());
            itemWithErrors.setErrorTagged(entry.getValue());
            itemWithErrors.setShouldIgnoreError(true);

            itemsWithIgnoredErrors.put(entry.getKey(), itemWithErrors);
        }

        // Replaces any previous acknowledgement for this descriptor. The state set below is
        // recomputed on the next fetch.
        acknowledgedErrorsForDescriptors.put(descriptor.getDescriptor(), itemsWithIgnoredErrors);
        descriptor.setErrorState(StatusProviderDescriptorErrorState.HAS_ACKNOWLEDGED_ERRORS);
    }

    /**
     * Method that cancels an acknowledged error operation, the provider will be reflected as having errors.
     *
     * @param descriptor the descriptor model that is in acknowledged error state
     * @see #acknowledgeCurrentErrors(com.privivio.sitaware.bm.systemstatus.internal.StatusProviderDescriptorItem)
     */
    public void resetAcknoledgedErrors(StatusProviderDescriptorItem descriptor) {
        // Drops the snapshot and forces HAS_ERRORS on this item. The next fetch computes the state
        // from the raw item errors.
        acknowledgedErrorsForDescriptors.remove(descriptor.getDescriptor());
        descriptor.setErrorState(StatusProviderDescriptorErrorState.HAS_ERRORS);
    }

    /*
     * Fetches descriptors from service.
     */
    private List<SystemStatusProviderDescriptor> retrieveDescriptorsFromService(SystemStatusService service, String version) {
        List<SystemStatusProviderDescriptor> descriptors = new ArrayList<>();

        // The list is filled by the task passed to submitSync and returned as is.
        PlatformConnection.submitSync(() -> {
            // For services whose version is at least SERVER_WITH_LOCALE_VERSION,
            // use getStatusProviderDescriptorsWithLocale
            if (version != null && BMServiceUtil.isVersionGreaterOrEqualTo(SERVER_WITH_LOCALE_VERSION, version)) {
                // The JVM default locale is sent as a language tag, for example "en-US".
                descriptors.addAll(service.getStatusProviderDescriptorsWithLocale(Locale.getDefault().toLanguageTag()));
            } else {
                // For other services, use the non-locale variant getStatusProviderDescriptors
                descriptors.addAll(service.getStatusProviderDescriptors());
            }
        });

        return descriptors;
    }


    /**
     * Creates a status bar component that implements the StatusBarComponent,
     * used just for showing the status dialog.
     *
     * @param alert used to signal any errors
     * @return the created status bar component.
     */
    StatusBarComponent createStatusBarComponent(Alert alert) {
        // Each call creates a new component and adds one more listener to the updater; nothing
        // here removes it.
        final ShowSystemStatusDialogStatusBarComponent statusBarComponent = new ShowSystemStatusDialogStatusBarComponent(this);
        final ErrorStatusProcessor errorStatusProcessor = new ErrorStatusProcessor(alert);
        errorStatusProcessor.addErrorListener(statusBarComponent);
        providersUpdater.addStatusProviderUpdateListener(errorStatusProcessor);

        return statusBarComponent;
    }

    /**
     * Comparator that sorts status providers by display name.
     */
    private class StatusProvidersComparator implements Comparator<StatusProviderDescriptorItem> {
        @Override
        public int compare(StatusProviderDescriptorItem o1, StatusProviderDescriptorItem o2) {
            return o1.getDescriptor().getDisplayName().compareTo(o2.getDescriptor().getDisplayName());
        }
    }

    /**
     * Class that holds error information about particular items that belong to a descriptor.
     */
    private class SystemStatusItemErrorInformation {
        private String itemName;
        private boolean errorTagged;
        private boolean shouldIgnoreError;

        /*Getters and setters*/

        public String getItemName() {
            return itemName;
        }

        void setItemName(String itemName) {
            this.itemName = itemName;
        }

        boolean isErrorTagged() {
            return errorTagged;
        }

        void setErrorTagged(boolean errorTagged) {
            this.errorTagged = errorTagged;
        }

        boolean isShouldIgnoreError() {
            return shouldIgnoreError;
        }

        void setShouldIgnoreError(boolean shouldIgnoreError) {
            this.shouldIgnoreError = shouldIgnoreError;
        }

    }
}
