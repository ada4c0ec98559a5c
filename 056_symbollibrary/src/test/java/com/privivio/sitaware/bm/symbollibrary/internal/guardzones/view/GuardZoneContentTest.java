/*
 * Tests the guard zone view and its alert banner on the JavaFX thread through onFx, after
 * TestDisplay.start. The first test builds the view for a bare Symbol and reads the visibility of
 * the effective-time fields before and after ticking the active check box, and whether the symbol
 * then has a guard zone. The second captures the banners a GuardZoneBannerProvider announces to a
 * proxy listener, lays one out in a scene, and checks that its icon, message and buttons lie
 * inside its content row. The third stores an active guard zone with a UTC start time and checks
 * that the time parameters are valid under the UTC_ZERO setting.
 */
package com.privivio.sitaware.bm.symbollibrary.internal.guardzones.view;

import static com.privivio.sitaware.commons.uilibrary.javafx.StandInServices.answering;
import static com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.bm.banner.Banner;
import com.privivio.sitaware.bm.banner.BannerProviderListener;
import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.SymbolGisObject;
import com.privivio.sitaware.bm.symbollibrary.internal.guardzones.controller.GuardZoneController;
import com.privivio.sitaware.bm.symbollibrary.internal.guardzones.util.GuardZoneUtil;
import com.privivio.sitaware.bm.symbollibrary.internal.guardzones.util.GuardZonesHelper;
import com.privivio.sitaware.bm.symbollibrary.provider.GuardZoneBannerProvider;
import com.privivio.sitaware.bm.symbolsresources.SymbolSearch;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.internal.ApplicationSettingsComponentImpl;
import com.privivio.sitaware.commons.appsettings.type.TimeZoneType;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javafx.geometry.Bounds;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.CheckBox;
import javafx.scene.layout.Region;

import javax.xml.datatype.DatatypeFactory;

import org.junit.jupiter.api.Test;

/**
 * A symbol's guard zone settings show its effective times only while the guard zone is active; ticking it gives the
 * symbol its guard zone. Its alert banner lays out its icon, message and buttons in its coloured row.
 */
class GuardZoneContentTest {

    @Test
    void effectiveTimesShowWhileTheGuardZoneIsActive() throws Exception {
        TestDisplay.start();
        Symbol symbol = new Symbol();
        GuardZoneContent guardZone = onFx(() -> new GuardZoneContent(new ApplicationSettingsComponentImpl(), new SymbolGisObject("1", List.of(), null, symbol),
                answering(GuardZoneController.class, Map.of()), answering(Context.class, Map.of()), answering(SymbolSearch.class, Map.of())));
        // While inactive, the effective-from field is hidden and the check box is shown (false
        // true); after ticking, both effective fields show and the guard zone exists (true true
        // true).
        assertEquals("false true, true true true", onFx(() -> {
            String inactive = shown(guardZone, "#guardZoneEffectiveFromVBoxField") + " " + shown(guardZone, "#activeGuardZone");
            ((CheckBox) guardZone.lookup("#activeGuardZone")).setSelected(true);
            return inactive + ", " + shown(guardZone, "#guardZoneEffectiveFromVBoxField") + " " + shown(guardZone, "#guardZoneEffectiveToVBoxField") + " "
                    + GuardZoneUtil.isGuardZoneCreated(symbol);
        }));
    }

    @Test
    void guardZoneAlertBannerLaysOutItsMessageAndButtonsInItsRow() throws Exception {
        TestDisplay.start();
        GuardZoneBannerProvider provider = new GuardZoneBannerProvider();
        List<Banner> banners = new ArrayList<>();
        provider.addListener((BannerProviderListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {BannerProviderListener.class},
                (proxy, method, args) -> method.getName().equals("bannersAdded") && banners.addAll((Collection<Banner>) args[0]) ? null : null));
        // Each of the four parts must lie within the row's scene bounds.
        assertEquals("true true true true", onFx(() -> {
            provider.showBanner("Hostile unit in guard zone", () -> { });
            Region banner = (Region) banners.get(0).getContent();
            // The banner needs a Scene for applyCss to find its styles.
            new Scene(new Group(banner));
            banner.applyCss();
            // Sizing to the preferred width and height before layout gives the row its real
            // bounds; -1 means no limit from the other dimension.
            banner.resize(banner.prefWidth(-1), banner.prefHeight(-1));
            banner.layout();
            Node row = banner.lookup("#bannerContent");
            // Bounds are compared in scene coordinates because the parts sit at different depths
            // below the row.
            Bounds rowBounds = row.localToScene(row.getLayoutBounds());
            return Stream.of("#bannerIcon", "#bannerMessage", "#gotoButton", "#exitButton").map(banner::lookup)
                    .map(node -> String.valueOf(rowBounds.contains(node.localToScene(node.getLayoutBounds())))).collect(Collectors.joining(" "));
        }));
    }

    private static boolean shown(Node view, String id) {
        boolean shown = true;
        // A node counts as shown only if it and every ancestor are visible; an id that finds
        // nothing gives true, since the loop never runs.
        for (Node node = view.lookup(id); node != null; node = node.getParent()) {
            shown &= node.isVisible();
        }
        return shown;
    }

    @Test
    void storedEffectiveTimesStayValidUnderTheUtcZeroSetting() throws Exception {
        TestDisplay.start();
        Symbol symbol = new Symbol();
        GuardZonesHelper helper = new GuardZonesHelper(symbol);
        // The guard zone state is stored in the symbol before the view is built on it.
        helper.setGuardZoneActive(true);
        // A start time given in UTC (Z).
        helper.setGuardZoneEffectiveFrom(DatatypeFactory.newInstance().newXMLGregorianCalendar("2024-03-01T12:00:00Z"));
        // The settings object answers only getTimeZoneType, returning UTC_ZERO.
        GuardZoneContent guardZone = onFx(() -> new GuardZoneContent(answering(ApplicationSettingsComponent.class, Map.of("getTimeZoneType", TimeZoneType.UTC_ZERO)),
                new SymbolGisObject("1", List.of(), null, symbol), answering(GuardZoneController.class, Map.of()), answering(Context.class, Map.of()),
                answering(SymbolSearch.class, Map.of())));
        // Runs on the FX thread through onFx, like the construction of the view.
        assertTrue(onFx(guardZone::areTimeParametersValid));
    }
}
