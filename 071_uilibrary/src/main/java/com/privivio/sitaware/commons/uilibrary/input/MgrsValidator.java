/*
 * Accepts text as MGRS only when the GeoTools given at construction can turn it into a point.
 */
package com.privivio.sitaware.commons.uilibrary.input;

import com.privivio.sitaware.commons.gis.GeoTools;

public class MgrsValidator extends CoordinatesValidatorImpl
{
    private GeoTools geoTools;

    public MgrsValidator(GeoTools geoTools) 
    {
        this.geoTools = geoTools;
    }

    @Override
    public boolean validate(String text) 
    {
        // A null point means the text is rejected.
        return geoTools.getPointFromTextualRepresentation(text, GeoTools.TextualRepresentationFormat.Mgrs) != null;
    }
}
