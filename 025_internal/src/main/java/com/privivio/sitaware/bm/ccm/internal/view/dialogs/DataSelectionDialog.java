package com.privivio.sitaware.bm.ccm.internal.view.dialogs;

import com.privivio.sitaware.bm.ccm.internal.controller.AttachmentListController;
import com.privivio.sitaware.bm.ccm.internal.controller.CcmUtilities;
import com.privivio.sitaware.bm.ccm.internal.model.ModelBase;
import com.privivio.sitaware.bm.ccm.internal.model.SelectedData;
import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogContent;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.ccm.DataInformation;
import com.privivio.sitaware.tactical.comms.service.ccm.Filter;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.layout.VBox;

/**
 * Controller class for the Data Selection Dialog.
 */
public class DataSelectionDialog extends VBox implements ModalDialogContent {

    @FXML
    private RadioButton allHistoryRadioButton;

    @FXML
    private RadioButton lastChangesRadioButton;

    @FXML
    private CheckBox fftCheckBox;

    @FXML
    private RadioButton allFftRadioButton;

    @FXML
    private RadioButton ownPositionRadioButton;

    @FXML
    private CheckBox reportLayerCheckBox;

    @FXML
    private CheckBox chatMessagesCheckBox;

    @FXML
    private VBox chatMessagesVBox;

    @FXML
    private Hyperlink messageDownloadHyperLink;

    @FXML
    private RadioButton allMessagesRadioButton;

    @FXML
    private RadioButton sentToMessagesRadioButton;

    @FXML
    private VBox contactsVBox;

    @FXML
    private Label contactsLabel;

    @FXML
    private Button contactsButton;
    
    @FXML
    private Label totalSizeLabel;

    @FXML
    private Label fftSizeLabel;

    @FXML
    private Label sitSizeLabel;

    @FXML
    private Label messagesSizeLabel;

    private ModalDialogFrame modal;

    /**
     * Byte sizes from getFilteredByteSize. Each stays 0 until a DataInformation of its type
     * arrives.
     */
    private int fftSize = 0;
    private int sitSize = 0;
    private int messagesSize = 0;
    /**
     * Maps each room type to the bare call signs whose label entries carried its prefix. It stays
     * null until the first join of call signs.
     */
    private Map<MessagingConstants.ChatRoomType, Set<String>> chatRoomsCallSignsMap;

    private final ResourceManager resourceManager = new ResourceManager(DataSelectionDialog.class);

    private final AttachmentListController downloadController;
    private final ModelBase.ModelChangeListener<DataInformation> dataInformationChangeListener;
    private final ModelBase.ModelChangeListener<SelectedData> selectedDataChangeListener;
    private DataSelectionDialogListener dataSelectionDialogListener;

    /**
     * Constructor.
     *
     * @param downloadController Controller for Download Feature, used to check the number of undownloaded
     * attachments.
     */
    public DataSelectionDialog(AttachmentListController downloadController) {
        this.downloadController = downloadController;

        // Loading the FXML injects the fields and calls initialize(), so the modal and bindings
        // exist before the listeners are created.
        FXUtils.loadFx(this, "DataSelectionDialog");

        // Runs on the JavaFX application thread, whichever thread fires the model change. The
        // total is recomputed because it depends on both the checkboxes and the sizes.
        selectedDataChangeListener = (modelObj, args) -> Platform.runLater(() -> {
            updateDataSelection(modelObj);
            calculateAndSetTotalSize();
        });

        // Same threading rule as the selection listener. Each DataInformation updates one size,
        // and then the total is summed again.
        dataInformationChangeListener = (modelObj, args) -> Platform.runLater(() -> {
            updateDataInformation(modelObj);
            calculateAndSetTotalSize();
        });
    }

    @FXML
    public void initialize() {
        createModal();
        initBindings();
    }

    /**
     * Opens the Data Selection Dialog
     *
     * @param selectedData SelectedData object used to populate the dialog
     * @param dataInformationList DataInformation objects used to populate the dialog
     * @param dataSelectionDialogListener Listener to interact with main CCM Dialog
     */
    public void open(SelectedData selectedData, List<DataInformation> dataInformationList,
            DataSelectionDialogListener dataSelectionDialogListener) {
        this.dataSelectionDialogListener = dataSelectionDialogListener;
        updateDataSelection(selectedData);
        for (DataInformation dataInformation : dataInformationList) {
            updateDataInformation(dataInformation);
        }
        calculateAndSetTotalSize();
        modal.show();
    }

    /**
     * @return DataInformation Model Change Listener
     */
    public ModelBase.ModelChangeListener<DataInformation> getDataInformationChangeListener() {
        return dataInformationChangeListener;
    }

    /**
     * @return SelectedData Model Change Listener
     */
    public ModelBase.ModelChangeListener<SelectedData> getSelectedDataChangeListener() {
        return selectedDataChangeListener;
    }

    /**
     * Creates the modal for the Data Selection Dialog
     */
    private void createModal() {
        modal = new ModalDialogBuilder()
                .content(this)
                .header(resourceManager.getString("DataSelection.Dialog.Title"))
                .showCancel(true)
                .showOk(true)
                .showExit(true)
                .build();

        // Minimum width of the dialog content inside the modal frame.
        setMinWidth(520.0);
    }

    private void initBindings() {
        // These options apply only to FFT data, so they are disabled while the FFT checkbox is
        // unchecked. Their selection is kept.
        allFftRadioButton.disableProperty().bind(fftCheckBox.selectedProperty().not());
        ownPositionRadioButton.disableProperty().bind(fftCheckBox.selectedProperty().not());
        chatMessagesVBox.disableProperty().bind(chatMessagesCheckBox.selectedProperty().not());
        // The contact list and its button matter only when messages are limited to chosen
        // recipients.
        contactsButton.disableProperty().bind(sentToMessagesRadioButton.selectedProperty().not());
        contactsVBox.disableProperty().bind(sentToMessagesRadioButton.selectedProperty().not());
    }

    private void clearAndInitChatRoomMap() {
        chatRoomsCallSignsMap = new HashMap<>(MessagingConstants.ChatRoomType.values().length);
        for (MessagingConstants.ChatRoomType type : MessagingConstants.ChatRoomType.values()) {
            chatRoomsCallSignsMap.put(type, new HashSet<>());
        }
    }

    /**
     * Callback for the Select History Type
     */
    @FXML
    private void changeHistoryType() {
        // Every UI callback uses the listener set in open(), so the dialog must be opened before
        // the user can act on it.
        dataSelectionDialogListener.onAllHistoryChanged(allHistoryRadioButton.isSelected());
    }

    /**
     * Callback for the FFT Checkbox
     */
    @FXML
    private void changeFftType() {
        dataSelectionDialogListener.onDataSelectionChanged(1, fftCheckBox.isSelected());
        // Sends the own-position filter on every FFT change. Null clears it when "all" is
        // selected.
        dataSelectionDialogListener.onFilterAppliedChanged("FftOnlyOwnPosition", ownPositionRadioButton.isSelected() ?
                new Filter("FftOnlyOwnPosition", null) : null);
    }

    /**
     * Callback for the Report Layer Checkbox
     */
    @FXML
    private void reportLayerAction() {
        dataSelectionDialogListener.onDataSelectionChanged(2, reportLayerCheckBox.isSelected());
    }

    /**
     * Callback for the Chat Message CheckBox.
     */
    @FXML
    private void chatMessagesCbAction() {
        dataSelectionDialogListener.onDataSelectionChanged(3, chatMessagesCheckBox.isSelected());
    }

    /**
     * Applies Message Destination Filter
     */
    @FXML
    public void applyFilter() {
        // The third argument enables the filter only for the "sent to" choice. The contacts are
        // still passed, so they survive switching back and forth.
        dataSelectionDialogListener.onFilterAppliedChanged("MsgDstFilter",
                new Filter("MsgDstFilter", getSelectedContacts(), !allMessagesRadioButton.isSelected()));
    }

    /**
     * Open the Contacts Window by requesting the parent Dialog to do it.
     */
    @FXML
    private void openContactsWindow() {
        dataSelectionDialogListener.openContactsWindow();
    }

    /**
     * Open the Attachments Window by requesting the parent Dialog to do it.
     */
    @FXML
    private void openAttachmentsWindow() {
        dataSelectionDialogListener.openAttachmentWindow();
    }

    /**
     * Fetches the selected contacts from the Contacts Label. Prepends each Call Sign with the prefix of its
     * ChatRoomType, if it has one.
     *
     * @return String Array with Call Signs, or null if there are none.
     */
    public String[] getSelectedContacts() {
        List<String> callSigns = new ArrayList<>();

        // An empty label adds no call signs, so the method returns null rather than an empty
        // array.
        if (contactsLabel.getText().length() > 0) {
            Map<MessagingConstants.ChatRoomType, Set<String>> mapCopy;

            // work on a copy, since matched call signs are removed from the sets
            if (chatRoomsCallSignsMap != null) {
                // Each set is copied, not only the map, because the matching step removes entries
                // from the sets themselves.
                mapCopy = chatRoomsCallSignsMap.entrySet().stream()
                        .collect(Collectors.toMap(Map.Entry::getKey, o -> new HashSet<>(o.getValue())));
            } else {
                mapCopy = new HashMap<>();
            }

            // Splits on the ", " separator written by getContactsString. Each matched call sign is
            // removed from the copy, so if the same name appears twice, only the first gets its
            // prefix back.
            for (String callSign : contactsLabel.getText().split(",")) {
                callSign = callSign.trim();
                callSigns.add(getChatRoomCallSign(mapCopy, callSign));
            }
        }

        if (callSigns.isEmpty()) {
            return null;
        }

        String[] callSignArr = new String[callSigns.size()];

        return callSigns.toArray(callSignArr);
    }

    /**
     * Sets Contacts from a List of Provider Addresses
     *
     * @param providerAddresses List of Contacts
     */
    public void setContacts(List<ProviderAddress> providerAddresses) {
        if (providerAddresses == null || providerAddresses.isEmpty()) {
            setContacts("");
        } else {
            List<String> namesList = new ArrayList<>(providerAddresses.size());

            for (ProviderAddress address : providerAddresses) {
                namesList.add(address.getName());
            }

            setContacts(getContactsString(namesList.toArray(new String[namesList.size()])));
        }
    }

    /**
     * Retrieves the total size of the data selection
     *
     * @return The total size in String format with units.
     */
    public String getTotalSizeString() {
        return totalSizeLabel.getText();
    }

    /**
     * Looks up the chat room of a call sign and returns the call sign with the chat room prefix. A matched call sign
     * is removed from the map.
     *
     * @param map Map to search.
     * @param callSign Call sign to search for.
     *
     * @return Call sign with chat room prefix, or the call sign unchanged if no chat room matches.
     */
    private String getChatRoomCallSign(Map<MessagingConstants.ChatRoomType, Set<String>> map, String callSign) {
        for (Map.Entry<MessagingConstants.ChatRoomType, Set<String>> entry : map.entrySet()) {
            if (entry.getValue().contains(callSign)) {
                entry.getValue().remove(callSign);
                return entry.getKey().value() + callSign;
            }
        }

        return callSign;
    }

    /**
     * Updates the Data Selection in the Dialog UI to match the SelectedData.
     *
     * @param selectedData SelectedData to sync the Dialog.
     */
    private void updateDataSelection(SelectedData selectedData) {
        // Sets both radio buttons explicitly so the group stays consistent. Calling setSelected
        // does not fire onAction, so this sync does not echo changes back to the listener.
        allHistoryRadioButton.setSelected(selectedData.isAllHistory());
        lastChangesRadioButton.setSelected(!selectedData.isAllHistory());
        fftCheckBox.setSelected(getDataTypeEnabled(1, selectedData));
        ownPositionRadioButton.setSelected(selectedData.getFilter("FftOnlyOwnPosition") != null);
        allFftRadioButton.setSelected(selectedData.getFilter("FftOnlyOwnPosition") == null);
        reportLayerCheckBox.setSelected(getDataTypeEnabled(2, selectedData));
        chatMessagesCheckBox.setSelected(getDataTypeEnabled(3, selectedData));

        Filter msgDstFilter = selectedData.getFilter("MsgDstFilter");
        boolean isMsgDstFilterEnabled = msgDstFilter != null && msgDstFilter.isEnabled();
        sentToMessagesRadioButton.setSelected(isMsgDstFilterEnabled);
        allMessagesRadioButton.setSelected(!isMsgDstFilterEnabled);

        // Redraws the labels from the stored byte sizes. Only DataInformation updates change those
        // sizes.
        updateFftSizeLabel();
        updateSitSizeLabel();
        updateMsgSizeLabel();

        // Also resets the chat room map, so it matches the filter's call signs.
        setContactsFromFilter(selectedData.getFilter("MsgDstFilter"));
    }

    /**
     * Sets the contacts Label from a Message Destination Filter
     *
     * @param filter Filter from which Call Sign is fetched.
     */
    private void setContactsFromFilter(Filter filter) {
        // A missing filter, missing values or an empty array all clear the label. This keeps empty
        // input away from getContactsString.
        if (filter == null || filter.getValues() == null || filter.getValues().length == 0) {
            setContacts("");
        } else {
            setContacts(getContactsString(filter.getValues()));
        }
    }

    /**
     * Resets the Chat Room Map and builds a comma separated string of the call signs without chat room prefixes.
     *
     * @param callSignsStringArray Call Signs to join.
     *
     * @return String of Contacts.
     */
    private String getContactsString(String[] callSignsStringArray) {
        // Rebuilds the map on every join, so it holds only the prefixes of the call signs now
        // shown in the label. getSelectedContacts relies on this to put the prefixes back.
        clearAndInitChatRoomMap();
        StringBuilder stringBuilder = new StringBuilder();

        for (String value : callSignsStringArray) {
            stringBuilder.append(trimAndRemoveChatRoomPrefix(value));
            stringBuilder.append(", ");
        }

        // Cuts the trailing ", " after the last call sign; for example "A" and "B" become "A, B, "
        // and then "A, B". Both callers only pass a non-empty array.
        return stringBuilder.substring(0, stringBuilder.length() - 2);
    }

    /**
     * Removes Chat Room Prefix from the String Value
     *
     * @param callSignString String to trim and remove prefix from.
     *
     * @return String without prefix.
     */
    private String trimAndRemoveChatRoomPrefix(String callSignString) {
        callSignString = callSignString.trim();

        for (Map.Entry<MessagingConstants.ChatRoomType, Set<String>> entry : chatRoomsCallSignsMap.entrySet()) {
            if (callSignString.startsWith(entry.getKey().value())) {
                callSignString = callSignString.substring(entry.getKey().value().length());
                // Records the bare call sign under its room type so the prefix can be restored
                // when the filter is built. The first matching prefix wins.
                entry.getValue().add(callSignString);
                break;
            }
        }

        return callSignString;
    }

    /**
     * Set Contacts to the Contact Label if contacts string is not the same.
     *
     * @param contactsString String with Contacts.
     */
    private void setContacts(String contactsString) {
        // Leaves the label untouched when the text is unchanged.
        if (!contactsString.equals(contactsLabel.getText())) {
            contactsLabel.setText(contactsString);
        }
    }

    /**
     * Updates the Data Information
     *
     * @param dataInformation The new data information from which the data will be used to update the Data Selection
     * Dialog.
     */
    private void updateDataInformation(DataInformation dataInformation) {
        // The ids 1, 2 and 3 match those sent through onDataSelectionChanged for FFT, the report
        // layer and chat messages. Any other id is ignored.
        switch (dataInformation.getDataTypeId()) {
            case 1:
                fftSize = dataInformation.getFilteredByteSize();
                updateFftSizeLabel();
                break;
            case 2:
                sitSize = dataInformation.getFilteredByteSize();
                updateSitSizeLabel();
                break;
            case 3:
                messagesSize = dataInformation.getFilteredByteSize();
                updateMsgSizeLabel();
                // Only message data carries attachment information, so the download link is
                // refreshed only here.
                updateAttachmentsToDownload(dataInformation);
                break;
            default:
                break;
        }
    }

    /**
     * Updates the FFT Size Label, by setting the value to fftSize
     */
    private void updateFftSizeLabel() {
        fftSizeLabel.setText(CcmUtilities.getSizeInKbString(fftSize));
    }

    /**
     * Updates the SIT Size Label, by setting the value to sitSize
     */
    private void updateSitSizeLabel() {
        sitSizeLabel.setText(CcmUtilities.getSizeInKbString(sitSize));
    }

    /**
     * Updates the MSG Size Label, by setting the value to messagesSize
     */
    private void updateMsgSizeLabel() {
        messagesSizeLabel.setText(CcmUtilities.getSizeInKbString(messagesSize));
    }

    /**
     * Updates the Attachments to Download Link with the number of attachments that haven't been downloaded, by using
     * the AttachmentListController.
     *
     * @param msgDataInformation Message Data Information Object, used to fetch corresponding attachments from the
     * AttachmentListController
     */
    private void updateAttachmentsToDownload(DataInformation msgDataInformation) {
        int unavailableAttachmentsCount = 0;

        if (msgDataInformation.getUnavailableData() != null) {
            unavailableAttachmentsCount = downloadController.getUnavailableMessageCount(
                    msgDataInformation.getUnavailableData());
        }

        // The link is hidden when nothing is missing, but its text is still updated to the count.
        messageDownloadHyperLink.setVisible(unavailableAttachmentsCount != 0);
        messageDownloadHyperLink.setText(CcmUtilities.createAttachmentsToDownloadString(unavailableAttachmentsCount));
    }

    /**
     * Callback action for the ok button.
     */
    public void okAction() {
        // Saves before closing, so the parent reads the final selection. Cancel skips the save.
        dataSelectionDialogListener.saveSelectedData();
        dataSelectionDialogListener.onDataSelectionDialogClose();
    }

    /**
     * Callback action for the cancel button.
     */
    public void cancelAction() {
        dataSelectionDialogListener.onDataSelectionDialogClose();
    }

    @Override
    public Node getPresentation() {
        return this;
    }

    /**
     * Looks up whether a data type is selected in the given SelectedData.
     *
     * @param ccmDataTypeId data type id to look for.
     * @param selectedData the selection made by user to look in
     *
     * @return Boolean If the data type is enabled; false if it is not present.
     */
    private static Boolean getDataTypeEnabled(int ccmDataTypeId, SelectedData selectedData) {
        // A data type missing from the map counts as not selected.
        Boolean isSelected = selectedData.getDataTypeSelection().get(ccmDataTypeId);

        if (isSelected == null) {
            return false;
        }

        return isSelected;
    }

    /**
     * First extracts the total size, and then calculates the size in the proper unit (currently KB)
     */
    private void calculateAndSetTotalSize() {
        String totalSizeString = CcmUtilities.getSizeInKbString(getTotalSize());
        totalSizeLabel.setText(totalSizeString);
    }

    /**
     * Gets the total selected size depending on each data type selection
     *
     * @return Total selected data size
     */
    private int getTotalSize() {
        int total = 0;

        // Unchecked types are left out. For example, FFT 2048, report 1024 and messages 512 with
        // the report layer unchecked give 2560.
        if (fftCheckBox.isSelected()) {
            total += fftSize;
        }
        if (reportLayerCheckBox.isSelected()) {
            total += sitSize;
        }
        if (chatMessagesCheckBox.isSelected()) {
            total += messagesSize;
        }

        return total;
    }
}
