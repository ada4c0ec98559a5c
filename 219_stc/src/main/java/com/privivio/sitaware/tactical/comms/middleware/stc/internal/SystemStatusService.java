package com.privivio.sitaware.tactical.comms.middleware.stc.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.BmServiceListener;
import com.privivio.sitaware.framework.utility.registration.StoppableService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkStatus;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.systemstatus.StcSystemStatusProvider;
import com.privivio.sitaware.tactical.comms.service.systemstatus.provider.SystemStatusProvider2;
import com.privivio.sitaware.tactical.comms.service.systemstatus.radio.RadioStatusProvider;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

/**
 * The {@link SystemStatusService} publishes a {@link SystemStatusProvider2} for each STC network to the SitAware framework.
 * 
 * 
 */
public class SystemStatusService implements StoppableService {

    private final BundleContext context;

    private StcManager stcManager;
    private final ConfigurationService configurationService;
    /**
     * A concurrent map, so removeStaleProviders can remove entries through the key set iterator.
     */
    private final Map<String, ProviderRegistration> registrations = new ConcurrentHashMap<>();

    /**
     * Not private, so other classes in the package, such as the listener given this instance, can
     * reach it.
     */
    final Map<String, RadioStatusProvider> radioStatusProviders = new ConcurrentHashMap<>();
    private BmServiceListener<RadioStatusProvider> radioStatusListener;

    /**
     * Compose a new system status service.
     * 
     * @param context the bundle context
     * @param configurationService the {@link ConfigurationService}
     */
    public SystemStatusService(BundleContext context, ConfigurationService configurationService) {

        this.context = context;
        this.configurationService = configurationService;

        // The radio listener starts in the constructor, before any STC manager is set.
        registerRadioListener();
    }

    /** Updates system status providers based on current network statuses. */
    public void updateSystemStatusProviders() {

        // Updates do nothing until setStcManager has been called.
        if (stcManager == null)
            return;

        // Networks that are gone from the status map are unregistered before new ones are
        // registered.
        removeStaleProviders(findActiveNetworkIds());

        Map<String, String> displayNames = new HashMap<>();
        for (NetworkConfiguration networkConfiguration : stcManager.getNetworkConfigurations()) {
            displayNames.put(networkConfiguration.getNetworkId(), networkConfiguration.getDisplayName());
        }

        for (Map.Entry<String, NetworkStatus> pair : stcManager.getNetworkStatuses().entrySet()) {
            // Null network ids are skipped. A network that is already registered keeps its
            // provider, so a display name change is not picked up.
            if (pair.getKey() != null && !registrations.containsKey(pair.getKey())) {
                // Get the display name.
                String displayName = displayNames.get(pair.getKey());

                registerSystemStatusProvider(pair.getKey(), displayName);
            }
        }
    }

    /**
     * Set the STC manager.
     * 
     * @param stcManager the STC manager
     */
    public void setStcManager(StcManager stcManager) {

        this.stcManager = stcManager;
    }

    /**
     * Stop monitoring STC networks.
     */
    @Override
    public void stopService() {

        // We need to stop listening to radio status
        if (radioStatusListener != null) {
            radioStatusListener.unregister();
            radioStatusListener = null;
        }

        // Unregister all system status providers
        for (ProviderRegistration registration : registrations.values()) {
            registration.registration.unregister();
        }

        registrations.clear();
        radioStatusProviders.clear();
    }

    /**
     * Registers a listener for {@link RadioStatusProvider} services published in the framework.
     */
    private void registerRadioListener() {

        radioStatusListener = new RadioStatusListener(this, context, RadioStatusProvider.class);
        radioStatusListener.register();
    }

    /**
     * Register a new SystemStatus with the framework for the specified network.
     * 
     * @param networkId internal ID of the network
     * @param displayName display name of the network
     */
    private void registerSystemStatusProvider(String networkId, String displayName) {

        StcSystemStatusProvider systemStatus = new StcSystemStatusProvider(networkId, displayName, stcManager, configurationService);

        ServiceRegistration registration = BMServiceUtil.registerService(context, SystemStatusProvider2.class,
                systemStatus);
        ProviderRegistration ps = new ProviderRegistration(systemStatus, registration);
        // Must be stored before attachRadioStatus, which only attaches to registered networks.
        registrations.put(networkId, ps);

        // Assign the radio status
        attachRadioStatus(networkId);
    }

    /**
     * Un-register the providers whose network ids are not in the given set.
     * 
     * @param activeIds network ids whose providers are kept
     */
    private void removeStaleProviders(Set<String> activeIds) {

        // Removal goes through the iterator so entries can be dropped while walking the map.
        Iterator<String> iterator = registrations.keySet().iterator();

        while (iterator.hasNext()) {
            String networkId = iterator.next();

            if (!activeIds.contains(networkId)) {

                ProviderRegistration ps = registrations.get(networkId);
                ps.registration.unregister();
                iterator.remove();
            }
        }
    }

    /**
     * Finds the registered networks that are still present in the STC network status map.
     * 
     * @return set of network internal IDs that is active
     */
    private Set<String> findActiveNetworkIds() {

        // Create a set of networks that are active.
        Set<String> statusIds = new HashSet<>();
        for (Map.Entry<String, NetworkStatus> pair : stcManager.getNetworkStatuses().entrySet()) {

            // Only networks that are both registered and still reported are returned; any other
            // registration counts as stale.
            if (pair.getKey() != null && registrations.containsKey(pair.getKey())) {
                statusIds.add(pair.getKey());
            }
        }
        return statusIds;
    }

    /**
     * Attaches an available radio status provider to the specified network.
     * 
     * @param networkId internal ID of the network that needs to be provided with radio status
     */
    void attachRadioStatus(String networkId) {

        // NB we are using internalId as a lookup in radio status.
        if (radioStatusProviders.containsKey(networkId) && registrations.containsKey(networkId)) {
            registrations.get(networkId).provider.setRadioStatusProvider(radioStatusProviders.get(networkId));
        }
    }

    /**
     * Detaches the radio status from the specified network.
     * 
     * @param networkId internal ID of the network
     */
    final void detachRadioStatus(String networkId) {

        // Networks that are not registered are ignored; the provider's radio status is cleared to
        // null.
        if (registrations.containsKey(networkId)) {
            registrations.get(networkId).provider.setRadioStatusProvider(null);
        }
    }
}
