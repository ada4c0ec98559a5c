package com.privivio.sitaware.framework.persistencestorage;

import java.util.Objects;

/**
 * Identifies a file or a folder in the persistence storage: the {@link DataType} root, the folder
 * path below that root, and the file name (null for the folder itself).
 * For example {@code new PersistenceId(DataType.DOWNLOADS, "temp", "slask file")}.
 */
public class PersistenceId {
    private final DataType type;
    private final String path;
    private final String name;

    public PersistenceId(DataType type, String path, String name) {
        this.type = type;
        this.path = path;
        this.name = name;
    }

    /**
     * Creates the id of a file from its string form, as given by {@link #toString()}:
     * {@code <DataType>/<path>/<name>}, where the path may itself hold '/'.
     *
     * @param reference the string form of the id
     * @return the id
     * @throws IllegalArgumentException if the reference has no data type or no name part
     */
    public static PersistenceId create(String reference) {
        int first = reference.indexOf('/');
        int last = reference.lastIndexOf('/');
        if (first < 0 || first == last) {
            throw new IllegalArgumentException("Not a persistence id: " + reference);
        }
        return new PersistenceId(DataType.valueOf(reference.substring(0, first)),
                reference.substring(first + 1, last), reference.substring(last + 1));
    }

    public DataType getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    /**
     * @return the folder of the id below its data type root, the same as {@link #getPath()}.
     */
    public String getLocation() {
        return path;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PersistenceId)) {
            return false;
        }
        PersistenceId other = (PersistenceId) o;
        return type == other.type && Objects.equals(path, other.path) && Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, path, name);
    }

    @Override
    public String toString() {
        return type + "/" + path + "/" + name;
    }
}
