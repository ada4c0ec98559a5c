/*
 * Configures a file transfer network service: it holds two network service ids, one for routing
 * and one for transfer, plus a segment size and an expiration check interval. The two Integer
 * settings carry SitaWareProperty metadata with label and description resource keys, a lower
 * bound, a display order and a read-only flag. That bound is metadata only, since the constructor
 * and setters store any value. getNetworkServiceIds reports both ids as one read-only set. The
 * constructors pass the class literal, and in the full form the common id, names and color, up to
 * the self-typed parent.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWareProperty;
import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWarePropertyType;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class FileTransferService extends NetworkServiceMissionProperties<FileTransferService> {

    private String routingServiceId;
    private String transferServiceId;

    /**
     * Lower bound 1.0 and display order 50 place this before the expiration interval, which has
     * order 100 and bound 5.0.
     */
    @SitaWareProperty(labelResource = "stc.file.transfer.global.segment.size.bytes",
            descriptionResource = "stc.file.transfer.global.segment.size.description",
            propertyType = SitaWarePropertyType.Integer, lowerBoundValue = 1.0, displayOrder = 50, isReadOnly = true)
    private Integer segmentSizeInBytes;

    @SitaWareProperty(labelResource = "stc.file.transfer.global.expiration.check.interval.seconds",
            descriptionResource = "stc.file.transfer.global.expiration.check.interval.description",
            propertyType = SitaWarePropertyType.Integer, lowerBoundValue = 5.0, displayOrder = 100, isReadOnly = true)
    private Integer fileExpirationCheckIntervalInSeconds;

    /**
     * Leaves all four fields null and passes only the class literal to the parent.
     */
    public FileTransferService() {
        super(FileTransferService.class);
    }

    public FileTransferService(UUID id, String constantName, String aliasName, Integer constantColor,
                               String routingServiceId, String transferServiceId, Integer segmentSizeInBytes,
                               Integer fileExpirationCheckIntervalInSeconds) {
        super(FileTransferService.class, id, constantName, aliasName, constantColor);

        this.routingServiceId = routingServiceId;
        this.transferServiceId = transferServiceId;
        this.segmentSizeInBytes = segmentSizeInBytes;
        this.fileExpirationCheckIntervalInSeconds = fileExpirationCheckIntervalInSeconds;
    }

    public String getRoutingServiceId() {
        return routingServiceId;
    }

    public void setRoutingServiceId(String routingServiceId) {
        this.routingServiceId = routingServiceId;
    }

    public String getTransferServiceId() {
        return transferServiceId;
    }

    public void setTransferServiceId(String transferServiceId) {
        this.transferServiceId = transferServiceId;
    }

    public Integer getSegmentSizeInBytes() {
        return segmentSizeInBytes;
    }

    public void setSegmentSizeInBytes(Integer segmentSizeInBytes) {
        this.segmentSizeInBytes = segmentSizeInBytes;
    }

    public Integer getFileExpirationCheckIntervalInSeconds() {
        return fileExpirationCheckIntervalInSeconds;
    }

    public void setFileExpirationCheckIntervalInSeconds(Integer fileExpirationCheckIntervalInSeconds) {
        this.fileExpirationCheckIntervalInSeconds = fileExpirationCheckIntervalInSeconds;
    }

    @Override
    public Set<String> getNetworkServiceIds() {
        // A HashSet merges the two ids when they are equal, so the result may hold one element. A
        // null id is kept as a null element.
        HashSet<String> set = new HashSet<>();
        set.add(routingServiceId);
        set.add(transferServiceId);
        // A fresh set is built on each call, so setter changes made later do not show up in a set
        // already returned. Callers cannot modify it.
        return Collections.unmodifiableSet(set);
    }
}
