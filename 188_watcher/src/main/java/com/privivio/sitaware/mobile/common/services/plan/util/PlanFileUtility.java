/*
 * Brings a plan zip into the plans folder in two steps. First the zip is copied into the temporary
 * import folder. Then the copy is unzipped into a new folder named after it, and the copy is
 * deleted. Both folders come from the persistence storage and are created on demand.
 */
package com.privivio.sitaware.mobile.common.services.plan.util;

import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.mobile.common.services.plan.PlanConstants;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Imports plan zip files into plan folders.
 */
public class PlanFileUtility {

    private final PersistenceStorageInternal persistenceStorage;

    public PlanFileUtility(PersistenceStorageInternal persistenceStorage) {
        this.persistenceStorage = persistenceStorage;
    }

    /**
     * Copies a plan zip into the import folder.
     *
     * @param path the plan zip
     * @return the copy
     */
    public File importPlanFile(String path) throws IOException {
        File source = new File(path);
        File importFolder = persistenceStorage.getOrCreateFile(PlanConstants.PLANS_IMPORT_FOLDER);
        File copy = new File(importFolder, source.getName());
        // A copy with the same file name from an earlier import is overwritten.
        Files.copy(source.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return copy;
    }

    /**
     * Unzips an imported plan zip into a new folder of the plans folder, named after the zip, and
     * deletes the zip.
     *
     * @param importedFile the imported plan zip
     * @return the new plan folder
     */
    public File unzipImportedPlanFile(File importedFile) throws IOException {
        File plansFolder = persistenceStorage.getOrCreateFile(PlanConstants.PLANS_FOLDER);
        String name = importedFile.getName();
        // Only the extension test ignores case, so "Alpha.ZIP" becomes "Alpha" while other names
        // are kept whole.
        if (name.toLowerCase().endsWith(PlanConstants.PLANS_EXTENSION)) {
            name = name.substring(0, name.length() - PlanConstants.PLANS_EXTENSION.length());
        }
        File planFolder = new File(plansFolder, name);
        // Never overwrites an existing plan: with "Alpha" and "Alpha (1)" present, the loop
        // settles on "Alpha (2)".
        for (int i = 1; planFolder.exists(); i++) {
            planFolder = new File(plansFolder, name + " (" + i + ")");
        }
        Path root = planFolder.toPath().normalize();
        try (ZipFile zipFile = new ZipFile(importedFile)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                Path target = root.resolve(entry.getName()).normalize();
                // The entry name is resolved and normalized before this check, so a name like
                // "../x" resolves outside the plan folder and ends the import with an IOException.
                // Entries written before it stay on disk, and the zip is not deleted.
                if (!target.startsWith(root)) {
                    throw new IOException("Zip entry outside plan folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    Files.createDirectories(target);
                } else {
                    Files.createDirectories(target.getParent());
                    try (InputStream in = zipFile.getInputStream(entry)) {
                        Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
        // An archive with no entries still yields an existing, empty plan folder for the caller.
        Files.createDirectories(root);
        // Reached only when every entry was extracted, because any IOException above leaves the
        // method first.
        Files.deleteIfExists(importedFile.toPath());
        return planFolder;
    }
}
