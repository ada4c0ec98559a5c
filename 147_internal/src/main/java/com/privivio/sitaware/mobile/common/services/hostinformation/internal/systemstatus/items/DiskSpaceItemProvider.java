/*
 * Builds a disk space item with two children, used and free, from the free, total and minimum
 * figures that storage reports on each call.
 */
package com.privivio.sitaware.mobile.common.services.hostinformation.internal.systemstatus.items;

import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.mobile.common.services.hostinformation.internal.systemstatus.StatusItemProvider;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItemType;

import java.util.Arrays;

public class DiskSpaceItemProvider implements StatusItemProvider<Long> {
    private final PersistenceStorageInternal ps;

    public DiskSpaceItemProvider(PersistenceStorageInternal ps) {
        this.ps = ps;
    }

    @Override
    public SystemStatusItem<Long> getItem(String locale) {
        long freeSpace = ps.getFreeDiskSpace();
        long totalSpace = ps.getTotalDiskSpace();
        long minimumSpace = ps.getMinimumAllowedDiskSpace();
        // Used space is derived, not read. With 64 GB in total and 10 GB free, the used child
        // shows 54.0 GB.
        long usedSpace = totalSpace - freeSpace;

        SystemStatusItem<Long> usedItem = getSpaceItem("Used:", usedSpace);
        SystemStatusItem<Long> freeItem = getSpaceItem("Free:", freeSpace);
        // Only the free child can be flagged, and only when free space is below the allowed
        // minimum. The parent is never flagged.
        freeItem.setErrorFlagged(freeSpace < minimumSpace);

        SystemStatusItem<Long> spaceItem = new SystemStatusItem<>();
        spaceItem.setDisplayName("Diskspace: ");
        spaceItem.setType(SystemStatusItemType.DISK_SPACE);
        spaceItem.setChildren(Arrays.asList(usedItem, freeItem));
        spaceItem.setErrorFlagged(false);
        // The parent carries the free byte count as its value but gets no display value. The
        // readable sizes are on the children.
        spaceItem.setValue(freeSpace);

        return spaceItem;
    }

    /**
     * Builds a plain numeric child that holds raw bytes as its value and the formatted size as its
     * display text.
     */
    private static SystemStatusItem<Long> getSpaceItem(String name, long spaceBytes) {
        SystemStatusItem<Long> spaceItem = new SystemStatusItem<>();
        spaceItem.setDisplayName(name);
        spaceItem.setType(SystemStatusItemType.NUMBER);
        spaceItem.setValue(spaceBytes);
        spaceItem.setDisplayValue(SizeUtil.getFileSizeString(spaceBytes));
        spaceItem.setErrorFlagged(false);
        return spaceItem;
    }
}
