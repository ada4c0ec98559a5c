package com.privivio.sitaware.tactical.comms.service.common.changeset;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.Collections;
import java.util.List;

/**
 * {@link ChangeSet} is the result of a {@link ChangeSetService#getChanges} call.
 * <p>
 * The {@link ChangeSet#token} is compared to the previous token and
 * then used to calculate which objects has been created, updated or deleted between the tokens.
 * <p>
 * If {@link ChangeSet#hasMoreData} is {@code true} its expected another call will be made to get more data.
 *
 * @param <ObjType> the object type.
 * @param <KeyType> the key type for this object.
 *
 * @see ChangeSetService#getChanges
 */
@JapiAnnotations.SDKProvidedService
public class ChangeSet<ObjType, KeyType> {
	private final Token token;
	private final List<ObjType> created;
	private final List<ObjType> updated;
	private final List<KeyType> deleted;
	private final boolean hasMoreData;

	/**
	 * Initializes a new instance of ChangeSet.
	 *
	 * @param token pointer to the data object which has been/is/will be/is not connected to the changes. Persist this token to do
	 *              calculations of new changes in the future.
	 * @param created list of newly created objects. The object is said to be created if is was missing when {@code previousToken}
	 *                was persisted.
	 * @param updated a list of updated objects. The object is said to be updated if {@code previousToken} has an older
	 *                update / modify date that {@code token}.
	 * @param deleted a list of deleted objects. The object is said to be deleted if it should not be present in the system, but
	 *                where it previously was present when {@code previousToken} was persisted.
	 * @param hasMoreData {@link #hasMoreData} is true, if the change set data was limited and should be called again. If false,
	 *                    this call represents all changes from {@code previousToken} to {@code token}.
	 */
	public ChangeSet(Token token, List<ObjType> created, List<ObjType> updated, List<KeyType> deleted, boolean hasMoreData) {
		// Nothing is checked for null here. equals and hashCode dereference token, so they need a
		// non-null token.
		this.token = token;
		// unmodifiableList throws NullPointerException on a null list, so empty lists must be
		// passed instead. It wraps rather than copies, so later changes to the caller's list still
		// show through.
		this.created = Collections.unmodifiableList(created);
		this.updated = Collections.unmodifiableList(updated);
		this.deleted = Collections.unmodifiableList(deleted);
		this.hasMoreData = hasMoreData;
	}

	/**
	 * Gets pointer to the data object which has been/is/will be/is not connected to the changes.
	 * <p>
	 * Persist this token to do calculations of new changes in the future.
	 *
	 * @return token.
	 */
	public Token getToken() {
		return token;
	}

	/**
	 * List of newly created objects.
	 * <p>
	 * The object is said to be created if is was missing when {@code previousToken} was persisted.
	 *
	 * @return list of objects.
	 */
	public List<ObjType> getCreated() {
		return created;
	}

	/**
	 * A list of updated objects.
	 * <p>
	 * The object is said to be updated if {@code previousToken} has an older update / modify date that {@code token}.
	 *
	 * @return list of objects.
	 */
	public List<ObjType> getUpdated() {
		return updated;
	}

	/**
	 * A list of deleted objects.
	 * <p>
	 * The object is said to be deleted if it should not be present in the system, but where it previously was present when
	 * {@code previousToken} was persisted.
	 * Keys are returned in stead of full objects because deleted objects are not persisted. Therefore the full information
	 * is not available.
	 *
	 * @return list of keys to the deleted objects.
	 */
	public List<KeyType> getDeleted() {
		return deleted;
	}

	/**
	 * Sometimes the changeset has too many objects to include in one change set. In this case, multiple calls needs
	 * to be performed to get more changes.
	 *
	 * @return true if more changes is expected.
	 */
	public boolean hasMoreData() {
		return hasMoreData;
	}

	@Override
	public String toString() {
		// The lists are printed in full, so the string grows with the number of changed objects.
		return "ChangeSet{" +
				"token=" + token +
				", created=" + created +
				", updated=" + updated +
				", deleted=" + deleted +
				", hasMoreData=" + hasMoreData +
				'}';
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// The exact class match means a subclass instance such as MissionChangeSet is never equal
		// to a plain ChangeSet, which keeps equals symmetric.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		ChangeSet that = (ChangeSet) o;
		// List equality goes element by element and depends on order, so the same changes in
		// another order give unequal change sets.
		return token.equals(that.token)
				&& created.equals(that.created)
				&& updated.equals(that.updated)
				&& deleted.equals(that.deleted)
				&& hasMoreData == that.hasMoreData;
	}

	@Override
	public int hashCode() {
		// Combines the same fields that equals compares, so equal change sets hash alike.
		// hasMoreData adds 1 or 0.
		int result = token.hashCode();
		result = 31 * result + created.hashCode();
		result = 31 * result + updated.hashCode();
		result = 31 * result + deleted.hashCode();
		result = 31 * result + (hasMoreData ? 1 : 0);
		return result;
	}
}
