/*
 * Builds a unit and a status configuration in memory, serves them through a proxied
 * UnitClientHandler, and runs StatusServiceImpl over a UnitStatusManager on that handler. Row
 * names depend on the default locale, so the test switches it to English and restores it
 * afterwards. The proxy records the arguments of updateUnitStatuses so that the outgoing call can
 * be compared.
 */
package com.privivio.sitaware.bm.unitstatusclient.internal.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.privivio.sitaware.bm.admin.unit.LocalizedString;
import com.privivio.sitaware.bm.admin.unit.Status;
import com.privivio.sitaware.bm.admin.unit.StatusConfiguration;
import com.privivio.sitaware.bm.admin.unit.StatusItem;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.bm.unitclientapi.UnitClientHandler;
import com.privivio.sitaware.bm.unitstatusclient.internal.model.ownunit.OwnUnitStatusRow;
import com.privivio.sitaware.bm.unitstatusclient.internal.util.manager.UnitStatusManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * Unit status is licensed, so the test begins behind the check with the status service the
 * activator builds on the unit handler: the own unit's rows follow the status configuration, each
 * named in the user's language and holding the unit's value of that index; statuses set are sent
 * for the own unit.
 */
class StatusServiceImplTest {

    /**
     * localeAndText alternates locale and text, so item(1, "da", "Brændstof", "en", "Fuel") gives
     * two labels; an odd count would leave the last locale without text and fail with an index out
     * of bounds.
     */
    private static StatusItem item(int index, String... localeAndText) {
        StatusItem item = new StatusItem();
        item.setIndex((short) index);
        for (int i = 0; i < localeAndText.length; i += 2) {
            LocalizedString label = new LocalizedString();
            label.setLocale(localeAndText[i]);
            label.setText(localeAndText[i + 1]);
            item.getLabel().add(label);
        }
        return item;
    }

    private static Status status(int index, String value) {
        Status status = new Status();
        status.setIndex((short) index);
        status.setValue(value);
        return status;
    }

    @Test
    void ownUnitRowsFollowTheConfigurationAndStatusesAreSentForTheOwnUnit() {
        Unit unit = new Unit();
        unit.setFQN("1BN/A");
        // Only index 1 gets a value; index 2 is configured but has none, which the second row
        // checks as null.
        unit.getStatus().add(status(1, "75"));
        StatusConfiguration configuration = new StatusConfiguration();
        configuration.getStatusItem().add(item(1, "da", "Brændstof", "en", "Fuel"));
        // Item 2 has only a Danish label, yet the row below expects "Ammunition" under English, so
        // a label in another language stands in when none matches.
        configuration.getStatusItem().add(item(2, "da", "Ammunition"));
        List<Object> sent = new ArrayList<>();
        UnitClientHandler handler = (UnitClientHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {UnitClientHandler.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getMyUnit": return unit;
                        case "getStatusConfiguration": return configuration;
                        // Records every argument in call order and answers with the unit; any
                        // other method gets null.
                        case "updateUnitStatuses": sent.addAll(List.of(args)); return unit;
                        default: return null;
                    }
                });
        Locale locale = Locale.getDefault();
        // English picks the en label "Fuel" over the Danish one for item 1.
        Locale.setDefault(Locale.ENGLISH);
        try {
            StatusServiceImpl service = new StatusServiceImpl(new UnitStatusManager(handler));

            List<OwnUnitStatusRow> rows = service.getOwnUnitStatusRows();
            assertEquals("Fuel", rows.get(0).getName());
            assertEquals("75", rows.get(0).getValue());
            assertEquals("Ammunition", rows.get(1).getName());
            assertNull(rows.get(1).getValue());

            List<Status> statuses = List.of(status(2, "40"));
            service.setOwnUnitStatuses(statuses);
            // The expected list is the own unit's FQN followed by the very statuses list passed
            // in, so the update names the unit from getMyUnit.
            assertEquals(List.of("1BN/A", statuses), sent);
        } finally {
            // Restoring the default locale keeps the change from reaching other tests in the same
            // JVM.
            Locale.setDefault(locale);
        }
    }
}
