/*
 * Gives callers a null-tolerant front to a SymbolLayerModel and builds temporary preview points,
 * called ghost points, as point shapes. Single objects are wrapped in a one-element list before
 * being handed to the model, and null arguments are ignored. Ghost points are removed by building
 * a new object with the same id, which works with a model that removes by id, as
 * SymbolLayerModelImpl does.
 */
package com.privivio.sitaware.bm.symbollibrary;

import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.GisModelChangeListener;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObjectType;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.GenericShape;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;

import java.util.Collections;
import java.util.List;

public class SymbolLayerModelWrapper {
    private SymbolLayerModel layerModel;

    public void addModelChangeListener(GisModelChangeListener<ShapeModelObject> changeListener) {
        layerModel.addModelChangeListener(changeListener);
    }

    public void removeModelChangeListener(GisModelChangeListener<ShapeModelObject> changeListener) {
        layerModel.removeModelChangeListener(changeListener);
    }

    public SymbolLayerModelWrapper(SymbolLayerModel layerModel) {
        this.layerModel = layerModel;
    }

    public void addGhostPoint(GhostPoint ghostPoint) {
        addSymbolModelObject(create(ghostPoint));
    }

    public void removeGhostPoints(List<GhostPoint> points) {
        // Issues one removeObjects call, and so one listener notification, per ghost point rather
        // than a single batch.
        for (GhostPoint ghostPoint : points) {
            removeSymbolModelObject(create(ghostPoint));
        }
    }

    public void addSymbolModelObject(ShapeModelObject shapeModelObject) {
        if (shapeModelObject != null) {
            layerModel.addObjects(Collections.singletonList(shapeModelObject));
        }
    }

    public void removeSymbolModelObject(ShapeModelObject shapeModelObject) {
        if (shapeModelObject != null) {
            layerModel.removeObjects(Collections.singletonList(shapeModelObject));
        }
    }
    
    public void removeSymbolModelObjects(List<ShapeModelObject> shapeModelObject) {
        // Only a null list is skipped; an empty list is still passed on to the model.
        if (shapeModelObject != null) {
            layerModel.removeObjects(shapeModelObject);
        }
    }

    /**
     * Each call builds a new object, so adding and later removing the same ghost point relies on
     * the id alone matching. The generic shape gets the same coordinates as the single GisPoint,
     * and the PREVIEW property set to true marks the object as a preview.
     */
    private ShapeModelObject create(GhostPoint point) {
        List<GisPoint> points = Collections.singletonList(point.getPoint());
        Point modelPoint = DomainObjectFactory.createPoint(point.getPoint().latitude, point.getPoint().longitude);

        GenericShape gs = new GenericShape();
        gs.setLocation(modelPoint);

        SymbolGisObject gisObject = new SymbolGisObject(point.getId(), points, gs);
        gisObject.setType(SymbolModelObjectType.POINT);
        gisObject.setSymbolProperty(SymbolProperty.PREVIEW, Boolean.TRUE);

        return gisObject;
    }

    public ShapeModelObject updateSymbolModelObject(ShapeModelObject symbolModelObject) {
        if(symbolModelObject != null) {
            layerModel.updateObjects(Collections.singletonList(symbolModelObject));
        }
        // The argument is returned as it was passed, including null, so the call can be chained.
        return symbolModelObject;
    }


}
