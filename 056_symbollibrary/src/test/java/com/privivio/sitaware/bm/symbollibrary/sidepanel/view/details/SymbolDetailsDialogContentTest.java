/*
 * Builds the symbol details content for two symbols and inspects it by node id. The first test
 * reads which fields are really visible for a unit symbol. The second stores a start time in the
 * symbol's custom attributes and checks that the start time field accepts it when the settings
 * report the UTC_ZERO time zone type.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details;

import static com.privivio.sitaware.commons.uilibrary.javafx.StandInServices.answering;
import static com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.SymbolGisObject;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.SymbolMode;
import com.privivio.sitaware.bm.symbolsresources.SymbolSearch;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.internal.ApplicationSettingsComponentImpl;
import com.privivio.sitaware.commons.appsettings.type.TimeZoneType;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisSymbolCode;
import com.privivio.sitaware.commons.gis.symbology.CustomSymbology;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.DtgField;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Report;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolCode;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.adapter.CustomAttributesHelper;

import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javafx.scene.Node;

import javax.xml.datatype.DatatypeFactory;

import org.junit.jupiter.api.Test;

/**
 * The symbol details of a custom unit symbol that the map cannot edit as a unit show its name, comment and planned
 * state, not the fields of other kinds of symbol (hostility, location, mine type, altitude).
 */
class SymbolDetailsDialogContentTest {

    @Test
    void detailsShowTheFieldsOfTheSymbolsKindOnly() throws Exception {
        TestDisplay.start();
        // The symbol has only an empty location, an empty report and a code; the GIS object
        // repeats that code at one point.
        Symbol symbol = new Symbol();
        symbol.setLocation(new Point());
        symbol.setReport(new Report());
        symbol.setSymbolCode(new SymbolCode("SFGPUCI----D---", null, null));
        SymbolGisObject unit = new SymbolGisObject("1", List.of(new GisPoint(55.7, 12.5)), new GisSymbolCode("SFGPUCI----D---", null), symbol);
        // The context reports that editing has started and the mode is EDIT. The null and empty
        // arguments leave the other collaborators out.
        SymbolDetailsDialogContent details = onFx(() -> new SymbolDetailsDialogContent(answering(SymbolSearch.class, Map.of()), unit,
                answering(Context.class, Map.of("isSymbolEditingStarted", true)), null, Set.of(), null, null, null, List.of(), SymbolMode.EDIT,
                false, new ApplicationSettingsComponentImpl(), answering(CustomSymbology.class,
                        Map.of("isSymbolSupported", true, "getSymbolImageIcon", new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB))), false));
        // The ids are listed in a fixed order and joined with ", ", so a change to any one field's
        // visibility changes the compared string.
        assertEquals("#nameField true, #comment true, #planned true, #unitHostilitySelection false, #tgHostilitySelection false, #locationField false, "
                + "#mineTypeSelection false, #altitude false", onFx(() -> Stream.of("#nameField", "#comment", "#planned", "#unitHostilitySelection",
                        "#tgHostilitySelection", "#locationField", "#mineTypeSelection", "#altitude").map(id -> {
                            boolean shown = true;
                            // A node counts as shown only if it and every ancestor up to the root
                            // are visible, so one hidden container hides all its fields. An id
                            // that lookup does not find leaves shown as true, because the loop
                            // never runs.
                            for (Node node = details.lookup(id); node != null; node = node.getParent()) {
                                shown &= node.isVisible();
                            }
                            return id + " " + shown;
                        }).collect(Collectors.joining(", "))));
    }

    @Test
    void storedTimesStayValidUnderTheUtcZeroSetting() throws Exception {
        TestDisplay.start();
        Symbol symbol = new Symbol();
        symbol.setLocation(new Point());
        symbol.setReport(new Report());
        symbol.setSymbolCode(new SymbolCode("GFFPACS---****X", null, null));
        // The time carries a Z offset, which makes it a UTC instant, the case the UTC_ZERO setting
        // must display as valid.
        new CustomAttributesHelper(symbol).setTimeFrom(DatatypeFactory.newInstance().newXMLGregorianCalendar("2024-03-01T12:00:00Z"));
        SymbolGisObject area = new SymbolGisObject("1", List.of(new GisPoint(55.7, 12.5)), new GisSymbolCode("GFFPACS---****X", null), symbol);
        // Only the settings differ from the first test. Here they answer getTimeZoneType with
        // UTC_ZERO instead of coming from ApplicationSettingsComponentImpl.
        SymbolDetailsDialogContent details = onFx(() -> new SymbolDetailsDialogContent(answering(SymbolSearch.class, Map.of()), area,
                answering(Context.class, Map.of("isSymbolEditingStarted", true)), null, Set.of(), null, null, null, List.of(), SymbolMode.EDIT,
                false, answering(ApplicationSettingsComponent.class, Map.of("getTimeZoneType", TimeZoneType.UTC_ZERO)),
                answering(CustomSymbology.class, Map.of("isSymbolSupported", true, "getSymbolImageIcon", new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB))), false));
        // The DTG text field of #startTime must report its value as valid once the stored time is
        // loaded into it.
        assertTrue(onFx(() -> ((DtgField) details.lookup("#startTime")).getDTGTextField().isValueValid()));
    }
}
