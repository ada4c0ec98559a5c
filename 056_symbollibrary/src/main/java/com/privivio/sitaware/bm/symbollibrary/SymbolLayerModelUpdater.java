/*
 * Turns symbol service events for one layer into shape objects and passes them to a
 * SymbolLayerModel on the Swing event thread. Added and updated symbols go through
 * SymbolGisObjectFactory with this updater's call sign, which marks a symbol as locally edited
 * when its reporting organisation equals that call sign. Events for any other layer are dropped.
 * Each change is queued with invokeLater; with SymbolLayerModelImpl, which queues again, the
 * change is applied two events later.
 */
package com.privivio.sitaware.bm.symbollibrary;

import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

import java.util.Collections;

import javax.swing.SwingUtilities;

public class SymbolLayerModelUpdater implements SymbolServiceListener {

    protected LayerId layerId;
    protected SymbolLayerModel symbolLayerModel;
    protected final String callSign;

    /**
     * All three arguments are required; a null one fails here rather than at the first event.
     */
    public SymbolLayerModelUpdater(LayerId layerId, SymbolLayerModel symbolLayerModel, String callSign) {
        if (layerId == null) {
            throw new NullPointerException("Layer id must not be null");
        }

        if (symbolLayerModel == null) {
            throw new NullPointerException("Symbol layer model must not be null");
        }

        if (callSign == null) {
            throw new NullPointerException("CallSign must not be null");
        }

        this.layerId = layerId;
        this.symbolLayerModel = symbolLayerModel;
        this.callSign = callSign;
    }

    @Override
    public void symbolAdded(LayerId layerId, Symbol symbol) {
        // The layer check happens inside createObject, which returns null for a foreign layer, so
        // nothing is queued for it.
        try {
            ShapeModelObject symbolGisObject = createObject(layerId, symbol);

            if (symbolGisObject != null) {
                // The object is built on the calling thread and only the model call is deferred.
                SwingUtilities.invokeLater(() -> symbolLayerModel.addObjects(Collections.singletonList(symbolGisObject)));
            }
        } catch (IllegalArgumentException ex) {
            // Ignore symbol, could not do anything useful with it anyways
        }
    }

    @Override
    public void symbolDeleted(LayerId layerId, Id symbolId) {
        if (!isLayerCompatible(layerId)) {
            return;
        }

        // The lookup runs on the calling thread, before the removal is queued. An id not found yet
        // is looked up again two Swing events later, after an earlier, doubly deferred add has been
        // applied. If the id is still unknown, nothing is removed.
        ShapeModelObject symbolModelObject = symbolLayerModel.getModelObjectFromId(symbolId);

        if (symbolModelObject != null) {
            SwingUtilities.invokeLater(() -> symbolLayerModel.removeObjects(Collections.singletonList(symbolModelObject)));
        } else {
            SwingUtilities.invokeLater(() -> SwingUtilities.invokeLater(() -> {
                ShapeModelObject addedObject = symbolLayerModel.getModelObjectFromId(symbolId);

                if (addedObject != null) {
                    symbolLayerModel.removeObjects(Collections.singletonList(addedObject));
                }
            }));
        }
    }

    @Override
    public void symbolUpdated(LayerId layerId, Symbol symbol) {
        if (!isLayerCompatible(layerId)) {
            return;
        }


        // Unlike symbolAdded, an IllegalArgumentException raised while building the object reaches
        // the caller here.
        ShapeModelObject symbolGisObject = createObject(layerId, symbol);

        if (symbolGisObject != null) {
            SwingUtilities.invokeLater(() -> symbolLayerModel.updateObjects(Collections.singletonList(symbolGisObject)));
        }
    }

    protected ShapeModelObject createObject(LayerId layerId, Symbol symbol) {
        if (!isLayerCompatible(layerId)) {
            return null;
        }

        return SymbolGisObjectFactory.createShapeModelObject(symbol, callSign);
    }

    /**
     * A null layerId argument makes this throw NullPointerException; the stored id is never null.
     */
    protected boolean isLayerCompatible(LayerId layerId) {
        return layerId.equals(this.layerId);
    }
}
