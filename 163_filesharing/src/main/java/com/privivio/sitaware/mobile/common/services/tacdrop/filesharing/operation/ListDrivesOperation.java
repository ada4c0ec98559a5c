/*
 * Wraps every drive the DriveFinder reports into one group named EXTERNAL_DRIVE and returns it as
 * a one-element array; the string input is ignored.
 */
package com.privivio.sitaware.mobile.common.services.tacdrop.filesharing.operation;

import com.privivio.sitaware.mobile.common.services.tacdrop.filesharing.drive.Drive;
import com.privivio.sitaware.mobile.common.services.tacdrop.filesharing.drive.DriveFinder;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.data.GroupData;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.Operation;

import java.util.Collection;
import java.util.Collections;

/**
 * Operation for getting all available drives. Returns no contents in the drives.
 */
public class ListDrivesOperation implements Operation<String, GroupData<Drive>[]> {
    private final static String EXTERNAL_DRIVE_GROUP = "EXTERNAL_DRIVE";
    private final DriveFinder driveFinder;

    /**
     * Constructs a new list drives operation.
     * @param driveFinder the drive finder to use.
     */
    public ListDrivesOperation(DriveFinder driveFinder) {
        this.driveFinder = driveFinder;
    }

    @Override
    public GroupData<Drive>[] apply(String input) {
        // With zero drives the result is still one group, holding an empty drive array.
        Drive[] drives = driveFinder.findAvailableDrives().toArray(new Drive[0]);
        Collection<GroupData<Drive>> driveGroups = Collections.singletonList(new GroupData<>(EXTERNAL_DRIVE_GROUP, drives));
        return toArray(driveGroups);
    }

    private GroupData<Drive>[] toArray(Collection<GroupData<Drive>> items) {
        // A raw GroupData array is used because Java cannot create an array of a generic type
        // directly, so the unchecked conversion is confined to this helper.
        return items.toArray(new GroupData[0]);
    }
}
