/*
 * Checks the HF schedules loader against an in-memory CCM schedules service. A schedule created
 * over HTTP must reach the server with its delay converted to milliseconds. Listing by recipient
 * and socket must return only that recipient's schedules. Messaging and communication control are
 * idle proxies, time comes from the wall clock, and the classification and chat loaders are
 * started alongside.
 */
package com.privivio.sitaware.mobile.common.services.hfscheduleservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.classification.internal.ClassificationModuleLoader;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.mobile.ClientTestPlatform;
import com.privivio.sitaware.mobile.common.framework.classification.ClassificationServiceModuleLoader;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.ChatClientModuleLoader;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.ChatHFModuleLoader;
import com.privivio.sitaware.mobile.common.services.timeclient.internal.TimeClientLoader;
import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;
import com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi.CcmSchedulesService;
import com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi.model.Schedule;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;
import com.privivio.sitaware.tactical.comms.service.time.TimeProviderService;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HfSchedulesModuleLoaderTest {

    @TempDir
    Path home;

    @Test
    void createsHfSchedulesOnTheServerAndListsThemForTheRecipient() throws Exception {
        ServerSchedules server = new ServerSchedules();
        Files.createDirectories(home.resolve("var"));
        // The source path is relative, so it resolves against the working directory, and the test
        // must run where that module folder is reachable.
        Files.copy(Paths.get("076_classification/src/main/home/etc/Classifications.xml"), home.resolve("var/Classifications.xml"));
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "",
                ClientTestPlatform.provide(server, CcmSchedulesService.class),
                ClientTestPlatform.provide(idle(MessagingService.class), MessagingService.class),
                ClientTestPlatform.provide(idle(CommunicationControlService.class), CommunicationControlService.class),
                ClientTestPlatform.provide(System::currentTimeMillis, TimeProviderService.class),
                new ClassificationModuleLoader(), new ClassificationServiceModuleLoader(), new TimeClientLoader(),
                new ChatClientModuleLoader(), new ChatHFModuleLoader(), new HfSchedulesModuleLoader())) {
            // Asks for a two-hour delay and three iterations; the response must echo both.
            String created = platform.call("POST", "/api/ccm/v1/schedules", "{\"recipient\":{\"socketName\":\"HF1\",\"callSign\":\"BRAVO\"},"
                    + "\"dataSelection\":{\"includeFft\":true,\"includeChat\":true},\"nextScheduledTime\":1714557600000,"
                    + "\"scheduleTermination\":{\"terminationType\":\"IterationsTermination\",\"numberOfIterations\":3},"
                    + "\"delayInterval\":2,\"delayIntervalUnit\":\"Hours\"}").body();
            assertTrue(created.contains("\"delayInterval\":2") && created.contains("\"numberOfIterations\":3"), created);
            // 2 hours times 3600000 ms gives 7200000 ms. The server receives milliseconds, with
            // the display unit carried separately.
            assertEquals(7_200_000L, server.schedules.get(0).getDelayIntervalInMs());
            assertEquals("BRAVO", server.schedules.get(0).getRecipientId().getCallSign());

            // The stub matches callSign@socketName, here BRAVO@HF1. So this finds the schedule
            // only if the client joins the two query parameters that way.
            String listed = platform.call("GET", "/api/ccm/v1/schedules?recipientName=BRAVO&socketName=HF1", null).body();
            assertTrue(listed.contains(server.schedules.get(0).getScheduleId().toString()) && listed.contains("\"includeFft\":true"), listed);
            // No schedule exists for ALPHA, so the answer must be an empty JSON array.
            assertEquals("[]", platform.call("GET", "/api/ccm/v1/schedules?recipientName=ALPHA&socketName=HF1", null).body());
        } finally {
            // Runs in finally, so the static time service is reset even when start or an assertion
            // throws.
            SystemTimeProvider.setTimeService(null);
        }
    }

    /**
     * A tactical-comms server service that this test does not call.
     */
    private static <T> T idle(Class<T> type) {
        // Dynamic proxy that answers every List-returning method with an empty list and any other
        // method with null.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> List.class.equals(method.getReturnType()) ? Collections.emptyList() : null));
    }

    /**
     * The tactical-comms server's CCM schedules, kept in memory.
     */
    private static class ServerSchedules implements CcmSchedulesService {
        /**
         * Server-side store that the test reads directly to check what the client sent.
         */
        final List<Schedule> schedules = new ArrayList<>();

        @Override
        public Schedule createSchedule(Schedule schedule) {
            // Copies every field except the id, which is a fresh random UUID. The test later looks
            // for that id in the listing.
            Schedule created = new Schedule(UUID.randomUUID(), schedule.getRecipientId(), schedule.getDataSelection(),
                    schedule.getNextScheduledTime(), schedule.getScheduleTermination(), schedule.getDelayIntervalInMs(),
                    schedule.getDelayIntervalDisplayUnit());
            schedules.add(created);
            return created;
        }

        @Override
        public List<Schedule> getSchedules(String recipientName) {
            // Matches recipientName against the call sign and socket name joined by @. A call sign
            // alone therefore matches nothing.
            return schedules.stream().filter(schedule -> recipientName.equals(schedule.getRecipientId().getCallSign()
                    + "@" + schedule.getRecipientId().getSocketName())).collect(Collectors.toList());
        }

        @Override
        public void removeSchedule(UUID id) {
            // Removes every schedule with that id; an unknown id changes nothing.
            schedules.removeIf(schedule -> schedule.getScheduleId().equals(id));
        }
    }
}
