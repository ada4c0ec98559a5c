/*
 * Root holder for the hot buttons of one configuration, with the list created on first read.
 */
package com.privivio.sitaware.mobile.common.services.hotbuttons.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The hot buttons of a configuration file.
 */
public class HotButtonDescriptorList implements Serializable {

    private List<HotButtonDescriptor> hotButtonDescriptor;

    public List<HotButtonDescriptor> getHotButtonDescriptor() {
        // Creates the list lazily, so callers get an empty list rather than null and can add to
        // it.
        if (hotButtonDescriptor == null) {
            hotButtonDescriptor = new ArrayList<>();
        }
        return hotButtonDescriptor;
    }
}
