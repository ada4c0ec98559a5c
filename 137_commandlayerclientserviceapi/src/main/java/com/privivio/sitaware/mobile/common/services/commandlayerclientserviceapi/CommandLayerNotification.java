package com.privivio.sitaware.mobile.common.services.commandlayerclientserviceapi;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

/**
 * A notification with {@link CommandLayerUpdate} as change.
 */
public class CommandLayerNotification extends NotificationUpdate<CommandLayerUpdate> {

    /**
     * Every CommandLayerNotification carries this topic, so listeners matching on this string
     * depend on it staying unchanged.
     */
    public static final String TOPIC = "command-layers";

    /**
     * Construct a CommandLayerNotification with the specific change.
     *
     * @param change the new change
     */
    public CommandLayerNotification(CommandLayerUpdate change) {
        super(change, TOPIC);
    }
}
