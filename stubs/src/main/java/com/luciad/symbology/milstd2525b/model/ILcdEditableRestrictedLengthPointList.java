// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.symbology.milstd2525b.model;

public interface ILcdEditableRestrictedLengthPointList {
}
