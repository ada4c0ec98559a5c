package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

/**
 * This class defines the bandwidth allocated to each protocol as percentage
 * from total bandwidth. Configurations are identified by their network adapter id.
 */
public class NetworkAdapterQosPercentageConfiguration {

    /**
     * Fields are not final and have no setters, so only the constructors or a deserializer working
     * from the default constructor give them values.
     */
    private String networkAdapterId;
    /**
     * Each share is a percentage of the adapter's total bandwidth. Nothing here checks the 0–100
     * range or that the shares add up to 100.
     */
    private double fftPositioningBandwidthPercent;
    private double fftNamingBandwidthPercent;
    private double sitBandwidthPercent;
    private double msgBandwidthPercent;
    private double fileTransferBandwidthPercent;
    private double unitBandWidthPercent;
    private double sniperShooterBandwidthPercent;
    private double sniperRangeCardBandwidthPercent;
    private double fireSupportBandWidthPercent;
    private double rawDataBandWidthPercent;

    /**
     * Default constructor for deserialization. Constructs an
     * object with all fields set to their defaults, i.e. for all double fields
     * it is the value 0.0
     */
    public NetworkAdapterQosPercentageConfiguration() {
    }

    /**
     * This constructor assigns all the needed field for the object. Prefer the
     * builder for creating the object.
     *
     * @param fftNamingBandwidthPercent the default naming bandwidth percentage
     * @param fftPositioningBandwidthPercent the default positioning bandwidth
     * percentage
     * @param fileTransferBandwidthPercent the default file transfer bandwidth
     * percentage
     * @param msgBandwidthPercent the default message bandwidth percentage
     * @param sitBandwidthPercent the default SIT bandwidth percentage
     * @param unitBandWidthPercent the default unit bandwidth percentage
     * @param networkAdapterId the network adapter name
     * @param sniperShooterBandwidthPercent the default sniper shooter position
     * bandwidth percentage
     * @param sniperRangeCardBandwidthPercent the default range card bandwidth
     * percentage
     * @param fireSupportBandWidthPercent the default fire support bandwidth
     * percentage
     * @param rawDataBandWidthPercent the default raw data bandwidth percentage
     */
    public NetworkAdapterQosPercentageConfiguration(double fftNamingBandwidthPercent,
            double fftPositioningBandwidthPercent, double fileTransferBandwidthPercent,
            double msgBandwidthPercent, double sitBandwidthPercent, double unitBandWidthPercent, String networkAdapterId,
            double sniperShooterBandwidthPercent, double sniperRangeCardBandwidthPercent,
            double fireSupportBandWidthPercent, double rawDataBandWidthPercent) {
        // Plain assignment with no validation. Unlike the builder, this constructor accepts a null
        // or empty adapter id.
        this.fftNamingBandwidthPercent = fftNamingBandwidthPercent;
        this.fftPositioningBandwidthPercent = fftPositioningBandwidthPercent;
        this.fileTransferBandwidthPercent = fileTransferBandwidthPercent;
        this.msgBandwidthPercent = msgBandwidthPercent;
        this.sitBandwidthPercent = sitBandwidthPercent;
        this.unitBandWidthPercent = unitBandWidthPercent;
        this.networkAdapterId = networkAdapterId;
        this.sniperShooterBandwidthPercent = sniperShooterBandwidthPercent;
        this.sniperRangeCardBandwidthPercent = sniperRangeCardBandwidthPercent;
        this.fireSupportBandWidthPercent = fireSupportBandWidthPercent;
        this.rawDataBandWidthPercent = rawDataBandWidthPercent;
    }

    public double getFftNamingBandwidthPercent() {
        return fftNamingBandwidthPercent;
    }

    public double getFftPositioningBandwidthPercent() {
        return fftPositioningBandwidthPercent;
    }

    public double getFileTransferBandwidthPercent() {
        return fileTransferBandwidthPercent;
    }

    public double getMsgBandwidthPercent() {
        return msgBandwidthPercent;
    }

    public double getSitBandwidthPercent() {
        return sitBandwidthPercent;
    }

    public String getNetworkAdapterId() {
        return networkAdapterId;
    }

    public double getUnitBandWidthPercent() {
        return unitBandWidthPercent;
    }

    public double getSniperShooterBandwidthPercent() {
        return sniperShooterBandwidthPercent;
    }

    public double getSniperRangeCardBandwidthPercent() {
        return sniperRangeCardBandwidthPercent;
    }

    public double getFireSupportBandWidthPercent() {
        return fireSupportBandWidthPercent;
    }

    public double getRawDataBandWidthPercent() {
        return rawDataBandWidthPercent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        NetworkAdapterQosPercentageConfiguration that = (NetworkAdapterQosPercentageConfiguration) o;

        // Identity is the adapter id alone, so two configurations for the same adapter with
        // different percentages are equal, and a set keeps only one per adapter. A null id, as the
        // default constructor leaves it, throws NullPointerException here.
        return networkAdapterId.equals(that.networkAdapterId);

    }

    @Override
    public int hashCode() {
        // Hashes only the id so that it stays consistent with equals. It throws
        // NullPointerException for a null id, just as equals does.
        return networkAdapterId.hashCode();
    }
}
