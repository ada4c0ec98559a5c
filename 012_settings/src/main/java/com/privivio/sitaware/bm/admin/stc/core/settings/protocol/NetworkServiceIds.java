package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

import java.util.UUID;

/**
 * Static IDs for Network Services
 */
public class NetworkServiceIds {

    /**
     * This class only holds constants and is never instantiated.
     */
    private NetworkServiceIds() {
    }

    /**
     * DCS Id for Messages sent via the Messaging Module.
     */
    public static final String MESSAGING_DCS_ID = Integer.toString(0);

    /**
     * Network Service Id for File Transfer
     */
    public static final String FILE_TRANSFER_NETWORK_SERVICE_ID = Integer.toString(1);

    /**
     * Network Service Id for File Routing
     */
    public static final String FILE_ROUTING_NETWORK_SERVICE_ID = Integer.toString(2);

    /*
     * IDs for DCS's and other network services with fixed numeric IDs.
     */
    public static final String PEOPLE_ON_BOARD_DCS_ID = Integer.toString(250);

    /**
     * The ids are decimal strings such as "251", not numbers, so lookups compare text. The values
     * 0–2 and 248–255 are each used once.
     */
    public static final String FIRE_SUPPORT_DCS_ID = Integer.toString(251);

    public static final String GLOBAL_NAMING_DCS_ID = Integer.toString(252);

    /**
     * This id sits below the 249–255 group and differs from GLOBAL_NAMING_DCS_ID (252).
     */
    public static final String GLOBAL_NAMING_DCS_V2_ID = Integer.toString(248);

    /**
     * The name has no _ID suffix, but it holds a service id like the others.
     */
    public static final String RAW_NETWORK_SERVICE = Integer.toString(249);

    public static final String SHOOTER_DCS_ID = Integer.toString(253);

    public static final String RANGE_CARD_DCS_ID = Integer.toString(254);

    /**
     * Network Service Id of the link state network service.
     */
    public static final String LINK_STATE_NETWORK_SERVICE_ID = Integer.toString(255);

    /*
     * IDs for network services on the SHC side. These use UUIDs so they cannot clash with the numeric IDs above.
     */

    /**
     * SHC Cloud Meta DCS Ns id.
     */
    public static final String SHC_CLOUD_META_DCS_NS_ID = new UUID(0, 0).toString();

    /**
     * DCS Id for Messages sent via the Messaging Module, Synced to SHC. This is the "opposite side" of the DCS ID
     * "MESSAGING_DCS_ID"
     */
    public static final String SHC_MESSAGING_DCS_NS_ID = new UUID(0, 1).toString();

    /**
     * Network Service Id for File Transfer, used for File Transfer messages synced to SHC. This is the opposite side
     * of "FILE_TRANSFER_NETWORK_SERVICE_ID".
     */
    public static final String SHC_FILE_TRANSFER_NS_ID = new UUID(0, 2).toString();

    /**
     * Network Service Id for File Routing used for File Routing messages synced to SHC. This is the "opposite side" of
     * the network service "FILE_ROUTING_NETWORK_SERVICE_ID".
     */
    public static final String SHC_FILE_ROUTING_NS_ID = new UUID(0, 3).toString();

    /**
     * DCS Id for the Removed Cloud Servers DCS.
     */
    public static final String SHC_REMOVED_CLOUD_SERVERS_DCS_NS_ID = new UUID(0, 4).toString();

}
