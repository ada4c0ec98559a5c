/*
 * Error categories for OperationException, each paired with a fixed string code returned by
 * getValue. UNKNOWN is the code used when an exception is built without one.
 */
package com.privivio.sitaware.mobile.common.services.tacdrop.model.operation;

public enum OperationErrorCode {
    UNKNOWN("UNKNOWN_ERR"),
    IMPORT("IMPORT_ERR"),
    FILE_COPY("FILE_COPY_ERR"),
    PREPARE_EXPORT("PREPARE_EXPORT_ERR"),
    FIND_MISSION_PKG("FIND_PKG_ERR"),
    WRITE_MISSION_PKG("WRITE_PKG_ERR"),
    PREVIEW_ITEM("PREVIEW_ITEM_ERR");

    private final String value;

    OperationErrorCode(String value){
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
