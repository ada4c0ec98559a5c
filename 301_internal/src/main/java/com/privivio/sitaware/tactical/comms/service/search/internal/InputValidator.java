package com.privivio.sitaware.tactical.comms.service.search.internal;

import java.util.Collection;
import java.util.Map;

public class InputValidator {

    /**
     * Holds only static checks and is never instantiated.
     */
    private InputValidator() {
    }

    /**
     * Validates inputs for adding and updating objects
     *
     * @param obj the object to check.
     * @param keywords the keywords to check.
     * @param <T> the type of object being searched.
     */
    static <T> void validateInput(T obj, String[] keywords) {
        validateObj(obj);
        validateKeywords(keywords);
    }

    /**
     * Validates inputs for adding and updating objects.
     *
     * @param obj the object to check.
     * @param keywords the keywords to check.
     * @param <T> the type of object being searched.
     */
    static <T> void validateInput(T obj, Collection<String> keywords) {
        validateObj(obj);
        validateKeywords(keywords);
    }

    /**
     * Validates inputs for adding and updating map of objects and keywords.
     *
     * @param toAddUpdate the map to check.
     * @param <T> the type of object being searched.
     */
    static <T> void validateInput(Map<T, Collection<String>> toAddUpdate) {
        // A null map and an empty map are rejected alike, with the same message.
        if (toAddUpdate == null || toAddUpdate.isEmpty()) {
            throw new IllegalArgumentException("ObjMap is empty");
        }

        // Every entry is checked before the caller queues any of them, so one null key or empty
        // keyword collection rejects the whole map.
        for (Map.Entry<T, Collection<String>> entry : toAddUpdate.entrySet()) {
            validateInput(entry.getKey(), entry.getValue());
        }
    }

    private static <T> void validateObj(T obj) {
        if (obj == null) {
            throw new IllegalArgumentException("Obj is null");
        }
    }

    private static void validateKeywords(String[] keywords) {
        if (keywords == null || keywords.length == 0) {
            throw new IllegalArgumentException("keywords are missing");
        }
    }

    /**
     * Only the collection itself is checked; null or blank keywords inside it pass.
     */
    private static void validateKeywords(Collection<String> keywords) {
        if (keywords == null || keywords.isEmpty()) {
            throw new IllegalArgumentException("keywords are missing");
        }
    }

}
