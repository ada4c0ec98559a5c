/*
 * Lets every permission check pass except a change to an already-set System property on the
 * watched list, which alone reaches the standard SecurityManager check. Both checkPermission
 * overrides share one filter, which needs a PropertyPermission whose actions omit "read", a
 * property on the list (or any property when the list is null), and a non-null current value.
 */
package com.privivio.sitaware.framework.osgi;

import java.security.Permission;
import java.util.Collection;
import java.util.Objects;
import java.util.PropertyPermission;

/**
 * Security manager enforcing the checking of non-read permissions on certain System properties that are already set.
 */
public class PropertyCheckingSecurityManager extends SecurityManager {

    private final Collection<String> propertyNameList;
    private final boolean treatAsExclusions;
    
    PropertyCheckingSecurityManager(Collection<String> propertyNameList) {
        this.propertyNameList = propertyNameList;
        // With this constructor the list always names properties to check, never properties to
        // skip.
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
        // Any other permission type returns without a check and so is granted.
        if (!(perm instanceof PropertyPermission)) {
            return false;
        }

        PropertyPermission propertyPermission = (PropertyPermission) perm;

        return isCheckRequired(propertyPermission);
    }

    private boolean isCheckRequired(PropertyPermission propertyPermission) {
        return nonReadPermissionRequested(propertyPermission)
                && isPropertyChecked(propertyPermission.getName())
                && isPropertyInitialized(propertyPermission.getName());
    }

    private boolean isPropertyChecked(String propertyName) {
        return Objects.isNull(propertyNameList)
            || !treatAsExclusions && propertyNameList.contains(propertyName)
            || treatAsExclusions && !propertyNameList.contains(propertyName);
    }

    private static boolean nonReadPermissionRequested(PropertyPermission propertyPermission) {
        // Actions "write" qualify; "read,write" contains "read" and is not checked.
        return Objects.nonNull(propertyPermission.getActions()) && !propertyPermission.getActions().contains("read");
    }

    private static boolean isPropertyInitialized(String propertyName) {
        // A property with no value yet can be set without a check.
        return Objects.nonNull(propertyName) && Objects.nonNull(System.getProperty(propertyName));
    }
}
