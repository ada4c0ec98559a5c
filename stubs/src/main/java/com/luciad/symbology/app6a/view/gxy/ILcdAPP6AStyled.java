// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.symbology.app6a.view.gxy;

public interface ILcdAPP6AStyled {
}
