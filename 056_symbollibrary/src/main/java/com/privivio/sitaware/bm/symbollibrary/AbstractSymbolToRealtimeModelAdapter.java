package com.privivio.sitaware.bm.symbollibrary;

import com.privivio.sitaware.commons.gis.layer.GisModelChangeListener;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeGisObject;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.dto.IdDto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This is an adapter class for connecting the<bold>SymbolLayerModel</bold> to the
 * <bold>RealtimeGisObject</bold>. It is intended to be used when both work on the same data structure
 *
 */
public abstract class AbstractSymbolToRealtimeModelAdapter<T extends RealtimeGisObject, M extends RealtimeLayerModel>
        implements SymbolLayerModel {

    /**
     * Protected so subclasses can reach the realtime model they adapt.
     */
    protected M model;

    public AbstractSymbolToRealtimeModelAdapter(M model) {
        this.model = model;
    }

    /**
     * Sets the selected attribute of a given <bold>RealtimeGisObject</bold>
     *
     * @param object
     * @param selected
     */
    protected abstract void setObjectSelected(T object, boolean selected);

    /**
     * Update changes in the collection of a given <bold>RealtimeGisObject</bold> <bold>RealtimeLayerModel</bold>
     * instance
     *
     * @param objects
     */
    protected abstract void updateObjects(List<T> objects);

    /**
     * Returns an instance of a <bold>RealtimeGisObject</bold> from the given object id
     *
     * @param objectId
     */
    protected abstract T getObject(IdDto objectId);

    @Override
    public ShapeModelObject getModelObjectFromId(Object objectId) {
        return null;
    }

    public Collection<ShapeModelObject> getObjects() {
        return null;
    }

    @Override
    public void addModelChangeListener(GisModelChangeListener<ShapeModelObject> listener) {

    }

    @Override
    public void removeModelChangeListener(GisModelChangeListener<ShapeModelObject> listener) {

    }

    @Override
    public void addObjects(Collection<ShapeModelObject> objects) {

    }

    @Override
    public void removeObjects(Collection<ShapeModelObject> objects) {

    }

    /**
     * Resolves each shape object to its realtime object by id, keeping input order, then hands the
     * whole batch to the abstract updateObjects. Every id must be an IdDto or the cast throws. A
     * null from getObject is still added, and an empty input produces an empty batch.
     */
    @Override
    public void updateObjects(Collection<ShapeModelObject> symbolModelObjects) {

        List<T> objectList = new ArrayList<>();

        for (ShapeModelObject symbolModelObject : symbolModelObjects) {

            T object = getObject((IdDto) symbolModelObject.getId());

            objectList.add(object);
        }

        updateObjects(objectList);
    }
}
