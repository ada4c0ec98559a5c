/*
 * Builds the Swing info panel shown for a real-time map object. It first collects labelled values
 * (vehicle ID, call signs, position and last report time) into an ObjectInfo. A renderer then lays
 * them out as numbered rows, leaving out empty call-sign and report-time rows. Track data is read
 * only from FFT app objects; any other real-time object gets empty call signs and vehicle ID. The
 * panel's details action selects the object in the layer control.
 */
package com.privivio.sitaware.bm.fft.internal.gislayer;

import com.privivio.sitaware.bm.fft.internal.FftClientHelper;
import com.privivio.sitaware.bm.fft.internal.R;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.ObjectInfoProvider;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeGisObject;
import com.privivio.sitaware.commons.gis.util.ui.ObjectInfo;
import com.privivio.sitaware.commons.gis.util.ui.ObjectInfoPanelRenderer;
import com.privivio.sitaware.tactical.comms.service.fft.Track;

import javax.swing.JComponent;

/**
 * Provide object info panel for Gis layer
 */
public class RealtimeObjectInfoProvider implements ObjectInfoProvider {
    /**
     * These localized labels serve as both the ObjectInfo keys and the row captions, so
     * construction and layout must use the same constant.
     */
    private static final String OBJECT_INFO_TITLE = R.R.getString("ObjectInfo.Title");
    private static final String OBJECT_INFO_POSITION = R.R.getString("ObjectInfo.Position");
    private static final String OBJECT_INFO_VEHICLE_ID = R.R.getString("ObjectInfo.VehicleId");
    private static final String OBJECT_CALL_SIGNS = R.R.getString("ObjectInfo.Callsigns");
    private static final String OBJECT_LAST_REPORT_TIME = R.R.getString("ObjectInfo.LastReportTime");

    private GisComponent gisComponent;

    public RealtimeObjectInfoProvider(GisComponent gisComponent) {
        this.gisComponent = gisComponent;
    }

    @Override
    public JComponent getObjectInfoContent(GisModelObject gisObject) {
        return createFFTComponentPanel(gisObject, gisComponent);
    }

    private JComponent createFFTComponentPanel(GisModelObject gisObject, GisComponent gisComponent) {
        // Only real-time objects carry the position this panel shows, so any other type is
        // rejected here.
        if (!(gisObject instanceof RealtimeGisObject)) {
            throw new IllegalArgumentException("incorrect type of gis model object: " + gisObject.getClass().getName());
        }

        ObjectInfo oi = constructFFTObjectInfo(gisObject, gisComponent.getGeoTools());

        // The renderer reads from the ObjectInfo built above, so values must be added before
        // setupObjectInfo runs.
        return new ObjectInfoPanelRenderer(oi) {
            // The counter i sets row positions. With call signs present and no report time, the
            // rows are vehicle ID 1, call signs 2, position 3.
            public void setupObjectInfo() {
                // Set the name of the component
                addHeader(OBJECT_INFO_TITLE);

                // Counter to add content in the right placements
                int i = 0;

                // vehicle ID
                addInfoLine(OBJECT_INFO_VEHICLE_ID, ++i);

                // The call-sign row is left out when its value is empty, so later rows move up by
                // one.
                if (!oi.get(OBJECT_CALL_SIGNS).isEmpty()) {
                    addInfoLine(OBJECT_CALL_SIGNS, ++i);
                }

                // position
                addInfoLine(OBJECT_INFO_POSITION, ++i);

                if (!oi.get(OBJECT_LAST_REPORT_TIME).isEmpty()) {
                    addInfoLine(OBJECT_LAST_REPORT_TIME, ++i);
                }
            }
        }.getComponent();
    }

    private ObjectInfo constructFFTObjectInfo(GisModelObject gisObject, GeoTools geoTools) {
        ObjectInfo oi = new ObjectInfo();

        String callSigns = getCallSigns(gisObject);

        // A remote track with no call signs and vehicle ID "V7" shows "V7" in the call-sign field,
        // and no separate vehicle ID value is added.
        if (isRemote(gisObject) && callSigns.isEmpty()) {
            //For remote objects without call signs, we bring the vehicle ID into the call sign field
            oi.add(OBJECT_CALL_SIGNS, getVehicleId(gisObject));
        } else {
            oi.add(OBJECT_CALL_SIGNS, callSigns);
            oi.add(OBJECT_INFO_VEHICLE_ID, getVehicleId(gisObject));
        }

        // The cast is valid because the caller has already checked the type.
        oi.add(OBJECT_INFO_POSITION, geoTools.getTextualRepresentation(((RealtimeGisObject) gisObject).getPosition()));

        oi.add(OBJECT_LAST_REPORT_TIME, FftClientHelper.getTrackUpdateTime(getTrack(gisObject)));

        // Add the details handler
        oi.setDetailsHandler((event) -> {
            // Select the object when the details button is pressed
            gisComponent.getLayerControl().selectObject(gisObject);
        });

        return oi;
    }

    private boolean isRemote(GisModelObject gisObject) {
        Track track = getTrack(gisObject);

        if (track != null && track.getTrackInformation() != null) {
            // A track counts as remote only when its custom attribute "R" equals "T", ignoring
            // case. A missing attribute gives null, which compares false.
            return "T".equalsIgnoreCase(track.getTrackInformation().getCustomAttributes().get("R"));
        }

        return false;
    }

    private String getCallSigns(GisModelObject gisObject) {
        Track track = getTrack(gisObject);

        if (track != null && track.getTrackInformation() != null) {
            return FftClientHelper.getCallSignString(track.getTrackInformation());
        }

        return "";
    }

    private String getVehicleId(GisModelObject gisObject) {
        Track track = getTrack(gisObject);
        return track != null && track.getTrackInformation() != null ? track.getTrackInformation().getVehicleId() : "";
    }

    private Track getTrack(GisModelObject gisObject) {
        // Objects that are not FFT app objects have no track, so the helpers that rely on this one
        // fall back to empty strings.
        if (!(gisObject instanceof FftAppGisObject)) {
            return null;
        }

        FftAppGisObject fftAppGisObject = (FftAppGisObject) gisObject;
        return fftAppGisObject.getObject();
    }
}
