/*
 * Shows range ring containers and range ring fan containers on the map and handles the user's
 * creation, move and edit interaction with them. Each kind has its own layer, and each layer is
 * backed by a bounds-indexed geodetic model. Two maps record, per container, the adaptors placed
 * in those models, and every add, update and remove method looks a container up there before
 * changing the models. For fans, the maps hold arc adapters and three bearing lines (left, centre
 * and right at bearing − angle/2, bearing and bearing + angle/2). After every geometry change,
 * updateFanPoints recomputes the fan's handle points from the line ends. setCurrentMode switches
 * interaction by adding mouse listeners and editing controllers, and DEFAULT_MODE removes them
 * again. The click listeners build a container from copies of the default configuration, draw it,
 * return to DEFAULT_MODE and report the new container.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.rangerings;

import com.luciad.geodesy.TLcdGeodeticDatum;
import com.luciad.model.ALcdModel;
import com.luciad.model.ILcdModel;
import com.luciad.model.ILcdModelDescriptor;
import com.luciad.model.TLcd2DBoundsIndexedModel;
import com.luciad.reference.TLcdGeodeticReference;
import com.luciad.shape.shape2D.ALcd2DEditableShape;
import com.luciad.shape.shape2D.TLcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.util.concurrent.TLcdLockUtil;
import com.luciad.view.gxy.ILcdGXYEditorProvider;
import com.luciad.view.gxy.ILcdGXYPainterProvider;
import com.luciad.view.gxy.controller.TLcdGXYCompositeController;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.type.NorthType;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionControl;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.GisMouseEvent;
import com.privivio.sitaware.commons.gis.GisMouseListener;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.InteractionParameter;
import com.privivio.sitaware.commons.gis.ObjectEditingMode;
import com.privivio.sitaware.commons.gis.RangeRings;
import com.privivio.sitaware.commons.gis.event.ObjectCreatedEvent;
import com.privivio.sitaware.commons.gis.interaction.controller.DeleteGisObjectController;
import com.privivio.sitaware.commons.gis.interaction.controller.RangeRingEditingController;
import com.privivio.sitaware.commons.gis.interaction.parameters.RangeRingInteractionParameter;
import com.privivio.sitaware.commons.gis.layer.FanChangingType;
import com.privivio.sitaware.commons.gis.layer.RangeRingsContainer;
import com.privivio.sitaware.commons.gis.layer.RangeRingsFanGisModelObject;
import com.privivio.sitaware.commons.gis.layer.RangeRingsGisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.GeoToolsImpl;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.RangeRingFanObjectGisEditingControllerImpl;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.RangeRingObjectGisEditingControllerImpl;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.model.ObjectEditingGisControllerModel;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.model.RangeRingFanObjectEditorControllerModel;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.model.RangeRingObjectEditorControllerModel;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.AoiUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ArcObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.BasicLayer;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ModelObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.RangeRingsLineToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.RangeRingFanLinePainter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.RangeRingFanPainter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.RangeRingLinePainter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.RangeRingPainter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.BearingNorthTypeConverter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisLayerUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.MathUtil;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Range ring container implementation. This class is responsible for displaying
 * range ring and range ring fan containers on the map.
 */

public class RangeRingsComponent implements RangeRings {

    /**
     * Used only by the drag handler of the base mouse listener below.
     */
    private static final Logger logger = LoggerFactory.getLogger(RangeRingsComponent.class);

    // maxDegrees - maximum value for bearing or angle
    private static final double MAX_DEGREES = 360.0;

    /**
     * Passed to both the ring and the fan model descriptor, so both layers get the same priority.
     */
    public static final int RANGE_RINGS_LAYER_PRIORITY = 9;

    private final GisComponent gisComponent;
    private final GisViewControl gisViewControl;
    private final TLcdMapJPanel mapPanel;
    private ApplicationSettingsComponent applicationSettings;
    /**
     * Ring layer whose model (rrLayerModel) holds one RangeRingToLuciadObjectAdaptor per displayed
     * ring of every ring container.
     */
    private final BasicLayer<RangeRingsGisModelObject, RangeRingToLuciadObjectAdaptor> rangeRingsLayer;
    /**
     * Fan layer whose model holds both arc adapters and bearing-line adapters of every fan
     * container, despite the declared adapter type.
     */
    private final BasicLayer<RangeRingsFanGisModelObject, ModelObjectToLuciadObjectAdapter<RangeRingsFanGisModelObject>> rangeRingsFanLayer;

    // The layer model is stored for reuse
    private final ILcdModel rrLayerModel;
    /**
     * Every fan add, remove and change notice goes through this model, and every ring one goes
     * through rrLayerModel.
     */
    private final ILcdModel rrfLayerModel;

    /**
     * Created once and added or removed as the creation mode starts and ends; the same instance
     * must be passed to removeMouseListener, which is why it is kept in a field.
     */
    private final SinglePointMouseListener createRangeRingMouseListener;
    private final SinglePointMouseListener createRangeRingFanMouseListener;
    /**
     * Each displayed ring container mapped to the adaptors put into rrLayerModel for it. Removal
     * and move look the adaptors up here. remove(container) and moveRangeRingContainer treat a
     * container that is absent here as a fan container.
     */
    private final Map<RangeRingsContainer, List<RangeRingToLuciadObjectAdaptor>> displayedRangeRings = new HashMap<>();
    /**
     * Each fan container mapped to its arc adapters, followed by its left, centre and right line
     * adapters in that order; arcs added later by addFan are appended after the lines, and
     * moveFanLines relies on the lines keeping their relative order.
     */
    private final Map<RangeRingsContainer, List<? super ALcd2DEditableShape>> displayedRangeRingsFan = new HashMap<>();
    private GisInteractionControl gisInteractionControl;
    /**
     * Replaced by a new listener each time a move mode starts; it is null until the first move
     * mode, and edit and default modes remove whichever instance is stored.
     */
    private SinglePointMouseListener moveRangeRingMouseListener;
    /**
     * Set by setEditMode and only non-null while a ring edit session is open; DEFAULT_MODE
     * finishes, terminates and clears it.
     */
    private com.privivio.sitaware.commons.gis.luciad.internal.controller.RangeRingObjectGisEditingControllerImpl rangeRingObjectGisEditingController;
    /**
     * Fan counterpart of the ring controller, set by setEditFanMode and cleared on DEFAULT_MODE.
     */
    private com.privivio.sitaware.commons.gis.luciad.internal.controller.RangeRingFanObjectGisEditingControllerImpl rangeRingFanObjectGisEditingController;
    private Object selectedAdaptors;
    // container whose range rings are kept when the range rings are cleared
    private RangeRingsContainer targetingRangeRingContainer;
    /**
     * Optional; when set, it is told about the centre ring of each container created by a click.
     */
    private ObjectCreatedEvent rangeRingCreatedEvent;
    /**
     * Optional; when set, it is told about the centre fan of each fan container created by a
     * click.
     */
    private ObjectCreatedEvent rangeRingFanCreatedEvent;
    /**
     * Templates for new fan containers; each click builds new model objects from these, so a
     * container never holds the template instances themselves.
     */
    private List<RangeRingsFanGisModelObject> rangeRingsFanDefaultConfiguration = new ArrayList<>();
    /**
     * Templates for new ring containers, used the same way as the fan templates; both lists are
     * empty until their setters run.
     */
    private List<RangeRingsGisModelObject> defaultRangeRingsConfiguration = new ArrayList<>();

    /**
     * Constructor initializing various features used by range rings.
     * @param gisComponent   GIS Component
     * @param gisViewControl GIS view control
     * @param mapPanel TLcdMapJPanel object
     * @param applicationSettings Application settings
     */
    public RangeRingsComponent(GisComponent gisComponent, GisViewControl gisViewControl, TLcdMapJPanel mapPanel,
            ApplicationSettingsComponent applicationSettings) {

        // The fields must be assigned before the layers are built, because
        // createRangeRingsFanLayer reads applicationSettings and gisComponent and createBasicLayer
        // uses mapPanel.
        this.gisComponent = gisComponent;
        this.gisViewControl = gisViewControl;
        this.mapPanel = mapPanel;
        this.applicationSettings = applicationSettings;

        //create the range rings layer
        rangeRingsLayer = createRangeRingsLayer();
        // The fan layer is built second and then given a back reference to this component and
        // registered with GeoTools, so both layers must exist before those casts.
        rangeRingsFanLayer = createRangeRingsFanLayer();

        //Give the fan layer a reference to this component
        ((RangeRingsFanLayerImpl) rangeRingsFanLayer).setComponent(this);

        ((GeoToolsImpl) gisComponent.getGeoTools()).setRangeRingsSelectionLayer((RangeRingsLayerImpl) rangeRingsLayer);
        ((GeoToolsImpl) gisComponent.getGeoTools()).setRangeRingsFanSelectionLayer((RangeRingsFanLayerImpl) rangeRingsFanLayer);

        // Listeners are made once here so setCurrentMode can add and remove the same instances.
        createRangeRingMouseListener = new CreateRangeRingClickListener();
        createRangeRingFanMouseListener = new CreateRangeRingFanClickListener();

        // The layer model is stored for reuse
        rrLayerModel = rangeRingsLayer.getModel();
        // Both models are read after layer creation; every later model change goes through these
        // two fields.
        rrfLayerModel = rangeRingsFanLayer.getModel();

        // The layers are added to the panel only after they are fully configured, ring layer first
        // and then the fan layer.
        mapPanel.addGXYLayer(rangeRingsLayer);
        mapPanel.addGXYLayer(rangeRingsFanLayer);
    }

    /**
     * Set the interaction mode for range rings
     *
     * @param gisInteractionControl GIS interaction control for handling various modes.
     */
    @Override
    public void setGisInteractionControl(GisInteractionControl gisInteractionControl) {
        // Must be set before a creation click arrives, because the click handlers call it to
        // switch back to DEFAULT_MODE.
        this.gisInteractionControl = gisInteractionControl;
    }

    /**
     * Set the range ring created event
     *
     * @param objectCreatedEvent Contains the event to be fired when range ring is created.
     */
    public void setRangeRingCreatedEvent(ObjectCreatedEvent objectCreatedEvent) {
        // Leaving this null is allowed; the ring creation handler then skips the notification.
        this.rangeRingCreatedEvent = objectCreatedEvent;
    }

    /**
     * Set the range ring fan created event
     *
     * @param objectCreatedEvent Contains the event to be fired when range ring fan is created.
     */
    public void setRangeRingFanCreatedEvent(ObjectCreatedEvent objectCreatedEvent) {
        // Leaving this null is allowed; the fan creation handler then skips the notification.
        this.rangeRingFanCreatedEvent = objectCreatedEvent;
    }

    /**
     * Uses the convertBearingNorthType method to convert the bearing from the old north type to the new one.
     *
     * @param bearingInOldNorthType Contains bearing in old north type
     * @param newNorthType New north type
     * @param oldNorthType Old north type
     * @param geoTools Contains GeoTools
     * @param currentPosition Contains GIS point representing current position
     *
     * @return Returns bearing in the new north type
     */
    public double updateBearingByNorthType(double bearingInOldNorthType, String newNorthType, String oldNorthType,
            GeoTools geoTools, GisPoint currentPosition) {
        // Only reorders the arguments: this method takes the new type before the old one, while
        // convertBearingNorthType takes old then new.
        return convertBearingNorthType(bearingInOldNorthType, oldNorthType, newNorthType, geoTools, currentPosition);
    }

    /**
     * Converts a bearing from one north type to another
     *
     * @param bearingInOldNorthType the bearing stored in the old setting value.
     * @param oldType the old north type string
     * @param newType The new north type string
     * @param geoTools Contains GeoTools
     * @param currentPosition Contains GIS point representing current position
     *
     * @return Returns bearing after converting from one north type to other.
     */
    public double convertBearingNorthType(double bearingInOldNorthType, String oldType, String newType,
            GeoTools geoTools, GisPoint currentPosition) {
        // NorthType.valueOf throws IllegalArgumentException for a string that is not a constant
        // name and NullPointerException for null, before any conversion is attempted.
        NorthType oldNorthType = NorthType.valueOf(oldType);
        NorthType newNorthType = NorthType.valueOf(newType);
        return BearingNorthTypeConverter.convertBearingNorthTypeInDegrees(bearingInOldNorthType, oldNorthType,
                newNorthType, geoTools, currentPosition);
    }

    /**
     * Adds a RangeRingsContainer to the map.
     *
     * @param rangeRingsContainer Add a RangeRingsContainer to the Range Rings Layer
     */
    public void addRangeRingsContainer(RangeRingsContainer rangeRingsContainer) {
        // Builds one adaptor per model of the container in the container's order. Unlike
        // drawContainer, it takes no write lock, passes event mode 0 instead of FIRE_LATER and
        // fires no collected changes.
        List<RangeRingToLuciadObjectAdaptor> rrAdaptors = createAdaptorsForContainer(rangeRingsContainer);
        displayedRangeRings.put(rangeRingsContainer, rrAdaptors);
        rrLayerModel.addElements(new Vector(rrAdaptors), 0);
    }

    /**
     * Adds a RangeRingsContainer to the map, and registers it as the targeting container which is kept when the
     * range rings are cleared.
     *
     * @param rangeRingsContainer Add a targeting RangeRingsContainer to the Range Rings Layer
     */
    public void addTargetingRangeRingsContainer(RangeRingsContainer rangeRingsContainer) {
        // Only one container is protected at a time; registering another replaces the earlier one,
        // which clearRangeRings then removes like any other.
        targetingRangeRingContainer = rangeRingsContainer;
        addRangeRingsContainer(rangeRingsContainer);
    }

    /**
     * Removes rangeRingContainer from the map.
     *
     * @param rangeRingsContainer Range ring container to be removed
     */
    public void removeRangeRingsContainer(RangeRingsContainer rangeRingsContainer) {
        // The adaptor list is read from displayedRangeRings before the entry is dropped, so the
        // container must have been added through one of the add methods.
        rrLayerModel.removeElements(new Vector(displayedRangeRings.get(rangeRingsContainer)), 0);
        displayedRangeRings.remove(rangeRingsContainer);
    }

    /**
     * Add another RangeRingsGisModelObject to the rangeRingsContainer
     *
     * @param rangeRingsContainer Add the range ring to the disaplyedRangeRings map
     * @param rangeRingsGisModelObject adds the range ring to the map
     */
    public void addRangeRing(RangeRingsContainer rangeRingsContainer, RangeRingsGisModelObject rangeRingsGisModelObject) {
        // Wraps the model object in a new adaptor; the container's own model list is not changed
        // here.
        add(rangeRingsContainer, rangeRingsGisModelObject, displayedRangeRings);
    }

    /**
     * Add another RangeRingsFanGisModelObject to the rangeRingsContainer
     *
     * @param rangeRingsContainer RangeRingContainer
     * @param rangeRingsFanGisModelObject rangeRingsFanGisModelObject
     */
    public void addRangeRingFan(RangeRingsContainer rangeRingsContainer, RangeRingsFanGisModelObject rangeRingsFanGisModelObject) {
        // Delegates to addFan, which also realigns all of the container's arcs and lines to the
        // new fan's bearing and angle.
        addFan(rangeRingsContainer, rangeRingsFanGisModelObject, displayedRangeRingsFan);
    }

    /**
     * The new arc adapter is appended to the container's existing list, after its three lines.
     * moveFanLines then copies the new fan's angle and bearing onto every arc in the container and
     * rebuilds the lines, so all arcs of one container share a bearing and an angle. The container
     * must already have an entry, or get returns null and the add fails.
     */
    private void addFan(RangeRingsContainer rangeRingsContainer, RangeRingsFanGisModelObject rangeRingsFanGisModelObject,
            Map<RangeRingsContainer, List<? super ALcd2DEditableShape>> displayedRangeRingsFan) {
        List<? super ALcd2DEditableShape> adaptors = displayedRangeRingsFan.get(rangeRingsContainer);
        ArcObjectToLuciadObjectAdapter adaptor = new ArcObjectToLuciadObjectAdapter(rangeRingsFanGisModelObject);
        adaptors.add(adaptor);
        // Runs before the model add, so the arc already carries the shared bearing and angle when
        // it enters the model.
        moveFanLines(rangeRingsContainer, rangeRingsFanGisModelObject);
        displayedRangeRingsFan.put(rangeRingsContainer, adaptors);
        rrfLayerModel.addElement(adaptor, 0);
    }

    private void add(RangeRingsContainer rangeRingsContainer, RangeRingsGisModelObject rangeRingsGisModelObject,
            Map<RangeRingsContainer, List<RangeRingToLuciadObjectAdaptor>> ringsMap) {
        RangeRingToLuciadObjectAdaptor adaptor = new RangeRingToLuciadObjectAdaptor(rangeRingsGisModelObject);
        List<RangeRingToLuciadObjectAdaptor> adaptors = ringsMap.get(rangeRingsContainer);
        // Appends to the list already stored for the container; a container with no entry gives
        // null here and the call fails, so the container must have been added first.
        adaptors.add(adaptor);
        ringsMap.put(rangeRingsContainer, adaptors);
        rrLayerModel.addElement(adaptor, 0);
    }

    /**
     * Update the range ring fan bearing and angle on the GIS map
     *
     * @param rangeRingsContainer the range ring container which is being updated
     * @param rangeRingsFanGisModelObject the new range ring fan object
     */
    public void updateFan(RangeRingsContainer rangeRingsContainer, RangeRingsFanGisModelObject rangeRingsFanGisModelObject) {
        // moveFanLines reshapes the arcs and lines and refreshes the handle points without firing
        // events; updateFanProperties then signals the change for all of the container's adapters.
        moveFanLines(rangeRingsContainer, rangeRingsFanGisModelObject);
        updateFanProperties(rangeRingsContainer);
    }

    private void moveFanLines(RangeRingsContainer rangeRingsContainer, RangeRingsFanGisModelObject rangeRingsFanGisModelObject) {

        // Line adapters are met in left, centre, right order, and linePosition takes the values
        // −1, 0 and 1 for them, so each line's bearing is the fan bearing plus linePosition
        // half-angles. Example: bearing 90 and angle 60 give lines at 60, 90 and 120.
        int linePosition = -1;

        for (Object rrAdaptor : displayedRangeRingsFan.get(rangeRingsContainer)) {

            // Read afresh for every adaptor, because the line branch adds its offset to this local
            // value; otherwise offsets would pile up from one line to the next.
            double bearing = rangeRingsFanGisModelObject.getBearing();

            if (rrAdaptor instanceof ArcObjectToLuciadObjectAdapter) {
                ArcObjectToLuciadObjectAdapter adaptor = (ArcObjectToLuciadObjectAdapter) rrAdaptor;
                RangeRingsFanGisModelObject arcGisObject = adaptor.getGisObject();
                // Every arc in the container takes the given fan's angle and bearing, not only the
                // arc that equals the argument.
                arcGisObject.updateAngle(rangeRingsFanGisModelObject.getAngle());
                arcGisObject.updateBearing(bearing);
                adaptor.updateGisObject(arcGisObject);
                adaptor.clearCache();
            } else if (rrAdaptor instanceof RangeRingsLineToLuciadObjectAdapter) {
                double angle = rangeRingsFanGisModelObject.getAngle();
                double radius;

                // if angle of fan is 360 degrees only the centre line keeps its length
                if (angle == MAX_DEGREES && linePosition != 0) {
                    radius = 0;
                } else {
                    // Every other line is as long as the container's outer ring.
                    radius = rangeRingsContainer.getOuterRangeRing().getRadius();
                }

                // Post-increment: the offset uses the current position, and then linePosition
                // moves on to the next line.
                bearing += linePosition++ * (angle / 2);

                RangeRingsLineToLuciadObjectAdapter adaptor = (RangeRingsLineToLuciadObjectAdapter) rrAdaptor;
                adaptor.set2DEditablePointList(new TLcd2DEditablePointList(getPointList(rangeRingsContainer.getGisPoint(),
                        radius, bearing), false));
                // The stored bearing is what updateFanPoints compares against bearing ± angle/2 to
                // decide which handle this line provides.
                adaptor.setBearing(bearing);
                adaptor.invalidateObject();
                adaptor.clearCache();
            }
        }
        // Runs after all lines are rebuilt, so the handle points are read from the new line ends.
        updateFanPoints(rangeRingsContainer);
    }

    /**
     * Update the fan range ring container
     *
     * @param rrContainer the fan range ring container object
     */
    public void updateRangeRingFanPosition(RangeRingsContainer rrContainer) {
        // Moves to the point already stored in the container, so callers set the container's
        // position first. It shares updateRangeRingsContainerPosition's path, which picks ring or
        // fan handling by map membership.
        moveRangeRingContainer(rrContainer.getGisPoint(), rrContainer);
    }

    /**
     * Update the range ring fan radius
     *
     * @param rangeRingsContainer range ring container object
     * @param rangeRingsFanGisModelObject  range ring fan model object
     */
    public void updateRingFanRadius(RangeRingsContainer rangeRingsContainer, RangeRingsFanGisModelObject rangeRingsFanGisModelObject) {
        // Only the arc equal to the given object takes the new radius, but every line is rebuilt
        // from the outer ring's radius at its stored bearing, so the lines follow the outermost
        // ring whichever arc changed. Any entry that is not an arc is cast to the line adapter
        // type.
        for (Object rrAdaptor : displayedRangeRingsFan.get(rangeRingsContainer)) {
            if (rrAdaptor instanceof ArcObjectToLuciadObjectAdapter) {
                ArcObjectToLuciadObjectAdapter adaptor = (ArcObjectToLuciadObjectAdapter) rrAdaptor;
                if (adaptor.getGisObject().equals(rangeRingsFanGisModelObject)) {
                    adaptor.setRadius(rangeRingsFanGisModelObject.getRadius());
                    adaptor.clearCache();
                }
            } else {
                RangeRingsLineToLuciadObjectAdapter adaptor = (RangeRingsLineToLuciadObjectAdapter) rrAdaptor;
                adaptor.set2DEditablePointList(
                        new TLcd2DEditablePointList(getPointList(rangeRingsContainer.getGisPoint(),
                        rangeRingsContainer.getOuterRangeRing().getRadius(),
                        ((RangeRingsLineToLuciadObjectAdapter) rrAdaptor).getBearing()), false));
                adaptor.invalidateObject();
                adaptor.clearCache();
            }
        }
        // The handles are refreshed from the new line ends before the change notice fires.
        updateFanPoints(rangeRingsContainer);
        updateFanProperties(rangeRingsContainer);
    }

    /**
     * Removes the given fan from the range ring container and updates the remaining fan lines
     *
     * @param rangeRingsContainer Range ring container passed to the method
     *
     * @param rangeRingsFanGisModelObject Range ring fan object passed to the method
     */
    public void removeRingFan(RangeRingsContainer rangeRingsContainer, RangeRingsFanGisModelObject rangeRingsFanGisModelObject) {
        // Each matching arc is taken out of three places: the displayed list through the iterator,
        // which avoids a ConcurrentModificationException, the container's own models, and the fan
        // model with event mode 0.
        List<? super ALcd2DEditableShape> fans = displayedRangeRingsFan.get(rangeRingsContainer);
        Iterator<? super ALcd2DEditableShape> fanIter = fans.iterator();
        boolean fanRemoved = false;

        while (fanIter.hasNext()) {
            Object rrAdaptor = fanIter.next();

            if (rrAdaptor instanceof ArcObjectToLuciadObjectAdapter && ((ArcObjectToLuciadObjectAdapter) rrAdaptor)
                    .getGisObject().equals(rangeRingsFanGisModelObject)) {
                fanIter.remove();
                fanRemoved = true;
                rangeRingsContainer.removeRangeRingGisObject(rangeRingsFanGisModelObject);
                rrfLayerModel.removeElement(rrAdaptor, 0);
            }
        }
        // Lines are rebuilt only when an arc was actually removed, since the outer ring, and with
        // it the line length, may now be a different ring.
        if (fanRemoved) {
            for (Object rrAdaptor : displayedRangeRingsFan.get(rangeRingsContainer)) {
                if (rrAdaptor instanceof RangeRingsLineToLuciadObjectAdapter) {
                    RangeRingsLineToLuciadObjectAdapter adaptor = (RangeRingsLineToLuciadObjectAdapter) rrAdaptor;
                    adaptor.set2DEditablePointList(
                            new TLcd2DEditablePointList(getPointList(rangeRingsContainer.getGisPoint(),
                            rangeRingsContainer.getOuterRangeRing().getRadius(),
                            ((RangeRingsLineToLuciadObjectAdapter) rrAdaptor).getBearing()), false));
                    adaptor.invalidateObject();
                    adaptor.clearCache();
                }
            }
            updateFanPoints(rangeRingsContainer);
            updateFanProperties(rangeRingsContainer);
        }
    }

    /**
     * Moves the displayed range rings of the container to the container's position
     *
     * @param rrContainer RangeRingContainer passed to the method
     */
    public void updateRangeRingsContainerPosition(RangeRingsContainer rrContainer) {
        // Uses the container's stored point; the shared move method also refreshes the container's
        // coordinate text.
        moveRangeRingContainer(rrContainer.getGisPoint(), rrContainer);
    }

    /**
     * Sends an update of the container's range rings to the map
     *
     * @param rangeRingsContainer RangeRingsContainer containing the ring
     */
    public void updateRingProperties(RangeRingsContainer rangeRingsContainer) {
        // elementsChanged with FIRE_LATER only queues the change events and
        // fireCollectedModelChanges sends them, so both calls are needed for the map to hear of
        // the change.
        rrLayerModel.elementsChanged(
                new Vector(displayedRangeRings.get(rangeRingsContainer)), ILcdModel.FIRE_LATER);
        rrLayerModel.fireCollectedModelChanges();
    }

    /**
     * Sends an update of the container's range ring fans to the map
     *
     * @param rangeRingsContainer RangeRingsContainer containing the ring
     */
    public void updateFanProperties(RangeRingsContainer rangeRingsContainer) {
        // Same queue-then-fire pattern as for rings, covering every arc and line adapter of the
        // container.
        rrfLayerModel.elementsChanged(
                new Vector(displayedRangeRingsFan.get(rangeRingsContainer)), ILcdModel.FIRE_LATER);
        rrfLayerModel.fireCollectedModelChanges();
    }

    /**
     * Updates the radius of the displayed range ring and sends an update to the map
     *
     * @param rangeRingsContainer Range Rings Contained
     * @param rangeRingsGisModelObject RangeRingsGisModelObject passed to the update method
     */
    public void updateRingRadius(RangeRingsContainer rangeRingsContainer, RangeRingsGisModelObject rangeRingsGisModelObject) {
        // Matches by equals on the wrapped model object; every matching adaptor takes the new
        // radius, and if none match, the change notice is still sent for the whole container.
        displayedRangeRings.get(rangeRingsContainer).stream()
                .filter(adaptor -> rangeRingsGisModelObject.equals(adaptor.getGisObject()))
                .forEach(adaptor -> adaptor.setRadius(rangeRingsGisModelObject.getRadius()));
        updateRingProperties(rangeRingsContainer);
    }

    /**
     * Sets the default configuration for range ring container
     *
     * @param rrDefaultConfiguration Default range rings
     */
    public void setRangeRingsContainerDefaultConfiguration(List<RangeRingsGisModelObject> rrDefaultConfiguration) {
        // The list reference is kept as given, so later changes the caller makes to it reach
        // containers created afterwards.
        this.defaultRangeRingsConfiguration = rrDefaultConfiguration;
    }

    /**
     * Sets the default configuration for range ring fan container
     *
     * @param rrfDefaultConfiguration Default range ring fans
     */
    public void setRangeRingsFanContainerDefaultConfiguration(List<RangeRingsFanGisModelObject> rrfDefaultConfiguration) {
        // Kept by reference like the ring templates and read on each fan creation click.
        this.rangeRingsFanDefaultConfiguration = rrfDefaultConfiguration;
    }

    /**
     * The line painter is both a painter in the array and the editor provider, so the same object
     * draws and edits ring lines.
     */
    private BasicLayer<RangeRingsGisModelObject, RangeRingToLuciadObjectAdaptor> createRangeRingsLayer() {
        RangeRingLinePainter rangeRingLinePainter = new RangeRingLinePainter(gisComponent.getGeoTools());
        return createBasicLayer(new RangeRingModelDescriptor(RANGE_RINGS_LAYER_PRIORITY),
                new ILcdGXYPainterProvider[] {
                        new RangeRingPainter(gisComponent.getGeoTools()), rangeRingLinePainter
                },
                rangeRingLinePainter);
    }

    /**
     * The fan line painter also serves as the editor provider, and it needs applicationSettings,
     * which the constructor assigns before calling this.
     */
    private BasicLayer<RangeRingsFanGisModelObject, ModelObjectToLuciadObjectAdapter<RangeRingsFanGisModelObject>> createRangeRingsFanLayer() {
        RangeRingFanLinePainter fanLineEditProvider = new RangeRingFanLinePainter(applicationSettings,
                gisComponent.getGeoTools());
        return createBasicLayer(new RangeRingFanModelDescriptor(RANGE_RINGS_LAYER_PRIORITY),
                new ILcdGXYPainterProvider[] {
                        new RangeRingFanPainter(), fanLineEditProvider
                },
                fanLineEditProvider);
    }

    /**
     * Builds a bounds-indexed model with a geodetic reference on a default datum. The panel's
     * layer factory creates the layer, and the result is cast to BasicLayer, so that factory must
     * return BasicLayer instances for such models.
     */
    private BasicLayer createBasicLayer(ILcdModelDescriptor modelDescriptor,
            ILcdGXYPainterProvider[] painterProvider, ILcdGXYEditorProvider editorProvider) {
        ALcdModel model = new TLcd2DBoundsIndexedModel();
        model.setModelDescriptor(modelDescriptor);
        model.setModelReference(new TLcdGeodeticReference(new TLcdGeodeticDatum()));

        BasicLayer layer = (BasicLayer) mapPanel.getGXYLayerFactory().createGXYLayer(model);

        layer.setGisComponent(gisComponent);
        layer.setMapPanel(mapPanel);
        layer.setVisible(true);
        layer.setGXYPainterProviderArray(painterProvider);
        layer.addObjectRepresentationProvider(new RangeRingsObjectRepresentationProvider());
        // With a null editor provider, the layer keeps whatever editor provider it already has.
        if (editorProvider != null) {
            layer.setGXYEditorProvider(editorProvider);
        }
        layer.setSensitivity(20);
        GisLayerUtil.reorderMapLayers(mapPanel, null);

        return layer;
    }

    /**
     * Returns a two-point line: the centre, then the point at the given distance and bearing from
     * it as computed by MathUtil. GisPoint is built latitude first and TLcdLonLatPoint longitude
     * first, so the fields are passed in swapped order.
     */
    private TLcdLonLatPoint[] getPointList(GisPoint centerPoint, double radius, double bearing) {
        return new TLcdLonLatPoint[] {
                new TLcdLonLatPoint(centerPoint.longitude, centerPoint.latitude),
                MathUtil.getGeodesicPoint(new TLcdLonLatPoint(centerPoint.longitude, centerPoint.latitude),
                        radius, bearing)
        };
    }

    /**
     * Adds under the model's write lock with FIRE_LATER and fires the collected changes only after
     * unlocking, so listeners run without the lock held; the finally block releases the lock even
     * if the add throws.
     */
    private void addRangeRingAdaptorToModel(List<RangeRingToLuciadObjectAdaptor> adaptor) {
        TLcdLockUtil.writeLock(rrLayerModel);
        try {
            rrLayerModel.addElements(new Vector(adaptor), ILcdModel.FIRE_LATER);
        } finally {
            TLcdLockUtil.writeUnlock(rrLayerModel);
        }
        rrLayerModel.fireCollectedModelChanges();
    }

    /**
     * Fan twin of the ring helper with the same lock, queue and fire order.
     */
    private void addRangeRingFanAdaptorToModel(List<? super ALcd2DEditableShape> adaptor) {
        TLcdLockUtil.writeLock(rrfLayerModel);
        try {
            rrfLayerModel.addElements(new Vector(adaptor), ILcdModel.FIRE_LATER);
        } finally {
            TLcdLockUtil.writeUnlock(rrfLayerModel);
        }
        rrfLayerModel.fireCollectedModelChanges();
    }

    /**
     * One adaptor per model of the container, in the container's order.
     */
    private List<RangeRingToLuciadObjectAdaptor> createAdaptorsForContainer(RangeRingsContainer rrContainer) {
        return rrContainer.getRangeRingModels()
                .stream()
                .map(RangeRingToLuciadObjectAdaptor::new)
                .collect(Collectors.toList());
    }

    /**
     * Every model of the container is cast to RangeRingsFanGisModelObject, so a plain ring model
     * in a fan container throws ClassCastException. The result holds only arcs;
     * drawRangeRingsFanContainer appends the three lines.
     */
    private List<? super ALcd2DEditableShape> createAdaptorsForRRFContainer(RangeRingsContainer rrContainer) {
        return rrContainer.getRangeRingModels()
                .stream()
                .map(rrf -> new ArcObjectToLuciadObjectAdapter((RangeRingsFanGisModelObject) rrf))
                .collect(Collectors.toList());
    }

    /**
     * Removes the displayed objects of the given object's container from the map layers.
     *
     * @param rrGisModel GisModelObject to be removed
     */
    public void remove(RangeRingsGisModelObject rrGisModel) {
        // Goes through the model object's container, so all rings or fans of that container are
        // removed, not only the given one.
        remove(rrGisModel.getRrContainer());
    }

    /**
     * Takes both write locks, rings first, and releases them in the same order in finally. The
     * container is removed from the ring map if it is there, and from the fan map otherwise.
     * Collected changes are fired only after both locks are released.
     */
    private void remove(RangeRingsContainer rangeRingsContainer) {
        TLcdLockUtil.writeLock(rrLayerModel);
        TLcdLockUtil.writeLock(rrfLayerModel);
        try {
            if (displayedRangeRings.get(rangeRingsContainer) != null) {
                rrLayerModel.removeElements(new Vector(displayedRangeRings.get(rangeRingsContainer)), 0);
                displayedRangeRings.remove(rangeRingsContainer);
            } else {
                rrfLayerModel.removeElements(new Vector(displayedRangeRingsFan.get(rangeRingsContainer)), 0);
                displayedRangeRingsFan.remove(rangeRingsContainer);
            }
        } finally {
            TLcdLockUtil.writeUnlock(rrLayerModel);
            TLcdLockUtil.writeUnlock(rrfLayerModel);
        }
        rrLayerModel.fireCollectedModelChanges();
        rrfLayerModel.fireCollectedModelChanges();
    }

    /**
     * Removes the given range ring from the container's displayed range rings and from the map.
     *
     * @param rangeRingsContainer range ring container
     * @param rangeRingsGisModelObject range ring gis model object
     */
    public void removeRing(RangeRingsContainer rangeRingsContainer, RangeRingsGisModelObject rangeRingsGisModelObject) {
        // Each adaptor whose model object equals the argument is dropped from the list through the
        // iterator and from the model, with collected changes fired after each removal. The
        // container's own model list is not touched here, unlike in removeRingFan.
        List<RangeRingToLuciadObjectAdaptor> fans = displayedRangeRings.get(rangeRingsContainer);
        Iterator<RangeRingToLuciadObjectAdaptor> fanIter = fans.iterator();
        while (fanIter.hasNext()) {
            Object rrAdaptor = fanIter.next();
            if (((RangeRingToLuciadObjectAdaptor) rrAdaptor).getGisObject().equals(rangeRingsGisModelObject)) {
                fanIter.remove();
                rrLayerModel.removeElement(rrAdaptor, 0);
                rrLayerModel.fireCollectedModelChanges();
            }
        }
    }

    /**
     * Removes all range rings, except those of a registered targeting container, and all range ring fans
     */
    @Override
    public void removeAllRangeRingsContainers() {
        // Rings are cleared before fans, and each clear holds only its own model's write lock.
        clearRangeRings();
        clearRangeRingsFan();
    }

    private void clearRangeRings() {
        TLcdLockUtil.writeLock(rrLayerModel);
        // when no target range ring container is registered:
        if (targetingRangeRingContainer == null) {
            // remove all range rings:
            rrLayerModel.removeAllElements(0);
            displayedRangeRings.clear();
        } else {
            // only remove range rings not belonging to the targeting container:
            for (RangeRingsContainer rangeRingsContainer : displayedRangeRings.keySet()) {
                // Keys are only read in this loop; the entries are dropped afterwards with
                // removeIf, so the key set is not changed while it is being iterated.
                if (rangeRingsContainer.equals(targetingRangeRingContainer)) {
                    continue;
                }
                rrLayerModel.removeElements(new Vector(displayedRangeRings.get(rangeRingsContainer)), 0);
            }
            // removeIf on the key set removes the matching entries from displayedRangeRings
            // itself, leaving at most the targeting container.
            displayedRangeRings.keySet().removeIf(container -> !container.equals(targetingRangeRingContainer));
        }
        TLcdLockUtil.writeUnlock(rrLayerModel);
    }

    private void clearRangeRingsFan() {
        TLcdLockUtil.writeLock(rrfLayerModel);
        // All fans are removed; fans have no targeting exception as rings do.
        rrfLayerModel.removeAllElements(0);
        displayedRangeRingsFan.clear();
        TLcdLockUtil.writeUnlock(rrfLayerModel);
    }

    /**
     * Set the interaction mode, and register the corresponding mouse listener with the GIS view canvas
     *
     * @param mode interaction mode set
     * @param interactionParameter parameter to be interacted
     */
    @Override
    public void setCurrentMode(GisInteractionMode mode, InteractionParameter interactionParameter) {
        // DEFAULT_MODE undoes all range ring interaction and returns before the parameter is read,
        // so a null parameter is valid only here, as the creation handlers pass it.
        if (GisInteractionMode.DEFAULT_MODE.equals(mode)) {
            gisViewControl.removeMouseListener(createRangeRingMouseListener);
            gisViewControl.removeMouseListener(createRangeRingFanMouseListener);
            gisViewControl.removeMouseListener(moveRangeRingMouseListener);

            if (rangeRingObjectGisEditingController != null) {
                // finishEditing runs before terminateInteraction, and the field is cleared so a
                // later DEFAULT_MODE does nothing more for this controller.
                rangeRingObjectGisEditingController.finishEditing();
                rangeRingObjectGisEditingController.terminateInteraction(mapPanel);
                rangeRingObjectGisEditingController = null;
            }
            
            if (rangeRingFanObjectGisEditingController != null) {
                rangeRingFanObjectGisEditingController.finishEditing();
                rangeRingFanObjectGisEditingController.terminateInteraction(mapPanel);
                rangeRingFanObjectGisEditingController = null;
            }

           if (selectedAdaptors != null) {
                ((BasicLayer)rangeRingsLayer).selectObject(selectedAdaptors, false, 0);
                ((BasicLayer)rangeRingsFanLayer).selectObject(selectedAdaptors, false, 0);
                selectedAdaptors = null;
            }  

            // Both stop methods run on every DEFAULT_MODE, deselecting rings and lines of all
            // containers, marking each container inactive and re-enabling panning.
            stopEditMode();
            stopEditFanMode();
            return;
        }

        // Every non-default mode needs a RangeRingInteractionParameter; any other type fails this
        // cast, and null fails on the next line.
        RangeRingInteractionParameter rrInteractionParam = (RangeRingInteractionParameter) interactionParameter;
        RangeRingEditingController  rrEditingController = rrInteractionParam.getEditingController();
        RangeRingsGisModelObject rrEditObject = rrInteractionParam.getEditingObject();

        // Creation modes only add the listener; the click handler removes it again and switches
        // back to DEFAULT_MODE.
        if (GisInteractionMode.RANGE_RINGS_CREATION_MODE.equals(mode)) {
            gisViewControl.addMouseListener(createRangeRingMouseListener);
        } else if (GisInteractionMode.RANGE_RINGS_FAN_CREATION_MODE.equals(mode)) {
            gisViewControl.addMouseListener(createRangeRingFanMouseListener);
        } else if (GisInteractionMode.RANGE_RINGS_MOVE_MODE.equals(mode)) {
            // Move modes bind a new listener to the selected ring's container, so clicks and drags
            // move that container. Ring move mode also opens a ring edit session and selects all
            // of the container's ring adaptors.
            moveRangeRingMouseListener = new MoveRangeRingActionListener(
                    rrEditingController.getSelectedRangeRing().getRrContainer());
            gisViewControl.addMouseListener(moveRangeRingMouseListener);
            setEditMode(rrEditingController, rrEditObject);
            selectAllRangeRingsObjects(rrEditingController);
        } else if (GisInteractionMode.RANGE_RINGS_FAN_MOVE_MODE.equals(mode)) {
            // The fan move mode opens a fan edit session, and that session selects the fan's lines
            // itself.
            moveRangeRingMouseListener = new MoveRangeRingActionListener(
                    rrEditingController.getSelectedRangeRing().getRrContainer());
            gisViewControl.addMouseListener(moveRangeRingMouseListener);
            setEditFanMode(rrEditingController, (RangeRingsFanGisModelObject) rrInteractionParam.getEditingObject(),
                    rrInteractionParam);
        } else if (GisInteractionMode.RANGE_RINGS_EDIT_MODE.equals(mode)) {
            // Edit modes remove the move listener, so the container stays in place while it is
            // being edited.
            gisViewControl.removeMouseListener(moveRangeRingMouseListener);
            setEditMode(rrEditingController, rrEditObject);
            selectAllRangeRingsObjects(rrEditingController);
        } else if (GisInteractionMode.RANGE_RINGS_FAN_EDIT_MODE.equals(mode)) {
            gisViewControl.removeMouseListener(moveRangeRingMouseListener);
            setEditFanMode(rrEditingController, (RangeRingsFanGisModelObject) rrInteractionParam.getEditingObject(),
                    rrInteractionParam);
        }
        // For any non-default mode whose editing object has a container, that container is marked
        // active; the stop methods mark it inactive again on DEFAULT_MODE.
        if (rrInteractionParam.getEditingObject() != null && rrInteractionParam.getEditingObject().getRrContainer() != null) {
            rrInteractionParam.getEditingObject().getRrContainer().updateActive(true);
        }

    }

    /**
     * Selects each ring adaptor of the selected ring's container in the ring layer; the container
     * must be present in displayedRangeRings.
     */
    private void selectAllRangeRingsObjects(RangeRingEditingController rrEditingController) {
        for (Object rrAdaptor : displayedRangeRings.get(rrEditingController.getSelectedRangeRing().getRrContainer())) {
            if (rrAdaptor instanceof RangeRingToLuciadObjectAdaptor) {
                ((BasicLayer)rangeRingsLayer).selectObject(rrAdaptor, true, 0);
            }
        }
    }

    private Object findEditElementInModel(ILcdModel model, RangeRingsGisModelObject editObject) {
        Enumeration elements = model.elements();
        while (elements.hasMoreElements()) {
            Object adaptor = elements.nextElement();
            if (adaptor instanceof RangeRingToLuciadObjectAdaptor) {
                RangeRingToLuciadObjectAdaptor element = (RangeRingToLuciadObjectAdaptor) adaptor;
                if (element.getGisObject().equals(editObject)) {
                    return element;
                }
            }
            if (adaptor instanceof ArcObjectToLuciadObjectAdapter) {
                ArcObjectToLuciadObjectAdapter element = (ArcObjectToLuciadObjectAdapter) adaptor;
                if (element.getGisObject().equals(editObject)) {
                    return element;
                }
            } else if (adaptor instanceof RangeRingsLineToLuciadObjectAdapter) {
                RangeRingsLineToLuciadObjectAdapter element = (RangeRingsLineToLuciadObjectAdapter) adaptor;
                if (element.getGisObject().equals(editObject)) {
                    return element;
                }
            }
        }
        return null;
    }

    /**
     * Wraps the edited fan in the editor model chain and gives the new controller to the caller's
     * editing controller. The controller is added to the panel's composite controller, which must
     * be a TLcdGXYCompositeController. The composite's interaction is terminated before it is set
     * on the panel again, and editing starts in ADD_POINT mode.
     */
    private void setEditFanMode(DeleteGisObjectController editingController, RangeRingsFanGisModelObject rrEditObject,
            RangeRingInteractionParameter parameter) {
        RangeRingFanObjectEditorControllerModel rrfObjectEditorController =
                new RangeRingFanObjectEditorControllerModel(rangeRingsFanLayer, rrEditObject);
        ObjectEditingGisControllerModel<RangeRingsFanGisModelObject, ModelObjectToLuciadObjectAdapter<RangeRingsFanGisModelObject>> editingGisControllerModel =
                new ObjectEditingGisControllerModel<>(rrfObjectEditorController);
        rangeRingFanObjectGisEditingController =
                new RangeRingFanObjectGisEditingControllerImpl(gisComponent, rangeRingsFanLayer, mapPanel, rrEditObject,
                        editingGisControllerModel, this);
        editingController.setGisController(rangeRingFanObjectGisEditingController);
        rangeRingFanObjectGisEditingController.setInstantEditing(false);
        TLcdGXYCompositeController gxyController = (TLcdGXYCompositeController) mapPanel.getGXYController();
        gxyController.addGXYController(rangeRingFanObjectGisEditingController);
        gxyController.terminateInteraction(mapPanel);
        mapPanel.setGXYController(gxyController);
        rangeRingFanObjectGisEditingController.startEditing(ObjectEditingMode.ADD_POINT);
        // All line adapters of the edited fan's container are selected and passed to
        // AoiUtil.markObjectForNoAlert; the arcs are left unselected.
        for (Object rrAdaptor : displayedRangeRingsFan.get(parameter.getEditingObject().getRrContainer())) {
            if (rrAdaptor instanceof RangeRingsLineToLuciadObjectAdapter) {
                rangeRingsFanLayer.selectObject(rrAdaptor, true, 0);
                AoiUtil.markObjectForNoAlert(rrAdaptor);
            }
        }
    }

    /**
     * Same setup as the fan session, with an editing sensitivity of 15; the ring adaptors are
     * selected afterwards by setCurrentMode, not here.
     */
    private void setEditMode(DeleteGisObjectController editingController, RangeRingsGisModelObject rrEditObject) {
        RangeRingObjectEditorControllerModel rrObjectEditorController =
                new RangeRingObjectEditorControllerModel(rangeRingsLayer, rrEditObject);
        ObjectEditingGisControllerModel<RangeRingsGisModelObject, ModelObjectToLuciadObjectAdapter<RangeRingsGisModelObject>> editingGisControllerModel =
                new ObjectEditingGisControllerModel<>(rrObjectEditorController);
        rangeRingObjectGisEditingController =
                new RangeRingObjectGisEditingControllerImpl(gisComponent, rangeRingsLayer, mapPanel, rrEditObject,
                        editingGisControllerModel, this);
        editingController.setGisController(rangeRingObjectGisEditingController);
        rangeRingObjectGisEditingController.setInstantEditing(false);
        editingGisControllerModel.setSensitivity(15);
        TLcdGXYCompositeController gxyController = (TLcdGXYCompositeController) mapPanel.getGXYController();
        gxyController.addGXYController(rangeRingObjectGisEditingController);
        gxyController.terminateInteraction(mapPanel);
        mapPanel.setGXYController(gxyController);
        rangeRingObjectGisEditingController.startEditing(ObjectEditingMode.ADD_POINT);
    }

    /**
     * Covers every displayed fan container, not only the edited one: lines are deselected and
     * passed to AoiUtil.markObjectForNoAlert, each container is set inactive, and panning is
     * re-enabled only when gisComponent is not null.
     */
    private void stopEditFanMode() {
        if (gisComponent != null) {
            for (RangeRingsContainer container : displayedRangeRingsFan.keySet()) {
                displayedRangeRingsFan.get(container).stream()
                        .filter(rrAdaptor -> rrAdaptor instanceof RangeRingsLineToLuciadObjectAdapter)
                        .forEach(rrAdaptor -> {
                    rangeRingsFanLayer.selectObject(rrAdaptor, false, 0);
                    AoiUtil.markObjectForNoAlert(rrAdaptor);
                });
                container.updateActive(false);
            }
            gisComponent.getViewControl().setPanEnabled(true);
        }
    }

    /**
     * Ring counterpart: deselects every ring adaptor of every ring container and sets each
     * container inactive before re-enabling panning.
     */
    private void stopEditMode() {
        if (gisComponent != null) {
            for (RangeRingsContainer container : displayedRangeRings.keySet()) {
                displayedRangeRings.get(container).stream()
                        .filter(rrAdaptor -> rrAdaptor instanceof RangeRingToLuciadObjectAdaptor)
                        .forEach(rrAdaptor -> rangeRingsLayer.selectObject(rrAdaptor, false, 0));
                container.updateActive(false);
            }
            gisComponent.getViewControl().setPanEnabled(true);
        }
    }

    /**
     * Creates one container per click, centred on the click point.
     */
    private void createRangeRingFromPoint(GisMouseEvent event) {
        GisPoint gisPoint = new GisPoint(event.getLat(), event.getLon());
        // A new model object is built from each template on every click, so containers never share
        // the template instances.
        List<RangeRingsGisModelObject> rrModels = new LinkedList<>(
                defaultRangeRingsConfiguration.stream()
                        .map(RangeRingsGisModelObject::new)
                        .collect(Collectors.toList()));
        RangeRingsContainer rrContainer = new RangeRingsContainer(gisPoint, rrModels);
        drawContainer(rrContainer);
        // The listener is removed and the mode reset right after drawing, so a second click does
        // not create another container.
        gisViewControl.removeMouseListener(createRangeRingMouseListener);
        gisInteractionControl.setInteractionMode(GisInteractionMode.DEFAULT_MODE, null);
        // The centre ring is reported as selected after the mode switch, and the creation event,
        // if set, receives that same ring.
        rangeRingsLayer.fireObjectSelected(rrContainer.getCenterRangeRing(), event);

        if (rangeRingCreatedEvent != null) {
            rangeRingCreatedEvent.finishCreation(rrContainer.getCenterRangeRing());
        }
    }

    /**
     * The map entry is recorded before the adaptors enter the model, so it already exists when
     * model listeners react to the add.
     */
    private void drawContainer(RangeRingsContainer rrContainer) {
        List<RangeRingToLuciadObjectAdaptor> adaptors = createAdaptorsForContainer(rrContainer);
        displayedRangeRings.put(rrContainer, adaptors);
        addRangeRingAdaptorToModel(adaptors);
    }

    /**
     * Fan twin of ring creation: the templates are turned into fan model objects, and the fan
     * container is drawn with its three lines.
     */
    private void createRangeRingFanFromPoint(GisMouseEvent event) {
        GisPoint gisPoint = new GisPoint(event.getLat(), event.getLon());
        List<RangeRingsGisModelObject> rrModels = new LinkedList<>(
                rangeRingsFanDefaultConfiguration.stream()
                        .map(RangeRingsFanGisModelObject::new)
                        .collect(Collectors.toList()));
        RangeRingsContainer rrContainer = new RangeRingsContainer(gisPoint, rrModels);
        drawRangeRingsFanContainer(rrContainer);
        gisViewControl.removeMouseListener(createRangeRingFanMouseListener);
        gisInteractionControl.setInteractionMode(GisInteractionMode.DEFAULT_MODE, null);
        rangeRingsFanLayer.fireObjectSelected((RangeRingsFanGisModelObject) rrContainer.getCenterRangeRing(), event);
        
        if (rangeRingFanCreatedEvent != null) {
            rangeRingFanCreatedEvent.finishCreation(rrContainer.getCenterRangeRing());
        }
    }

    private void drawRangeRingsFanContainer(RangeRingsContainer rrContainer) {
        // The lines are laid out from the centre model's bearing and angle.
        double bearing = ((RangeRingsFanGisModelObject) rrContainer.getCenterRangeRing()).getBearing();
        double angle = ((RangeRingsFanGisModelObject) rrContainer.getCenterRangeRing()).getAngle();
        List<? super ALcd2DEditableShape> adaptors = createAdaptorsForRRFContainer(rrContainer);

        // MOVE is the container's centre; the three line-end handles are added to the same map
        // below.
        HashMap<FanChangingType, GisPoint> points = new HashMap<>();
        points.put(FanChangingType.MOVE, rrContainer.getGisPoint());
        RangeRingsFanGisModelObject modelObject = (RangeRingsFanGisModelObject) rrContainer.getCenterRangeRing();
        modelObject.setAvailablePoints(points);

        // Three lines run from the centre to the outer ring's radius at bearing − angle/2, bearing
        // and bearing + angle/2. Example: bearing 45 and angle 90 give lines at 0, 45 and 90
        // degrees.
        TLcd2DEditablePointList leftPoint = new TLcd2DEditablePointList(getPointList(rrContainer.getGisPoint(),
                rrContainer.getOuterRangeRing().getRadius(),bearing - angle / 2), false);

        TLcd2DEditablePointList centrePoint = new TLcd2DEditablePointList(getPointList(rrContainer.getGisPoint(),
                rrContainer.getOuterRangeRing().getRadius(),bearing), false);

        TLcd2DEditablePointList rightPoint = new TLcd2DEditablePointList(getPointList(rrContainer.getGisPoint(),
                rrContainer.getOuterRangeRing().getRadius(),bearing + angle / 2), false);

        // Point 1 of each list is the far end of the line; GisPoint takes latitude (Y) first, so Y
        // and X are read in that order.
        GisPoint leftGisPoint = new GisPoint(leftPoint.getPoint(1).getY(), leftPoint.getPoint(1).getX());
        GisPoint centreGisPoint = new GisPoint(centrePoint.getPoint(1).getY(), centrePoint.getPoint(1).getX());
        points.put(FanChangingType.LEFT_ANGLE, leftGisPoint);
        points.put(FanChangingType.BEARING, centreGisPoint);
        points.put(FanChangingType.RIGHT_ANGLE, new GisPoint(rightPoint.getPoint(1).getY(), rightPoint.getPoint(1).getX()));

        // The lines are appended after the arcs in left, centre, right order, which moveFanLines
        // relies on when it gives them offsets of −1, 0 and +1 half-angles; each line keeps its
        // bearing for updateFanPoints.
        adaptors.add(new RangeRingsLineToLuciadObjectAdapter(leftPoint, modelObject, bearing - angle / 2, mapPanel));
        adaptors.add(new RangeRingsLineToLuciadObjectAdapter(centrePoint, modelObject, bearing, mapPanel));
        adaptors.add(new RangeRingsLineToLuciadObjectAdapter(rightPoint, modelObject, bearing + angle / 2, mapPanel));

        // The entry is stored before the locked model add, as in drawContainer.
        displayedRangeRingsFan.put(rrContainer, adaptors);
        addRangeRingFanAdaptorToModel(adaptors);
    }

    /**
     * Click and drag path: the container's stored point is updated first, so methods that read
     * getGisPoint, such as updateFanPoints, see the new centre.
     */
    private void moveRangeRingContainer(GisMouseEvent event, RangeRingsContainer rrContainer) {
        GisPoint gisPoint = new GisPoint(event.getLat(), event.getLon());
        rrContainer.setGisPoint(gisPoint);
        moveRangeRingContainer(gisPoint, rrContainer);
    }

    /**
     * A container found in displayedRangeRings has its ring adaptors moved to the new centre.
     * Otherwise it is handled as a fan: its arcs are moved and each line is rebuilt from the new
     * centre at its stored bearing and the outer ring's radius. Both paths send change events with
     * mode 0 and refresh the coordinate text at the end.
     */
    private void moveRangeRingContainer(GisPoint gisPoint, RangeRingsContainer rrContainer) {
        if (displayedRangeRings.get(rrContainer) != null) {
            for (RangeRingToLuciadObjectAdaptor rrAdaptor : displayedRangeRings.get(rrContainer)) {
                rrAdaptor.move2D(new TLcdLonLatPoint(gisPoint.longitude, gisPoint.latitude));
                rrAdaptor.clearCache();
            }
            rrLayerModel.elementsChanged(new Vector(displayedRangeRings.get(rrContainer)), 0);
        } else {
            // Collects the same entries, in list order, for the change notice sent after the loop.
            List<Object> adapters = new ArrayList<>();
            for (Object rrAdaptor : displayedRangeRingsFan.get(rrContainer)) {
                adapters.add(rrAdaptor);
                if (rrAdaptor instanceof ArcObjectToLuciadObjectAdapter) {
                    ((ArcObjectToLuciadObjectAdapter) rrAdaptor)
                            .move2D(new TLcdLonLatPoint(gisPoint.longitude, gisPoint.latitude));
                } else {
                    RangeRingsLineToLuciadObjectAdapter lineAdaptor = (RangeRingsLineToLuciadObjectAdapter) rrAdaptor;
                    TLcd2DEditablePointList editablePointList = new TLcd2DEditablePointList(getPointList(gisPoint,
                            rrContainer.getOuterRangeRing().getRadius(),
                            ((RangeRingsLineToLuciadObjectAdapter) rrAdaptor).getBearing()), false);
                    lineAdaptor.set2DEditablePointList(editablePointList);
                    lineAdaptor.invalidateObject();
                    lineAdaptor.clearCache();
                }
            }
            // Handles are recomputed after all lines have moved and before the change notice is
            // sent.
            updateFanPoints(rrContainer);
            rrfLayerModel.elementsChanged(new Vector(adapters), 0);
        }
        rrContainer.updateCoordinates(gisComponent.getGeoTools().getTextualRepresentation(gisPoint));
    }

    /**
     * Rebuilds the handle map from scratch. MOVE is the container centre, and a line's far end
     * becomes LEFT_ANGLE, BEARING or RIGHT_ANGLE when its stored bearing equals the first model's
     * bearing − angle/2, bearing or bearing + angle/2. Example: bearing 90 and angle 60, so a line
     * stored at 60 fills LEFT_ANGLE.
     */
    private void updateFanPoints(RangeRingsContainer rrContainer) {
        HashMap<FanChangingType, GisPoint> points = new HashMap<>();
        points.put(FanChangingType.MOVE, rrContainer.getGisPoint());
        // The first model of the container must be a fan model; an empty model list throws
        // IndexOutOfBoundsException here.
        double bearing = ((RangeRingsFanGisModelObject) rrContainer.getRangeRingModels().get(0)).getBearing();
        double angle = ((RangeRingsFanGisModelObject) rrContainer.getRangeRingModels().get(0)).getAngle();

        displayedRangeRingsFan.get(rrContainer).stream()
                .filter(rrAdaptor -> rrAdaptor instanceof RangeRingsLineToLuciadObjectAdapter)
                .forEach(rrAdaptor -> {
                    RangeRingsLineToLuciadObjectAdapter lineAdaptor = (RangeRingsLineToLuciadObjectAdapter) rrAdaptor;
                    // Exact double equality; it matches because the stored bearings come from the
                    // same bearing ± angle/2 expressions. With angle 0, all three lines share one
                    // bearing and each fills all three handles with the same end point.
                    if (bearing - angle / 2 == lineAdaptor.getBearing()) {
                        points.put(FanChangingType.LEFT_ANGLE,
                                new GisPoint(lineAdaptor.getPoint(1).getY(), lineAdaptor.getPoint(1).getX()));
                    }
                    if (bearing == lineAdaptor.getBearing()) {
                        points.put(FanChangingType.BEARING, new GisPoint(lineAdaptor.getPoint(1).getY(),
                                lineAdaptor.getPoint(1).getX()));
                    }
                    if (bearing + angle / 2 == lineAdaptor.getBearing()) {
                        points.put(FanChangingType.RIGHT_ANGLE,
                                new GisPoint(lineAdaptor.getPoint(1).getY(), lineAdaptor.getPoint(1).getX()));
                    }
                    // Each line adapter's model object is given the map; in
                    // drawRangeRingsFanContainer all three lines wrap the same centre model.
                    lineAdaptor.getGisObject().setAvailablePoints(points);
                });
        // The finished handle map is then handed, with the container, to
        // RangeRingsUtil.updateFanPointsForAllModels.
        RangeRingsUtil.updateFanPointsForAllModels(rrContainer, points);
    }

    /**
     * MouseListener used for creation range rings container with a single mouse click
     */
    private class CreateRangeRingClickListener extends SinglePointMouseListener {

        @Override
        public void mouseClicked(GisMouseEvent e) {
            // Creates a ring container at the clicked point; the handler also removes this
            // listener.
            createRangeRingFromPoint(e);
        }
    }

    /**
     * MouseListener used for creation range rings fan container with a single mouse click
     */
    private class CreateRangeRingFanClickListener extends SinglePointMouseListener {

        @Override
        public void mouseClicked(GisMouseEvent e) {
            // Creates a fan container at the clicked point; the handler also removes this
            // listener.
            createRangeRingFanFromPoint(e);
        }
    }

    /**
     * Bound to one container when a move mode starts, so the container being moved cannot change
     * while this listener is registered.
     */
    private class MoveRangeRingActionListener extends SinglePointMouseListener {

        private RangeRingsContainer rrContainer;

        public MoveRangeRingActionListener(RangeRingsContainer rrContainer) {
            this.rrContainer = rrContainer;
        }

        @Override
        public void mouseClicked(GisMouseEvent e) {
            // A click moves the container's centre straight to the clicked point.
            moveRangeRingContainer(e, rrContainer);
        }

        @Override
        public void mouseDragged(GisMouseEvent e) {
            // Overrides the base's logging so that each drag event moves the container along with
            // the pointer.
            moveRangeRingContainer(e, rrContainer);
        }
    }

    /**
     * Base mouse listener with empty handlers for all events except clicks
     */
    private abstract class SinglePointMouseListener implements GisMouseListener {

        @Override
        public void mouseMoved(GisMouseEvent e) {
        }

        @Override
        public void mouseDragged(GisMouseEvent e) {
            // Only logged here; the move listener overrides this to move its container.
            logger.debug("[RANGE RINGS]: mouse dragged");
        }

        @Override
        public void mousePressed(GisMouseEvent e) {
        }

        @Override
        public void mouseReleased(GisMouseEvent e) {
        }

        /**
         * Long presses are ignored by all range ring listeners, since no subclass overrides this.
         */
        @Override
        public void mouseLongPressed(GisLongPressEvent e) {

        }
    }
}
