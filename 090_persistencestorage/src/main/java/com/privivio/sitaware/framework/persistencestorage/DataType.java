/*
 * Lists the kinds of base location, each carrying the system property name that FileUtil reads to
 * find that location's directory.
 */
package com.privivio.sitaware.framework.persistencestorage;

/**
 * Type of variable path location.
 */
public enum DataType
{
    USER_DATA("USER_DATA"), 
    SYSTEM_DATA("SYSTEM_DATA"),
    TEMP("TEMP"),
    HOME_ETC("systematic.sitaware.home.etc"),
    ROOT_DIR("systematic.sitaware.home");
 
    private final String key;
    
    DataType(String key)
    {
        this.key = key;
    }
    
    public String getKey()
    {
        return key;
    }
}
