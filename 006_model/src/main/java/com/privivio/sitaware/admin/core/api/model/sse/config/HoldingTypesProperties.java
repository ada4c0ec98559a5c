/*
 * Configuration entry for a holding-type file. An instance stores only a file path, while the
 * class-wide constants supply the ".shf" extension and the "holdingTypeFile" name through static
 * getters.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

import com.privivio.sitaware.admin.core.api.model.sdk.config.PropertiesBase;

public class HoldingTypesProperties extends PropertiesBase<HoldingTypesProperties> {

    private static final String FILE_EXT = ".shf";
    private static final String NAME = "holdingTypeFile";
    /**
     * Null until setFilePath is called; the setter does not check the path against FILE_EXT.
     */
    private String filePath;

    public HoldingTypesProperties() {
        super(HoldingTypesProperties.class);
    }

    public static String getFileExt() {
        return FILE_EXT;
    }

    public static String getNAME() {
        return NAME;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }


}
