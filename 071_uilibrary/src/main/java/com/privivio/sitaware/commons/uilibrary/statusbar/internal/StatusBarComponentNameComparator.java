/*
 * Orders status bar components by comparing their names as Strings, case-sensitively;
 * UIStatusBarModel passes it to its position sorter.
 */
package com.privivio.sitaware.commons.uilibrary.statusbar.internal;

import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBarComponent;

import java.util.Comparator;

/**
 * Compares <code>StatusBarComponent</code> names.
 */
public class StatusBarComponentNameComparator implements Comparator<StatusBarComponent> {
    @Override
    public int compare(StatusBarComponent o1, StatusBarComponent o2) {
        return o1.getName().compareTo(o2.getName());
    }
}
