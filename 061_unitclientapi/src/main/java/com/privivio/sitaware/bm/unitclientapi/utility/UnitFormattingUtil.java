package com.privivio.sitaware.bm.unitclientapi.utility;

import com.privivio.sitaware.bm.admin.unit.CallsignReference;
import com.privivio.sitaware.bm.admin.unit.OrganizationalReference;
import com.privivio.sitaware.bm.admin.unit.UnitReference;
import com.privivio.sitaware.bm.unitclientapi.R;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.type.TimeZoneType;
import com.privivio.sitaware.framework.utility.util.DateUtil;

import java.util.Date;

/**
 * Support class for common format that can be used in several BusinessModules. This service declaration need service
 * ApplicationSettings from common, to update local time zone
 */
public class UnitFormattingUtil {

    /**
     * Shared by every caller of this class. It stays null until setApplicationSettings is called,
     * and while it is null formatUnitDate always uses Zulu time.
     */
    private static ApplicationSettingsComponent applicationSettingsComponent = null;

    /**
     * Extract the display name from a full qualified name. This method extracts the first sub unit name from the full qualified name or return
     * the full qualified name if it cannot be parsed.
     *
     * @param fullQualifiedName The full qualified name.
     * @return The display name for the unit.
     */
    public static String getDisplayableFQN(String fullQualifiedName) {
        String displayableFqn;
        if (fullQualifiedName != null) {
            // Java's split drops trailing empty strings. For example, "A/B/C" gives "A". "A/"
            // gives a single part, so the whole "A/" is returned. "/A" gives an empty first part,
            // so an empty string is returned.
            String[] parts = fullQualifiedName.split("/");
            // An FQN without "/" has a single part and is returned unchanged.
            if(parts.length > 1) {
                displayableFqn = parts[0];
            } else{
                displayableFqn = fullQualifiedName;
            }
        } else {
            // A null FQN yields the localized "Label.Unknown" text, so this method never returns
            // null.
            displayableFqn = R.R.getString("Label.Unknown");
        }
        return displayableFqn;
    }

    /**
     * Returns identifier of the given OrganizationalReference. Identifier can be the callsign of the CallsignReference, or the FQN
     * of the UnitReference
     * @param ref OrganizationalReference
     * @return String OrganizationalReference identifier
     */
    public static String getOrganizationalReferenceIdentifier(OrganizationalReference ref){
        String identifier = null;
        // Any other OrganizationalReference subtype, or a null ref, fails both instanceof checks
        // and yields null.
        if(ref instanceof CallsignReference){
            identifier = ((CallsignReference) ref).getCallsign();    
        } else if(ref instanceof UnitReference){
            identifier = ((UnitReference) ref).getFQN();
        }
        return identifier;
    }

    /**
     * Ensures a date is in correct format as specified in the application settings.
     * The default format is Zulu.
     *
     * @param date a Date object
     * @return String with a date formatted according to the one specified
     */
    public static String formatUnitDate(Date date) {
        TimeZoneType timeZoneType = applicationSettingsComponent != null ? applicationSettingsComponent.getTimeZoneType() : TimeZoneType.ZULU;
        switch (timeZoneType) {
            case LOCAL:
                return DateUtil.showDateInLocal(date);
            // Covers ZULU and every TimeZoneType value other than LOCAL.
            default:
                return DateUtil.showDateInZulu(date);
        }
    }

    /**
     * @param applicationSettings instance of {@link ApplicationSettingsComponent}
     */
    public static void setApplicationSettings(ApplicationSettingsComponent applicationSettings) {
        applicationSettingsComponent = applicationSettings;
    }


}
