package com.privivio.sitaware.mobile.desktop.framework.tacdrop.filesharing;

import com.privivio.sitaware.mobile.common.services.tacdrop.core.operation.DriveIOHandler;
import com.privivio.sitaware.mobile.common.services.tacdrop.filesharing.missionpackage.MissionPackageUtil;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.missionpackage.MissionData;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.missionpackage.MissionPackage;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * Drive access of the desktop client: drives are folders of the local file system, read and
 * written directly.
 */
public class DesktopDriveIOHandler implements DriveIOHandler {

    @Override
    public void writeMissionPackage(File drive, MissionPackage missionPackage) throws IOException {
        MissionPackageUtil.write(drive, missionPackage);
    }

    @Override
    public MissionPackage readMissionPackage(File missionPackageDir) throws IOException {
        return MissionPackageUtil.read(missionPackageDir);
    }

    /**
     * A desktop drive needs no preparation.
     */
    @Override
    public void handleOsSpecificOperations() {
    }

    /**
     * The files on a desktop drive are read where they are, so no copy is prepared.
     *
     * @return null, so the preview is made from the source file
     */
    @Override
    public File preparePreviewData(MissionData missionData, File workingFolder) {
        return null;
    }

    @Override
    public boolean hasMissionPackage(File missionPackageRoot) {
        File metaFolder = new File(missionPackageRoot, MissionPackageUtil.META_DATA_FOLDER);
        return new File(metaFolder, MissionPackageUtil.META_DATA_NAME).isFile();
    }

    @Override
    public long getTotalSpace(File partition) {
        return partition.getTotalSpace();
    }

    @Override
    public long getFreeSpace(File partition) {
        return partition.getUsableSpace();
    }

    @Override
    public boolean fileOrDirectoryExists(File file) {
        return file.exists();
    }

    @Override
    public boolean createDirectories(File file) {
        return file.mkdirs();
    }

    @Override
    public boolean isFile(File file) {
        return file.isFile();
    }

    @Override
    public boolean isDirectory(File file) {
        return file.isDirectory();
    }

    @Override
    public void copyFolder(File source, File destination) throws IOException {
        if (!source.isDirectory()) {
            throw new IOException("Not a folder: " + source);
        }
        FileUtils.copyDirectory(source, destination);
    }

    @Override
    public File[] listFiles(File dir) {
        File[] files = dir.listFiles();
        return files == null ? new File[0] : files;
    }

    @Override
    public List<MissionPackage> findMissionPackages(List<File> roots) throws IOException {
        return MissionPackageUtil.findMissionPackages(roots, this);
    }

    /**
     * A desktop drive is mounted as a folder of its own, so its root is the mission root.
     */
    @Override
    public File selectRootDir(File root) {
        return root;
    }
}
