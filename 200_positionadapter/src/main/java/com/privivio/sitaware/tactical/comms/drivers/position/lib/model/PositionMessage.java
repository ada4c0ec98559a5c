package com.privivio.sitaware.tactical.comms.drivers.position.lib.model;

/**
 * A position read from a device message: whose it is, when the device took it and when it arrived.
 */
public class PositionMessage {

    private long systemCaptureTime;
    private String deviceName;
    private Long deviceTime;
    private DevicePositionImpl position;
    private PositionType positionType = PositionType.UNKNOWN;

    public long getSystemCaptureTime() {
        return systemCaptureTime;
    }

    public void setSystemCaptureTime(long systemCaptureTime) {
        this.systemCaptureTime = systemCaptureTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * @return the time the device took the position, in milliseconds since the epoch, or null
     */
    public Long getDeviceTime() {
        return deviceTime;
    }

    public void setDeviceTime(Long deviceTime) {
        this.deviceTime = deviceTime;
    }

    /**
     * @return the position, or null when the message held none
     */
    public DevicePositionImpl getPosition() {
        return position;
    }

    public void setPosition(DevicePositionImpl position) {
        this.position = position;
    }

    public PositionType getPositionType() {
        return positionType;
    }

    public void setPositionType(PositionType positionType) {
        this.positionType = positionType;
    }
}
