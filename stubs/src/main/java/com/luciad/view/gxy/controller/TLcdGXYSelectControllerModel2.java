// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.controller;

public class TLcdGXYSelectControllerModel2 {
    public static final int SELECT_HOW_NO_CHANGE = 100;
}
