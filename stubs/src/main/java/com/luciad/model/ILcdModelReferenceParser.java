// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.model;

import java.text.ParseException;

public interface ILcdModelReferenceParser {
    ILcdModelReference parseModelReference(String source) throws ParseException;
}
