/*
 * Jackson deserializer for the polymorphic GeometryModel. It reads the whole JSON object into a
 * tree, takes its 'type' string, and binds that same tree to the concrete class chosen for the
 * type through the parser's codec. Several type names map to one class, and an unrecognised name
 * fails with a JsonParseException.
 */
package com.privivio.sitaware.mobile.common.application.service.json;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.privivio.sitaware.hq.services.symbol.Arc;
import com.privivio.sitaware.hq.services.symbol.ArcBand;
import com.privivio.sitaware.hq.services.symbol.Arrow;
import com.privivio.sitaware.hq.services.symbol.Circle;
import com.privivio.sitaware.hq.services.symbol.Corridor;
import com.privivio.sitaware.hq.services.symbol.Ellipse;
import com.privivio.sitaware.hq.services.symbol.GeometryModel;
import com.privivio.sitaware.hq.services.symbol.MultiPolyline;
import com.privivio.sitaware.hq.services.symbol.Point;
import com.privivio.sitaware.hq.services.symbol.Rectangle;
import com.privivio.sitaware.hq.services.symbol.Route;

import java.io.IOException;

public class GeometryModelDeserializer extends JsonDeserializer<GeometryModel>{
    /**
     * Values expected in the 'type' field; the String switch compares with equals, so matching is
     * exact and case-sensitive, and 'Point' would not match.
     */
    private static final String POINT_GEOMETRY_NAME = "point";
    private static final String MULTIPOINT_GEOMETRY_NAME = "multipoint";
    private static final String POLYGON_GEOMETRY_NAME = "polygon";
    private static final String POLYLINE_GEOMETRY_NAME = "polyline";
    private static final String ELLIPSE_GEOMETRY_NAME = "ellipse";
    private static final String CIRCLE_GEOMETRY_NAME = "circle";
    private static final String CORRIDOR_GEOMETRY_NAME = "corridor";
    private static final String ARC_GEOMETRY_NAME = "arc";
    private static final String ARCBAND_GEOMETRY_NAME = "arcband";
    private static final String RECTANGLE_GEOMETRY_NAME = "rectangle";
    private static final String ARROW_GEOMETRY_NAME = "arrow";
    private static final String MULTI_POLYLINE_NAME = "multipolyline";
    private static final String ROUTE_GEOMETRY_NAME = "route";


    @Override
    public GeometryModel deserialize(JsonParser parser, DeserializationContext ctxt) throws IOException {
        // Ensure that the geometry model implementation gets deserialized correctly by parsing the geometry model type
        ObjectCodec codec = parser.getCodec();
        // Buffering the full tree lets 'type' be read wherever it sits in the object, after which
        // the tree is bound again as the chosen class.
        JsonNode rootNode = codec.readTree(parser);

        // asText also turns non-text nodes into text, e.g. a numeric type 5 becomes "5", which
        // then reaches the default case.
        String geometryModelTypeJson = rootNode.get("type").asText();

        // Case labels without their own return fall through to the next one.
        switch (geometryModelTypeJson) {
            case POINT_GEOMETRY_NAME:
            case MULTIPOINT_GEOMETRY_NAME:
            case POLYLINE_GEOMETRY_NAME:
            case POLYGON_GEOMETRY_NAME:
                // point, multipoint, polyline and polygon all bind to Point, so for example a
                // 'polygon' object comes back as a Point instance.
                return codec.treeToValue(rootNode, Point.class);
            case RECTANGLE_GEOMETRY_NAME:
                return codec.treeToValue(rootNode, Rectangle.class);
            case CIRCLE_GEOMETRY_NAME:
                return codec.treeToValue(rootNode, Circle.class);
            case ELLIPSE_GEOMETRY_NAME:
                return codec.treeToValue(rootNode, Ellipse.class);
            case ARC_GEOMETRY_NAME:
                return codec.treeToValue(rootNode, Arc.class);
            case ARCBAND_GEOMETRY_NAME:
                return codec.treeToValue(rootNode, ArcBand.class);
            case CORRIDOR_GEOMETRY_NAME:
                return codec.treeToValue(rootNode, Corridor.class);
            case ARROW_GEOMETRY_NAME:
                return codec.treeToValue(rootNode, Arrow.class);
            case MULTI_POLYLINE_NAME:
                return codec.treeToValue(rootNode, MultiPolyline.class);
            case ROUTE_GEOMETRY_NAME:
                return codec.treeToValue(rootNode, Route.class);
            default:
                // Any other value, including an empty string, ends here; the message is empty and
                // the IllegalArgumentException is attached as the cause.
                throw new JsonParseException(parser, "", new IllegalArgumentException("Invalid geometry"));
        }
    }
}
