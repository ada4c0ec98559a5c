package com.privivio.sitaware.bm.userinformation.settings;

import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;

/**
 * A <code>CallSign</code> simply encapsulates a {@link String}, but is needed in order to define the type-parser
 * for {@link Setting}s
 */
public class CallSign {

    /**
     * Parser instance
     */
    public static final transient SettingParser<CallSign> PARSER =
            (SettingParser) new SettingParsers.GenericParserSingleString(CallSign.class);

    private String callSignString;

    public CallSign() {
        this(null);
    }

    /**
     * Creates a new instance from the specified string.
     *
     * @param callSignString the string identifying the call sign
     */
    public CallSign(String callSignString) {
        this.callSignString = callSignString;
    }

    /**
     * Gets the call sign.
     *
     * @return the call sign as a {@link String#String()}
     */
    public String getCallSignString() {
        return callSignString;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        else if (o instanceof CallSign) {
            CallSign cs = (CallSign) o;
            // Comparison is null-safe: two call signs that both hold null text are equal.
            if (cs.callSignString != null) {
                return cs.callSignString.equals(callSignString);
            }
            else {
                return callSignString == null;
            }
        }
        else {
            // Any object that is not a CallSign is compared by String.equals, so a CallSign with
            // text "A" equals the String "A".
            return callSignString != null && callSignString.equals(o);
        }
    }

    @Override
    public int hashCode() {
        // Null text hashes to 0. Otherwise the String's hash is used, so call signs that are equal
        // share a hash.
        if (callSignString == null) {
            return 0;
        }
        else {
            return callSignString.hashCode();
        }
    }
}
