/*
 * Carries one saved snapshot: its picture data as a string, the feed name, a last-modified time
 * and the camera and target coordinates. VideoClientService accepts it when saving and returns it
 * when listing snapshots. All fields are final.
 */
package com.privivio.sitaware.mobile.common.services.videoclient.model;

public class SnapshotDto
{
    private final String data;

    private final String feedName;

    private final long lastModifiedTime;

    private final double cameraLatitude;

    private final double cameraLongitude;

    private final double targetLatitude;

    private final double targetLongitude;

    /**
     * Gives empty strings and zero for every number, so a default instance places both camera and
     * target at latitude zero, longitude zero.
     */
    public SnapshotDto()
    {
        this.data = "";
        this.feedName = "";
        this.lastModifiedTime = 0L;
        this.cameraLatitude = 0D;
        this.cameraLongitude = 0D;
        this.targetLatitude = 0d;
        this.targetLongitude = 0D;
    }

    /**
     * The fileName argument is stored as feedName, and latitude and longitude become the camera
     * position.
     */
    public SnapshotDto(String data, String fileName, long lastModifiedTime, double latitude, double longitude, double targetLatitude, double targetLongitude)
    {
        this.data = data;
        this.feedName = fileName;
        this.lastModifiedTime = lastModifiedTime;
        this.cameraLatitude = latitude;
        this.cameraLongitude = longitude;
        this.targetLatitude = targetLatitude;
        this.targetLongitude = targetLongitude;
    }

    public String getData()
    {
        return data;
    }

    public String getFeedName()
    {
        return feedName;
    }

    public long getLastModifiedTime()
    {
        return lastModifiedTime;
    }

    public double getCameraLatitude()
    {
        return cameraLatitude;
    }

    public double getCameraLongitude()
    {
        return cameraLongitude;
    }

    public double getTargetLatitude()
    {
        return targetLatitude;
    }

    public double getTargetLongitude()
    {
        return targetLongitude;
    }
}
