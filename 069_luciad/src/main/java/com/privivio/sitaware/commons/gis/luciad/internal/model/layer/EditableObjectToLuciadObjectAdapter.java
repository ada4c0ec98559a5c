/*
 * Callbacks telling an adapter that its shape's points were inserted, appended, changed, removed
 * or refreshed.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

public interface EditableObjectToLuciadObjectAdapter {

    void pointInserted(int insertIndex);

    void pointAppended();

    void pointModified(int modifiedIndex);

    void pointRemoved(int removedIndex);

    void pointsUpdated();
}
