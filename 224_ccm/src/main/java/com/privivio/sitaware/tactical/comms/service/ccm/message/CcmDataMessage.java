package com.privivio.sitaware.tactical.comms.service.ccm.message;

import com.privivio.sitaware.tactical.comms.service.ccm.DataSelection;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represents a data message carrying a selection of data.
 */
@XmlRootElement(name = "CcmDataMessage")
public class CcmDataMessage extends Transmission {

    /**
     * A null parent id means the message is not tied to a parent transmission. No constructor is
     * declared, so every field starts unset and is filled through the setters.
     */
    private Long parentTransmissionId;
    private DataSelection dataSelection;

    /**
     * Gets the transmission id for the parent transmission, which this data message is associated
     * with. If empty, the transmission is not associated with a parent transmission.
     *
     * @return parent transmission id
     */
    public Long getParentTransmissionId() {
        return parentTransmissionId;
    }

    /**
     * Sets the transmission id for the parent transmission, which this data message is associated
     * with. If empty, the transmission is not associated with a parent transmission.
     *
     * @param parentTransmissionId parent transmission id
     */
    public void setParentTransmissionId(Long parentTransmissionId) {
        this.parentTransmissionId = parentTransmissionId;
    }

    /**
     * Gets the selection of data being sent/received in this transmission.
     *
     * @return selection of data
     */
    public DataSelection getDataSelection() {
        return dataSelection;
    }

    /**
     * Sets the selection of data being sent/received in this transmission.
     *
     * @param dataSelection selection of data
     */
    public void setDataSelection(DataSelection dataSelection) {
        this.dataSelection = dataSelection;
    }

    @Override
    public String toString() {
        // The inherited fields come after the subclass fields, separated by a space.
        return "CcmDataMessage" + "{dataSelection=" + dataSelection + ", parentTransmissionId=" + parentTransmissionId + '}' + " " + super.toString();
    }
}
