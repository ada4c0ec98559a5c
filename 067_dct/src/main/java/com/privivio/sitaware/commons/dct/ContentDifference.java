package com.privivio.sitaware.commons.dct;

import java.util.Date;

import javax.swing.Icon;

/**
 * One entry returned by DataContentProvider.findDifferences. It pairs the local and remote
 * timestamps of one item and names the Source that applies by default.
 */
public interface ContentDifference {

    /**
     * Name of the difference.
     *
     * @return a name
     */
    String getName();

    /**
     * Icon for the item.
     *
     * @return an optional icon
     */
    @Deprecated
    Icon getIcon();

    /**
     * Returns the timestamp of the local file.
     *
     * @return a timestamp
     */
    Date getLocalTimestamp();

    /**
     * Returns the timestamp of the remote file.
     *
     * @return a timestamp
     */
    Date getRemoteTimestamp();

    /**
     * Returns the default source for this difference.
     *
     * @return a source
     */
    DataContentProvider.Source getDefaultSource();

    /**
     * Returns true if the difference is deleted.
     *
     * @return true if deleted
     */
    boolean hasBeenDeleted();

}
