package com.privivio.sitaware.bm.settings.internal.providers.views;

import com.privivio.sitaware.admin.core.api.model.hotbutton.HotButtonDescriptor;
import com.privivio.sitaware.bm.hotbutton.HotButtonController;
import com.privivio.sitaware.bm.messaging.contacts.ContactsController;
import com.privivio.sitaware.bm.settings.internal.HotButtonSettingsWrapper;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;
import com.privivio.sitaware.tactical.comms.service.ccm.Recipient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.ListView;
import javafx.scene.layout.StackPane;

import org.osgi.framework.ServiceException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Setting panel for editing the recipients field of all the application HotButtons
 *
 */
public class HotButtonSettingsPanel extends StackPane {

    private static final Logger logger = LoggerFactory.getLogger(HotButtonSettingsPanel.class);
    private final PersistenceStorage persistenceStorage;
    private Map<String, HotButtonDescriptor> descriptors;
    private ObservableList<HotButtonSettingView> settings;
    private CommunicationControlService hfService;
    private HotButtonController hotButtonController;
    private ContactsController contactsController;

    private ObservableList<Recipient> recipients;

    @FXML
    private ListView<HotButtonSettingView> settingsList;

    private ScheduledFuture sesRecipients;

    /**
     * Creates a new HotButtonSettingsPanel
     *
     * @param hotButtonSettingsWrapper  the wrapper for dependencies
     */
    public HotButtonSettingsPanel(HotButtonSettingsWrapper hotButtonSettingsWrapper) {
        // The FXML must be loaded first so settingsList is injected before updateUI runs.
        FXUtils.loadFx(this, "HotButtonsSettings");
        this.hotButtonController = hotButtonSettingsWrapper.getHotButtonController();
        this.contactsController = hotButtonSettingsWrapper.getContactsController();
        this.persistenceStorage = hotButtonSettingsWrapper.getPersistenceStorage();
        this.settings = FXCollections.observableArrayList();
        this.descriptors = new HashMap<>();

        // Reading descriptors and building the views is deferred to the FX application thread.
        Platform.runLater(this::updateUI);
    }

    /**
     * Adds all the descriptor UI panels to the list view
     */
    private void updateUI() {
        // Get the descriptors from the hot button controller
        for (HotButtonDescriptor descriptor : hotButtonController.read()) {
            // Keyed by button label, so two buttons sharing a label leave only the last one in
            // this map.
            descriptors.put(descriptor.getButtonLabel(), descriptor);
            settings.add(new HotButtonSettingView(descriptor, contactsController, persistenceStorage, this));
        }

        settingsList.setItems(settings);
        // HF fields show only if a service was set before this run.
        enableHFFields(hfService != null);
    }

    private void enableHFFields(boolean enable) {
        for (HotButtonSettingView setting : settings) {
            // An HF-only view already has its contact pane hidden, so without the HF service
            // nothing editable remains and the whole view is hidden.
            if (setting.isHFOnly()) {
                setting.setVisible(enable);
                setting.setManaged(enable);
            }
            setting.setHFFieldsVisible(enable);
        }
    }

    /**
     * Sets the HF service to be used to retrieve HF recipients
     *
     * @param hfService the CommunicationControlService to use
     */
    public void setHfService(CommunicationControlService hfService) {
        this.hfService = hfService;
        hotButtonController.setHFService(hfService);

        // A polling task starts only when none exists or the previous one was cancelled, which
        // avoids two concurrent pollers.
        if (hfService != null && (sesRecipients == null || sesRecipients.isCancelled())) {

            // Listen to recipients
            listenToRecipients();
        } else if (hfService == null) {
            killTask(sesRecipients);
        }

        // Views are rebuilt so their HF state reflects the new service. Clearing first keeps
        // updateUI from appending duplicates.
        Platform.runLater(() -> {
            settings.clear();
            updateUI();
        });
    }

    /**
     * Updates the specified descriptor and calls update on the controller to save the settings
     *
     * @param descriptor    the HotButtonDescriptor to update
     */
    public void updateDescriptor(HotButtonDescriptor descriptor) {
        descriptors.put(descriptor.getButtonLabel(), descriptor);
        // The controller always receives the full descriptor list, not just the changed one.
        hotButtonController.update(new ArrayList<>(descriptors.values()));
    }

    /**
     * Kills the specified ScheduledFuture if not null, not cancelled and not done
     *
     * @param future    the ScheduledFuture to kill
     */
    private static void killTask(ScheduledFuture future) {
        if (future != null && !future.isCancelled() && !future.isDone()) {
            // Passing false lets a poll that is already running finish instead of being
            // interrupted.
            future.cancel(false);
        }
    }

    /**
     * Listens to HF recipients and updates the setting views with the updated list
     */
    private void listenToRecipients() {
        // Runs immediately and then every 5 seconds, with the delay counted from the end of each
        // run.
        sesRecipients = ExecutorServiceFactory.getMainScheduledExecutorService().scheduleWithFixedDelay(new Runnable() {

            @Override
            public void run() {
                try {
                    // The field is re-read on every run, so clearing the service stops updates
                    // even if a run starts before cancellation.
                    if (hfService != null) {
                        ObservableList<Recipient> fetched = FXCollections.observableArrayList(hfService.getRecipients());

                        Platform.runLater(() -> {
                            recipients = fetched;
                            for (HotButtonSettingView setting : settings) {
                                setting.setHFRecipients(recipients);
                            }

                            enableHFFields(true);
                        });
                    }
                } catch (ServiceException ignore) {
                    //Got no service back hf service is probably missing.
                    Platform.runLater(() -> enableHFFields(false));
                } catch (Throwable th) {
                    // Catching Throwable keeps the schedule alive, because an exception escaping
                    // run() would cancel all later runs.
                    Platform.runLater(() -> enableHFFields(false));
                    logger.error("Error refreshing recipients.", th);
                }
            }
        }, 0, 5, TimeUnit.SECONDS);
    }
}
