/*
 * Extends the shared symbol context for the SIT layer type, switching SIT layers on through the
 * layer provider whenever symbol creation starts. When creation ends, the selected object is
 * recorded as the created object and a single optional listener is told whether creation was
 * cancelled. Only after that does the base class end creation. Package code reads and clears the
 * created object, and sets or removes the one listener.
 */
package com.privivio.sitaware.bm.sit.manager.internal;

import com.privivio.sitaware.bm.sit.manager.internal.layerprovider.SitLayerProvider;
import com.privivio.sitaware.bm.symbollibrary.ContextImpl;
import com.privivio.sitaware.bm.symbollibrary.InfoLabel;
import com.privivio.sitaware.bm.symbollibrary.LayerId;
import com.privivio.sitaware.bm.symbollibrary.LayerType;
import com.privivio.sitaware.bm.symbollibrary.SymbolService;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.interaction.controller.ObjectCreationController;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayer;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

/**
 * Defines context for SIT layer.
 */
public class SitContextImpl extends ContextImpl
{
    /**
     * Holds the object selected when creation last ended; it stays set until
     * setCreatedObject(null) clears it.
     */
    private ShapeModelObject createdObject;
    private final SitLayerProvider sitLayerProvider;
    /**
     * At most one listener is held at a time.
     */
    private SymbolCreationEndedListener creationEndedListener;

    SitContextImpl(LayerId layerId, SymbolService service, SymbolLayerModel symbolLayerModel,
                   GisComponent gisComponent, InfoLabel infoLabel, UserInformation userInformation,
                   SymbolLayer symbolLayer, SitLayerProvider sitLayerProvider)
    {
        super(layerId, service, symbolLayerModel, gisComponent, infoLabel, userInformation, symbolLayer);
        // The provider must not be null, since both startSymbolCreation overloads call it without
        // a check.
        ArgumentValidation.assertNotNull("sitLayerProvider", sitLayerProvider);

        this.sitLayerProvider = sitLayerProvider;
    }

    @Override
    public LayerType getLayerType()
    {
        return LayerType.SIT;
    }

    ShapeModelObject getCreatedObject()
    {
        return createdObject;
    }

    void setCreatedObject(ShapeModelObject createdObject)
    {
        this.createdObject = createdObject;
    }

    @Override
    public void startSymbolCreation(String symbolCode, String subtypeSymbolCode, String symbolName,
                                    ObjectCreationController<ShapeModelObject> controller)
    {
        super.startSymbolCreation(symbolCode, subtypeSymbolCode, symbolName, controller);

        // Layers are turned on only after the base class has started creation.
        sitLayerProvider.turnOnLayers();
    }

    @Override
    public void startSymbolCreation(String symbolCode, String subtypeSymbolCode, String symbolName,
                                    ObjectCreationController<ShapeModelObject> controller, boolean isLongPress)
    {
        super.startSymbolCreation(symbolCode, subtypeSymbolCode, symbolName, controller, isLongPress);

        sitLayerProvider.turnOnLayers();
    }

    /**
     * Sets the listener of the newly created symbol.
     * The listener is used to consume the long press event at the end of symbol creation.
     *
     * @param listener the symbol creation ended listener
     */
    void addSymbolCreationEndedListener(SymbolCreationEndedListener listener)
    {
        // Replaces any earlier listener rather than adding a second one.
        this.creationEndedListener = listener;
    }

    @Override
    public void endSymbolCreation()
    {
        ShapeModelObject selectedObject = getSelectedObject();
        if (selectedObject != null)
        {
            // With no selection the previous created object is kept, not cleared.
            setCreatedObject(selectedObject);
        }

        // Creation counts as cancelled when nothing is selected at the end, for example when the
        // user places no symbol.
        boolean wasCancelled = getSelectedObject() == null;
        if (this.creationEndedListener != null)
        {
            // The listener runs before the base class ends creation, so it still sees the
            // selection.
            this.creationEndedListener.creationEnded(this, wasCancelled);
        }

        super.endSymbolCreation();
    }

    /**
     * Removes the symbol creation ended listener.
     */
    public void removeSymbolCreationEndedListener()
    {
        this.creationEndedListener = null;
    }
}
