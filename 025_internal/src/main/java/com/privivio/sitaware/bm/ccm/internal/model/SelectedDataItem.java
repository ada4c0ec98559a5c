package com.privivio.sitaware.bm.ccm.internal.model;

import com.privivio.sitaware.bm.ccm.internal.CcmResourceManager;
import com.privivio.sitaware.bm.ccm.internal.controller.CcmUtilities;
import com.privivio.sitaware.tactical.comms.service.ccm.DataSelection;
import com.privivio.sitaware.tactical.comms.service.ccm.Filter;
import com.privivio.sitaware.tactical.comms.service.ccm.message.ActiveTransmissionStats;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmDataMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.TransmissionState;

import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;
import java.util.stream.IntStream;

import javafx.application.Platform;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.ObjectProperty;

/**
 * The SelectedDataItem model wraps the selected data string, the size String and the CcmAttachmentProperties.
 */
public class SelectedDataItem {

    private String selectedDataString;
    private String sizeString;

    /**
     * Created once; setValues updates it in place.
     */
    private CcmAttachmentProperties properties = new CcmAttachmentProperties();

    /**
     * Constructor for the SelectedDataItem
     *
     * @param dataMessage CcmDataMessage which contains the selected information for Fft, Report Layer and/or Filtered
     *                    messages
     */
    public SelectedDataItem(CcmDataMessage dataMessage) {
        // The data message must be non-null.
        setValues(dataMessage);
    }

    public String getSelectedDataString() {
        return selectedDataString;
    }

    public void setSelectedDataString(String selectedDataString) {
        this.selectedDataString = selectedDataString;
    }

    public String getSizeString() {
        return sizeString;
    }

    public void setSizeString(String sizeString) {
        this.sizeString = sizeString;
    }

    public CcmAttachmentProperties getProperties() {
        return properties;
    }

    public TransmissionState getTransmissionStateProperty() {
        return properties.transmissionStateProperty().get();
    }

    public ObjectProperty<TransmissionState> transmissionStateProperty() {
        return properties.transmissionStateProperty();
    }

    public double getDownloadPercentCompleted() {
        return properties.downloadPercentCompletedProperty().get();
    }

    public DoubleProperty downloadPercentCompletedProperty() {
        return properties.downloadPercentCompletedProperty();
    }

    public double getDownloadPercentSent() {
        return properties.downloadPercentSentProperty().get();
    }

    public DoubleProperty downloadPercentCompletedSentProperty() {
        return properties.downloadPercentSentProperty();
    }

    /**
     * Generates the string used in the table for data selection
     *
     * @param dataSelection data selection to display string from
     * @return the human readable string.
     */
    private String generateSelectedDataString(DataSelection dataSelection) {
        if (dataSelection == null) {
            // A null selection gives an empty string, not ".".
            return "";
        }
        StringJoiner joiner = new StringJoiner(", ");

        // Add contacts (if any) to a separate string
        StringJoiner contactsJoiner = new StringJoiner(", ");

        if(dataSelection != null) {
            final List<Filter> filterList = (dataSelection.getFilters() != null) ? Arrays.asList(dataSelection.getFilters()) : null;
            // Each data type id found in the selection adds its own text, in the order 1, 2, 3.
            if (IntStream.of(dataSelection.getDataTypesToUse()).anyMatch(x -> x == 1)) {
                // There is no indication what kind of tracks that are being sent with the FFT. The code below
                // makes the text change from All tracks to Own tracks only based on if the own position filter is set
                // on the applied filters.
                Filter fftOnlyOwnPosition = getFilter(filterList, "FftOnlyOwnPosition");
                // Only whether this filter is present matters; its enabled flag and values are not
                // read.
                boolean fftOnlyOwnBool = (fftOnlyOwnPosition != null);
                joiner.add(CcmResourceManager.getRM().getString(fftOnlyOwnBool ? "CCM.DataInfo.OwnPosition" : "DataSelection.Dialog.AllFft"));
            }
            if (IntStream.of(dataSelection.getDataTypesToUse()).anyMatch(x -> x == 2)) {
                joiner.add(CcmResourceManager.getRM().getString("DataSelection.Dialog.ReportLayer"));
            }
            if (IntStream.of(dataSelection.getDataTypesToUse()).anyMatch(x -> x == 3)) {
                Filter messages = getFilter(filterList, "MsgDstFilter");
                // A missing or disabled message filter means all messages. An enabled filter with
                // values adds the chat text and its contacts; one with no values adds nothing for
                // this type.
                if (messages != null && messages.isEnabled()) {
                    if (messages.getValues() != null && messages.getValues().length != 0) {
                        joiner.add(CcmResourceManager.getRM().getString("CCM.DataInfo.Chat"));

                        for (String contact : messages.getValues()) {
                            String contactWithoutPrefix = removePrefix(contact);

                             // add the contact without the unit prefix (ex. #GW:) to the contactsJoiner
                            contactsJoiner.add(contactWithoutPrefix);
                        }
                    }
                } else {
                    joiner.add(CcmResourceManager.getRM().getString("DataSelection.Dialog.AllMessages"));
                }
            }
        }

        String contactsString = contactsJoiner.toString();
        // Entries "T1, T2" and contacts "c1, c2" give "T1, T2 c1, c2."; with no entries and no
        // contacts the result is ".".
        return joiner.toString() + (contactsString.isEmpty() ? "" : " " + contactsString) + ".";
    }

    // Checks if the callsign has a prefix and removes it before returning it
    private static String removePrefix(String callSign) {
        // The prefix is four characters: "#", two more, then ":". "#GW:Alpha" gives "Alpha".
        if (callSign.startsWith("#") && callSign.charAt(3) == ':') {
            return callSign.substring(4);
        }

        return callSign;
    }

    /**
     * Returns the first filter with the given name, or null when the list is null or has no match.
     */
    private Filter getFilter(List<Filter> filterList, String filterId) {
        if (filterList == null) {
            return null;
        }
        for (Filter filter : filterList) {
            if (filterId.equals(filter.getFilterName())) {
                return filter;
            }
        }
        return null;
    }

    public void handleTransmissionStats(ActiveTransmissionStats transmissionStats) {
        // Percentages in 0 to 100 become fractions in 0 to 1; 45 gives 0.45.
        properties.downloadPercentCompletedProperty().setValue(transmissionStats.getPercentConfirmedReceived() / 100.0f);
        properties.downloadPercentSentProperty().setValue(transmissionStats.getPercentSent() / 100.0f);
    }

    /**
     * Set the values for The SelectedDataItem model
     *
     * @param ccmDataMsg CcmDataMessage to fill in the values in the model
     */
    public void setValues(CcmDataMessage ccmDataMsg) {
        // Id, direction and the selected data text are set at once; size and state follow later on
        // the JavaFX thread.
        properties.setTransmissionId(ccmDataMsg.getTransmissionId());
        properties.setDirection(ccmDataMsg.getDirection());
        selectedDataString = generateSelectedDataString(ccmDataMsg.getDataSelection());
        // The properties are changed on the JavaFX application thread. Until this runs, sizeString
        // may still be null.
        Platform.runLater(() -> {
            if(ccmDataMsg.getActiveTransmissionStats() != null){
                sizeString = CcmResourceManager.getRM().getString("CCM.Attachment.Dialog.Header.Size") + " " + CcmUtilities.getSizeInKbString(ccmDataMsg.getActiveTransmissionStats().getByteSize());
                handleTransmissionStats(ccmDataMsg.getActiveTransmissionStats());
            }
            // The state is set even when no transmission stats exist.
            properties.transmissionStateProperty().setValue(ccmDataMsg.getState());
        });
    }
}
