/*
 * Converts the map of chat room names to password bytes into a JAXB-bindable list of key/value
 * entries and back, copying each pair across one at a time. The byte arrays themselves are shared
 * between the map and the entries, not copied.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.jaxb.adapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Binds the chat-room name to password map of the messaging service to XML as a list of entries.
 */
public class MapAdapter extends XmlAdapter<MapAdapter.Entries, Map<String, byte[]>> {

    /**
     * The XML form of the map.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Entries {
        /**
         * An XML form without entry elements keeps this empty list and unmarshals to an empty map.
         */
        @XmlElement(name = "entry")
        protected List<Entry> entries = new ArrayList<>();
    }

    /**
     * One chat-room name with its password.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Entry {
        protected String key;
        protected byte[] value;
    }

    @Override
    public Map<String, byte[]> unmarshal(Entries entries) {
        // A missing XML element gives a null map, and a null map marshals to no element at all.
        if (entries == null) {
            return null;
        }
        // LinkedHashMap keeps the XML entry order; if a key appears twice, the later entry wins.
        Map<String, byte[]> map = new LinkedHashMap<>();
        for (Entry entry : entries.entries) {
            map.put(entry.key, entry.value);
        }
        return map;
    }

    @Override
    public Entries marshal(Map<String, byte[]> map) {
        if (map == null) {
            return null;
        }
        Entries entries = new Entries();
        for (Map.Entry<String, byte[]> mapEntry : map.entrySet()) {
            Entry entry = new Entry();
            entry.key = mapEntry.getKey();
            entry.value = mapEntry.getValue();
            entries.entries.add(entry);
        }
        return entries;
    }
}
