/*
 * Payload of a file-arrival notification: a list of path strings.
 */
package com.privivio.sitaware.mobile.common.services.gpxclient.notification;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The paths of GPX files that have newly arrived.
 */
public class GpxFileUpdate implements Serializable {

    /**
     * Copied into an ArrayList by the constructor, so later changes to the caller's list do not
     * show here. The getter returns this same list.
     */
    private final ArrayList<String> newGpxFileUrls;

    public GpxFileUpdate(List<String> newGpxFileUrls) {
        this.newGpxFileUrls = new ArrayList<>(newGpxFileUrls);
    }

    public List<String> getNewGpxFileUrls() {
        return newGpxFileUrls;
    }
}
