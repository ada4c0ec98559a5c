/*
 * Checks that ServiceHolder builds its route execution configuration from the system settings
 * file. Three keys set in settings/System.properties under the system data directory are read, and
 * the three keys left out keep their defaults. Only the configuration service is passed; the other
 * three constructor arguments are null.
 */
package com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.configuration.RouteExecutionConfiguration;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServiceHolderSettingsTest {

    @TempDir
    Path systemData;

    @Test
    void theRouteExecutionSettingsAreReadFromTheSystemSettingsWithDefaultsForTheRest() throws Exception {
        // The configuration service finds its settings through this system property, so it must
        // point at the temp directory before the service is created.
        System.setProperty(DataType.SYSTEM_DATA.getKey(), systemData.toString());
        Files.createDirectories(systemData.resolve("settings"));
        // The key unit.organisation.get.interval is the one that getUnitsPollInterval reports,
        // although the names differ.
        Files.write(systemData.resolve("settings/System.properties"),
                ("routeexecution.client.calculation.speedlog.time=30\n"
                        + "routeexecution.client.waypoint.switch.distance.tolerance=75\n"
                        + "unit.organisation.get.interval=5\n").getBytes(StandardCharsets.ISO_8859_1));

        RouteExecutionConfiguration configuration = new ServiceHolder(new ConfigurationServiceImpl(
                new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl())), null, null, null)
                .getConfiguration();

        assertEquals(30, configuration.getAverageSpeedLogTime());
        assertEquals(75, configuration.getWaypointDistanceTolerance());
        assertEquals(5, configuration.getUnitsPollInterval());
        // The refresh rate of 2, the minimal speed of 1 and the track poll interval of 1 come from
        // defaults, since the file sets none of their keys.
        assertEquals(2, configuration.getCalculationRefreshRate());
        assertEquals(1, configuration.getMinimalCalculatedSpeed());
        assertEquals(1, configuration.getTrackPollInterval());
    }
}
