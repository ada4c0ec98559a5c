/*
 * Keeps one stored data selection per recipient, keyed by the string form of the recipient id,
 * loads these from configuration when built and writes the whole map back after every change.
 * Opening the dialog for a recipient works on a copy of the stored selection, or on a default with
 * types 1, 2 and 3 enabled. It asks the communication control service for sizes and schedules a
 * fixed-delay task to keep those sizes current. A dialog listener applies user edits to that copy,
 * and only a save or a removal changes the stored map; closing the dialog cancels the refresh task
 * and detaches the view listeners.
 */
package com.privivio.sitaware.bm.ccm.internal.controller;

import com.privivio.sitaware.bm.ccm.internal.CcmResourceManager;
import com.privivio.sitaware.bm.ccm.internal.model.SelectedData;
import com.privivio.sitaware.bm.ccm.internal.model.SelectedDataSize;
import com.privivio.sitaware.bm.ccm.internal.settings.SelectedDataConfiguration;
import com.privivio.sitaware.bm.ccm.internal.settings.Settings;
import com.privivio.sitaware.bm.ccm.internal.view.dialogs.DataSelectionChangeListener;
import com.privivio.sitaware.bm.ccm.internal.view.dialogs.DataSelectionDialog;
import com.privivio.sitaware.bm.ccm.internal.view.dialogs.DataSelectionDialogListener;
import com.privivio.sitaware.bm.messaging.contacts.ContactActionDialog;
import com.privivio.sitaware.bm.messaging.contacts.ContactsController;
import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;
import com.privivio.sitaware.bm.messaging.providerplugin.AddressBookProviderAddress;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;
import com.privivio.sitaware.tactical.comms.service.ccm.DataInformation;
import com.privivio.sitaware.tactical.comms.service.ccm.DataSelection;
import com.privivio.sitaware.tactical.comms.service.ccm.Filter;
import com.privivio.sitaware.tactical.comms.service.ccm.Recipient;
import com.privivio.sitaware.tactical.comms.service.ccm.RecipientId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.osgi.framework.ServiceException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataSelectionController {
    private final static Logger logger = LoggerFactory.getLogger(DataSelectionController.class);
    /**
     * Template for recipients with nothing stored: types 1, 2 and 3 enabled, no filters, and
     * allHistory false.
     */
    private static final SelectedData DEFAULT_DATA_SELECTION = DataSelectionUtil.createSelectedData(1, 2, 3);
    /**
     * Seconds between size refreshes while the dialog is open; read once, in the constructor.
     */
    private final int sizeRefreshInterval;
    /**
     * Keyed by RecipientId.toString(). A key can map to null after removeDataSelection, and
     * saveConfiguration skips such entries.
     */
    private final Map<String, SelectedData> recipientIdSelection = new HashMap<>();
    private final ConfigurationService configurationService;
    private final CommunicationControlService ccmService;
    private final DataSelectionDialog view;
    private final AttachmentListController attachmentDownloadController;
    private final ContactsController contactsController;
    /**
     * Replaced on each showDataSelectionWindow call and used by saveSelectedData, so the most
     * recent caller receives the save notice.
     */
    private DataSelectionChangeListener dataSelectionChangeListener;

    public DataSelectionController(ConfigurationService configurationService, CommunicationControlService ccmService,
            AttachmentListController attachmentListController, ContactsController contactsController) {
        view = new DataSelectionDialog(attachmentListController);
        this.configurationService = configurationService;
        this.ccmService = ccmService;
        this.attachmentDownloadController = attachmentListController;
        this.contactsController = contactsController;
        this.sizeRefreshInterval = configurationService.readSetting(Settings.DATA_SELECTION_WINDOW_REFRESH_INTERVAL);
        // Restores selections saved earlier, so they are already in the map before the first
        // dialog opens.
        readConfiguration();
    }

    /**
     * Returns a copy so that dialog edits leave the stored selection untouched until saved: the
     * type map is copied and each Filter is recreated from its name, values and enabled flag.
     * Returns null when nothing is stored or the selection was removed.
     */
    SelectedData getSelectedData(Recipient recipient) {
        SelectedData selectedData = recipientIdSelection.get(recipient.getId().toString());
        if (selectedData != null) {
            List<Filter> filterListCopy = new ArrayList<>(selectedData.getAppliedFilters().size());
            for (Filter i : selectedData.getAppliedFilters().values()) {
                filterListCopy.add(new Filter(i.getFilterName(), i.getValues(), i.isEnabled()));
            }
            return new SelectedData(new HashMap<>(selectedData.getDataTypeSelection()), filterListCopy, selectedData.isAllHistory());
        }
        return null;
    }

    /**
     * Gets the recipient's SelectedData and DataInformation objects and opens the
     * DataSelectionDialog.
     *
     * @param recipient The selected recipient
     */
    void showDataSelectionWindow(Recipient recipient, DataSelectionChangeListener dataSelectionChangeListener) {
        this.dataSelectionChangeListener = dataSelectionChangeListener;
        SelectedData selectedData = getSelectedData(recipient);
        List<DataInformation> dataInformationList;
        if (selectedData == null) {
            // The default is not put in the map here; it is stored only if the user saves.
            selectedData = getDefaultDataSelection();
        }
        try {
            // Sizes are fetched for all three types, whatever is enabled, so the dialog can show
            // every type's size. A null reply is treated as an empty list.
            dataInformationList = ccmService.getDataInformation(recipient.getId(), getAllTypeDataSelection(selectedData));
            if (dataInformationList == null) {
                dataInformationList = new ArrayList<>();
            }
        } catch (ServiceException ignore) {
            return;
        } catch (Throwable e) {
            logger.error("Error getting CCM data information from STC.", e);
            return;
        }
        SelectedDataSize selectedDataSize = new SelectedDataSize(dataInformationList);
        // Scheduled before the dialog opens; the future goes to the listener so that closing the
        // dialog can cancel it.
        ScheduledFuture refreshThread = scheduleRefreshThread(selectedDataSize, selectedData, recipient);
        // These view listeners are removed again in onDataSelectionDialogClose.
        selectedData.addListener(view.getSelectedDataChangeListener());
        selectedDataSize.addListener(view.getDataInformationChangeListener());
        view.open(selectedData, dataInformationList, getDataSelectionListener(selectedData, selectedDataSize, recipient,
                refreshThread));
    }

    /**
     * Asks only for the enabled types, with no filters, and adds up their filtered byte sizes; for
     * example, types 1 and 3 enabled with filtered sizes 200 and 50 give 250. A null reply gives
     * 0.
     */
    int getSelectedDataTotalSize(RecipientId recipientId, SelectedData selectedData) {
        int totalSize = 0;
        List<Integer> selectedDataTypes = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> entry : selectedData.getDataTypeSelection().entrySet()) {
            if (entry.getValue()) {
                selectedDataTypes.add(entry.getKey());
            }
        }
        DataSelection dataSelection = new DataSelection(selectedDataTypes, null, selectedData.isAllHistory());
        List<DataInformation> dataInformationList = ccmService.getDataInformation(recipientId, dataSelection);
        if (dataInformationList != null) {
            for (DataInformation dataInformation : dataInformationList) {
                totalSize += dataInformation.getFilteredByteSize();
            }
        }
        return totalSize;
    }

    void removeDataSelection(Recipient recipient) {
        if(recipient != null) {
            // Stores null instead of removing the key; saveConfiguration skips null values, so the
            // recipient drops out of the written setting.
            selectedDataChanged(recipient, null);
        }
    }

    private SelectedData getDefaultDataSelection() {
        return new SelectedData(DEFAULT_DATA_SELECTION.getDataTypeSelection(), null, false);
    }

    private ScheduledFuture scheduleRefreshThread(SelectedDataSize selectedDataSize, SelectedData selectedData,
            Recipient recipient) {
        return ExecutorServiceFactory.getMainScheduledExecutorService()
                .scheduleWithFixedDelay(() -> {
                    try {
                        selectedDataSize.updateSizes(ccmService.getDataInformation(recipient.getId(),
                                getAllTypeDataSelection(selectedData)));
                    } catch (ServiceException exProcess) {

                    } catch (Throwable e) {
                        logger.error("Error refreshing CCM data information from STC.", e);
                    }
                }, sizeRefreshInterval, sizeRefreshInterval, TimeUnit.SECONDS);
    }

    private DataSelectionDialogListener getDataSelectionListener(SelectedData selectedData,
            SelectedDataSize selectedDataSize, Recipient recipient, ScheduledFuture refreshThread) {
        // Each callback edits the working copy in place; only saveSelectedData puts it into the
        // stored map.
        return new DataSelectionDialogListener() {
            @Override
            public void onAllHistoryChanged(boolean allHistory) {
                selectedData.setAllHistory(allHistory);
                // History and filter changes alter the size query, so sizes are fetched again at
                // once.
                updateSize();
            }

            @Override
            public void onDataSelectionChanged(int dataTypeId, boolean enabled) {
                // No size refresh here, because the size query always covers all three types
                // whatever is enabled.
                selectedData.updateDataSelection(dataTypeId, enabled);
            }

            @Override
            public void onFilterAppliedChanged(String filterId, Filter filterValue) {
                selectedData.updateAppliedFilter(filterId, filterValue);
                updateSize();
            }

            @Override
            public void openAttachmentWindow() {
                DataInformation di = selectedDataSize.getDataInformation(3);
                // The attachment window opens only when the size entry for type 3 reports
                // unavailable data.
                if(di.getUnavailableData() != null) {
                    attachmentDownloadController.showAttachmentDownloadWindow(CcmUtilities.convertToDataSelection(selectedData), recipient);
                }
            }

            @Override
            public void openContactsWindow() {
                ContactActionDialog contactsDialog = contactsController.getContactActionDialog();
                // Preselects the contacts the view already holds; on OK the view takes the new
                // choice and applies its filter again.
                contactsController.setSelectedContacts(getSelectedProviderAddress());
                contactsDialog.showDialog(CcmResourceManager.getRM().getString("CCM.Menu.OK"), event -> {
                    view.setContacts(contactsController.getSelectedContacts());
                    view.applyFilter();
                });
            }

            @Override
            public void saveSelectedData() {
                // Stores the working copy itself, then passes the view's total size text to the
                // listener from showDataSelectionWindow.
                selectedDataChanged(recipient, selectedData);
                dataSelectionChangeListener.onDataSelectionSave(view.getTotalSizeString());
            }

            @Override
            public void onDataSelectionDialogClose() {
                // cancel(false) lets a refresh already running finish but prevents any further
                // runs.
                refreshThread.cancel(false);
                selectedData.removeListener(view.getSelectedDataChangeListener());
                selectedDataSize.removeListener(view.getDataInformationChangeListener());
            }

            private void updateSize() {
                try {
                    List<DataInformation> di = ccmService.getDataInformation(recipient.getId(),
                            getAllTypeDataSelection(selectedData));
                    selectedDataSize.updateSizes(di);

                } catch (ServiceException exProcess) {
                } catch (Throwable e) {
                    logger.error("Error refreshing CCM data information from STC after selection change.", e);
                }
            }
        };
    }

    private List<ProviderAddress> getSelectedProviderAddress(){
        List<ProviderAddress> addressList = new ArrayList<>();
        if(view.getSelectedContacts() != null) {
            for (String name : view.getSelectedContacts()) {
                // The view supplies only names, so the other address fields are null.
                addressList.add(new AddressBookProviderAddress(name, null, null));
            }
        }
        return addressList;
    }

    private static DataSelection getAllTypeDataSelection(SelectedData selectedData) {

        // Always types 1, 2 and 3 with the selection's history flag; the type toggles do not take
        // part.
        DataSelection ds = new DataSelection(Arrays.asList(1, 2, 3), null, selectedData.isAllHistory());

        Filter[] filters = new Filter[selectedData.getAppliedFilters().size()];

        filters = selectedData.getAppliedFilters().values().toArray(filters);

        ds.setFilters(filters);

        return ds;
    }

    private void selectedDataChanged(Recipient recipient, SelectedData selectedData) {
        // The map is updated first so that the setting written next includes this change.
        recipientIdSelection.put(recipient.getId().toString(), selectedData);
        saveConfiguration();
    }

    private void saveConfiguration() {
        // Rebuilds the full setting from every non-null entry: recipient id, enabled type ids,
        // applied filters and history flag.
        List<SelectedDataConfiguration> configurations = new ArrayList<>();
        for (Map.Entry<String, SelectedData> selection : recipientIdSelection.entrySet()) {
            if (selection.getValue() != null) {
                SelectedDataConfiguration selectedDataConfiguration = new SelectedDataConfiguration(
                        selection.getKey(), getSelectedDataTypeIds(selection.getValue()), getFilterArray(selection.getValue()),
                        selection.getValue().isAllHistory());
                configurations.add(selectedDataConfiguration);
            }
        }

        SelectedDataConfiguration[] confArr = new SelectedDataConfiguration[configurations.size()];
        confArr = configurations.toArray(confArr);
        configurationService.writeSetting(Settings.SELECTED_DATA_SETTINGS, confArr);
    }

    private Filter[] getFilterArray(SelectedData selection) {
        Filter[] filterArr = new Filter[selection.getAppliedFilters().size()];
        return selection.getAppliedFilters().values().toArray(filterArr);
    }

    private Integer[] getSelectedDataTypeIds(SelectedData selectedData) {
        // Keeps only the ids mapped to true, in the map's iteration order; for example, {1=true,
        // 2=false, 3=true} gives 1 and 3.
        List<Integer> selectedDataTypeIds = selectedData.getDataTypeSelection().entrySet().stream()
                .filter(Map.Entry::getValue).map(Map.Entry::getKey).collect(Collectors.toList());
        Integer[] typeIdArr = new Integer[selectedDataTypeIds.size()];
        return selectedDataTypeIds.toArray(typeIdArr);
    }

    private void readConfiguration() {
        SelectedDataConfiguration[] configurations = configurationService.readSetting(Settings.SELECTED_DATA_SETTINGS);

        if (configurations != null) {
            for (SelectedDataConfiguration configuration : configurations) {
                // Only enabled ids are saved, so every stored type comes back enabled. If a
                // recipient id appears twice, the later entry replaces the earlier one; a null
                // setting leaves the map empty.
                recipientIdSelection.put(configuration.getRecipientId(),
                        DataSelectionUtil.createSelectedData(configuration.getAppliedFilters(), configuration.isAllHistory(),
                                configuration.getSelectedDataTypes()));
            }
        }
    }
}
