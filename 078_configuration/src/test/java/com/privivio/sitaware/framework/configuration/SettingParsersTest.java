/*
 * Round-trip tests of the setting parsers, which write values into a string map under a key prefix
 * and read them back. The multi-string layout gives each field and array element its own dotted
 * key. The single-string layout keeps a whole array in one comma-separated value. Unparsable
 * integers and unknown enum names must raise IllegalArgumentException.
 */
package com.privivio.sitaware.framework.configuration;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class SettingParsersTest {

    enum Mode { ON, OFF }

    static class Address {
        String host;
        int port;
    }

    static class Configuration {
        String name;
        Mode mode;
        Integer[] ids;
        Address address;
        /**
         * The expected map below has no key for items, the field name the parser is given at
         * construction.
         */
        List<String> items = new ArrayList<>();
        /**
         * The transient cache set to 9 below never shows up in the stored map.
         */
        transient int cache;
    }

    static class CallSign {
        String text;

        CallSign() {
        }

        CallSign(String text) {
            this.text = text;
        }
    }

    @Test
    void objectsAreStoredFieldByFieldAndArraysWithTheirLength() {
        SettingParser<Configuration[]> parser = new SettingParsers.ArrayParserMultiString<>(Configuration.class,
                new SettingParsers.GenericParserMultiString<>(Configuration.class, new String[] {"items"}));
        Configuration configuration = new Configuration();
        configuration.name = "socket";
        configuration.mode = Mode.OFF;
        configuration.ids = new Integer[] {4, 7};
        configuration.address = new Address();
        configuration.address.port = 80;
        configuration.cache = 9;

        // An array's length goes under the bare prefix (cfg=1) and each element under its index
        // (cfg.0.*). The ids array likewise stores its length 2 before ids.0 and ids.1. Null
        // fields such as address.host produce no key.
        Map<String, String> map = parser.toStringMap(new Configuration[] {configuration}, "cfg");

        assertEquals(Map.of("cfg", "1", "cfg.0.name", "socket", "cfg.0.mode", "OFF", "cfg.0.ids", "2", "cfg.0.ids.0", "4",
                "cfg.0.ids.1", "7", "cfg.0.address.port", "80"), map);
        // Reading back rebuilds the array from the same prefix and map, recreating the nested
        // address with port 80.
        Configuration read = parser.fromStringMap("cfg", map)[0];
        assertEquals(Mode.OFF, read.mode);
        assertArrayEquals(new Integer[] {4, 7}, read.ids);
        assertEquals(80, read.address.port);
    }

    @Test
    void singleStringParsersKeepTheValueInOneString() {
        SettingParser<CallSign[]> parser = new SettingParsers.ArrayParserSingleString<>(CallSign.class,
                new SettingParsers.GenericParserSingleString<>(CallSign.class));

        Map<String, String> map = parser.toStringMap(new CallSign[] {new CallSign("A1"), new CallSign("B2")}, "signs");

        assertEquals(Map.of("signs", "A1,B2"), map);
        assertEquals("B2", parser.fromStringMap("signs", map)[1].text);
        // An empty stored string yields an empty array, not one element with empty text.
        assertEquals(0, parser.fromStringMap("signs", Map.of("signs", "")).length);
        // Byte arrays are stored as two hex digits per byte, so 1 gives 01 and -1 gives FF.
        assertEquals(Map.of("pw", "01FF"), SettingParsers.BYTE_ARRAY_PARSER.toStringMap(new Byte[] {1, -1}, "pw"));
    }

    @Test
    void unparsableStringsAreRejected() {
        assertThrows(IllegalArgumentException.class, () -> SettingParsers.INTEGER_PARSER.fromStringMap("p", Map.of("p", "ten")));
        assertThrows(IllegalArgumentException.class,
                () -> new SettingParsers.SimpleEnumParser<>(Mode.class).fromStringMap("p", Map.of("p", "MAYBE")));
    }
}
