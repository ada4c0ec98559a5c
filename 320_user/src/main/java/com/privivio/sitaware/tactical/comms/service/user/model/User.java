package com.privivio.sitaware.tactical.comms.service.user.model;

import com.privivio.sitaware.bm.dataextensions.DataExtensionObjectBase;
import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Abstract user information class. Intended use is to extend to desired User types.
 *
 */
@JapiAnnotations.SDKProvidedService
public abstract class User extends DataExtensionObjectBase {

    private static final long serialVersionUID = 1L;

    /**
     * User information of the unique identifier of the user. This value is used by the framework to uniquely identify
     * the user. It is calculated based on the user type and the user information. Examples:
     * <ul>
     * <li>call sign</li>
     * <li>system id of organization</li>
     * </ul>
     */
    private final UUID userId;

    /**
     * An extension point which allows the user to register additional information.
     */
    private final Map<String, String> customAttributes = new HashMap<>();

    /**
     * Time of last modification of a certain user.
     */
    private final long timeOfLastModification;

    /**
     * The user id as String from which the user id is calculated.
     *
     * @param userId to refer more easily to the actual user.
     * @param userType to recognise the type of user.
     * @param timeOfLastModification to use.
     */
    User(String userId, String userType, long timeOfLastModification) {
        this.timeOfLastModification = timeOfLastModification;
        // The constructor fails with IllegalArgumentException on a null or empty id or type, so
        // every instance has a non-null userId. equals and hashCode rely on this.
        this.userId = createUserId(userType, userId);
    }

    /**
     * Returns the user display name.
     *
     * @return a string, which can be used as a display identifier.
     */
    public abstract String getDisplayName();

    /**
     * Returns the unique identifier of the user. This id should be used to identify the
     * user instead of a field used to calculate it.
     *
     * @return the id used to uniquely identify this user.
     */
    public final UUID getUserId() {
        return this.userId;
    }

    /**
     * Returns the live map, so callers edit it in place. Attributes are ignored by equals and
     * hashCode.
     */
    public Map<String, String> getCustomAttributes() {
        return customAttributes;
    }

    @Override
    public String toString() {
        return "User{" +
                "userId=" + userId +
                ", customAttributes=" + customAttributes +
                '}' + ", dataExtensions= " + super.getExtensions().keySet();
    }

    /**
     * Calculates the unique identifier for the user based on supplied user and information types.
     *
     * @param userType the type of user information.
     * @param userId the user information used to calculate the unique identifier.
     *
     * @return the unique id of the user
     *
     * @throws IllegalArgumentException if method arguments are null or empty
     */
    public static UUID createUserId(String userType, String userId) {
        // Validation runs before toLowerCase, so a null id gives IllegalArgumentException rather
        // than NullPointerException.
        ArgumentValidation.assertNotNullOrEmpty("userId", userId);
        ArgumentValidation.assertNotNullOrEmpty("userInformationType", userType);
        // Only the id is lower-cased; the type is used as given. For example, "CallSignUserType"
        // with "Alpha" gives the seed "CallSignUserTypealpha", the same seed as with "ALPHA".
        byte [] uuidSeed = (userType + userId.toLowerCase()).getBytes(Charset.forName("UTF-8"));
        // nameUUIDFromBytes is deterministic, so the same type and id always produce the same
        // UUID.
        return UUID.nameUUIDFromBytes(uuidSeed);
    }

    /**
     * Returns the time of last modification of a certain user.
     *
     * @return the time of last modification of a certain user.
     */
    public long getTimeOfLastModification() {
        return timeOfLastModification;
    }

    /**
     * Returns whether both objects are equal by only comparing the 1 field: userId, otherwise defaultly.
     *
     * @param o another object.
     *
     * @return whether both objects are equal by only comparing the 1 field: userId, otherwise defaultly.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes means a CallSignUser never equals an OrganizationUser, and a subclass
        // instance never equals its parent-class instance.
        if (o == null || getClass() != o.getClass()) return false;

        User that = (User) o;

        // Only userId counts. A copy with a newer timeOfLastModification equals the older one, so
        // adding it to a HashSet that already holds the older copy keeps the old element.
        return userId.equals(that.userId);
    }

    /**
     * Returns the userId hashCode.
     *
     * @return the userId hashCode.
     */
    @Override
    public int hashCode() {
        return userId.hashCode();
    }
}
