/*
 * Three tests of the holdings client's type and report handling. The first cuts the desktop
 * client's types example out of README, writes it where README puts it, and checks the type
 * hierarchy read from it. The second writes a types file in another format and checks that
 * building the type manager leaves it byte for byte as it was. The third sends a report through
 * the report manager and checks both the totals sent and the own entries a new manager reads back.
 * Each test sets system properties that the storage or type manager read.
 */
package com.privivio.sitaware.bm.holdingsclient.internal.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.privivio.sitaware.bm.admin.unit.HoldingEntry;
import com.privivio.sitaware.bm.admin.unit.HoldingType;
import com.privivio.sitaware.bm.admin.unit.Holdings;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.bm.admin.unit.UnitReference;
import com.privivio.sitaware.bm.holdingsclient.internal.model.HoldingsOverviewItem;
import com.privivio.sitaware.bm.unitclientapi.UnitClientHandler;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode.TypeNode;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Holdings are licensed, so the test begins behind the check with the report manager the activator builds: the
 * own unit's report sent to its superior holds the totals (own plus subordinates) of the types its template
 * lists, and the own entries are kept for the next start; the holding types are those of README's example.
 */
class HoldingsReportManagerTest {

    /**
     * Category and class are fixed, so two types built here differ only by name.
     */
    private static HoldingType type(String name) {
        HoldingType type = new HoldingType();
        type.setName(name);
        type.setCategory("Supply");
        type.setClazz("III");
        return type;
    }

    /**
     * An empty value string stands for an entry without a value.
     */
    private static HoldingEntry entry(HoldingType type, String value) {
        HoldingEntry entry = new HoldingEntry();
        entry.setHoldingType(type);
        entry.setValue(value);
        return entry;
    }

    @Test
    void theHoldingTypesAreThoseOfTheReadmesExampleWhereTheReadmePutsIt(@TempDir Path dir) throws Exception {
        // the desktop section's example, put where it says below the home's etc/, with the desktop home's settings
        String desktop = Files.readString(Paths.get("README.md")).split("### Desktop client")[1].split("\n## ")[0];
        // The example runs from the opening HoldingTypes tag through the closing one; 15 is the
        // length of "</HoldingTypes>", so the closing tag is included.
        String example = desktop.substring(desktop.indexOf("<HoldingTypes"), desktop.indexOf("</HoldingTypes>") + 15);
        Path etc = Files.createDirectories(dir.resolve("etc/settings")).getParent();
        // The path is relative to the working directory, so the test must run from the repository
        // root.
        Files.copy(Paths.get("089_osgi/src/main/home/etc/settings/System.properties"), etc.resolve("settings/System.properties"));
        // Keeps the part after etc/ of the first backticked etc/Holdings/ path in the section,
        // e.g. `etc/Holdings/X.xml` becomes Holdings/X.xml, then resolves it under etc.
        Path file = etc.resolve(desktop.replaceAll("(?s).*?`etc/(Holdings/[^`]+)`.*", "$1"));
        Files.createDirectories(file.getParent());
        Files.writeString(file, example);
        // The home's etc folder is set only while the type manager is built and cleared right
        // after, so later tests do not see it.
        System.setProperty("systematic.sitaware.home.etc", etc.toString());

        // Configuration reads come from explicit folders; the second storage uses the default
        // folders.
        HoldingsTypeManager manager = new HoldingsTypeManager(new ConfigurationServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA,
                new PersistenceStorageInternalImpl(Map.of(DataType.SYSTEM_DATA, etc.toString(), DataType.USER_DATA, dir.toString())))),
                new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl()));
        System.clearProperty("systematic.sitaware.home.etc");
        TypeNode types = manager.getHierarchy();

        // Each category is printed as its name, a colon and its types joined by ", "; exactly one
        // category, Fuel, holding only Diesel, is expected.
        assertEquals(List.of("Fuel: Diesel"), types.getChildren().stream().map(category -> category.getName() + ": "
                + category.getChildren().stream().map(TypeNode::getName).collect(Collectors.joining(", "))).collect(Collectors.toList()));
    }

    @Test
    void aTypesFileThatTheSchemaRefusesIsLeftAsItIs(@TempDir Path dir) throws Exception {
        // the MainApplication client's format, put where the desktop client reads its holding types
        Path etc = Files.createDirectories(dir.resolve("etc/settings")).getParent();
        Files.copy(Paths.get("089_osgi/src/main/home/etc/settings/System.properties"), etc.resolve("settings/System.properties"));
        Path file = Files.createDirectories(etc.resolve("Holdings")).resolve("HoldingTypes.xml");
        // Lower-case element names with capitalised attributes, a layout different from README's
        // example.
        String types = "<holdingTypes><holdings Name=\"Diesel\" Category=\"Fuel\" Class=\"III\"/></holdingTypes>";
        Files.writeString(file, types);
        System.setProperty("systematic.sitaware.home.etc", etc.toString());

        // Building the manager alone is enough, since the file is only checked once the
        // constructor has run.
        new HoldingsTypeManager(new ConfigurationServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA,
                new PersistenceStorageInternalImpl(Map.of(DataType.SYSTEM_DATA, etc.toString(), DataType.USER_DATA, dir.toString())))),
                new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl()));
        System.clearProperty("systematic.sitaware.home.etc");

        assertEquals(types, Files.readString(file));
    }

    @Test
    void reportSentToTheSuperiorHoldsTheTemplatesTotalsAndTheOwnEntriesAreKept(@TempDir Path dir) {
        // The desktop client's start sets the data folders as system properties.
        System.setProperty("SYSTEM_DATA", dir.resolve("system").toString());
        // System and user data go to separate subfolders; storage built without explicit folders
        // reads them from these properties.
        System.setProperty("USER_DATA", dir.resolve("user").toString());
        PersistenceStorage storage = new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl());
        Unit unit = new Unit();
        // Unit and reference share the FQN 1BN/A.
        unit.setFQN("1BN/A");
        UnitReference reference = new UnitReference();
        reference.setFQN("1BN/A");
        // Only getMyUnit and getMyReference get answers; every other call returns null.
        UnitClientHandler units = (UnitClientHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {UnitClientHandler.class}, (proxy, method, args) -> method.getName().equals("getMyUnit") ? unit
                        : method.getName().equals("getMyReference") ? reference : null);
        // Holds the argument array of each sendHoldingsReport call.
        List<Object[]> sent = new ArrayList<>();
        UnitService unitService = (UnitService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {UnitService.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendHoldingsReport")) {
                        sent.add(args);
                    }
                    return null;
                });
        // Every call on the user information returns null.
        UserInformation user = (UserInformation) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {UserInformation.class},
                (proxy, method, args) -> null);
        HoldingType fuel = type("Diesel");
        HoldingType water = type("Water");
        Holdings template = new Holdings();
        // The template's Diesel is a separate instance from fuel, yet the report still lists
        // Diesel, so types are matched by something other than object identity; Water is not in
        // the template.
        template.getHoldings().add(entry(type("Diesel"), ""));

        // Each item holds a type, the own entry and the subordinates' entry: Diesel totals 300 +
        // 200.5 = 500.5, while Water is left out because the template lacks it.
        new HoldingsReportManager(user, storage, unitService, units).sendReportToSuperior(List.of(
                new HoldingsOverviewItem(fuel, entry(fuel, "300"), entry(fuel, "200.5")),
                new HoldingsOverviewItem(water, entry(water, "50"), entry(water, ""))), template);

        assertEquals(1, sent.size());
        // The second argument must be the very reference object the unit handler returned.
        assertSame(reference, sent.get(0)[1]);
        List<HoldingEntry> report = ((Holdings) sent.get(0)[0]).getHoldings();
        // The total is expected as the text 500.5, so the sum is written without padding to a
        // fixed number of decimals.
        assertEquals(List.of("Diesel 500.5"), report.stream().map(e -> e.getHoldingType().getName() + " " + e.getValue())
                .collect(Collectors.toList()));
        // A new manager over the same storage reads back the own values, not the totals, and keeps
        // Water even though the template does not list it.
        List<HoldingEntry> kept = new HoldingsReportManager(user, storage, unitService, units).getMyReport().getHoldings();
        assertEquals(List.of("Diesel 300", "Water 50"), kept.stream().map(e -> e.getHoldingType().getName() + " " + e.getValue())
                .collect(Collectors.toList()));
    }
}
