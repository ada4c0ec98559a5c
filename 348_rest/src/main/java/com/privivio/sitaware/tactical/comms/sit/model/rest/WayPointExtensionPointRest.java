/*
 * First-level extension for a way point: a list of data extensions, an opaque byte payload and a
 * link to the second-level WayPointExtensionPoint2Rest. The fields are protected, so Jackson works
 * through the accessors.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.privivio.sitaware.tactical.comms.sit.model.rest.extension.DataExtensionRest;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WayPointExtensionPointRest {

    protected List<DataExtensionRest> dataExtensions;

    protected byte[] extraData;

    /**
     * Next level of the extension chain. It may be null when no deeper extension is present.
     */
    protected WayPointExtensionPoint2Rest extension;

    public WayPointExtensionPointRest() {
        super();
    }

    public WayPointExtensionPointRest(final List<DataExtensionRest> dataExtensions, final byte[] extraData, final WayPointExtensionPoint2Rest extension) {
        this.dataExtensions = dataExtensions;
        this.extraData = extraData;
        this.extension = extension;
    }

    /**
     * This list has no setter. When the field is null, the getter creates and stores an empty
     * ArrayList, and by default Jackson fills such a list by adding to whatever this getter
     * returns.
     */
    public List<DataExtensionRest> getDataExtensions() {
        if (dataExtensions == null) {
            dataExtensions = new ArrayList<>();
        }

        return this.dataExtensions;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] value) {
        this.extraData = (value);
    }

    public WayPointExtensionPoint2Rest getExtension() {
        return extension;
    }

    public void setExtension(WayPointExtensionPoint2Rest value) {
        this.extension = value;
    }

}
