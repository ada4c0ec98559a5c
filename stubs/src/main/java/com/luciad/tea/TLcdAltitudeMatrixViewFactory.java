// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.tea;

import com.luciad.reference.ILcdGeoReference;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.ILcdPolyline;
import com.luciad.shape.ILcdShape;

/**
 * Each create method returns null in this stub, whereas LuciadLightspeed's factory builds an
 * altitude matrix view.
 */
public class TLcdAltitudeMatrixViewFactory {
    public ILcdAltitudeMatrixView createAreaAltitudeMatrixView(ILcdShape shape, ILcdGeoReference shapeReference, ILcdAltitudeProvider altitudeProvider, double steps, TLcdAltitudeDescriptor altitudeDescriptor, ILcdGeoReference geoReference) throws com.luciad.util.TLcdOutOfBoundsException { return null; }
    public ILcdAltitudeMatrixView createPathAltitudeMatrixView(ILcdPolyline polyline, ILcdGeoReference polylineReference, ILcdAltitudeProvider altitudeProvider, double steps, int lineType, TLcdAltitudeDescriptor altitudeDescriptor, ILcdGeoReference geoReference) { return null; }
    public ILcdAltitudeMatrixView createPointAltitudeMatrixView(ILcdPoint point, ILcdGeoReference pointReference, double height, TLcdCoverageAltitudeMode altitudeMode, TLcdAltitudeDescriptor altitudeDescriptor, ILcdGeoReference geoReference) throws com.luciad.util.TLcdOutOfBoundsException { return null; }
}
