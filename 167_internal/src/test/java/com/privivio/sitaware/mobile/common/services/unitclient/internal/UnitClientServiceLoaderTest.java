package com.privivio.sitaware.mobile.common.services.unitclient.internal;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.bm.admin.unit.UnitReference;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.mobile.ClientTestPlatform;
import com.privivio.sitaware.mobile.common.services.fftclient.FftClientService;
import com.privivio.sitaware.mobile.common.services.timeclient.internal.TimeClientLoader;
import com.privivio.sitaware.tactical.comms.service.time.TimeProviderService;
import com.privivio.sitaware.tactical.comms.service.unit.UnitChanges;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UnitClientServiceLoaderTest {

    @TempDir
    Path home;

    @Test
    void theTaskOrganisationPolledFromTheServerIsServedFromItsRootUnits() throws Exception {
        Unit battalion = unit("1BN", "1st Battalion");
        UnitReference company = new UnitReference();
        company.setFQN("1BN.A");
        battalion.getSubordinates().add(company);
        UnitService server = service(UnitService.class, (method, args) -> method.equals("getUnits")
                ? new UnitChanges(1, List.of(battalion, unit("1BN.A", "A Company")), List.of()) : null);
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "unit.poll.delay.seconds=1\n",
                ClientTestPlatform.provide(server, UnitService.class),
                ClientTestPlatform.provide(service(TrackService.class, (method, args) -> null), TrackService.class),
                ClientTestPlatform.provide(service(FftClientService.class, (method, args) -> null), FftClientService.class),
                ClientTestPlatform.provide(System::currentTimeMillis, TimeProviderService.class),
                new TimeClientLoader(), new UnitClientServiceLoader())) {
            platform.connectStc(UnitService.class, TrackService.class);
            String roots = "[]";
            for (int i = 0; i < 100 && roots.equals("[]"); i++) {
                Thread.sleep(100);
                roots = platform.call("GET", "/api/unit-organization/root-units", null).body();
            }
            // one root, the battalion, with its company below it
            assertTrue(roots.startsWith("[{") && roots.indexOf("\"fqn\":\"1BN\"") < roots.indexOf("\"fqn\":\"1BN.A\"")
                    && roots.contains("\"superiorFqn\":\"1BN\""), roots);
        } finally {
            SystemTimeProvider.setTimeService(null);
        }
    }

    private static Unit unit(String fqn, String name) {
        Unit unit = new Unit();
        unit.setFQN(fqn);
        unit.setDisplayName(name);
        unit.setSymbolCode("SFGPUCI----D---");
        unit.setLastUnitUpdateTimeStamp(1000L);
        return unit;
    }

    private interface Handler {
        Object answer(String method, Object[] args);
    }

    private static <T> T service(Class<T> type, Handler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            Object result = handler.answer(method.getName(), args);
            return result == null && method.getReturnType() == List.class ? Collections.emptyList()
                    : result == null && method.getReturnType() == boolean.class ? Boolean.FALSE : result;
        }));
    }
}
