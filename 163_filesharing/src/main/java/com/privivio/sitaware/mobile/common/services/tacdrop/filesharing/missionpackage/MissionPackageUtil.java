package com.privivio.sitaware.mobile.common.services.tacdrop.filesharing.missionpackage;

import com.google.gson.Gson;
import com.privivio.sitaware.mobile.common.services.tacdrop.core.operation.DriveIOHandler;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.missionpackage.MissionPackage;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * Utility for finding and storing mission packages.
 */
public class MissionPackageUtil {

    /**
     * Both read and write locate a package by META-INF/metadata.json under its root. Changing
     * either name makes existing packages unreadable.
     */
    public static final String META_DATA_FOLDER = "META-INF";
    public static final String META_DATA_NAME = "metadata.json";

    private MissionPackageUtil() {}

    /**
     * Write a mission package view to disk.
     *
     * @param destinationRoot a root directory to write meta information to
     * @param missionPackage mission package to write
     *
     * @throws IOException if an I/O error prevents writing the meta data file
     */
    public static void write(File destinationRoot, MissionPackage missionPackage) throws IOException {

        File metaFile = getMetaDataFile(destinationRoot);
        File parentMetaDir = metaFile.getParentFile();

        // The exists check comes first because mkdirs returns false for a directory that already
        // exists. Without it, an existing folder would be reported as a failure.
        if (!parentMetaDir.exists() && !parentMetaDir.mkdirs()) {
            throw new IOException("Unable to create directories for meta data file" + metaFile.getAbsolutePath());
        }

        Gson gson = new Gson();
        String json = gson.toJson(missionPackage);

        // Overwrites any existing metadata file. FileWriter and FileReader both use the platform
        // default charset, so read and write agree only on the same platform setup.
        try(BufferedWriter writer = new BufferedWriter(new FileWriter(metaFile))) {
            writer.write(json);
        }
    }

    /**
     * Read a mission package view from a file root.
     *
     * @param sourceRoot mission package root directory
     * @return a view of the mission package
     * @throws IllegalArgumentException if the location does not point to a mission package
     * @throws IOException if an I/O error prevents reading a mission package
     */
    public static MissionPackage read(File sourceRoot) throws IOException {
        File missionPackageFile = getMetaDataFile(sourceRoot);

        if(!missionPackageFile.exists()) {
            throw new IllegalArgumentException("File root does not match a mission package format");
        }

        Gson gson = new Gson();

        try(BufferedReader reader = new BufferedReader(new FileReader(missionPackageFile))) {
            MissionPackage missionPackage = gson.fromJson(reader, MissionPackage.class);
            // The location comes from where the package was found, replacing any value stored in
            // the JSON, so a moved package points to its current root.
            missionPackage.setLocation(sourceRoot);
            return missionPackage;
        }
    }

    private static File getMetaDataFile(File root) {
        File metaFolder = new File(root, META_DATA_FOLDER);
       return new File(metaFolder, META_DATA_NAME);
    }

    /**
     * Copy mission package to a destination root.
     *
     * @param source a mission package root
     * @param destination a mission package root
     * @throws IOException if an I/O error prevents copying the mission package
     */
    public static void copyItem(File source, File destination) throws IOException {
        // A directory is copied recursively into the destination. A single file is copied to the
        // destination path itself.
        if (source.isDirectory()) {
            FileUtils.copyDirectory(source, destination);
        } else {
            FileUtils.copyFile(source, destination);
        }
    }

    /**
     * Finds mission packages in the given directories. It traverses directories recursively, looking for a meta folder.
     *
     * @param dirs directories to search for mission packages
     * @param driveIOHandler handler for performing IO operations on the given drive
     * @return a collection of found mission packages
     *
     * @throws IOException if an I/O error occurs during drive reading
     */
    public static List<MissionPackage> findMissionPackages(List<File> dirs, DriveIOHandler driveIOHandler) throws IOException {
        // Results follow the order of dirs, and within each one a depth-first walk.
        List<MissionPackage> packages = new ArrayList<>();
        for (File dir : dirs) {
            loadMissionPackages(dir, packages, driveIOHandler);
        }

        return packages;
    }

    private static void loadMissionPackages(File dir, List<MissionPackage> accumulator, DriveIOHandler driveIOHandler) throws IOException{
        // The search keeps descending below a found package, so nested packages are returned too.
        // A parent is added before its children.
        if (driveIOHandler.hasMissionPackage(dir)) {
            accumulator.add(driveIOHandler.readMissionPackage(dir));
        }

        File[] subDirs = driveIOHandler.listFiles(dir);

        // A null listing, for example from an unreadable directory, ends the descent there instead
        // of failing.
        if (subDirs != null) {
            subDirs = Arrays.stream(subDirs).filter(driveIOHandler::isDirectory).toArray(File[]::new);

            for (File subDir : subDirs) {
                loadMissionPackages(subDir, accumulator, driveIOHandler);
            }
        }
    }
}
