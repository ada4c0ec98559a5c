package com.privivio.sitaware.mobile.common.services.chat.client.model;

import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentMeta;

import java.io.Serializable;

/**
 * Metadata for an attached image.
 */
public class ImageAttachmentMeta extends AttachmentMeta implements Serializable {

    /**
     * Container for which coordinate the longitude and latitude information are reported for.
     */
    public enum CoordinateType {
        /**
         * Coordinates are reported for the location of the target in the image.
         */
        TARGET_POSITION,

        /**
         * Coordinates are reported for the camera position
         */
        CAMERA_POSITION
    }

    /**
     * All four fields are nullable, and the no-argument constructor leaves them null.
     */
    private CoordinateType coordinateType;
    private Double latitude;
    private Double longitude;
    private Long observationTime;

    public ImageAttachmentMeta() {

    }

    /**
     * Base metadata goes to AttachmentMeta. The coordinate type tells whether latitude and
     * longitude describe the target in the image or the camera position.
     */
    public ImageAttachmentMeta(String displayName, String fileName, String key, String path, String mimeType, long size, long lastModified, CoordinateType coordinateType, Double latitude, Double longitude, Long observationTime) {
        super(displayName, fileName, key, path, mimeType, size, lastModified);
        this.coordinateType = coordinateType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.observationTime = observationTime;
    }

    /**
     * The longitude value of this attachment.
     *
     * @return The longitude
     */
    public Double getLongitude() {
        return longitude;
    }

    /**
     * Set the longitude information for this image.
     *
     * @param longitude The longitude
     */
    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * The latitude value of this attachment.
     *
     * @return The latitude
     */
    public Double getLatitude() {
        return latitude;
    }

    /**
     * Set the latitude information for this image.
     *
     * @param latitude The latitude
     */
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    /**
     * The time stamp for when the image was taken.
     *
     * @return The observation time.
     */
    public Long getObservationTime() {
        return observationTime;
    }

    /**
     * Set the time stamp for when the image was taken.
     *
     * @param observationTime The observation time.
     */
    public void setObservationTime(Long observationTime) {
        this.observationTime = observationTime;
    }

    /**
     * @return the Coordinate type.
     */
    public CoordinateType getCoordinateType() {
        return coordinateType;
    }

    /**
     * Sets the coordinate type.
     *
     * @param coordinateType the Coordinate type to set.
     */
    public void setCoordinateType(CoordinateType coordinateType) {
        this.coordinateType = coordinateType;
    }

    /**
     * Compares only the four image fields; the inherited AttachmentMeta fields take no part.
     * Double.equals treats NaN as equal to NaN and 0.0 as different from -0.0.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ImageAttachmentMeta imageMeta = (ImageAttachmentMeta) o;

        if (coordinateType != imageMeta.coordinateType) {
            return false;
        }
        // A null value is equal only to another null.
        if (latitude != null ? !latitude.equals(imageMeta.latitude) : imageMeta.latitude != null) {
            return false;
        }
        if (longitude != null ? !longitude.equals(imageMeta.longitude) : imageMeta.longitude != null) {
            return false;
        }
        return observationTime != null ? observationTime.equals(imageMeta.observationTime) : imageMeta.observationTime == null;
    }

    /**
     * Combines the same four fields as equals with the usual multiplier of 31, and a null field
     * contributes 0. An instance with all four fields null hashes to 0.
     */
    @Override
    public int hashCode() {
        int result = coordinateType != null ? coordinateType.hashCode() : 0;
        result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
        result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
        result = 31 * result + (observationTime != null ? observationTime.hashCode() : 0);
        return result;
    }
}
