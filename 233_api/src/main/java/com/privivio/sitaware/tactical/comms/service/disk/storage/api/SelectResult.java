package com.privivio.sitaware.tactical.comms.service.disk.storage.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds select result
 */
public class SelectResult {

    private List<ColumnValue> values = new ArrayList<>();

    /**
     * @return list of column values
     */
    public List<ColumnValue> getValues() {
        // Returns the internal list, so changes made through it change this result.
        return values;
    }

    /**
     * Add column value
     * @param value column value
     */
    public void addColumnValue(ColumnValue value) {
        values.add(value);
    }

    /**
     * Get value for field name
     * @param fieldName name
     * @return column value or null
     */
    public ColumnValue getColumnValue(String fieldName) {
        // Names match ignoring case. If a name occurs twice, the first entry wins. Returns null
        // when nothing matches.
        for (ColumnValue value : values) {
            if(value.getFieldName().equalsIgnoreCase(fieldName)) {
                return value;
            }
        }
        return null;
    }

}
