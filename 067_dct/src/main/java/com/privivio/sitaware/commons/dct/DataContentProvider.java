package com.privivio.sitaware.commons.dct;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import javafx.scene.Node;

/**
 * Compares one kind of content across local, backup and remote copies. T ties the difference type
 * returned by findDifferences to the one that copyFromSource accepts.
 */
public interface DataContentProvider<T extends ContentDifference> {

    /**
     * Returns the name of this provider.
     *
     * @return a name
     */
    String getName();

    /**
     * Returns the icon
     *
     * @return the node containing the icon
     */
    Node getIcon();

    /**
     * Returns a list of differences using the supplied differences source.
     * <p>
     * <li>LOCAL will compare local content against content in the backup path
     * <li>REMOTE will compare content in the backup path with remote content
     *
     * @param backupPath        the backup path
     * @param differencesSource the source
     * @return a possibly empty list
     * @throws IOException if files can't be read
     */
    List<T> findDifferences(Path backupPath, Source differencesSource) throws IOException;

    /**
     * Copies the provided differences from the specified source and writes to the target destination.
     *
     * @param differences       the differences
     * @param differencesSource the source
     * @throws IOException if files can't be written
     */
    void copyFromSource(List<T> differences, Source differencesSource) throws IOException;

    /**
     * Returns the provider configuration.
     * @return a configuration
     */
    ProviderConfiguration getConfiguration();

    /**
     * findDifferences documents only LOCAL and REMOTE, so each implementation decides what BOTH
     * means there.
     */
    enum Source {
        LOCAL,
        REMOTE,
        BOTH
    }

}
