package com.privivio.sitaware.tactical.comms.videoserver.common.feedrepo;

import java.nio.file.Path;

/**
 * In DiskFeedRepo this is called on the polling thread, so a slow handler delays later
 * notifications.
 */
public interface FeedRepoSubscriber {
    /**
     * Will be used for Subscriber interaction, this should indicate that new data has been added
     * to the watched resource.
     *
     * @param watchedEntity the path of the entity being watched.
     */
    void newUpdateToData(Path watchedEntity);
}
