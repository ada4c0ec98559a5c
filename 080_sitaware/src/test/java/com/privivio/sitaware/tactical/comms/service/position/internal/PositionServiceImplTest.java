/*
 * Exercises PositionServiceImpl with a stub device adapter: picking the better of two adapters, a
 * manual position giving way once an adapter has a fix, and the path from the adapter through the
 * position status provider and the system status service to the REST items. Each stub reports the
 * same fix at 55.7, 12.5 with precision 3, speed 30, heading 90 and 7 satellites. Only its status,
 * DOP and spoofing differ, and its status can be changed during a test to stand for a device
 * gaining a fix.
 */
package com.privivio.sitaware.tactical.comms.service.position.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.position.Position;
import com.privivio.sitaware.tactical.comms.service.position.PositionStatus;
import com.privivio.sitaware.tactical.comms.service.position.adapter.BasePositionDeviceAdapter;
import com.privivio.sitaware.tactical.comms.service.position.adapter.DevicePosition;
import com.privivio.sitaware.tactical.comms.service.position.adapter.DeviceStatus;
import com.privivio.sitaware.tactical.comms.service.position.internal.systemstatus.PositionSystemStatusProvider;
import com.privivio.sitaware.tactical.comms.service.systemstatus.lib.internal.SystemStatusProvidersManager;
import com.privivio.sitaware.tactical.comms.service.systemstatus.lib.internal.service.SystemStatusServiceImpl;
import com.privivio.sitaware.tactical.comms.service.systemstatus.rest.SystemStatusItem;
import com.privivio.sitaware.tactical.comms.service.systemstatus.rest.SystemStatusItemType;
import com.privivio.sitaware.tactical.comms.service.systemstatus.rest.SystemStatusProviderDescriptor;
import com.privivio.sitaware.tactical.comms.service.systemstatus.rest.internal.SystemStatusRestServiceImpl;
import com.privivio.sitaware.tactical.comms.service.systemstatus.rest.internal.util.SystemStatusModelConverter;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class PositionServiceImplTest {

    /**
     * JUnit builds a new test instance for each test method by default, so every test gets its own
     * service.
     */
    private final PositionServiceImpl positionService = new PositionServiceImpl(3600);

    /**
     * Runs after each test whether it passes or fails, so a service is never left running into the
     * next test.
     */
    @AfterEach
    void stop() {
        positionService.stop();
    }

    /**
     * The STC wiring: a device adapter reaches the position service and its status provider, the system status
     * service collects that provider, and the REST service serves its items.
     */
    @Test
    void systemStatusServiceCollectsThePositionOfTheDeviceAdapter() {
        // One adapter with a fix, DOP 1.5 and no spoofing, so the provider has a good fix to
        // report.
        positionService.setAdapter(new Adapter(DeviceStatus.FIXAVAILABLE, 1.5f, false));
        SystemStatusProvidersManager manager = new SystemStatusProvidersManager();
        manager.addStatusProvider(new PositionSystemStatusProvider(positionService));
        SystemStatusServiceImpl service = new SystemStatusServiceImpl(manager);
        SystemStatusRestServiceImpl rest = new SystemStatusRestServiceImpl(service, service, new SystemStatusModelConverter());

        List<SystemStatusProviderDescriptor> providers = rest.getStatusProviderDescriptors(null);
        // Only the position provider was added to the manager, so exactly one descriptor is
        // expected.
        assertEquals(1, providers.size());
        String providerId = providers.get(0).getProviderId();
        assertTrue(rest.isStatusAvailable(providerId));

        // Takes the first item as the GPS status, so the test depends on the provider listing that
        // item first.
        SystemStatusItem gpsStatus = rest.getItems(providerId, "en").iterator().next();
        assertEquals(SystemStatusItemType.GPS_STATUS, gpsStatus.getType());
        // The adapter reports a precision of 3 m.
        assertEquals("GOOD", gpsStatus.getValue());
        // A good status is expected to carry no error flag.
        assertFalse(gpsStatus.isErrorFlagged());
    }

    @Test
    void bestAdapterHasAFixIsNotSpoofedAndHasTheLowestDop() {
        Adapter fix = new Adapter(DeviceStatus.FIXAVAILABLE, null, false);
        Adapter noFix = new Adapter(DeviceStatus.NOFIX, null, false);
        Adapter noConnection = new Adapter(DeviceStatus.NO_CONNECTION_TO_DEVICE, null, false);
        Adapter spoofed = new Adapter(DeviceStatus.FIXAVAILABLE, 1f, true);
        Adapter poorDop = new Adapter(DeviceStatus.FIXAVAILABLE, 2.5f, false);
        Adapter goodDop = new Adapter(DeviceStatus.FIXAVAILABLE, 1.2f, false);

        // An adapter with a fix wins over one without a fix, even though neither reports a DOP.
        assertSame(fix, positionService.getBestPositionDeviceAdapter(noFix, fix));
        // Without any fix, a connected device still wins over one with no connection.
        assertSame(noFix, positionService.getBestPositionDeviceAdapter(noConnection, noFix));
        // The spoofed adapter loses even though its DOP of 1 is the best on offer, because the
        // other adapter has an unspoofed fix.
        assertSame(fix, positionService.getBestPositionDeviceAdapter(spoofed, fix));
        // Between two unspoofed fixes, the adapter that reports a DOP wins over the one that
        // reports none.
        assertSame(poorDop, positionService.getBestPositionDeviceAdapter(fix, poorDop));
        // The lower DOP wins: 1.2 against 2.5.
        assertSame(goodDop, positionService.getBestPositionDeviceAdapter(poorDop, goodDop));
    }

    @Test
    void manualPositionHoldsUntilAnAdapterHasAFix() {
        Adapter adapter = new Adapter(DeviceStatus.NOFIX, null, false);
        positionService.setAdapter(adapter);
        // A manual fix at latitude 10 with no speed, heading or satellite count.
        positionService.setPosition(new Position(10, 20, 0, 1f, 1f, 0, null, null, null));

        // The adapter has no fix, so selection keeps the manual position and the service reports a
        // fix from it.
        positionService.setBestDeviceAdapter();
        assertEquals(PositionStatus.FIX_AVAILABLE, positionService.getStatus());
        assertTrue(positionService.getPosition().isManual());
        assertEquals(10, positionService.getPosition().getLatitude());

        // The same adapter now reports a fix, and running selection again replaces the manual
        // position with the device position at 55.7.
        adapter.status = DeviceStatus.FIXAVAILABLE;
        positionService.setBestDeviceAdapter();
        assertFalse(positionService.isPositionManuallyUpdated());
        assertFalse(positionService.getPosition().isManual());
        assertEquals(55.7, positionService.getPosition().getLatitude());
    }

    /**
     * Extends the base adapter, which leaves crypto key support off and adds no status page items;
     * isSpoofed is overridden so spoofing can be set per instance.
     */
    private static class Adapter extends BasePositionDeviceAdapter {
        /**
         * Not final, so a test can switch the device status after the adapter is registered.
         */
        private DeviceStatus status;
        private final Float dop;
        private final boolean spoofed;

        Adapter(DeviceStatus status, Float dop, boolean spoofed) {
            this.status = status;
            this.dop = dop;
            this.spoofed = spoofed;
        }

        @Override
        public DeviceStatus getDeviceStatus() {
            return status;
        }

        @Override
        public DevicePosition getPosition() {
            // Builds a new position on each call, always with the same values.
            return new DevicePosition() {
                @Override
                public double getLatitude() {
                    return 55.7;
                }

                @Override
                public double getLongitude() {
                    return 12.5;
                }

                @Override
                public Float getPrecision() {
                    return 3f;
                }

                @Override
                public Integer getAltitude() {
                    return 10;
                }

                @Override
                public Float getDeviceAccuracy() {
                    return 1f;
                }
            };
        }

        @Override
        public boolean isSpoofed() {
            return spoofed;
        }

        @Override
        public boolean canProvideSpeed() {
            return true;
        }

        @Override
        public Float getSpeed() {
            return 30f;
        }

        @Override
        public boolean canProvideHeading() {
            return true;
        }

        @Override
        public Float getHeading() {
            return 90f;
        }

        @Override
        public boolean canProvideDOP() {
            // A null DOP makes the adapter report that it cannot provide one, which is the case
            // the selection test covers with the adapter named fix.
            return dop != null;
        }

        @Override
        public Float getDOP() {
            return dop;
        }

        @Override
        public boolean canProvideNumberOfSatellites() {
            return true;
        }

        @Override
        public Integer getNumberOfSatellites() {
            return 7;
        }

        @Override
        public Long getTimeOfLastFix() {
            // Returns the current time of the system time provider on every call, so the last fix
            // always looks as if it just happened.
            return SystemTimeProvider.getTime();
        }
    }
}
