package com.privivio.sitaware.framework.utility.string;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Resolve system properties in string, in the format $VAR$.
 * <p>
 * Example: "/home/$user.name$/.asd" will resolve to "/home/user/.asd" if logged in as user "user".<br>
 * See: {@link System#getProperty(String, String) System.getProperty(String key, String def)}.
 * </p>
 * If the variable cannot be resolved - it is replaced by an empty string.
 */
public class SystemVarResolver {

    private SystemVarResolver() {
        // private constructor for utility class
    }

    /**
     * Resolve system properties in string.
     *
     * @param s String that might contain variables to resolve.
     * @return Resolved string, or null if s was null
     */
    public static String resolve(String s) {
        if (s == null) {
            return null;
        }

        // A name may not contain a dollar sign, tab or space, so "$a b$" is left unchanged.
        Pattern keyPattern = Pattern.compile("\\$([^$\t ]*)\\$");
        Matcher matcher = keyPattern.matcher(s);
        int startIndex = 0;
        StringBuilder sb = new StringBuilder(s.length());
        // Each search starts at the end of the previous match, so a closing dollar is never reused
        // as an opening one. For example, "$a$b$" resolves "$a$" and keeps "b$".
        while (matcher.find(startIndex)) {
            String key = matcher.group(1);
            sb.append(s, startIndex, matcher.start());

            // Both "$$" and an unset property become an empty string.
            sb.append(key.length() > 0 ? System.getProperty(key, "") : "");

            startIndex = matcher.end();
        }

        if (startIndex < s.length()) {
            sb.append(s.substring(startIndex));
        }
        return sb.toString();
    }
}
