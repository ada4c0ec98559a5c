package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.qos;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.QosSettingConfiguration;
import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.QosSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.BandwidthReservation;

/**
 * Holds the quality of service that network services get on a network where they have no
 * association of their own. It is read from the configuration when the STC starts.
 */
public final class QosConfigurator {

    private static volatile BandwidthReservation defaultReservation = toReservation(QosSettings.DEFAULT_VALUE);

    private QosConfigurator() {
    }

    public static void applyConfiguration(ConfigurationService configurationService) {
        QosSettingConfiguration configuration = configurationService.readSetting(QosSettings.DEFAULT_UNKNOWN);
        if (configuration != null) {
            defaultReservation = toReservation(configuration);
        }
    }

    public static BandwidthReservation getDefaultReservation() {
        return defaultReservation;
    }

    private static BandwidthReservation toReservation(QosSettingConfiguration configuration) {
        return new BandwidthReservation(configuration.getPriority(),
                configuration.isEnabled() ? configuration.getMinimumReservationPct() : 0);
    }
}
