package com.privivio.sitaware.mobile.common.services.tacdrop.filesharing.drive;

import java.io.File;
import java.io.Serializable;
import java.util.Objects;

/**
 * Represents a drive.
 */
public class Drive implements Serializable {

    private final String name;
    private final File path;
    private final long freeSpace;
    private final long totalSpace;

    /**
     * Constructor.
     *
     * @param name drive name
     * @param path drive path
     * @param freeSpace free space on drive in bytes
     * @param totalSpace total space on drive in bytes
     */
    public Drive(String name, File path, long freeSpace, long totalSpace) {
        this.name = name;
        this.path = path;
        this.freeSpace = freeSpace;
        this.totalSpace = totalSpace;
    }

    /**
     * Get an identifier for this drive
     *
     * @return an id
     */
    public String getId(){
        // The id depends on the path alone, so two Drive snapshots of the same root share an id
        // even when equals says they differ.
        return path.getAbsolutePath();
    }

    /**
     * Get drive name.
     *
     * @return drive name
     */
    public String getName() {
        return name;
    }

    /**
     * Get drive path.
     *
     * @return drive path
     */
    public File getPath() {
        return path;
    }

    /**
     * Get free space on drive.
     *
     * @return free space as a long
     */
    public long getFreeSpace() {
        return freeSpace;
    }

    /**
     * Get total space on drive.
     *
     * @return total space as a long
     */
    public long getTotalSpace() {
        return totalSpace;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Drive drive = (Drive) o;
        // Equality also compares free and total space, so two readings of the same drive taken at
        // different moments are unequal. Use getId to match drives across scans.
        return freeSpace == drive.freeSpace && totalSpace == drive.totalSpace && Objects.equals(name, drive.name) && Objects.equals(path, drive.path);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal drives hash alike.
        return Objects.hash(name, path, freeSpace, totalSpace);
    }

    @Override
    public String toString() {
        return "Drive{" +
                "name='" + name + '\'' +
                ", path=" + path +
                ", freeSpace=" + freeSpace +
                ", totalSpace=" + totalSpace +
                '}';
    }
}
