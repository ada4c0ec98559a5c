/*
 * Carries one status configuration file path, set only through setFilePath and null until then,
 * plus two class constants for an .xml extension and a base name exposed through static getters;
 * nothing here ties the stored path to those constants.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

import com.privivio.sitaware.admin.core.api.model.sdk.config.PropertiesBase;

/**
 * Unit status configuration properties, holding the path of a single status configuration file.
 */
public class UnitStatusConfigurationProperties extends PropertiesBase<UnitStatusConfigurationProperties> {

    private static final String FILE_EXT = ".xml";
    private static final String NAME = "StatusConfiguration";    
    
    private String filePath;

    public UnitStatusConfigurationProperties() {
        super(UnitStatusConfigurationProperties.class);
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
