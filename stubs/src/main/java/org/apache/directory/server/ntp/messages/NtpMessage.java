package org.apache.directory.server.ntp.messages;

/**
 * Stand-in for the NTP message of the vendor fork of Apache Directory Server's NTP protocol (see
 * org.apache.directory.server.ntp.NtpService): the fields of an NTP (RFC 5905) packet header.
 */
public class NtpMessage {

    private int leapIndicator;
    private int version = 4;
    private int mode;
    private int stratum;
    private byte pollInterval;
    private byte precision;
    private int rootDelay;
    private int rootDispersion;
    private String referenceIdentifier = "";
    private NtpTimeStamp referenceTimestamp;
    private NtpTimeStamp originateTimestamp;
    private NtpTimeStamp receiveTimestamp;
    private NtpTimeStamp transmitTimestamp;

    public int getLeapIndicator() {
        return leapIndicator;
    }

    public void setLeapIndicator(int leapIndicator) {
        this.leapIndicator = leapIndicator;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getStratum() {
        return stratum;
    }

    public void setStratum(int stratum) {
        this.stratum = stratum;
    }

    public byte getPollInterval() {
        return pollInterval;
    }

    public void setPollInterval(byte pollInterval) {
        this.pollInterval = pollInterval;
    }

    public byte getPrecision() {
        return precision;
    }

    public void setPrecision(byte precision) {
        this.precision = precision;
    }

    public int getRootDelay() {
        return rootDelay;
    }

    public void setRootDelay(int rootDelay) {
        this.rootDelay = rootDelay;
    }

    public int getRootDispersion() {
        return rootDispersion;
    }

    public void setRootDispersion(int rootDispersion) {
        this.rootDispersion = rootDispersion;
    }

    public String getReferenceIdentifier() {
        return referenceIdentifier;
    }

    public void setReferenceIdentifier(String referenceIdentifier) {
        this.referenceIdentifier = referenceIdentifier;
    }

    public NtpTimeStamp getReferenceTimestamp() {
        return referenceTimestamp;
    }

    public void setReferenceTimestamp(NtpTimeStamp referenceTimestamp) {
        this.referenceTimestamp = referenceTimestamp;
    }

    public NtpTimeStamp getOriginateTimestamp() {
        return originateTimestamp;
    }

    public void setOriginateTimestamp(NtpTimeStamp originateTimestamp) {
        this.originateTimestamp = originateTimestamp;
    }

    public NtpTimeStamp getReceiveTimestamp() {
        return receiveTimestamp;
    }

    public void setReceiveTimestamp(NtpTimeStamp receiveTimestamp) {
        this.receiveTimestamp = receiveTimestamp;
    }

    public NtpTimeStamp getTransmitTimestamp() {
        return transmitTimestamp;
    }

    public void setTransmitTimestamp(NtpTimeStamp transmitTimestamp) {
        this.transmitTimestamp = transmitTimestamp;
    }
}
