/*
 * Lets every permission pass unchecked except writes to listed system properties that already hold
 * a value. Those go to the standard SecurityManager check and so to the installed policy. Reads,
 * other permission types and the first setting of a listed property are never checked.
 */
package com.privivio.sitaware.mobile.desktop.application.installer;

import java.security.Permission;
import java.util.Collection;
import java.util.Objects;
import java.util.PropertyPermission;

/**
 * Restricts set of system properties accessible.
 */
class PropertyCheckingSecurityManager extends SecurityManager {
    private final Collection<String> propertyNameList;

    /**
     * This is always false in the shown constructor, so the list names properties to check rather
     * than ones to skip.
     */
    private final boolean treatAsExclusions;

    PropertyCheckingSecurityManager(Collection<String> propertyNameList) {
        this.propertyNameList = propertyNameList;
        this.treatAsExclusions = false;
    }

    @Override
    public final void checkPermission(Permission perm) {
        if (shouldDelegateChecking(perm)) {
            super.checkPermission(perm);
        }
    }

    @Override
    public final void checkPermission(Permission perm, Object context) {
        if (shouldDelegateChecking(perm)) {
            super.checkPermission(perm, context);
        }
    }

    private boolean shouldDelegateChecking(Permission perm) {
        if (!(perm instanceof PropertyPermission)) {
            return false; // not PropertyPermission -> not our business
        }
        PropertyPermission propertyPermission = (PropertyPermission)perm;
        return isCheckRequired(propertyPermission);
    }

    private boolean isCheckRequired(PropertyPermission propertyPermission) {
        // The read test comes first. System.getProperty in isPropertyInitialized itself raises a
        // read PropertyPermission, which stops at this test, so the check does not recurse.
        return nonReadPermissionRequested(propertyPermission)
                && isPropertyChecked(propertyPermission.getName())
                && isPropertyInitialized(propertyPermission.getName());
    }

    /** All properties are checked without a list; otherwise only listed ones, or only unlisted ones for an exclusion list. */
    private boolean isPropertyChecked(String propertyName) {
        return Objects.isNull(propertyNameList)
                || !treatAsExclusions && propertyNameList.contains(propertyName)
                || treatAsExclusions && !propertyNameList.contains(propertyName);
    }

    private static boolean nonReadPermissionRequested(PropertyPermission propertyPermission) {
        // getActions returns the canonical form, so a "read,write" request also contains "read"
        // and is not checked. Only a plain "write" passes this test.
        return Objects.nonNull(propertyPermission.getActions()) && !propertyPermission.getActions().contains("read");
    }

    private static boolean isPropertyInitialized(String propertyName) {
        return Objects.nonNull(propertyName) && Objects.nonNull(System.getProperty(propertyName));
    }
}
