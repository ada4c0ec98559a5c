/*
 * Turns map mouse gestures into selection notifications on the map's BasicLayer instances. A long
 * press outside symbol-create mode collects the non-preview objects under the press from every
 * layer. Two or more of these objects go to the group selection handler as one read-only
 * collection, while exactly one gets a position balloon and is fired on its own layer; every layer
 * holding none of them gets a null long-press selection. A release selects the first object under
 * the cursor on each layer and deselects the rest, unless it ends a long press or drag or the view
 * is in creation or edit mode. Two flags carry state between calls, so the order press, then drag
 * or long press, then release matters.
 */
package com.privivio.sitaware.commons.gis.luciad.internal;

import com.luciad.view.ILcdLayer;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GisInteractionControl;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.GisMouseEvent;
import com.privivio.sitaware.commons.gis.GisMouseListener;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.BasicLayer;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ModelObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.ui.GisBalloonManager;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ControllerUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisLayerUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class LayerGisMouseListener implements GisMouseListener {

    private final TLcdMapJPanel mapPanel;
    private final GisBalloonManager balloonManager;
    private final GisInteractionControl interactionControl;
    private final GisGroupSelectionHandler groupSelectionHandler;

    /**
     * Set by every long press so the release that follows does not also run click selection;
     * cleared at the end of every release.
     */
    private boolean isMouseReleasedAfterLongPress = false;
    /**
     * Set by any drag event, cleared on press and on release, so a press-drag-release sequence
     * leaves selection unchanged.
     */
    private boolean isMouseReleasedAfterDrag = false;

    public LayerGisMouseListener(TLcdMapJPanel mapPanel, GisInteractionControl interactionControl, GisBalloonManager balloonManager,
            GisGroupSelectionHandler groupSelectionHandler) {
        this.mapPanel = mapPanel;
        this.balloonManager = balloonManager;
        this.interactionControl = interactionControl;
        this.groupSelectionHandler = groupSelectionHandler;
    }

    @Override
    public void mouseClicked(final GisMouseEvent e){
    }

    @Override
    public void mouseLongPressed(final GisLongPressEvent e) {
        GisInteractionMode interactionMode = interactionControl.getInteractionMode();
        // In symbol-create mode nothing is selected or deselected, but the long-press flag below
        // is still set, so the next release is ignored too.
        if (!interactionMode.equals(GisInteractionMode.SYMBOL_CREATE_MODE)) {
            Collection<BasicGisModelObjectLayerPair> selectedObjects = findSelectedObjects(e);
            // Special case: if number of selected objects is more than one, fire group selected event:
            if (selectedObjects.size() > 1) {
                // For a group, no layer is told about its own objects here; only layers holding
                // none of them get a null selection below.
                groupSelectionHandler.fireGroupSelected(Collections.unmodifiableCollection(selectedObjects), e);
            } else if (selectedObjects.size() == 1) {
                // Default behaviour: one selected object, fire object selected event
                BasicGisModelObjectLayerPair selectedObject = selectedObjects.iterator().next();
                fireObjectSelectedLongPress(selectedObject, e);
            }
            // Runs whether zero, one or many objects were found, so a long press on empty map
            // clears every layer; e.g. objects on layers A and B out of A, B, C group-fires both
            // and sends null to C only.
            Collection<BasicLayer<?, ?>> layersWithNoSelectedObjects = findLayersWithoutObjects(selectedObjects);
            notifyLayersAboutObjectDeselecting(layersWithNoSelectedObjects, e);
        }
        isMouseReleasedAfterLongPress = true;
    }

    /**
     * Find selected object in all the layers
     *
     * @param event the event, which was received from AWT
     *
     * @return found object
     */
    private Collection<BasicGisModelObjectLayerPair> findSelectedObjects(final GisLongPressEvent event) {
        // LinkedList keeps objects in layer iteration order, and within a layer in getObjectsAt
        // order; the same object is kept twice if two layers return it.
        final Collection<BasicGisModelObjectLayerPair> allSelectedObjects = new LinkedList<>();
        GisLayerUtil.LayersIterator iterator = new GisLayerUtil.LayersIterator() {
            @Override
            public void performAction(BasicLayer<GisModelObject, ModelObjectToLuciadObjectAdapter<GisModelObject>> basicLayer) {
                allSelectedObjects.addAll(getObjectsSelectedOnLayer(basicLayer, event));
            }
        };
        iterator.iterateAllLayers(GisLayerUtil.getAllLayersSortedByPriority(mapPanel), false);
        return allSelectedObjects;
    }

    private Collection<BasicGisModelObjectLayerPair> getObjectsSelectedOnLayer(
            BasicLayer<GisModelObject, ModelObjectToLuciadObjectAdapter<GisModelObject>> basicLayer, GisLongPressEvent event) {
        // Preview objects are dropped, so they never count toward the group size or get a balloon.
        return basicLayer.getObjectsAt(event).stream().filter(object -> !basicLayer.isPreviewObject(object))
                .map(object -> new BasicGisModelObjectLayerPair(object, basicLayer))
                .collect(Collectors.toList());
    }

    /**
     *
     * @param objects to check for existence on layers
     *
     * @return Collection<BasicLayer<?>> the layers, which don't contain given objects
     */
    private Collection<BasicLayer<?, ?>> findLayersWithoutObjects(Collection<BasicGisModelObjectLayerPair> objects) {
        // Get layers, which contain given objects
        Collection<BasicLayer<?, ?>> layersContainingObjects = extractLayers(objects);
        // Create a result Collection
        final Collection<BasicLayer<?, ?>> layersNotContainingObjects = new LinkedList<>();
        // Then search in all the layers for layer, which are not in a searchedLayers collection
        GisLayerUtil.LayersIterator iterator = new GisLayerUtil.LayersIterator() {
            @Override
            public void performAction(BasicLayer<GisModelObject, ModelObjectToLuciadObjectAdapter<GisModelObject>> basicLayer) {
                // Membership is checked against the set built by extractLayers, so it depends on
                // how BasicLayer defines equality.
                if (!layersContainingObjects.contains(basicLayer)) {
                    layersNotContainingObjects.add(basicLayer);
                }
            }
        };
        iterator.iterateAllLayers(GisLayerUtil.getAllLayersSortedByPriority(mapPanel), false);

        return layersNotContainingObjects;
    }

    /**
     * Extract layer in distinct condition from collection of BasicGisModelObjectLayerPair
     *
     * @return the layers list of extract layers
     *
     */
    private Collection<BasicLayer<?, ?>> extractLayers(Collection<BasicGisModelObjectLayerPair> objects) {
        // The result is only used for membership checks, so the unordered set is sufficient.
        return objects.stream().map(BasicGisModelObjectLayerPair::getLayer).distinct().collect(Collectors.toSet());
    }

    /**
     * In collection of layers notify that object on layer is deselected.
     *
     * @param layers        collection of layers the event source
     * @param e             the event, which was received from AWT
     */
    private void notifyLayersAboutObjectDeselecting(Collection<BasicLayer<?, ?>> layers, GisLongPressEvent e) {
        // Passing null as the object is how a layer is told its long-press selection is cleared.
        layers.forEach(layer -> layer.fireObjectSelectedLongPress(null, e));
    }

    /**
     * Notify layer "pair" about object selecting
     *
     * @param selectedObject the GisModelObject and BasicLayer "pair"
     * @param e              the event, which was received from AWT
     */
    private void fireObjectSelectedLongPress(BasicGisModelObjectLayerPair selectedObject, GisLongPressEvent e) {
        // The balloon is shown before the layer's listeners are notified.
        showPositionBalloon(selectedObject.getModelObject(), e);
        selectedObject.getLayer().fireObjectSelectedLongPress(selectedObject.getModelObject(), e);
    }

    /**
     * Show position Balloon
     *
     * @param selectedObject the selected GisModelObject
     * @param e              the event, which was received from AWT
     */
    private void showPositionBalloon(GisModelObject selectedObject, GisLongPressEvent e) {
        // A symbol with exactly one point anchors the balloon at that point rather than at the
        // press; e.g. a one-point symbol at latitude 10, longitude 20 gets the balloon at 10, 20
        // even if pressed a few pixels off, while a two-point line gets it at the press location.
        boolean isOnePointSymbolModelObject = false;
        if (selectedObject instanceof SymbolModelObject) {
            SymbolModelObject modelObject = (SymbolModelObject) selectedObject;
            isOnePointSymbolModelObject = modelObject.getPoints().size() == 1;
        }
        GisInteractionMode interactionMode = interactionControl.getInteractionMode();
        // Only default and symbol-edit modes show a balloon; in any other mode the layer is still
        // notified.
        if (interactionMode.equals(GisInteractionMode.DEFAULT_MODE) || interactionMode.equals(GisInteractionMode.SYMBOL_EDIT_MODE)) {
            if (isOnePointSymbolModelObject) {
                GisPoint positionPoint = ((SymbolModelObject) selectedObject).getPoints().get(0);
                balloonManager.showBalloon(positionPoint.latitude, positionPoint.longitude, GisBalloonManager.BalloonType.POSITION_BALLOON);
            } else {
                    balloonManager.showBalloon(e.getLat(), e.getLon(), GisBalloonManager.BalloonType.POSITION_BALLOON);
            }
        }
    }

    @Override
    public void mouseMoved(GisMouseEvent e) {
    }

    @Override
    public void mousePressed(GisMouseEvent e) {
        // Only the drag flag is cleared here; the long-press flag must survive until the release
        // it belongs to.
        isMouseReleasedAfterDrag = false;
    }

    @Override
    public void mouseReleased(final GisMouseEvent e) {
        // Click selection is skipped when this release ends a long press or a drag, or when
        // creation or edit mode is active.
        if (!isMouseReleasedAfterLongPress && !isMouseReleasedAfterDrag && !ControllerUtil.isCreationOrEditMode(interactionControl)) {
            final List<BasicLayer> layersToDeselect = new ArrayList<>();
            // LinkedHashMap keeps the layers in the order they were visited, and keying by layer
            // lets each layer select at most one object, the first from getObjectsAt; unlike the
            // long-press path, preview objects are not filtered out here.
            final Map<BasicLayer, GisModelObject> objectsToSelect = new LinkedHashMap<>();
            final List<ILcdLayer> allLayers = GisLayerUtil.getAllLayersSortedByPriority(mapPanel);
            new GisLayerUtil.LayersIterator() {
                @Override
                public void performAction(BasicLayer<GisModelObject, ModelObjectToLuciadObjectAdapter<GisModelObject>> layer) {
                    Collection<GisModelObject> objects = layer.getObjectsAt(e);
                    if (objects.isEmpty()) {
                        layersToDeselect.add(layer);
                    } else {
                        objectsToSelect.put(layer, objects.iterator().next());
                    }
                }
            }.iterateAllLayers(allLayers, false);
            // All deselections are fired before any selection, so listeners see clears first.
            for (BasicLayer layer : layersToDeselect) {
                layer.fireObjectSelected(null, e);
            }
            for (Map.Entry<BasicLayer, GisModelObject> basicLayerObjectEntry : objectsToSelect.entrySet()) {
                basicLayerObjectEntry.getKey().fireObjectSelected(basicLayerObjectEntry.getValue(), e);
            }
        }

        // Both flags are reset even when selection was skipped, so the next press-release pair
        // starts clean.
        isMouseReleasedAfterLongPress = false;
        isMouseReleasedAfterDrag = false;
    }

    @Override
    public void mouseDragged(GisMouseEvent e) {
        // Set on every drag event regardless of the distance moved.
        isMouseReleasedAfterDrag = true;
    }

}
