/*
 * Holds two static lookup tables that link network service IDs to bandwidth traffic class names,
 * and each traffic class to the services it covers. serviceIdToTrafficClass goes from a service ID
 * to its class, with several IDs sharing one class. trafficClassProperties goes from a class name
 * to a list of NetworkServiceProperties, each holding an optional service ID, a DCS
 * synchronization configuration and a service type. The keys of trafficClassProperties are also
 * the class names NetworkValidator checks bandwidth settings against.
 */
package com.privivio.sitaware.tactical.comms.service.network.management.a;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.DcsSynchronizationConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.FloodingConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.GossipConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Maps between bandwidth related traffic classes/numbers, built-in DCS Services and DCS SyncServices.
 */
class TrafficClassMappings {

    /**
     * Maps Services to bandwidth traffic class names
     */
    static final HashMap<NetworkServiceId, String> serviceIdToTrafficClass = new HashMap<NetworkServiceId, String>() {
        {
            put(NetworkServiceIdFactory.create("251"), "FS");
            put(NetworkServiceIdFactory.create("0"), "MSG");
            put(NetworkServiceIdFactory.create("1"), "FT");
            put(NetworkServiceIdFactory.create("254"), "SNIPER");
            put(NetworkServiceIdFactory.create("253"), "SNIPER");
            put(NetworkServiceIdFactory.create("249"), "RAW");
            put(NetworkServiceIdFactory.create("252"), "FFT");
            //Position, unit and situation services of every mission
            for(String name: MissionDcsIds.ALL_MISSION_NAMES){
                // Each mission name adds its position, unit and situation DCS IDs, so FFT covers
                // 252 plus every mission's position service. In a HashMap, an ID put again later
                // replaces the class stored for it earlier.
                put(NetworkServiceIdFactory.create(MissionDcsIds.getPosDcsId(name)), "FFT"); 
                put(NetworkServiceIdFactory.create(MissionDcsIds.getUnitDcsId(name)), "UNITS");
                put(NetworkServiceIdFactory.create(MissionDcsIds.getSitDcsId(name)), "SIT");
            }
            
        }
    };

    /**
     * Maps bandwidth related traffic class names to DCS configurations or socket policy services.
     */
    static final HashMap<String, List<NetworkServiceProperties>> trafficClassProperties
            = new HashMap<String, List<NetworkServiceProperties>>() {
        {
            // A Dcs entry with an ID gets a new GossipConfiguration from the constructor, while an
            // Other entry such as FT or RAW carries no DCS configuration.
            put("FS", new NetworkServiceProperties("251", NetworkServiceType.Dcs).asList());
            put("FT", new NetworkServiceProperties("1", NetworkServiceType.Other).asList());
            // SNIPER lists two entries in order, 253 then 254, which matches the two IDs mapped to
            // SNIPER above.
            put("SNIPER",
                    new NetworkServiceProperties("253", NetworkServiceType.Dcs)
                    .withOthers(new NetworkServiceProperties("254", NetworkServiceType.Dcs))
            );
            // FFT has no service ID and uses a flooding configuration instead of the gossip
            // configuration that the other Dcs entries get.
            put("FFT", new NetworkServiceProperties(new FloodingConfiguration()).asList());
            // SIT, UNITS and MSG also have no service ID. The type-only constructor passes a null
            // ID, and because each is Dcs, each gets a GossipConfiguration.
            put("SIT", new NetworkServiceProperties(NetworkServiceType.Dcs).asList());
            put("UNITS", new NetworkServiceProperties(NetworkServiceType.Dcs).asList());
            put("MSG", new NetworkServiceProperties(NetworkServiceType.Dcs).asList());
            put("RAW", new NetworkServiceProperties("249", NetworkServiceType.Other).asList());
        }
    };

    private static enum NetworkServiceType {
        Dcs, Other;
    };

    /**
     * Fields are final and are set only by the three-argument constructor, to which every other
     * constructor delegates.
     */
    static class NetworkServiceProperties {
        private final NetworkServiceId serviceId;
        private final DcsSynchronizationConfiguration dcsConfiguration;
        private final NetworkServiceType type;

        /**
         * Creates properties without a service ID.
         */
        public NetworkServiceProperties(NetworkServiceType type){
            this((String)null, type);
        }
        /**
         * Creates DCS properties without a service ID. (Used for built-in policies like flooding)
         */
        NetworkServiceProperties(DcsSynchronizationConfiguration config){
            this((String)null, config, NetworkServiceType.Dcs);
        }
       /**
         * Creates DcsConfiguration-object from parameters
         */
        NetworkServiceProperties(String serviceId, DcsSynchronizationConfiguration config){
            this(serviceId, config, NetworkServiceType.Dcs);
        }
        
        /**
         * Creates DcsConfiguration-object from parameters. 
         */
        public NetworkServiceProperties(String serviceId, NetworkServiceType type){
            // Only Dcs gets a configuration: Dcs yields a new GossipConfiguration, and any other
            // type leaves it null.
            this(serviceId, 
                    (type == NetworkServiceType.Dcs) ? new GossipConfiguration() : null, 
                    type);
        }
        
         /**
         * Creates DcsConfiguration-object from parameters
         */
        public NetworkServiceProperties(String serviceId, DcsSynchronizationConfiguration config, NetworkServiceType type){
            // A null ID stays null rather than going through the factory, and hasNoServiceId
            // reports that case.
            this.serviceId = (serviceId != null) ? NetworkServiceIdFactory.create(serviceId) : null;
            this.dcsConfiguration = config;
            this.type = type;
        }

        NetworkServiceId getServiceId() {
            return serviceId;
        }

        DcsSynchronizationConfiguration getDcsConfiguration() {
            return dcsConfiguration;
        }

        boolean hasNoServiceId() {
            return serviceId == null;
        }

        /** Returns this object wrapped as a one-element list. */
        List<NetworkServiceProperties> asList() {
            // Builds an anonymous ArrayList subclass whose initializer adds the enclosing object;
            // NetworkServiceProperties.this names that object rather than the list.
            return new ArrayList<NetworkServiceProperties>() {{ add(NetworkServiceProperties.this); }};
        }

        /** Returns a list of this and the other objects. */
        List<NetworkServiceProperties> withOthers(NetworkServiceProperties... others) {
            // The result starts with this object, followed by the others in argument order; with
            // no others it holds just this one.
            return new ArrayList<NetworkServiceProperties>() {{ add(NetworkServiceProperties.this); addAll(Arrays.asList(others)); }};
        }

        public NetworkServiceType getType() {
            return type;
        }
    }

}
