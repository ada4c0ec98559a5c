package com.privivio.sitaware.tactical.comms.service.user.model;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.HashSet;
import java.util.Set;

/**
 * An organization user.
 *
 */
@JapiAnnotations.SDKProvidedService
public class OrganizationUser extends User {

    private static final long serialVersionUID = 1L;

    /**
     * Type of user information of the class. This value is used when calculating the unique identifier of a user.
     */
    public static final String USER_TYPE = "organizationUserType";

    private final String organizationId;

    /**
     * The set is final but its contents are mutable. It is a HashSet, so duplicate aliases
     * collapse into one entry.
     */
    private final Set<String> callSignAliases = new HashSet<>();

    /**
     * SystemId of organization.
     *
     * @param organizationId to use.
     * @param timeOfLastModification to use.
     */
    public OrganizationUser(String organizationId, long timeOfLastModification) {
        // The organization id seeds the user id together with this class's USER_TYPE. An
        // organization id that equals some call sign still gives a different UUID from that
        // CallSignUser, because the type prefix differs.
        super(organizationId, USER_TYPE, timeOfLastModification);
        this.organizationId = organizationId;
    }

    /**
     * Returns the organization name/level of the user.
     *
     * @return the organization name/level of the user.
     */
    public String getOrganizationId() {
        return organizationId;
    }

    /**
     * Returns a set of aliases for this user.
     *
     * Intended use is to reflect the organization's presence in various models of which a user can be a member.
     *
     * Example: An organization is part of a hierarchy model through its organization name/level, but may also be a
     * member of a group, since it resides within a suborganization, which has additional aliases as a group.
     *
     * Note: The object instance is a one-to-one reference, which allows for the instance to be modified directly.
     *
     * @return a set of aliases for this user.
     */
    public Set<String> getCallSignAliases() {
        // Returns the live set, so edits change this user in place. Aliases show up in toString
        // but take no part in equals or hashCode, which compare userId only.
        return callSignAliases;
    }

    @Override
    public String getDisplayName() {
        return organizationId;
    }

    @Override
    public String toString() {
        return "OrganizationUser{" +
                "organizationId='" + organizationId + '\'' +
                ", callSignAliases=" + callSignAliases +
                "} " + super.toString();
    }
}
