/*
 * Starts a client platform with only the proximity alert module, sets a 500 m alert for hostile
 * symbols through the HTTP API, then publishes an own-position update followed by situation
 * updates and waits for the first ProximityAlertNotification. The module has to combine two
 * topics: the own position comes from a PositionUpdateNotification and the other symbols from
 * SitUpdateNotification. Each test publishes the own position before any situation update. The
 * helpers at the end build the C2 objects, symbols and situation notifications the tests publish.
 */
package com.privivio.sitaware.mobile.common.services.proximityalertservice.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.hq.services.symbol.BeaconObject;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.FriendlyForceTrack;
import com.privivio.sitaware.hq.services.symbol.Point;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.mobile.ClientTestPlatform;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.notification.PositionUpdateNotification;
import com.privivio.sitaware.mobile.common.services.proximityalertserviceapi.ProximityAlertNotification;
import com.privivio.sitaware.mobile.common.services.proximityalertserviceapi.ProximityAlertUpdate;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.notification.SitChanges;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.notification.SitUpdateNotification;

import java.net.http.HttpResponse;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProximityAlertModuleLoaderTest {

    @TempDir
    Path home;

    @Test
    void alertsOnceWhenAnObservedHostilityComesWithinRangeOfTheOwnPosition() throws Exception {
        // Each test gets its own platform in a fresh temporary home directory, and the platform is
        // closed at the end of the try block, so no alert setting carries over to the next test.
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "", new ProximityAlertModuleLoader())) {
            NotificationService notifications = platform.service(NotificationService.class);
            BlockingQueue<ProximityAlertUpdate> alerts = new LinkedBlockingQueue<>();
            // The subscription is made before anything is published, so an alert raised by the
            // later publications lands in the queue, and the queue lets the test wait for it with
            // a timeout.
            notifications.subscribe(ProximityAlertNotification.TOPIC, (ProximityAlertNotification n) -> alerts.add(n.getData()));
            HttpResponse<String> set = platform.call("POST", "/api/proximity/setalert?range=500", "[\"HOSTILE\"]");
            // Any 2xx status passes: integer division maps 200 to 299 onto 2, so 200 and 204 both
            // pass, and the response body serves as the failure message.
            assertEquals(2, set.statusCode() / 100, set.body());

            FriendlyForceTrack own = new FriendlyForceTrack();
            own.setGeometry(new Point(10.0, 60.0));
            notifications.publish(new PositionUpdateNotification(symbol("own", own), PositionUpdateNotification.TOPIC));
            // a friendly unit beside us and a hostile one 0.001 degree (111 m) north and east (56 m at 60 degrees)
            notifications.publish(sit(symbol("friend", c2("SFGPU----------", 10.0, 60.0)),
                    symbol("enemy", c2("SHGPU----------", 10.001, 60.001))));

            // poll returns null if no alert comes within ten seconds, and the next line then fails
            // with a NullPointerException rather than an assertion message.
            ProximityAlertUpdate alert = alerts.poll(10, TimeUnit.SECONDS);
            assertEquals("HOSTILE", alert.getHostility());
            // 0.001 degree of latitude is about 111.2 m, and 0.001 degree of longitude at 60
            // degrees is half that, about 55.6 m, so sqrt(111.2² + 55.6²) ≈ 124.3 m, inside the
            // 500 m range. The first alert must be the hostile one, so the friendly symbol at 0 m
            // must not have raised an alert before it.
            assertEquals(124.3, alert.getDistance(), 0.1);
        }
    }

    @Test
    void aSymbolThatIsReportedAgainWithAnUnobservedHostilityGivesNoAlert() throws Exception {
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "", new ProximityAlertModuleLoader())) {
            NotificationService notifications = platform.service(NotificationService.class);
            BlockingQueue<ProximityAlertUpdate> alerts = new LinkedBlockingQueue<>();
            notifications.subscribe(ProximityAlertNotification.TOPIC, (ProximityAlertNotification n) -> alerts.add(n.getData()));
            platform.call("POST", "/api/proximity/setalert?range=500", "[\"HOSTILE\"]");

            FriendlyForceTrack own = new FriendlyForceTrack();
            own.setGeometry(new Point(10.0, 60.0));
            notifications.publish(new PositionUpdateNotification(symbol("own", own), PositionUpdateNotification.TOPIC));
            // a hostile unit out of range that is then reported as friendly right beside us, then another hostile one in range
            notifications.publish(sit(symbol("unit", c2("SHGPU----------", 10.0, 60.01))));
            // The first report of unit is 0.01 degree north, about 1112 m, beyond the 500 m range,
            // so it raises no alert. Here the same id is reported again with the friendly code on
            // the own position. If the module kept the earlier hostility for this id, it would
            // alert at 0 m and the distance check below would fail.
            notifications.publish(sit(symbol("unit", c2("SFGPU----------", 10.0, 60.0))));
            // This hostile symbol sits at the same offset as in the first test, so the expected
            // alert is again 124.3 m.
            notifications.publish(sit(symbol("enemy", c2("SHGPU----------", 10.001, 60.001))));

            ProximityAlertUpdate alert = alerts.poll(10, TimeUnit.SECONDS);
            assertEquals("HOSTILE", alert.getHostility());
            assertEquals(124.3, alert.getDistance(), 0.1);
        }
    }

    /**
     * Point takes longitude before latitude, the same order as this helper's parameters.
     */
    private static C2Object c2(String symbolCode, double longitude, double latitude) {
        C2Object object = new C2Object();
        object.setSymbolCode(symbolCode);
        object.setGeometry(new Point(longitude, latitude));
        return object;
    }

    /**
     * Wraps an own track or a C2 object in a Symbol under the given id. The id is what ties the
     * two reports of unit in the second test together.
     */
    private static Symbol symbol(String id, BeaconObject properties) {
        Symbol symbol = new Symbol();
        symbol.setId(id);
        symbol.setProperties(properties);
        return symbol;
    }

    /**
     * Puts all given symbols into one change set as updated symbols, so they arrive in a single
     * SitUpdateNotification. Arrays.asList gives a fixed-size view over the varargs array.
     */
    private static SitUpdateNotification sit(Symbol... symbols) {
        SitChanges changes = new SitChanges();
        changes.setUpdatedSymbols(Arrays.asList(symbols));
        return new SitUpdateNotification(changes, SitUpdateNotification.TOPIC);
    }
}
