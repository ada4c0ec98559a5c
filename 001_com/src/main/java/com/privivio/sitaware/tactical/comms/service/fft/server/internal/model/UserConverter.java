package com.privivio.sitaware.tactical.comms.service.fft.server.internal.model;

import com.privivio.sitaware.dataextensions.DataExtensionException;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.CallSignUserPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.OrganizationUserPayload;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectPayload;
import com.privivio.sitaware.tactical.comms.service.user.model.CallSignUser;
import com.privivio.sitaware.tactical.comms.service.user.model.OrganizationUser;
import com.privivio.sitaware.tactical.comms.service.user.model.User;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class handles conversion between {@link User} and its corresponding {@link NamingDcsObjectPayload} payload.
 */
public class UserConverter {

    private static final Logger logger = LoggerFactory.getLogger(UserConverter.class);

    /**
     * Static helpers only; no instances.
     */
    private UserConverter() {
    }

    /**
     * Convert the argument payload object to the user interface implementation.
     * 
     * @param objectById
     *            the user payload object to convert.
     * @return the converted user object, or null if the argument is null.
     * @throws IllegalArgumentException
     *             if the argument is neither a {@link CallSignUserPayload} nor an {@link OrganizationUserPayload}.
     */
    public static User toUser(NamingDcsObjectPayload objectById) {
        // A null argument returns null. Any non-null type other than the two user payloads throws
        // IllegalArgumentException.
        User user = null;

        if (objectById instanceof CallSignUserPayload) {
            user = toUser((CallSignUserPayload) objectById);
        } else if (objectById instanceof OrganizationUserPayload) {
            user = toUser((OrganizationUserPayload) objectById);
        } else {
            if (objectById != null) {
                throw new IllegalArgumentException("Argument does not match user impl: " + objectById.getClass());
            }
        }

        return user;
    }

    public static User toUser(CallSignUserPayload objectById) {
        if (objectById == null) {
            return null;
        }

        // The user keeps the payload's version, not a newly computed one.
        CallSignUser user = new CallSignUser(objectById.getCallSign(), objectById.getVersion());

        populateUser(user, objectById.getCustomAttributes(), objectById.getDataExtensions());

        return user;
    }

    public static User toUser(OrganizationUserPayload objectById) {
        if (objectById == null) {
            return null;
        }

        OrganizationUser user = new OrganizationUser(objectById.getOrganizationId(), objectById.getVersion());

        populateUser(user, objectById.getCustomAttributes(), objectById.getDataExtensions());

        return user;
    }

    public static void populateUser(User user, Map<String, String> customAttributes,
            Map<Short, byte[]> dataExtensions) {

        if (customAttributes != null) {
            user.getCustomAttributes().putAll(customAttributes);
        }

        if (dataExtensions != null) {
            // A rejected extension is logged and skipped. The remaining extensions are still
            // added, so the user may carry only part of the payload's extensions.
            for (Map.Entry<Short, byte[]> next : dataExtensions.entrySet()) {
                try {
                    user.addExtension(next.getKey(), next.getValue());
                } catch (DataExtensionException e) {
                    logger.error("", e);
                }
            }
        }
    }

    /**
     * Calculate the version number for the dcs object.
     *
     * @param dcsObject
     *            the dcs object.
     * @return the next version number to use.
     */
    public static long nextVersion(NamingDcsObjectPayload dcsObject) {
        // The result is the current time, or one more than the stored version if that is already
        // at or past it. Time 1000 and stored version 500 gives 1000. Time 1000 and stored version
        // 1000 gives 1001. Versions therefore keep rising even when the clock is behind a stored
        // version.
        long nextVersion = SystemTimeProvider.getTime();
        if (dcsObject != null) {
            if (dcsObject.getVersion() >= nextVersion) {
                nextVersion = dcsObject.getVersion() + 1;
            }
        }

        return nextVersion;
    }

}
