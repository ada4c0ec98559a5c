// Stand-in for LuciadLightspeed (not served): only what the project calls. MGRS on WGS 84, handed on to
// the project's own conversions (098's GeoPosition, 200's MGRS reference parser).
package com.luciad.text;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.privivio.sitaware.framework.utility.types.GeoPosition;
import com.privivio.sitaware.tactical.comms.drivers.itar.position.lib.parser.MgrsStringParser;

import java.io.IOException;

public class TLcdMGRSFormat {
    private String separator = "";
    private int digits = 5;

    /** e.g. "32UPG 12345 67890": zone, band and square, then easting and northing cut to the set digits. */
    public String format(ILcdPoint point) {
        String mgrs = new GeoPosition(point.getY(), point.getX()).toMGRS();
        return Integer.parseInt(mgrs.substring(0, 2)) + mgrs.substring(2, 5) + separator + mgrs.substring(5, 5 + digits)
                + separator + mgrs.substring(10, 10 + digits);
    }

    public com.luciad.shape.shape2D.ILcd2DEditablePoint parse(String text) {
        try {
            GeoPosition position = MgrsStringParser.toGeoPosition(text);
            return new TLcdLonLatPoint(position.getLongitude(), position.getLatitude());
        } catch (IOException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    public void setCoordinateSeparator(char coordinateSeparator) { separator = String.valueOf(coordinateSeparator); }
    public void setNumberOfDigits(int numberOfDigits) { digits = numberOfDigits; }
}
