/*
 * Stores a shared video feed as an ORMLite row in shared_video_feeds, keeping only its feed id,
 * which is copied in from a SharedVideoFeed and turned back into one on read.
 */
package com.privivio.sitaware.mobile.common.services.videosharing.internal.store.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.privivio.sitaware.mobile.common.services.videosharing.model.SharedVideoFeed;

@DatabaseTable(tableName = "shared_video_feeds")
public class SharedVideoFeedEntity {

    /**
     * The feed id is the primary key, so two feeds with the same id map to one row.
     */
    @DatabaseField(id = true)
    private String sharedVideoFeedId;

    public SharedVideoFeedEntity(SharedVideoFeed feed) {
        sharedVideoFeedId = feed.getFeedId();
    }

    // No-argument constructor used by ORMLite when loading rows
    public SharedVideoFeedEntity() {
    }

    public String getSharedVideoFeedId() {
        return sharedVideoFeedId;
    }

    /**
     * Builds a new SharedVideoFeed on every call, from the stored id alone.
     */
    public SharedVideoFeed getSharedVideoFeedObject() {
        return new SharedVideoFeed(sharedVideoFeedId);
    }
}
