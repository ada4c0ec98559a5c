/*
 * Factory helpers that build the STC or SHC service. They read the ids from configuration, and
 * create and persist any missing id so that later starts reuse it. STC uses a persisted UUID
 * installation id plus an 18-bit Integer short id, with an IntegerInstallationIdEncoder of width
 * 18. SHC uses one UUID, stored as a string, as both ids.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.platform.internal;

import com.privivio.sitaware.bm.admin.stc.core.settings.platform.PlatformSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.platform.utilities.IdGenerator;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationSettings;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.encoding.InstallationIdEncoder;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.encoding.IntegerInstallationIdEncoder;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.encoding.UUIDInstallationIdEncoder;

import java.util.Collections;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Internal utility class for creation of {@link PlatformInformationServiceImpl}
 *
 */
class PlatformInformationServiceUtil {

    private static final int EXCLUSIVE_BOUNDS_18_BITS = 262144; // 2^18

    /**
     * The generator is seeded from the system time when the class loads, and all id generation in
     * this class draws from this one sequence.
     */
    private static final Random random = new Random(SystemTimeProvider.getTime());

    private PlatformInformationServiceUtil() {    }

    /**
     * Calculates a new random short installation id.
     *
     * @param reservedIds used ids that can not be used.
     * @return new random short installation id
     */
    static int generateNewId(Set<Integer> reservedIds) {
        // Redraws until the value is outside reservedIds, and the loop ends only once such a value
        // is drawn. With an empty set, as passed by getOrCreateShortInstallationIdSTC, the first
        // draw is returned.
        int newIdValue;
        do {
            newIdValue = createRandom18BitId();
        } while (reservedIds.contains(newIdValue));

        return newIdValue;
    }

    /**
     * nextInt(262143) yields 0 to 262142, so the result ranges from 1 to 262143, which covers
     * every nonzero 18-bit value; for example, a draw of 0 becomes 1.
     */
    static int createRandom18BitId() {
        //Random.nextInt excludes the upper bound. Adding one eliminate the 0 value.
        return random.nextInt(EXCLUSIVE_BOUNDS_18_BITS - 1) + 1;
    }

    static PlatformInformationServiceImpl<Integer> createStcPlatformInformationService(ConfigurationService configurationService) {

        // Each call asks ExecutorServiceFactory for an executor named after the impl, with size 1,
        // which the service uses for listener notification.
        return new PlatformInformationServiceImpl<>(getOrCreateInstallationIdForStc(configurationService),
                getOrCreateShortInstallationIdSTC(configurationService),
                new IntegerInstallationIdEncoder(18), configurationService,
                ExecutorServiceFactory.getExecutorService("PlatformInformationServiceImpl", 1));
    }

    static PlatformInformationServiceImpl<UUID> createShcPlatformInformationService(ConfigurationService configurationService) {
        UUID installationId = getOrCreateInstallationIdForShc(configurationService);
        // The same UUID is passed as both the installation id and the short installation id.
        return new PlatformInformationServiceImpl<>(installationId, installationId,
                new UUIDInstallationIdEncoder(), configurationService,
                ExecutorServiceFactory.getExecutorService("PlatformInformationServiceImpl", 1));
    }

    private static UUID getOrCreateInstallationIdForStc(ConfigurationService configurationService) {
        UUID configuredInstallationId = configurationService.readSetting(PlatformSettings.INSTALLATION_ID);
        // A null setting means no id was stored yet, so a random id is generated and written, and
        // later starts read that same id.
        if (configuredInstallationId == null) {
            configuredInstallationId = IdGenerator.generateRandomLongId();
            configurationService.writeSetting(PlatformSettings.INSTALLATION_ID, configuredInstallationId);
        }
        return configuredInstallationId;
    }

    private static Integer getOrCreateShortInstallationIdSTC(ConfigurationService configurationService) {
        Integer shortInstallationId = configurationService.readSetting(PlatformSettings.SHORT_INSTALLATION_ID);
        if (shortInstallationId == null) {
            int newId = generateNewId(Collections.<Integer>emptySet());
            configurationService.writeSetting(PlatformSettings.SHORT_INSTALLATION_ID, newId);
            return newId;
        } else {
            return shortInstallationId;
        }
    }

    private static UUID getOrCreateInstallationIdForShc(ConfigurationService configurationService) {
        
        String nodeId = configurationService.readSetting(PlatformInformationSettings.NODE_ID);
        UUID installationId;
        if (nodeId == null) {
            installationId = UUID.randomUUID();
            configurationService.writeSetting(PlatformInformationSettings.NODE_ID, installationId.toString());
        } else {
            // UUID.fromString throws IllegalArgumentException if the stored string is not a valid
            // UUID.
            installationId = UUID.fromString(nodeId);
        }
        return installationId;
    }
}
