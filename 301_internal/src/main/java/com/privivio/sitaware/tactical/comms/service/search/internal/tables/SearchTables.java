/*
 * Holds one objects table and one keywords table so they can be passed around as a single value.
 * Both fields are final and set only in the constructor, so the getters always return the
 * instances given there.
 */
package com.privivio.sitaware.tactical.comms.service.search.internal.tables;

/**
 * Combines the search tables into one class.
 */
public class SearchTables {
    private final ObjectsTable objectsTable;
    private final KeywordsTable keywordsTable;

    public SearchTables(ObjectsTable objectsTable, KeywordsTable keywordsTable) {
        this.objectsTable = objectsTable;
        this.keywordsTable = keywordsTable;
    }

    public ObjectsTable getObjectsTable() {
        return objectsTable;
    }

    public KeywordsTable getKeywordsTable() {
        return keywordsTable;
    }
}
