package com.privivio.sitaware.bm.sit.manager.internal;

import com.privivio.sitaware.bm.sit.SITSymbolEditMenuProvider;
import com.privivio.sitaware.bm.sit.manager.internal.layerprovider.SitLayerProvider;
import com.privivio.sitaware.bm.symbollibrary.ConsumableSymbolObject;
import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.FreehandGisObject;
import com.privivio.sitaware.bm.symbollibrary.SitSymbolDetailsCustomPanelProvider;
import com.privivio.sitaware.bm.symbollibrary.SymbolGisObject;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.SymbolsSidePanel;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.SymbolMode;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisSymbolCode;
import com.privivio.sitaware.commons.gis.layer.DistanceGisModelObject;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.layer.RangeRingsFanGisModelObject;
import com.privivio.sitaware.commons.gis.layer.RangeRingsGisModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.tea.TerrainAnalysisGisModelObject;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.GenericShape;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TextArea;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import javafx.application.Platform;

import javax.swing.SwingUtilities;

/**
 * Handles long press events on the SIT symbol layers.
 */
public class SitSymbolLayerHelper
{
    private final GisComponent gis;
    private final SidePanel sidePanel;

    private Context primaryContext;
    private List<SITSymbolEditMenuProvider> editMenuProviders;
    private SitLayerProvider sitLayerProvider;
    private Map<Context, SymbolsSidePanel> symbolsSidePanelMap;
    private boolean hasReportingLicense;

    SitSymbolLayerHelper(SitLayerProvider sitLayerProvider, List<SITSymbolEditMenuProvider> editMenuProviders,
                         SidePanel sidePanel, boolean hasReportingLicense, GisComponent gis,
                         Context primaryContext, Map<Context, SymbolsSidePanel> symbolsSidePanelMap)
    {
        this.sitLayerProvider = sitLayerProvider;
        this.editMenuProviders = editMenuProviders;
        this.sidePanel = sidePanel;
        this.gis = gis;
        this.primaryContext = primaryContext;
        this.symbolsSidePanelMap = symbolsSidePanelMap;
        this.hasReportingLicense = hasReportingLicense;
    }

    /**
     * If user long press on symbol, it will show context menu with all available menu items.
     * If user long press on empty space then the create symbol menu is shown.
     *
     * @param context                        the layer context
     * @param selectedObject                 the selected object
     * @param e                              the long press event
     * @param symbolDetailsCustomPanelProviders the list of providers for symbol details side panel
     */
    void objectSelectedLongPress(Context context, ShapeModelObject selectedObject, GisLongPressEvent e,
            List<SitSymbolDetailsCustomPanelProvider> symbolDetailsCustomPanelProviders)
    {
        // An event another handler already consumed is ignored, and layers are not turned on for
        // it.
        if (e.isConsumed())
        {
            return;
        }
        sitLayerProvider.turnOnLayers();
        SymbolsSidePanel symbolsSidePanel = getPanel(context);

        symbolsSidePanel.setEditMenuProviders(editMenuProviders);
        // A long press on the shape just created opens the report panel instead of the edit menu.
        // This check must run before the plain selected-object branch, which would otherwise catch
        // it.
        if (isSelectedObjectCreated(context, selectedObject))
        {
            handleCreatedObject((SitContextImpl) context, e, symbolsSidePanel);

        }
        else if (selectedObject != null)
        {
            SitSymbolDetailsCustomPanelProvider provider = getPanelProviderForSymbol(selectedObject.getSymbolCode(),
                    symbolDetailsCustomPanelProviders);
            if (provider != null)
            {
                // Need to wrap the provider in SwingUtilities.invokeLater to run on Swing
                GisLongPressEvent finalEvent = e;
                // The provider's panel is built on the Swing thread, and the buttons are then
                // added on the JavaFX thread.
                SwingUtilities.invokeLater(() -> {
                    SidePanelActionBar sidePanelActionBar = provider.getSidePanel(selectedObject,false);
                    Platform.runLater(() -> symbolsSidePanel.addMenuButtons(sidePanelActionBar, finalEvent, selectedObject));
                    sidePanel.openPanel(sidePanelActionBar);
                });
            }
            else
            {
                // Editing ends later on the Swing thread, while the context menu is shown at once.
                // A click count of 0 selects CREATE mode; any other count selects EDIT.
                SwingUtilities.invokeLater(() -> context.endSymbolEditing());
                symbolsSidePanel
                        .showEditSymbolContextMenu(selectedObject, e,
                                e.getMouseEvent().getClickCount() == 0 ? SymbolMode.CREATE : SymbolMode.EDIT,
                                !hasReportingLicense, null, null);
            }
            centerMapIfOutsideViewport(e, symbolsSidePanel);
            e.consume();
        }
        // long press on empty space of the primary layer opens the create symbol menu
        else if (isPrimaryLayerContext(context) && !isGeoToolSelected(e) && canCreateSymbol(context))
        {
            // Listeners are registered from this event's selection. Only the last consumable
            // object's listener survives, because the context keeps a single listener.
            setupConsumeListeners((SitContextImpl) context, e);
            e = adjustEventPosition(e);

            SidePanelActionBar sidePanelToOpen = hasReportingLicense ?
                    symbolsSidePanel.getCreateSymbolMenu(e) : symbolsSidePanel.getCreateSymbolMenuNoReport(e);
            symbolsSidePanel.deselectObject();
            // If the same create menu is already open, it is not reopened and the map is not
            // recentred.
            if (!sidePanelToOpen.equals(sidePanel.getOpenedPanel()))
            {
                if (hasReportingLicense)
                {
                    sidePanel.openPanel(symbolsSidePanel.getCreateSymbolMenu(e), false);
                }
                else
                {
                    sidePanel.openPanel(symbolsSidePanel.getCreateSymbolMenuNoReport(e), false);
                }
                centerMapIfOutsideViewport(e, symbolsSidePanel);
            }

            // The ghost point uses the adjusted position, so it sits on a symbol's anchor point
            // when one exists.
            symbolsSidePanel.createGhostPoint(e);

            e.consume();
        } else if (primaryContext == null && !isGeoToolSelected(e)){
            e.consume();
        }
    }

    /**
     * Gets the symbol details custom side panel provider for a given GisSymbolCode.
     * Returns null if no provider is found.
     * @param gisSymbolCode the given gis symbol code
     * @param symbolDetailsCustomPanelProviders the list of providers for symbol details side panel
     * @return a SitSymbolDetailsCustomPanelProvider, or null
     */
    private SitSymbolDetailsCustomPanelProvider getPanelProviderForSymbol(GisSymbolCode gisSymbolCode,
            List<SitSymbolDetailsCustomPanelProvider> symbolDetailsCustomPanelProviders)
    {
        // Null or empty input gives null. Otherwise the first supporting provider in list order
        // wins.
        if (gisSymbolCode != null && symbolDetailsCustomPanelProviders != null
                && !symbolDetailsCustomPanelProviders.isEmpty())
        {
            for (SitSymbolDetailsCustomPanelProvider provider : symbolDetailsCustomPanelProviders)
            {
                if (provider.isSymbolCodeSupported(gisSymbolCode))
                {
                    return provider;
                }
            }
        }
        return null;
    }

    void setLayerProvider(SitLayerProvider sitLayerProvider)
    {
        this.sitLayerProvider = sitLayerProvider;
    }

    void setPrimaryContext(Context context)
    {
        this.primaryContext = context;
    }

    /**
     * Checks if user can create symbol.
     *
     * @param context the context
     *
     * @return true if it is possible to create symbol, false otherwise
     */
    private boolean canCreateSymbol(Context context)
    {
        // Each link is null-checked, so a missing GIS component or interaction control means
        // creation is refused.
        return context.getGisComponent() != null && context.getGisComponent().getInteractionControl() != null
               && isValidInteractionMode(context.getGisComponent().getInteractionControl().getInteractionMode());
    }

    /**
     * Gets whether the interaction mode is valid for creating or editing a symbol.
     * @param mode the interaction mode
     * @return true if the interaction mode is valid for creating or editing a symbol, false otherwise
     */
    private boolean isValidInteractionMode(GisInteractionMode mode)
    {
        return GisInteractionMode.DEFAULT_MODE.equals(mode)
                || GisInteractionMode.SYMBOL_CREATE_MODE.equals(mode)
                || GisInteractionMode.SYMBOL_EDIT_MODE.equals(mode);
    }

    private boolean isSelectedObjectCreated(Context context, ShapeModelObject selectedObject)
    {
        return selectedObject != null && isShapeSymbol(selectedObject) && context instanceof SitContextImpl
               && ((SitContextImpl) context).getCreatedObject() != null
               && ((SitContextImpl) context).getCreatedObject().equals(selectedObject);
    }

    /**
     * Check if the selected object is a shape symbol.
     * This is true if it is:
     * 1. An instance of the FreehandGisObject class
     * 2. An instance of the SymbolGisObject class and has a GenericShape or TextArea instance as internal symbol.
     *
     * @param selectedObject the selected object
     * @return true, if it is a shape symbol
     */
    private boolean isShapeSymbol(ShapeModelObject selectedObject)
    {
        return selectedObject instanceof FreehandGisObject
                || (selectedObject instanceof SymbolGisObject
                && (((SymbolGisObject) selectedObject).getSymbol() instanceof GenericShape
                || ((SymbolGisObject) selectedObject).getSymbol() instanceof TextArea));
    }

    private void handleCreatedObject(SitContextImpl context, GisLongPressEvent e,
                                     SymbolsSidePanel symbolsSidePanel)
    {
        e.consume();
        // Clearing the created object means only the first long press after creation opens the
        // report panel.
        context.setCreatedObject(null);
        sidePanel.openPanel(symbolsSidePanel.getReportPanel());
    }

    private void centerMapIfOutsideViewport(GisLongPressEvent e, SymbolsSidePanel symbolsSidePanel)
    {
        // The point is built from the event's latitude and longitude, and the viewport test allows
        // for the side panel's share of the screen.
        GisPoint gisPoint = new GisPoint(e.getLat(), e.getLon());
        if (!gis.getGeoTools().isPointWithinViewport(getSidePanelRatio(), gisPoint))
        {
            double screenWidth = DisplayUtils.getScreenWidthPixels();
            double panelWidth = symbolsSidePanel.getInitialWidth().toPixels();
            // Example: a 1920 px screen with a 640 px panel gives mapCenterX 640. The view origin
            // then becomes 640 / 1920 ≈ 0.333 across and 0.5 down.
            double mapCenterX = (screenWidth - panelWidth) / 2;
            //GIS view changes run on the Swing thread
            SwingUtilities.invokeLater(() -> {
                gis.getViewControl().setViewOrigin(mapCenterX / screenWidth, 0.5, false);
                gis.getViewControl().centerTo(gisPoint);
            });
        }
    }

    private double getSidePanelRatio()
    {
        SidePanelWidth width = getSymbolsSidePanelWidth().orElse(SidePanelWidth.THIRD);
        // A panel taking ratio r of the width leaves 1 - r for the map. THIRD is the fallback when
        // the primary context has no panel.
        return 1 - width.getRatio();    //opposite ratio
    }

    private Optional<SidePanelWidth> getSymbolsSidePanelWidth()
    {
        SymbolsSidePanel panel = updatePositionService();
        return panel != null ? Optional.of(panel.getInitialWidth()) : Optional.empty();
    }

    private SymbolsSidePanel updatePositionService()
    {
        // The primary context's panel is always used, whichever context received the press.
        SymbolsSidePanel mainContextPanel = getPanel(primaryContext);
        if (mainContextPanel == null)
        {
            return null;
        }
        return mainContextPanel;
    }

    private boolean isPrimaryLayerContext(Context context)
    {
        // When primaryContext is null, this is false, so the create menu never opens.
        return context.equals(primaryContext);
    }

    private boolean isGeoToolSelected(GisLongPressEvent e)
    {

        // A null event counts as no geo tool selected.
        if (e == null)
        {
            return false;
        }

        List<GisModelObject> objects = e.getSelectedObjects();

        for (GisModelObject object : objects)
        {
            // Presses that include range rings, range fans, terrain analysis or distance objects
            // are left to those tools.
            if (object instanceof RangeRingsFanGisModelObject
                    || object instanceof RangeRingsGisModelObject
                    || object instanceof TerrainAnalysisGisModelObject
                    || object instanceof DistanceGisModelObject)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Registers a {@link SymbolCreationEndedListenerImpl} on the context for each
     * {@link ConsumableSymbolObject} among the selected objects of the long press event.
     * @param sitContext the clicked context
     * @param e the long press event
     */
    void setupConsumeListeners(SitContextImpl sitContext, GisLongPressEvent e)
    {
        for (GisModelObject otherSelection : e.getSelectedObjects())
        {
            if (otherSelection instanceof ConsumableSymbolObject)
            {
                SymbolCreationEndedListener consumeListener =
                        new SymbolCreationEndedListenerImpl((ConsumableSymbolObject) otherSelection);
                sitContext.addSymbolCreationEndedListener(consumeListener);
            }
        }
    }

    /**
     * If the first selected object is a {@link ConsumableSymbolObject}, adjust position of long
     * press to use symbol anchor point which is not necessary in center of symbol.
     *
     * @param e the long press event
     *
     * @return the modified long press event
     */
    GisLongPressEvent adjustEventPosition(GisLongPressEvent e)
    {
        // Only the first selected object is examined.
        if (!e.getSelectedObjects().isEmpty() &&  (e.getSelectedObjects().get(0) instanceof ConsumableSymbolObject))
        {
            ConsumableSymbolObject symbolObject = (ConsumableSymbolObject) e.getSelectedObjects().get(0);
            // A symbol without an anchor point keeps the original event position.
            if(symbolObject.getSymbolAnchorPoint() == null) return e; //No adjustment needed

            final GisLongPressEvent gisLongPressEvent = new GisLongPressEvent(e.getMouseEvent(),
                                                symbolObject.getSymbolAnchorPoint().longitude,
                                                symbolObject.getSymbolAnchorPoint().latitude);
            // All selected objects are copied onto the new event, so later checks see the same
            // selection as the original.
            List<GisModelObject> gisModelObjects = e.getSelectedObjects();
            gisModelObjects.forEach(c -> gisLongPressEvent.add(c));
            return gisLongPressEvent;
        }
        return e;
    }

    SymbolsSidePanel getPanel(Context context)
    {
        // Returns null for a context that has no registered panel.
        return symbolsSidePanelMap.get(context);
    }

}
