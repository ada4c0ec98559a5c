/*
 * Holds four strings that identify a connected system: ICD version, system name, system version
 * and identifier. They are set only by the constructor. The status provider turns each one into
 * its own labelled child status item.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.status;

public class ConnectInfo {
    private String icdVersion;
    private String systemName;
    private String systemVersion;
    private String systemIdentifier;

    /**
     * Nothing is checked, so any argument may be null, and its getter then returns null.
     */
    public ConnectInfo(String icdVersion, String systemName, String systemVersion, String systemIdentifier) {
        this.icdVersion = icdVersion;
        this.systemName = systemName;
        this.systemVersion = systemVersion;
        this.systemIdentifier = systemIdentifier;
    }

    public String getIcdVersion() {
        return icdVersion;
    }

    public String getSystemName() {
        return systemName;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getSystemIdentifier() {
        return systemIdentifier;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' inside its quotes.
        return "ConnectInfo{" +
                "icdVersion='" + icdVersion + '\'' +
                ", systemName='" + systemName + '\'' +
                ", systemVersion='" + systemVersion + '\'' +
                ", systemIdentifier='" + systemIdentifier + '\'' +
                '}';
    }
}
