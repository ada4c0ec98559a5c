/*
 * Bundles a snapshot list with the changed flag described for getSnapshotsContainer; both fields
 * are package-private and the list is held by reference.
 */
package com.privivio.sitaware.mobile.common.services.videoclient.model;

import java.util.List;

public class SnapshotsDtoContainer
{
    List<SnapshotDto> snapshotDtoList;
    boolean somethingChanged;

    public SnapshotsDtoContainer(List<SnapshotDto> snapshotDtoList, boolean somethingChanged)
    {
        this.snapshotDtoList = snapshotDtoList;
        this.somethingChanged = somethingChanged;
    }

    public List<SnapshotDto> getSnapshotDtoList()
    {
        return snapshotDtoList;
    }

    public boolean isSomethingChanged()
    {
        return somethingChanged;
    }
}
