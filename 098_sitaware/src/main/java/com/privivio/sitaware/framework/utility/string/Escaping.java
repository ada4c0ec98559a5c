package com.privivio.sitaware.framework.utility.string;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins arguments with the escape followed by a space, and doubles any escape inside an argument
 * so unpack can tell separators from literal escapes.
 */
public class Escaping {
    private final String escape;
    private final String escapedc;

    public Escaping(String escape) {
        this.escape = escape;
        this.escapedc = escape + escape;
    }

    /**
     * With escape "," the array {"a,b", "c"} packs to "a,,b, c". A null element throws a
     * NullPointerException from String.replace.
     */
    public String pack(String[] args) {
        StringBuilder out = new StringBuilder();
        boolean first = true;
        for (String s : args) {
            if (!first) {
                out.append(escape + " ");
            }
            first = false;
            out.append(s.replace(escape, escapedc));
        }
        return out.toString();
    }

    /**
     * A single escape ends an argument, while a doubled escape is kept and later collapsed to one.
     * Null or empty input gives an empty list, and "a,,b, c" unpacks to ["a,b",
     * "c"].
     */
    public List<String> unpack(String argString) {
        List<String> list = new ArrayList<String>();
        // if input string is set and not empty; the loop below stops before the last char when comparing
        if (argString != null && argString.length() > 0) {
            int from = 0;
             // Forced, won't match last char when looking 1 char ahead
            for (int i = 0; i < argString.length() - 1; i++) {
                // Compare current iteration escape string to the escape string we are looking for
                if (getSubstringFromI(argString, i).equals(escape)) {
                    // Compare if following char in string is not equal to escape
                    // in other words matches space or whatever we are escaping...
                    if (!getSubstringFromI(argString, i+1).equals(escape)) {
                        // ...then we want to add this.
                        addIfNotEmpty(list, argString.substring(from, i));
                        // And move cursor away from it.
                        from = i + 1;  // Point over Escape
                    } else {
                        // ...then we will skip this char in next iteration.
                        i++;  // Skip the second char in escapedc
                    }
                }
            }

            // The text after the last separator is always offered, and dropped only if it is empty
            // after trimming.
            addIfNotEmpty(list, argString.substring(from));
        }
        return list;
    }

    private String getSubstringFromI(String argString, int i) {
        return argString.substring(i, i + escape.length());
    }

    private void addIfNotEmpty(List<String> list, String str) {
        if (str == null) {
            return;
        }

        // Trimming removes the space pack puts after each separator. Unescaping comes after the
        // split, so a doubled escape never splits an argument.
        str = str.trim().replace(escapedc, escape);

        if (str.length() > 0) {
            list.add(str);
        }
    }
}
