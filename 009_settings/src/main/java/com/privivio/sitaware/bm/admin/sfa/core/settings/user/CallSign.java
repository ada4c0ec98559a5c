/*
 * Holds one call sign string as a settings value. PARSER reads it from configuration, and equals
 * and hashCode compare by the stored text, so two instances with the same text, or both null, are
 * equal.
 */
package com.privivio.sitaware.bm.admin.sfa.core.settings.user;

import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;

public class CallSign {

    public static final transient SettingParser<CallSign> PARSER = (SettingParser) new SettingParsers.GenericParserSingleString(CallSign.class);

    private String callSignString = null;
    
    /**
     * The no-argument form leaves the call sign null.
     */
    public CallSign() {
        this(null);
    }

    public CallSign(String callSignString) {
        this.callSignString = callSignString;
    }

    public String getCallSignString() {
        return callSignString;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof CallSign) {
            CallSign cs = (CallSign) o;
            if (cs.callSignString != null) {
                return cs.callSignString.equals(this.callSignString);
            } else {
                return this.callSignString == null;
            }
        } else {
            // A non-CallSign argument matches only when it equals the stored text, so a CallSign
            // holding "A1" equals the String "A1", while a null call sign matches nothing here.
            return callSignString != null && callSignString.equals(o);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        if (callSignString == null) {
            // Null maps to 0, so two null call signs, which equals treats as equal, share a hash.
            return 0;
        }
        return callSignString.hashCode();
    }
}
