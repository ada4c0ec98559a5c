package com.privivio.sitaware.bm.sit.internal;

import com.privivio.sitaware.bm.application.api.sse.servicerunning.ServiceWatcherCallback;
import com.privivio.sitaware.bm.platform.connection.PlatformConnection;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.sit.SitMission;
import com.privivio.sitaware.tactical.comms.service.sit.SitService;
import com.privivio.sitaware.tactical.comms.service.sit.SymbolChanges;
import com.privivio.sitaware.tactical.comms.service.sit.SymbolDeletion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Calls over to the server and handles the result.
 *
 */
public class ServerProxy implements ServiceWatcherCallback {

    /**
     * The lock guards only the sitService reference. serviceAvailable is written outside it by the
     * watcher callbacks.
     */
    private final Object sitServiceLock = new Object();
    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    //The sitServiceLock is used for synchronisation
    private SitService sitService;
    /**
     * This is an availability hint read without the lock, so a caller may act on a stale value.
     */
    private boolean serviceAvailable;

    private ServiceWatcherCallback callback;
    /**
     * These values are returned when the server gives no result. The primary id is null until the
     * first successful call.
     */
    private Integer lastKnownPrimaryMissionId = null;
    private Collection<Integer> lastKnownMissionIds = Collections.emptyList();
    /**
     * Names are kept per mission id so a failed lookup can still answer. Entries are only added or
     * replaced, never removed.
     */
    private final Map<Integer, String> missionIdToLastKnownMissionName = new ConcurrentHashMap<>();

    /**
     * Sets the sit service.
     * @param sitService the service
     */
    public void setSitService(SitService sitService) {
        synchronized (sitServiceLock) {
            this.sitService = sitService;
            serviceAvailable = true;
        }
    }

    /**
     * @return the primary mission id on server, or the last known one
     */
    public Integer getPrimaryMissionId() {
        // Passing false queries the server even when it is marked unavailable. The cached id is
        // updated inside the lambda, so only when the call actually runs.
        return getResultFromService(false,
                service -> lastKnownPrimaryMissionId = service.getPrimaryMissionId()).orElse(lastKnownPrimaryMissionId);
    }

    /**
     * @return the mission ids from server, or the last known ones.
     */
    public Collection<Integer> getMissionIds() {
        return getResultFromService(false, service -> {
            Collection<Integer> missionIds = new ArrayList<>();

            Collection<SitMission> supportedMissions = service.getSupportedMissions();
            if (supportedMissions != null) {
                for (SitMission sitMission : supportedMissions) {
                    missionIds.add(sitMission.getMissionId());
                }
            }

            // The cache is replaced whenever the call runs. A null mission list stores an empty
            // list.
            lastKnownMissionIds = missionIds;
            return missionIds;
        }).orElse(lastKnownMissionIds);
    }

    /**
     * Get mission name.
     * @param missionId id of mission
     * @return name of corresponding mission or empty string
     */
    public String getMissionName(int missionId) {
        String missionName = getResultFromService(false, service -> {
            Collection<SitMission> supportedMissions = service.getSupportedMissions();
            if (supportedMissions != null) {
                for (SitMission sitMission : supportedMissions) {
                    if (sitMission.getMissionId() == missionId) {
                        return sitMission.getMissionName();
                    }
                }
            }

            return null;
        }).orElse(null);

        // A failed call or an unknown id falls back to the last name seen for that id, and to ""
        // if none was ever seen.
        if (missionName == null) {
            missionName = missionIdToLastKnownMissionName.get(missionId);
        } else {
            missionIdToLastKnownMissionName.put(missionId, missionName);
        }

        return missionName != null ? missionName : "";
    }

    /**
      *{@link com.privivio.sitaware.tactical.comms.service.sit.SitService#addOrUpdateSymbols(Integer, Collection)}
     * @param missionId missionId
     * @param symbols symbols
     * @return success
     */
    public boolean addOrUpdateSymbols(int missionId, Collection<Symbol> symbols) {
        // Write calls go through callSitServiceVoid, which skips the call and returns false while
        // the service is marked unavailable.
        return callSitServiceVoid(service -> service.addOrUpdateSymbols(missionId, symbols));
    }

    /**
      *{@link com.privivio.sitaware.tactical.comms.service.sit.SitService#addOrUpdateSymbol(Integer, Symbol)}
     * @param missionId missionId
     * @param symbol symbol
     * @return success
     */
    public boolean addOrUpdateSymbol(int missionId, Symbol symbol) {
        return callSitServiceVoid(service -> service.addOrUpdateSymbol(missionId, symbol));
    }

    /**
      *{@link com.privivio.sitaware.tactical.comms.service.sit.SitService#removeSymbol(Integer, SymbolDeletion)}
     * @param missionId missionId
     * @param symbolDeletion symbolDeletion
     * @return success
     */
    public boolean removeSymbol(int missionId, SymbolDeletion symbolDeletion) {
        return callSitServiceVoid(service -> service.removeSymbol(missionId, symbolDeletion));
    }

    /**
      *{@link com.privivio.sitaware.tactical.comms.service.sit.SitService#removeSymbols(Integer, Collection)}
     * @param missionId missionId
     * @param symbolIds symbolIds
     * @return success
     */
    public boolean removeSymbols(int missionId, Collection<SymbolDeletion> symbolIds) {
        return callSitServiceVoid(service -> service.removeSymbols(missionId, symbolIds));
    }

    /**
      *{@link com.privivio.sitaware.tactical.comms.service.sit.SitService#getSymbolChanges(Integer, long)}
     * @param missionId missionId
     * @param changeTime changeTime
     * @return symbol changes
     */
    public SymbolChanges getSymbolChanges(int missionId,  long changeTime) {
        // Returns null when no service is set or the call gives no result.
        return callSitService(false, s -> s.getSymbolChanges(missionId, changeTime));
    }

    /**
      *{@link com.privivio.sitaware.tactical.comms.service.sit.SitService#getServerStartToken()}
     * @return server start token, or null on failure
     */
    public Long getServerStartToken() {
        return callSitService(false, s -> s.getServerStartToken());
    }

    /**
     * Calls the provided function on the current SIT service and returns its result.
     *
     * @param onlyIfAvailable if true, the function will only be called if the service is believed to be available,
     *      otherwise the function will be called regardless.
     * @param func the function to call
     * @return the result of the function, or empty if it was not called or gave no result
     * @param <T> return type of the function
     */
    private <T> Optional<T> getResultFromService(boolean onlyIfAvailable, Function<SitService, T> func) {
        if (serviceAvailable || !onlyIfAvailable) {
            SitService localSitServiceRef;
            // The reference is copied under the lock and the remote call is made outside it, so a
            // slow server call never blocks setSitService.
            synchronized (sitServiceLock) {
                localSitServiceRef = sitService;
            }

            if (localSitServiceRef != null) {
               return PlatformConnection.fetch(() -> func.apply(localSitServiceRef));
            }

            logger.error("Failed to get primary mission id from server as no SIT service is available.");
        }

        return Optional.empty();
    }

    /**
     * @see #getResultFromService(boolean, Function)
     */
    private <T> T callSitService(boolean onlyIfAvailable, Function<SitService, T> func) {
        return getResultFromService(onlyIfAvailable, func).orElse(null);

    }

    /**
     * @see #callSitService(boolean, Function)
     *
     * Overload that will not execute the provided function if no service is available.
     */
    private <T> T callSitService(Function<SitService, T> func) {
        return callSitService(true, func);
    }


    /**
     * Calls the supplied consumer immediately if a SIT service is available.
     * @param consumer the method to call
     * @return true if the call succeeded
     */
    private boolean callSitServiceVoid(Consumer<SitService> consumer) {
        // The lambda returns true only after the consumer has completed. A skipped call or an
        // empty result leaves null, which maps to false.
        Boolean success = callSitService(service -> {
            consumer.accept(service);
            return true;
        });
        return Boolean.TRUE.equals(success);
    }

    @Override
    public void serviceAvailable(boolean available) {
        serviceAvailable = available;
        if (callback != null) {
            callback.serviceAvailable(available);
        }
    }

    @Override
    public void thresholdExceeded() {
        // Marks the service unavailable, so write calls are skipped until serviceAvailable(true)
        // or setSitService sets the flag again.
        serviceAvailable = false;
        if (callback != null) {
            callback.thresholdExceeded();
        }
    }

    public void setCallback(ServiceWatcherCallback callback) {
        this.callback = callback;
    }
}
