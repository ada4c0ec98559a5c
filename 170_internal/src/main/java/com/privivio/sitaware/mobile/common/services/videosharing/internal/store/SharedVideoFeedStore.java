package com.privivio.sitaware.mobile.common.services.videosharing.internal.store;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.privivio.mobile.common.framework.database.internal.service.DatabaseService;
import com.privivio.sitaware.mobile.common.services.videosharing.internal.store.entity.SharedVideoFeedEntity;
import com.privivio.sitaware.mobile.common.services.videosharing.model.SharedVideoFeed;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Database store for {@link SharedVideoFeedEntity SharedVideoFeedEntities}.
 * Class is used for performing CRUD operations on a {@link SharedVideoFeedEntity}.
 * Supports creating, retrieval, updating and deleting of shared UAV video feeds.
 */
@Singleton
public class SharedVideoFeedStore {
	private final RuntimeExceptionDao<SharedVideoFeedEntity, UUID> sharedVideoFeedDao;

	/**
	 * Constructor.
	 *
	 * @param databaseService Database service implementation used for creating a {@link RuntimeExceptionDao Dao}
	 */
	@Inject
	public SharedVideoFeedStore(DatabaseService databaseService) {
		// The wrapper turns the SQLExceptions thrown by the ORMLite DAO into RuntimeExceptions, so
		// callers need no checked exception handling.
		sharedVideoFeedDao = new RuntimeExceptionDao<>(databaseService.createDao(SharedVideoFeedEntity.class));
	}

	/**
	 * Get all shared video feeds stored in database.
	 *
	 * @return a {@link List} of all shared video feeds.
	 */
	public List<SharedVideoFeed> getAllSharedFeeds() {
		// An empty table yields an empty list, never null.
		return sharedVideoFeedDao.queryForAll().stream()
				.map(SharedVideoFeedEntity::getSharedVideoFeedObject)
				.collect(Collectors.toList());
	}

	/**
	 * Creates and stores the given {@link SharedVideoFeed} in the database.
	 *
	 * @param sharedVideoFeed The video feed that has been shared.
	 */
	public void createSharedFeed(SharedVideoFeed sharedVideoFeed) {
		// If an entity with the same id already exists it is left unchanged, so this never
		// overwrites a feed. Use updateSharedFeed for changes.
		sharedVideoFeedDao.createIfNotExists(new SharedVideoFeedEntity(sharedVideoFeed));
	}

	/**
	 * Updates a stored {@link SharedVideoFeed} in the database.
	 *
	 * @param sharedVideoFeed The video feed that has been updated.
	 */
	public void updateSharedFeed(SharedVideoFeed sharedVideoFeed) {
		// The feed id must be a UUID string. UUID.fromString throws on any other format.
		SharedVideoFeedEntity sharedVideoFeedEntity = sharedVideoFeedDao.queryForId(
				UUID.fromString(sharedVideoFeed.getFeedId()));
		// An unknown id is skipped silently, so an update never inserts a row.
		if (sharedVideoFeedEntity != null) {
			sharedVideoFeedDao.update(new SharedVideoFeedEntity(sharedVideoFeed));
		}
	}

	/**
	 * Deletes a stored {@link SharedVideoFeed} in the database.
	 *
	 * @param feedId Feed id of the video feed that has been removed.
	 */
	public void deleteSharedFeed(String feedId) {
		// Deleting an id that is not stored changes nothing. A non-UUID id throws before the
		// database is touched.
		sharedVideoFeedDao.deleteById(UUID.fromString(feedId));
	}
}
