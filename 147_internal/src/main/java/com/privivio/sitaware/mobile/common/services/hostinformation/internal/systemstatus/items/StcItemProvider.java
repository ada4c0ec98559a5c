/*
 * Follows the connection to the platform through notifications on the "stc/services" topic and
 * reports it as a string item. The subscription callback writes the two state fields, and getItem
 * reads them. The state starts as not connected. The name shown combines the platform address with
 * the local track name.
 */
package com.privivio.sitaware.mobile.common.services.hostinformation.internal.systemstatus.items;

import com.privivio.sitaware.mobile.common.framework.api.stc.ConnectedStcServicesChangeNotification;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.hostinformation.internal.systemstatus.StatusItemProvider;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItemType;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StcItemProvider implements StatusItemProvider<String> {
    private final TrackService trackService;
    private boolean stcConnected = false;
    private String stcName;
    private static final Logger LOGGER = LoggerFactory.getLogger(StcItemProvider.class);

    public StcItemProvider(NotificationService notificationService, TrackService trackService) {
        this.trackService = trackService;

        notificationService.subscribe("stc/services", update -> {
            // The cast assumes every notification on this topic is a
            // ConnectedStcServicesChangeNotification.
            ConnectedStcServicesChangeNotification notification = (ConnectedStcServicesChangeNotification) update;
            // Only changes whose service list includes TrackService update the state. All other
            // notifications are ignored.
            if (notification.getData().getServices().contains(TrackService.class)) {
                stcConnected = notification.getData().isConnected();
                if (stcConnected) {
                    // The name is refreshed only on connect. After a disconnect the old name stays
                    // in the field but is not shown.
                    stcName = getStcName(notification.getData().getStcAddress());
                }
            }
        });
    }

    @Override
    public SystemStatusItem<String> getItem(String locale) {
        String stcValue = stcConnected ? stcName : "Not Connected";

        SystemStatusItem<String> stcItem = new SystemStatusItem<>();
        stcItem.setDisplayName("Connected to Platform: ");
        stcItem.setType(SystemStatusItemType.STRING);
        stcItem.setDisplayValue(stcValue);
        stcItem.setValue(stcValue);
        // The item is flagged whenever the platform is not connected.
        stcItem.setErrorFlagged(!stcConnected);
        return stcItem;
    }

    private String getStcName(String stcAddress) {
        String trackValue = "";
        Track localTrack = trackService.getLocalTrack();
        if (localTrack != null) {
            trackValue = localTrack.getTrackName();
        }
        // Joins the address and the local track name with a slash. With no local track, address X
        // gives "X/".
        return stcAddress + "/" + trackValue;
    }

}
