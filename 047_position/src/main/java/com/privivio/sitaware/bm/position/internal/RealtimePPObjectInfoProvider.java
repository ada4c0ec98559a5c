/*
 * Builds the Swing info panel shown for a platform position object. getObjectInfoContent first
 * checks that the object is a RealtimeGisObject. It then fills an ObjectInfo with position, call
 * signs and vehicle ID, and renders it as a header followed by three rows. Call signs and vehicle
 * ID come from the track information of a PPGisObject's track, so other objects, or a PPGisObject
 * without a track, show empty strings. The details handler selects the object through the GIS
 * layer control.
 */
package com.privivio.sitaware.bm.position.internal;

import com.privivio.sitaware.bm.position.internal.gislayer.PPGisObject;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.ObjectInfoProvider;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeGisObject;
import com.privivio.sitaware.commons.gis.util.ui.ObjectInfo;
import com.privivio.sitaware.commons.gis.util.ui.ObjectInfoPanelRenderer;
import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;
import com.privivio.sitaware.tactical.comms.service.fft.Track;
import com.privivio.sitaware.tactical.comms.service.fft.TrackInformation;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;

/**
 * This provider supplies object info for Platform Position objects.
 */
public class RealtimePPObjectInfoProvider implements ObjectInfoProvider {

    private static final ResourceBundleReader resourceBundleReader = new ResourceBundleReader(RealtimePPObjectInfoProvider.class.getClassLoader(), "Messages");
    /**
     * Each label is read once when the class loads and has two uses: as the key under which a
     * value is added to ObjectInfo, and as the row label that addInfoLine looks up.
     */
    private static final String OBJECT_INFO_TITLE = resourceBundleReader.getString("ObjectInfo.Title");
    private static final String OBJECT_INFO_POSITION = resourceBundleReader.getString("ObjectInfo.Position");
    private static final String OBJECT_INFO_VEHICLE_ID = resourceBundleReader.getString("ObjectInfo.VehicleId");
    private static final String OBJECT_CALL_SIGNS = resourceBundleReader.getString("ObjectInfo.CallSigns");
    private final GisComponent gisComponent;

    /**
     * Constructs an instance of the object info provider.
     *
     * @param gisComponent The gis component.
     */
    public RealtimePPObjectInfoProvider(GisComponent gisComponent) {
        this.gisComponent = gisComponent;
    }

    @Override
    public JComponent getObjectInfoContent(GisModelObject gisObject) {
        return createPPComponentPanel(gisObject, gisComponent);
    }

    /**
     * Creates an ObjectInfo Swing component with Platform Position specific header, vehicle id, call signs and position.
     *
     * @param gisObject    The related geospatial object.
     * @param gisComponent The GisComponent in form of the com.privivio.sitaware.commons.gis.GisComponent.
     * @return a Swing component containing a styled layout.
     */
    private JComponent createPPComponentPanel(GisModelObject gisObject, GisComponent gisComponent) {

        // Only realtime objects carry a position, and constructPPObjectInfo casts to
        // RealtimeGisObject, so any other model type is rejected here before that cast.
        if (!(gisObject instanceof RealtimeGisObject)) {
            throw new IllegalArgumentException("Incorrect type of gis model object: "
                    + gisObject.getClass().getName());
        }

        ObjectInfo oi = constructPPObjectInfo(gisObject, gisComponent.getGeoTools());

        return new ObjectInfoPanelRenderer(oi) {
            @Override
            public void setupObjectInfo() {
                addHeader(OBJECT_INFO_TITLE);
                // The pre-incremented counter numbers the rows 1, 2 and 3. The display order is
                // therefore vehicle ID, call signs, position, whatever order the values were added
                // to ObjectInfo.
                int i = 0;
                // Adding different fields to the panel
                addInfoLine(OBJECT_INFO_VEHICLE_ID, ++i);
                addInfoLine(OBJECT_CALL_SIGNS, ++i);
                addInfoLine(OBJECT_INFO_POSITION, ++i);
            }
        }.getComponent();
    }

    private ObjectInfo constructPPObjectInfo(GisModelObject gisObject, GeoTools geoTools) {

        com.privivio.sitaware.commons.gis.util.ui.ObjectInfo oi = new com.privivio.sitaware.commons.gis.util.ui.ObjectInfo();

        // Adds coordinate
        oi.add(OBJECT_INFO_POSITION, geoTools.getTextualRepresentation(((RealtimeGisObject) gisObject).getPosition()));
        // Both call signs and vehicle ID fall back to an empty string rather than null when no
        // track information exists.
        oi.add(OBJECT_CALL_SIGNS, getCallSigns(gisObject));
        oi.add(OBJECT_INFO_VEHICLE_ID, getVehicleId(gisObject));

        // Adds details handler
        oi.setDetailsHandler(event -> gisComponent.getLayerControl().selectObject(gisObject));

        return oi;
    }

    /**
     * Merges plain and mounted call signs into one HashSet, so a sign present in both appears
     * once. For example, {"A","B"} plus {"B"} yields "A,B" or "B,A", since set order is not
     * defined. The result is "" when there is no track information or both arrays are null.
     */
    private String getCallSigns(GisModelObject modelObject) {

        if (callSignsExistInFFTObject(modelObject)) {
            TrackInformation trackInformation = getSelfTrackInformation(modelObject);
            String[] callSigns = trackInformation.getCallSigns();
            String[] mountedCallsigns = trackInformation.getMountedCallSigns();
            Set<String> callSignsToDisplay = new HashSet<>();
            // Either array may be null on its own; only the non-null ones are added.
            if (callSigns != null) {
                callSignsToDisplay.addAll(Arrays.asList(callSigns));
            }
            if (mountedCallsigns != null) {
                callSignsToDisplay.addAll(Arrays.asList(mountedCallsigns));
            }
            return join(callSignsToDisplay,",");
        }
        return "";
    }

    /**
     * True when track information exists and at least one array is non-null. Empty arrays still
     * pass and then produce "".
     */
    private boolean callSignsExistInFFTObject(GisModelObject modelObject) {
        TrackInformation trackInformation = getSelfTrackInformation(modelObject);
        return trackInformation != null && (trackInformation.getCallSigns() != null || trackInformation.getMountedCallSigns() != null);
    }

    /**
     * Puts the delimiter only between elements. {"A","B"} with "," gives "A,B", and an empty set
     * gives "".
     */
    private static String join(Set<String> callsigns, String delimiter) {
        StringBuilder sb = new StringBuilder();
        for (String s : callsigns) {
            if (sb.length() != 0) {
                sb.append(delimiter);
            }
            sb.append(s);
        }
        return sb.toString();
    }

    private String getVehicleId(GisModelObject modelObject) {
        TrackInformation trackInfo = getSelfTrackInformation(modelObject);
        return trackInfo != null ? trackInfo.getVehicleId() : "";
    }

    /**
     * Returns null for objects that are not PPGisObject and for a PPGisObject whose track is null.
     * Callers test for null before use.
     */
    private TrackInformation getSelfTrackInformation(GisModelObject modelObject) {

        TrackInformation trackInfo = null;
        if (modelObject instanceof PPGisObject) {
            Track track = ((PPGisObject) modelObject).getTrack();
            trackInfo = track != null ? track.getTrackInformation() : trackInfo;
        }

        return trackInfo;
    }
}
