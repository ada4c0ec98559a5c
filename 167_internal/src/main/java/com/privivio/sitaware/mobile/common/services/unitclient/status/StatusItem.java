/*
 * Describes one reportable status item: labels in several languages, a value type code, and the
 * index that Status values refer to.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.status;

import java.io.Serializable;
import java.util.List;

/**
 * One item of the status configuration: its labels, value type and index.
 */
public class StatusItem implements Serializable {
    private List<LocalizedString> labels;
    /**
     * Value type kept as a raw number; nothing here interprets it.
     */
    private long valueType;
    /**
     * A Status belongs to the item whose index equals Status.getIndex.
     */
    private short index;

    public StatusItem() {
    }

    public StatusItem(List<LocalizedString> labels, long valueType, short index) {
        this.labels = labels;
        this.valueType = valueType;
        this.index = index;
    }

    public List<LocalizedString> getLabels() {
        return labels;
    }

    public long getValueType() {
        return valueType;
    }

    public short getIndex() {
        return index;
    }
}
