/*
 * Keeps one DCS proxy per network service id and builds each on its first join from the merged DCS
 * configuration and a storage facade of the chosen type. Associations are kept in a second map, by
 * DCS and then by network id. They are read each time the strategy factory handed to a proxy
 * creates a strategy, not when the DCS is joined, so an association made after the join still
 * counts for strategies created after it. Leaving a DCS, or stopping the manager, takes the
 * proxies out of the map before stopping them and gathers their futures into one completion state.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.DcsStorageType;
import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.DcsSynchronizationSettings;
import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.FloodingSynchronizationConfiguration;
import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceDcsConfiguration;
import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceDcsSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.CompletionState;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoderFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObjectNetworkFilter;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.DcsNetworkAssociation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.DcsSynchronizationConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.FloodingConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.NetworkLatencyCache;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.DcsStorageFacade;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.flooding.FloodingSynchronisationStrategy;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageFactory;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.CustomFieldMapper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Creates and keeps the DCSs of the STC.
 * <p>
 * A DCS takes its settings from the {@link NetworkServiceDcsSettings#NETWORK_SERVICE_DCS_CONFIGURATION}
 * entry of its id, and from the default DCS settings for what that entry leaves out. Its objects are
 * kept in memory or in the disk storage, as the caller asks or the default storage type setting
 * says.
 * <p>
 * On each network a DCS synchronises by the configuration of its association with that network, or
 * else by the flooding configuration set for the DCS and the network's socket. Flooding, resending
 * objects that were not refreshed within the resend timeout, is also what a DCS uses on a network
 * with no configuration, and in place of the other strategies, whose message formats this STC does
 * not implement.
 */
public class DefaultDcsManager implements DcsManager {

    private static final Logger LOG = LoggerFactory.getLogger(DefaultDcsManager.class);

    private final PersistenceStorageInternal persistence;
    private final NetworkLatencyCache networkLatencyCache;
    private final ConfigurationService configurationService;
    private final DiskStorageFactory diskStorageFactory;
    /**
     * The DCSs joined and not yet left, by id. joinDcs holds the manager's lock from the lookup to
     * the put, so two joins of one id cannot both build a proxy; leaveDcs and stop use the
     * concurrent map without that lock.
     */
    private final Map<NetworkServiceId, DcsProxy<?, ?>> dcss = new ConcurrentHashMap<>();
    /** The synchronisation of each DCS on each network it is associated with, by network id. */
    private final Map<NetworkServiceId, Map<String, DcsSynchronizationConfiguration>> associations = new ConcurrentHashMap<>();

    public DefaultDcsManager(PersistenceStorageInternal persistence, NetworkLatencyCache networkLatencyCache,
                             ConfigurationService configurationService, DiskStorageFactory diskStorageFactory) {
        this.persistence = persistence;
        this.networkLatencyCache = networkLatencyCache;
        this.configurationService = configurationService;
        this.diskStorageFactory = diskStorageFactory;
    }

    /**
     * Creates the DCS, or returns it when it exists already.
     *
     * @param retentionPeriodInSeconds how long expired objects are kept; null for the configured time
     * @param storageType where the objects are kept; null for the default storage type
     */
    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T extends DcsObject<V>, V> DcsHandle<T, V> joinDcs(Class<? super T> beanClass, NetworkServiceId id,
            DcsEncoderFactory<T, V> factory, Comparator<T> comparator, DcsObjectNetworkFilter<T, V> objectFilter,
            Integer retentionPeriodInSeconds, CustomFieldMapper<T> customFieldMapper, DcsStorageType storageType) {
        // An existing DCS is returned with none of this call's arguments applied, not even a
        // different storage type or factory. The cast to the caller's type parameters is
        // unchecked.
        DcsProxy<?, ?> existing = dcss.get(id);
        if (existing != null) {
            return (DcsHandle<T, V>) existing;
        }
        NetworkServiceDcsConfiguration configuration = configurationFor(id, retentionPeriodInSeconds);
        // The storage type comes from the caller's argument, then from the
        // DEFAULT_DCS_STORAGE_TYPE setting, then MEMORY when that setting is unset too.
        DcsStorageType type = storageType != null ? storageType
                : valueOr(configurationService.readSetting(NetworkServiceDcsSettings.DEFAULT_DCS_STORAGE_TYPE), DcsStorageType.MEMORY);
        DcsStorageFacade<T, V> store = new DcsStorageFacade<>(type, configuration, factory, customFieldMapper,
                diskStorageFactory, persistence);
        // The interval is passed twice, in milliseconds here and in seconds as the last argument;
        // for example 5 s gives 5000 ms.
        long expirationCheckMillis = TimeUnit.SECONDS.toMillis(configuration.getExpirationCheckIntervalInSeconds());
        // Every network of this DCS gets the same limit, the merged scsInitLimit, whatever network
        // service id and network name are asked for.
        ObserverFactory initialLimits = (networkServiceId, networkName) -> configuration.getScsInitLimit();
        DcsProxy<T, V> dcs = new DcsProxy<>(beanClass, id, factory, strategies(id), expirationCheckMillis,
                networkLatencyCache, comparator, objectFilter, configuration.getMaxNetworkQueueSize(), store,
                initialLimits, configuration.getExpirationCheckIntervalInSeconds());
        dcss.put(id, dcs);
        LOG.info("Joined DCS {} with {} storage", id, type);
        return dcs;
    }

    /**
     * Stops the DCS. With clearData its stored objects are not kept.
     */
    @Override
    public Future<Void> leaveDcs(NetworkServiceId id, boolean clearData) {
        // The DCS is removed before it stops, so hasDcs is false at once and a new join of the id
        // builds a new proxy while the old one stops.
        DcsProxy<?, ?> dcs = dcss.remove(id);
        CompletionState completion = new CompletionState();
        if (dcs != null) {
            // markStopped is added before stop, and only with clearData. For an unknown id nothing
            // is added to the completion state.
            if (clearData) {
                completion.add(dcs.markStopped());
            }
            completion.add(dcs.stop());
        }
        return completion;
    }

    @Override
    public boolean hasDcs(NetworkServiceId id) {
        return dcss.containsKey(id);
    }

    @Override
    public void associate(DcsNetworkAssociation association) {
        // An association without a synchronisation configuration is ignored and leaves any earlier
        // one for that network in place.
        if (association.getDcsSynchronization() == null) {
            return;
        }
        // A later association for the same DCS and network replaces the earlier one.
        associations.computeIfAbsent(association.getNetworkServiceId(), key -> new ConcurrentHashMap<>())
                .put(association.getNetworkId(), association.getDcsSynchronization());
    }

    @Override
    public void removeAssociation(NetworkServiceId id, String networkId) {
        Map<String, DcsSynchronizationConfiguration> networks = associations.get(id);
        if (networks != null) {
            // The inner map of the DCS stays, even when this empties it.
            networks.remove(networkId);
        }
    }

    @Override
    public Future<Void> stop() {
        CompletionState completion = new CompletionState();
        // The proxies are copied before the map is cleared, so the stop calls below do not run
        // over a map that joins may change.
        List<DcsProxy<?, ?>> all = new ArrayList<>(dcss.values());
        dcss.clear();
        for (DcsProxy<?, ?> dcs : all) {
            completion.add(dcs.stop());
        }
        return completion;
    }

    /**
     * The strategies of the DCS: on each network, the one its association or the settings give.
     */
    <V> SyncStrategyFactory<V> strategies(NetworkServiceId id) {
        // The fragment source is not used. Each call builds a new strategy from the associations
        // and settings as they are at that moment.
        return (nodeContext, fragmentSource) -> createStrategy(id, nodeContext);
    }

    private <V> DcsSynchronisationStrategy<V> createStrategy(NetworkServiceId id, NodeContext nodeContext) {
        Map<String, DcsSynchronizationConfiguration> networks = associations.get(id);
        DcsSynchronizationConfiguration associated = networks != null ? networks.get(nodeContext.getNetworkId()) : null;
        // An association wins over the settings, e.g. a FloodingConfiguration with a
        // retransmission interval of 30 s gives a 30000 ms resend timeout.
        if (associated instanceof FloodingConfiguration) {
            return flooding(((FloodingConfiguration) associated).getRetransmissionIntervalSeconds());
        }
        // Any other association type still falls back to the flooding settings below, after this
        // warning.
        if (associated != null) {
            LOG.warn("DCS {} on network {}: {} synchronisation is not available, flooding is used instead.", id,
                    nodeContext.getName(), associated.getClass().getSimpleName());
        }
        // The entries are matched on the id's string form and the network's socket id. The first
        // match wins.
        FloodingSynchronizationConfiguration[] flooding =
                configurationService.readSetting(DcsSynchronizationSettings.FLOODING_SYNCHRONISATION_CONFIGURATION_ARR);
        if (flooding != null) {
            for (FloodingSynchronizationConfiguration configuration : flooding) {
                if (id.toString().equals(configuration.getNetworkServiceId())
                        && nodeContext.getSocketId().equals(configuration.getSocketId())) {
                    return flooding(configuration.getResendTimeout());
                }
            }
        }
        // Used when no association and no flooding setting matches, or when the setting is unset.
        return flooding(FloodingSynchronizationConfiguration.getDefaultResendTimeout());
    }

    private static <V> DcsSynchronisationStrategy<V> flooding(int resendTimeoutSeconds) {
        return new FloodingSynchronisationStrategy<>(TimeUnit.SECONDS.toMillis(resendTimeoutSeconds));
    }

    /**
     * The configured settings of the DCS, completed from the default DCS settings.
     */
    private NetworkServiceDcsConfiguration configurationFor(NetworkServiceId id, Integer retentionPeriodInSeconds) {
        // The loop does not stop at a match, so when two entries name the same id the last one is
        // used.
        NetworkServiceDcsConfiguration configured = null;
        NetworkServiceDcsConfiguration[] all = configurationService.readSetting(NetworkServiceDcsSettings.NETWORK_SERVICE_DCS_CONFIGURATION);
        if (all != null) {
            for (NetworkServiceDcsConfiguration configuration : all) {
                if (id.toString().equals(configuration.getNetworkServiceId())) {
                    configured = configuration;
                }
            }
        }
        // Retention is chosen in this order: the caller's argument, then the configured entry,
        // then the default setting. For example a null argument and an entry of 600 give 600.
        Integer timeToLive = retentionPeriodInSeconds != null ? retentionPeriodInSeconds
                : valueOr(configured != null ? configured.getExpiredObjectsTimeToLiveIntervalInSeconds() : null,
                        configurationService.readSetting(NetworkServiceDcsSettings.DEFAULT_DCS_EXPIRED_OBJECT_TIME_TO_LIVE_INTERVAL));
        // Each field is the entry's value when the entry exists and has one, else the matching
        // default setting, which may itself be null.
        NetworkServiceDcsConfiguration configuration = new NetworkServiceDcsConfiguration(id.toString(),
                valueOr(configured != null ? configured.getExpirationCheckIntervalInSeconds() : null,
                        configurationService.readSetting(NetworkServiceDcsSettings.DEFAULT_DCS_EXPIRATION_CHECK_INTERVAL)),
                valueOr(configured != null ? configured.getPersistenceIntervalInSeconds() : null,
                        configurationService.readSetting(NetworkServiceDcsSettings.DEFAULT_DCS_PERSISTENCE_INTERVAL)),
                timeToLive,
                valueOr(configured != null ? configured.getExpiredObjectsDeleteCheckIntervalInSeconds() : null,
                        configurationService.readSetting(NetworkServiceDcsSettings.DEFAULT_DCS_EXPIRED_OBJECT_DELETE_CHECK_INTERVAL)),
                valueOr(configured != null ? configured.getScsInitLimit() : null,
                        configurationService.readSetting(NetworkServiceDcsSettings.DEFAULT_SCS_INIT_LIMIT)));
        // The queue size is not a constructor argument, so it is set afterwards with the same
        // fallback.
        configuration.setMaxNetworkQueueSize(valueOr(configured != null ? configured.getMaxNetworkQueueSize() : null,
                configurationService.readSetting(NetworkServiceDcsSettings.DEFAULT_MAX_NETWORK_QUEUE_SIZE)));
        return configuration;
    }

    /**
     * Null only when both values are null.
     */
    private static <X> X valueOr(X value, X fallback) {
        return value != null ? value : fallback;
    }
}
