package com.privivio.sitaware.tactical.comms.service.fft.server.internal;

import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;

import java.util.UUID;

/**
 * Utility class for Fft Identity.
 *
 */
public class FftIdentityUtil {

    /**
     * Static helpers only; never instantiated.
     */
    private FftIdentityUtil() {
    }

    /**
     * Check if this service has an integer shortInstallationId.
     *
     * @param service The platform information service.
     * @return true if this service has an integer shortInstallationId.
     */
    static boolean hasShortInstallationId(PlatformInformationService service) {
        // "Has" means only that the id's runtime type is Integer. An id of any other type, or
        // null, counts as absent.
        return isShortInstallationIdInteger(service);
    }

    /**
     * Check if short installation id is an integer.
     *
     * @param service The platform information service.
     * @return true if short installation id is an integer.
     */
    private static boolean isShortInstallationIdInteger(PlatformInformationService service) {
        return (service.getShortInstallationId() instanceof Integer);
    }

    /**
     * Get the integer short installation id as a long.
     *
     * @param platformInformationService the platform information service.
     * @return the short installation id as a long.
     */
    public static Long getShortInstallationIdAsLong(PlatformInformationService<Integer> platformInformationService) {
        // Precondition: hasShortInstallationId must be true. A non-Integer id throws
        // ClassCastException, and a null id throws NullPointerException on unboxing.
        return platformInformationService.getShortInstallationId().longValue();
    }

    /**
     * The FFT server needs both ids: the short installation id is the own track's volatile id.
     *
     * @param service The platform information service.
     * @return true if the service has an integer short installation id and an installation id.
     */
    static boolean isValid(PlatformInformationService service) {
        return hasShortInstallationId(service) && getInstallationId(service) != null;
    }

    /**
     * Get installation id.
     *
     * @param service The platform information service.
     * @return The installation id.
     */
    static UUID getInstallationId(PlatformInformationService service) {
        return service.getInstallationId();
    }
}
