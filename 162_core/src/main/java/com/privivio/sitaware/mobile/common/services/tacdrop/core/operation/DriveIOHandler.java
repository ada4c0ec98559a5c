package com.privivio.sitaware.mobile.common.services.tacdrop.core.operation;

import com.privivio.sitaware.mobile.common.services.tacdrop.model.missionpackage.MissionData;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.missionpackage.MissionPackage;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Keeps all file-system access for mission package transfer behind one interface, so drive and
 * platform details stay in the implementations. Callers must handle the edge results each method
 * documents. selectRootDir may return null when no single mission root is found. listFiles returns
 * an empty array, never null. createDirectories can return false after creating only part of the
 * path. Space values are in bytes for the partition that holds the given file. copyFolder accepts
 * folders only. writeMissionPackage may also run OS-specific drive preparation, so it can write
 * more than the package files.
 */
public interface DriveIOHandler {

    /**
     * Writes a missionPackage to drive using the provided drive. Additionally, drives can do OS-specific functions,
     * like initializing autorun, to prepare the drive.
     *
     * @param drive          A reference to the drive to write to
     * @param missionPackage Mission data to copy to drive
     * @throws IOException If any file operations fail
     */
    void writeMissionPackage(File drive, MissionPackage missionPackage) throws IOException;

    /**
     * Parses an entire missionPackage from files on disk to a flat missionPackage object
     *
     * @param missionPackageDir Root directory of the missionPackage
     * @return MissionPackage object
     * @throws IOException If any file operations fail
     */
    MissionPackage readMissionPackage(File missionPackageDir) throws IOException;

    /**
     * Handle any OS-specific operations that may need to be performed on provided drive
     * (e.g. updating .inf file to add support for autoplay).
     */
    void handleOsSpecificOperations();

    /**
     * Prepares missionPackage preview data for writing to drive
     *
     * @param missionData   MissionData to generate preview data for
     * @param workingFolder Operation working folder
     * @return File reference to generated preview data
     * @throws IOException If any preview operations fail
     */
    File preparePreviewData(MissionData missionData, File workingFolder) throws IOException;

    /**
     * Checks whether the provided folder contains a missionPackage
     *
     * @param missionPackageRoot Folder to check for a missionPackage
     * @return True if a missionPackage is present
     */
    boolean hasMissionPackage(File missionPackageRoot);

    /**
     * Returns the total space on the given file system's partition
     *
     * @param partition Partition to get total size of
     * @return Total space of partition in bytes
     */
    long getTotalSpace(File partition);

    /**
     * Returns the amount of free space on the given file system's partition
     *
     * @param partition Partition to get free space from
     * @return Free space of the partition in bytes
     */
    long getFreeSpace(File partition);

    /**
     * Checks whether {@link File} represents a file or directory that exists in the file system.
     *
     * @param file to check
     * @return true if exists
     */
    boolean fileOrDirectoryExists(File file);

    /**
     * Creates the directory named by this abstract pathname, including any
     * necessary but nonexistent parent directories. Note that if
     * this operation fails it may have succeeded in creating some
     * of the necessary parent directories.
     *
     * @return {@code true} if and only if the directory was created along with all necessary parent directories;
     * {@code false} otherwise
     * @throws NullPointerException               If the pathname argument is {@code null}
     * @throws SecurityException                  If a security manager exists and its
     *                                            {@link SecurityManager#checkRead(String)} method does not permit verification of the
     *                                            existence of the named directory and all necessary parent directories; or if the
     *                                            {@link SecurityManager#checkWrite(String)} method does not permit the named
     *                                            directory and all necessary parent directories to be created
     */
    boolean createDirectories(File file);

    /**
     * Tests whether the file denoted by this abstract pathname is a
     * normal file.  A file is <em>normal</em> if it is not a directory and,
     * in addition, satisfies other system-dependent criteria.  Any non-directory
     * file created by a Java application is guaranteed to be a normal file.
     *
     * @return {@code true} if and only if the file denoted by this
     * abstract pathname exists <em>and</em> is a normal file
     * @throws SecurityException If a security manager exists and its {@code checkRead} method
     *                           denies read access to the file
     */
    boolean isFile(File file);

    /**
     * Tests whether the file denoted by this abstract pathname is a
     * directory.
     *
     * @return <code>true</code> if and only if the file denoted by this
     * abstract pathname exists <em>and</em> is a directory;
     * <code>false</code> otherwise
     * @throws SecurityException If a security manager exists and its {@code checkRead} method
     *                           denies read access to the file
     */
    boolean isDirectory(File file);

    /**
     * Copy an entire folder to the destination folder. Note that this only supports folders, no files.
     *
     * @param source      Folder to copy
     * @param destination Destination folder for copy
     * @throws IOException Thrown if any file operations fail (e.g. trying to copy a file that doesn't exist)
     */
    void copyFolder(File source, File destination) throws IOException;

    /**
     * List files or dirs in a directory
     *
     * @param dir directory to list
     * @return Array of files, or empty array
     */
    File[] listFiles(File dir);

    /**
     * Perform a BFS search beginning at provided roots, building {@link MissionPackage} objects for any identified.
     *
     * @param roots Root dirs to start search at
     * @return Mission Packages identified below root dirs
     * @throws IOException If any file operations fail
     */
    List<MissionPackage> findMissionPackages(List<File> roots) throws IOException;

    /**
     * In the case of a raw OS drive, a root dir may contain multiple sub-dirs, though a specific mounted drive contained
     * within will only contain one. Only signal dir needs to be found in a drive root.
     *
     * @param root Root dir to start search from
     * @return Single root dir found for mission, or null
     */
    File selectRootDir(File root);
}
