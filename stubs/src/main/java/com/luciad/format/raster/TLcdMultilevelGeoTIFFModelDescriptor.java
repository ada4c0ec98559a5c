// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.format.raster;

public class TLcdMultilevelGeoTIFFModelDescriptor {
}
