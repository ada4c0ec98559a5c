/*
 * Collects named text values describing a GIS object, plus an optional action listener for showing
 * its details.
 */
package com.privivio.sitaware.commons.gis.util.ui;

import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

/**
 * Generic implementation of a GIS object info.
 */
public class ObjectInfo {
    private Map<String, String> values = new HashMap<>();
    private ActionListener detailsHandler;

    public String get(String name) {
        // A name with no stored value reads back as an empty string, never null.
        return values.containsKey(name) ? values.get(name) : "";
    }

    public void add(String name, String value) {
        // Null and empty values are skipped, so adding one leaves any earlier value for that name
        // in place.
        if(value != null && !"".equals(value)) {
            values.put(name, value);
        }
    }

    public void setDetailsHandler(ActionListener detailsHandler) {
        this.detailsHandler = detailsHandler;
    }

    public ActionListener getDetailsHandler() {
        return detailsHandler;
    }
}
