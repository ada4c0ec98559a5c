/*
 * Turns each object-layer pair of a selected group into a DeclutteredObject, taking name, icon and
 * read-only flag from the layer's representation provider. Layers without a provider give
 * read-only entries that carry only the layer name.
 */
package com.privivio.sitaware.bm.symbollibrary.internal.declutter;

import com.privivio.sitaware.commons.gis.GisModelObjectLayerPair;
import com.privivio.sitaware.commons.gis.ObjectRepresentationProvider;
import com.privivio.sitaware.commons.gis.layer.GisLayer;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;

import java.util.Collection;
import java.util.stream.Collectors;

import javafx.scene.Node;

/**
 * Converter between gis objects and declutter objects.
 */
class GisDeclutterObjectConverter {

    /**
     * Convert gis object group into a declutter object collection.
     *
     * @param selectedGroup a group of objects to convert
     * @return collection of declutter objects
     */
    Collection<DeclutteredObject> convertToDeclutterObjects(Collection<GisModelObjectLayerPair> selectedGroup) {
        // Keeps the group's order and size: one entry per pair, duplicates included.
        return selectedGroup.stream()
                .map(this::convertToDeclutteredObject)
                .collect(Collectors.toList());
    }

    private DeclutteredObject convertToDeclutteredObject(GisModelObjectLayerPair modelObjectWithLayer) {
        GisModelObject modelObject = modelObjectWithLayer.getModelObject();
        GisLayer<GisModelObject> layer = modelObjectWithLayer.getLayer();
        ObjectRepresentationProvider<GisModelObject> representationProvider = layer.getObjectRepresentationProvider();
        String layerName = layer.getName();

        // Without a provider there is no name or icon, so the two-argument constructor marks the
        // entry read-only, and the list cell then disables it.
        if (representationProvider != null) {
            String symbolName = representationProvider.getName(modelObject);
            Node symbolIcon = representationProvider.getIcon(modelObject);
            boolean readOnly = representationProvider.isReadOnly(modelObject);

            return new DeclutteredObject(modelObject, symbolName, symbolIcon, layerName, readOnly);
        }

        return new DeclutteredObject(modelObject, layerName);

    }
}
