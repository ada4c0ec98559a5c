/*
 * Describes how a Point is serialized: latitude and longitude as double attributes at indexes 151
 * and 152, and altitude at 153 as a relation handled by a nested AltitudeDescriptor. The
 * constructor gives the base LocationDescriptor the point type id, the Point class and a
 * validator. Among the location descriptors shown here, this is the only one that passes a
 * validator of its own, which checks latitude and longitude.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.locations;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc.AltitudeDescriptor;

/**
 * ClassDescriptor used to serialize a {@link Point} object.
 */
public class PointDescriptor extends LocationDescriptor {

    private final ClassDescriptor.Attribute latitude = new ClassDescriptor.Attribute(this,
                                                     151,
                                                     "latitude",
                                                     AttributeType.DOUBLE);
    private final ClassDescriptor.Attribute longitude = new ClassDescriptor.Attribute(this,
                                                      152,
                                                      "longitude",
                                                      AttributeType.DOUBLE);

    /**
     * A relation, unlike the two attributes above, hands the value to a full descriptor of its
     * own. A new AltitudeDescriptor is built for every PointDescriptor instance.
     */
    private final ClassDescriptor.Relation altitude = new ClassDescriptor.Relation(this,
                                                   153,
                                                   "altitude",
                                                   new AltitudeDescriptor());

    public PointDescriptor() {
        super(DescriptorConstants.POINT_ID, Point.class, new PointValidator());
    }

    private static class PointValidator implements ClassDescriptor.Validator<Point> {

        @Override
        public void validate(Point symbolDcsObject) throws IllegalArgumentException {
            ArgumentValidation.assertValidLatitude("Latitude", symbolDcsObject.getLatitude());
            ArgumentValidation.assertValidLongitude("Longitude", symbolDcsObject.getLongitude());
        }
    }
}
