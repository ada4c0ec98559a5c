/*
 * Describes FreehandDrawing under FREEHAND_DRAWING_ID (449) as a collection of strokes, with each
 * element described by a fresh LineDescriptor.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.locations;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.CollectionSetter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.FreehandDrawing;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Line;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

import java.util.List;

public class FreehandDrawingDescriptor extends LocationDescriptor {

    /**
     * The setter appends each element, cast to Line, to the drawing's existing stroke list rather
     * than replacing it. An empty list adds nothing, a null list throws NullPointerException in
     * the for-each, and a non-Line element throws ClassCastException. The index is 151.
     */
    private final Collection strokes = new Collection(this, LOCATION_RESERVED_INDEXES + 1, "strokes", new LineDescriptor(), new CollectionSetter() {
        @Override
        public void setCollection(Object object, List collection) {
            FreehandDrawing drawing = (FreehandDrawing) object;
            for (Object stroke : collection) {
                drawing.getStrokes().add((Line) stroke);
            }
        }
    });

    public FreehandDrawingDescriptor() {
        super(DescriptorConstants.FREEHAND_DRAWING_ID, FreehandDrawing.class);
    }

}
