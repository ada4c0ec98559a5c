/*
 * Flattens the entries of several mission packages into one array. Each entry's stored location
 * becomes an absolute path under its package's location, and any entry whose location would
 * resolve outside that package is dropped. Output order follows the packages array and then each
 * package's entry list, and an empty input array yields an empty result.
 */
package com.privivio.sitaware.mobile.common.services.tacdrop.filesharing.operation;

import com.privivio.sitaware.mobile.common.services.tacdrop.model.missionpackage.MissionData;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.missionpackage.MissionPackage;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.Operation;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.stream.Collectors;

/**
 * Operation for reading packages.
 */
public class ReadMissionPackagesOperation implements Operation<MissionPackage[], MissionData[]> {

    @Override
    public MissionData[] apply(MissionPackage[] missionPackages) {
        Collection<MissionData> dataItems = new ArrayList<>();

        for (MissionPackage missionPackage : missionPackages) {
            dataItems.addAll(getUpdatedMissionData(missionPackage));
        }

        return dataItems.toArray(new MissionData[0]);
    }

    private Collection<MissionData> getUpdatedMissionData(MissionPackage pkg) {
        return pkg.getMissionData()
                .stream()
                .filter(item -> isWithinPackage(pkg, item))
                .map(item -> new MissionData(
                        item.getName(),
                        getFullLocalizedPath(pkg, item),
                        item.getMimeType(),
                        item.getSize()))
                .collect(Collectors.toList());
    }

    /**
     * The base is built from "." under the package location, so both paths go through the same
     * joining and normalizing. Example: package /mnt/usb/export with entry "../notes" normalizes
     * to /mnt/usb/notes, which does not start with /mnt/usb/export, so the entry is dropped.
     */
    private boolean isWithinPackage(MissionPackage pkg, MissionData data) {
        Path base = new File(pkg.getLocation(), ".").toPath().toAbsolutePath().normalize();
        Path target = new File(pkg.getLocation(), data.getLocation()).toPath().toAbsolutePath().normalize();
        return target.startsWith(base);
    }

    private String getFullLocalizedPath(MissionPackage pkg, MissionData data) {
        File dataFile = new File(pkg.getLocation(), data.getLocation());
        return dataFile.getAbsolutePath();
    }
}
