/*
 * Holds this platform's identity: a fixed UUID installation id, a short installation id of generic
 * type, and a PlatformId derived from the short id. The factory uses an Integer short id for STC
 * and a UUID for SHC. When a collision is reported, the short id is replaced under a lock. An
 * Integer id is also turned into a new IntegerPlatformId and written back to configuration, and
 * the registered listeners are told on the executor. A listener added later receives the current
 * value at once.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.platform.internal;

import com.privivio.sitaware.bm.admin.stc.core.settings.platform.PlatformSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.IntegerPlatformId;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformId;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationSettings;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.UUIDPlatformId;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.encoding.InstallationIdEncoder;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.installation.ShortInstallationIdChangeListener;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.internalapi.ShortInstallationIdCollisionDetectionConsumer;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A service to access and change information about the current platform. This
 * platform will be the identified by some variety of installation IDs
 * according to {@link PlatformId}.
 *
 */
public class PlatformInformationServiceImpl<ShortInstallationId> implements PlatformInformationService<ShortInstallationId>,
        PlatformInformationSettings, ShortInstallationIdCollisionDetectionConsumer<ShortInstallationId> {

    private static final Logger logger = LoggerFactory.getLogger(PlatformInformationServiceImpl.class);

    private final InstallationIdEncoder<ShortInstallationId> installationIdEncoder;
    private final ConfigurationService configurationService;
    private final ExecutorService executorService;

    /**
     * The field is volatile because shortInstallationIdCollisionDetected rewrites it under the
     * lock while the getters read it without locking.
     */
    private volatile PlatformId<?> platformId;
    private final UUID installationId;
    private volatile ShortInstallationId shortInstallationId;

    /**
     * A copy-on-write list lets the notifier task iterate on the executor thread while other
     * threads add or remove listeners.
     */
    private final List<ShortInstallationIdChangeListener<ShortInstallationId>> listeners = new CopyOnWriteArrayList<>();
    private final Object lock = new Object();

    public PlatformInformationServiceImpl(UUID installationId,
                                          ShortInstallationId shortInstallationId,
                                          InstallationIdEncoder<ShortInstallationId> installationIdEncoder,
                                          ConfigurationService configurationService,
                                          ExecutorService executorService) {

        this.installationId = installationId;
        this.shortInstallationId = shortInstallationId;
        this.platformId = convertToPlatformId(shortInstallationId);
        this.installationIdEncoder = installationIdEncoder;
        this.configurationService = configurationService;
        this.executorService = executorService;

        logger.info("Volatile Installation ID: {}", shortInstallationId);
        logger.info("Unique Installation ID: {}", installationId);
    }

    /**
     * Maps an Integer short id to IntegerPlatformId and a UUID to UUIDPlatformId; any other type
     * is rejected with IllegalArgumentException, so construction succeeds only for these two
     * types.
     */
    private PlatformId<?> convertToPlatformId(ShortInstallationId shortInstallationId) {
        if (shortInstallationId instanceof Integer) {
            return new IntegerPlatformId((Integer) shortInstallationId);

        } else if (shortInstallationId instanceof UUID) {
            return new UUIDPlatformId((UUID) shortInstallationId);

        } else {
            throw new IllegalArgumentException("Unknown type: " + shortInstallationId.getClass());
        }
    }

    @Override
    public PlatformId<?> getGenericPlatformId() {
        return platformId;
    }

    @Override
    public ShortInstallationId getShortInstallationId() {
        return shortInstallationId;
    }

    @Override
    public UUID getInstallationId() {
        return installationId;
    }

    @Override
    public InstallationIdEncoder<ShortInstallationId> getEncoder() {
        return installationIdEncoder;
    }

    @Override
    public void addShortInstallationIdChangeListener(
            ShortInstallationIdChangeListener<ShortInstallationId> listener) {
        // The listener is called at once, on the caller's thread, with the current short id, so it
        // learns the value without waiting for a collision.
        listeners.add(listener);
        listener.shortInstallationIdChanged(shortInstallationId);
    }

    @Override
    public void removeShortInstallationIdChangeListener(
            ShortInstallationIdChangeListener<ShortInstallationId> listener) {
        listeners.remove(listener);
    }

    @Override
    public void shortInstallationIdCollisionDetected(ShortInstallationId pleaseUseThisIdInstead) {
        // The lock stops concurrent collision reports from interleaving their field writes, the
        // persisting of the id and the submission of the notifier task.
        synchronized (lock) {
            this.shortInstallationId = pleaseUseThisIdInstead;

            // Only support changing platformId and persisting it for 18 bit installation id
            if (pleaseUseThisIdInstead instanceof Integer) {
                this.platformId = new IntegerPlatformId((Integer) pleaseUseThisIdInstead);
                persistShortInstallationId((Integer) pleaseUseThisIdInstead);
            }

            notifyShortInstallationIdChanged();
        }

        logger.info("Volatile Installation ID changed: {}", shortInstallationId);
    }

    private void persistShortInstallationId(Integer pleaseUseThisIdInstead) {
        configurationService.writeSetting(PlatformSettings.SHORT_INSTALLATION_ID, pleaseUseThisIdInstead);
    }

    /**
     * Listeners run on the executor, outside the caller's lock, and each task reads the volatile
     * field when it runs, so after two quick collisions both tasks may report the later id.
     */
    private void notifyShortInstallationIdChanged() {
        Runnable notifierTask = new Runnable() {
            @Override
            public void run() {
                for (ShortInstallationIdChangeListener<ShortInstallationId> listener : listeners) {
                    listener.shortInstallationIdChanged(shortInstallationId);
                }
            }
        };
        executorService.submit(notifierTask);
    }

}
