/*
 * Holds the address of one discovered Stc: an IP, a SOAP port and a REST port, plus a version
 * string. ProbeConverter fills these through the setters and stops once isComplete reports the
 * three address fields set.
 */
package com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.model;

import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.DiscoveredStc;

import java.util.Objects;

/**
 * The match response from the Stc from a {@link StcProbe}.
 */
public class StcMatch implements DiscoveredStc {

    private String ip;
    private String wsPort;
    private String rsPort;
    private String version;

    @Override
    public String getIp() {
        return ip;
    }

    @Override
    public String getWsPort() {
        return wsPort;
    }

    @Override
    public String getRsPort() {
        return rsPort;
    }

    /**
     * Version is left out of equals, hashCode and toString. Two matches that differ only in
     * version are therefore equal.
     */
    public String getVersion(){ return version;}

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setWsPort(String wsPort) {
        this.wsPort = wsPort;
    }

    public void setRsPort(String rsPort) {
        this.rsPort = rsPort;
    }

    public void setVersion(String version){this.version = version;}

    /**
     * True once ip, wsPort and rsPort are all non-null. Version is not checked, so a match with a
     * null version still counts as complete.
     */
    public boolean isComplete() {
        return ip != null && wsPort != null && rsPort != null;
    }

    @Override
    public String toString() {
        return "StcMatch{" +
                "ip='" + ip + '\'' +
                ", wsPort='" + wsPort + '\'' +
                ", rsPort='" + rsPort + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StcMatch stcMatch = (StcMatch) o;
        return Objects.equals(ip, stcMatch.ip) && Objects.equals(wsPort, stcMatch.wsPort) && Objects.equals(rsPort, stcMatch.rsPort);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ip, wsPort, rsPort);
    }
}
