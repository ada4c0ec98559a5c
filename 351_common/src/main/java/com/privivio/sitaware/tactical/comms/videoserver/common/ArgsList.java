/*
 * Collects string arguments in a list whose add methods return the list itself, so calls can be
 * chained, and converts the result to a String array.
 */
package com.privivio.sitaware.tactical.comms.videoserver.common;

import java.util.ArrayList;
import java.util.Collections;

public class ArgsList extends ArrayList<String> {

    public ArgsList add(String... args) {
        Collections.addAll(this, args);
        return this;
    }

    public ArgsList add(ArgsList args) {
        this.addAll(args);
        return this;
    }

    public String[] asArray() {
        return toArray(new String[0]);
    }
}
