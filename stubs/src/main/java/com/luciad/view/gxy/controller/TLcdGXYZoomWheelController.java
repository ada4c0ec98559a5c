// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.controller;

public class TLcdGXYZoomWheelController extends ALcdGXYSmartController {
}
