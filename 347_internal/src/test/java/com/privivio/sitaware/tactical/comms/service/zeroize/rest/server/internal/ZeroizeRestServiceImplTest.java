/*
 * Checks how the REST layer translates between zeroize DTOs and service objects. It uses a
 * hand-built ZeroizeService that always reports one FFT provider and records every zeroize it is
 * given. One test reads the providers back as DTOs. The other sends a zeroize DTO in, inspects
 * what reached the service, then sends the same DTO with no missions and expects it to be refused.
 */
package com.privivio.sitaware.tactical.comms.service.zeroize.rest.server.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizableDataProvider;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizableDataType;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizeInfo;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizeService;
import com.privivio.sitaware.tactical.comms.service.zeroize.rest.model.internalapi.MissionIdDto;
import com.privivio.sitaware.tactical.comms.service.zeroize.rest.model.internalapi.ZeroizableDataProviderDto;
import com.privivio.sitaware.tactical.comms.service.zeroize.rest.model.internalapi.ZeroizableDataTypeDto;
import com.privivio.sitaware.tactical.comms.service.zeroize.rest.model.internalapi.ZeroizeInfoDto;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The zeroize REST service as its activator builds it, on a zeroize service that holds one FFT provider.
 */
class ZeroizeRestServiceImplTest {

    /**
     * Collects what the fake service receives. JUnit 5 builds a new test instance for each test
     * method by default, so this list starts empty in each test and index 0 is the first zeroize
     * handed over.
     */
    private final List<ZeroizeInfo> created = new ArrayList<>();

    /**
     * Fixed provider: type FFT, mission A zeroizable, and A last zeroized at 5000 ms since the
     * epoch; handleZeroize does nothing.
     */
    private final ZeroizableDataProvider fft = new ZeroizableDataProvider() {
        public ZeroizableDataType getDataType() { return ZeroizableDataType.FFT; }
        public Collection<MissionId> getZeroizableMissions() { return Collections.singletonList(MissionId.A); }
        public Map<MissionId, Long> getLastZeroized() { return Collections.singletonMap(MissionId.A, 5000L); }
        public void handleZeroize(long timestamp, Collection<MissionId> missions) { }
    };

    private final ZeroizeRestServiceImpl rest = new ZeroizeRestServiceImpl(new ZeroizeService() {
        public boolean canCreateZeroizes() { return true; }
        public void createZeroizes(Collection<ZeroizeInfo> zeroizeInfos) { created.addAll(zeroizeInfos); }
        public ZeroizableDataProvider getZeroizableDataProvider(ZeroizableDataType dataType) { return fft; }
        public Collection<ZeroizableDataProvider> getZeroizableDataProviders() { return Collections.singletonList(fft); }
        public void addZeroizableDataProvider(ZeroizableDataProvider dataProvider) { }
        public void removeZeroizableDataProvider(ZeroizableDataProvider dataProvider) { }
    });

    @Test
    void providersAreServedAsDtos() {
        // The fake service lists exactly one provider, so index 0 is the FFT one.
        ZeroizableDataProviderDto dto = rest.getZeroizeProviders(null).get(0);

        assertEquals(ZeroizableDataTypeDto.FFT, dto.getDataType());
        assertEquals(Collections.singletonList(MissionIdDto.A), dto.getMissions());
        // The long 5000 must become an OffsetDateTime for that instant at UTC offset, filed under
        // the mission's text "A" rather than the enum, so this checks both the time conversion and
        // the form of the key.
        assertEquals(OffsetDateTime.ofInstant(Instant.ofEpochMilli(5000), ZoneOffset.UTC), dto.getLastZeroized().get("A"));
    }

    @Test
    void zeroizesAreHandedToTheServiceAndNeedMissions() {
        ZeroizeInfoDto info = new ZeroizeInfoDto().dataType(ZeroizableDataTypeDto.SIT)
                .timestamp(OffsetDateTime.ofInstant(Instant.ofEpochMilli(7000), ZoneOffset.UTC))
                .missions(new ArrayList<>(Collections.singletonList(MissionIdDto.B)));

        rest.createZeroizes(Collections.singletonList(info));

        assertEquals(ZeroizableDataType.SIT, created.get(0).getDataType());
        // The OffsetDateTime for 7000 ms must arrive as the plain epoch-millisecond long 7000.
        assertEquals(7000L, created.get(0).getTimestamp());
        // Copied into an ArrayList so the comparison with a List works whatever Collection type
        // getMissions hands back.
        assertEquals(Collections.singletonList(MissionId.B), new ArrayList<>(created.get(0).getMissions()));
        // info.missions(...) changes the same DTO and returns it, so this call differs from the
        // first only in its empty mission list, which must be refused with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> rest.createZeroizes(Collections.singletonList(info.missions(new ArrayList<>()))));
    }
}
