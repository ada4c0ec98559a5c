/*
 * Callback without arguments that a menu element runs when clicked.
 */
package com.privivio.sitaware.bm.sidepanel.api.menuelements;

public interface MenuElementAction {
    public void doAction();
}
