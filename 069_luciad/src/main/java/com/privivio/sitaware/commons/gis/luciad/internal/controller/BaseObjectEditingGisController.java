package com.privivio.sitaware.commons.gis.luciad.internal.controller;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape3D.TLcdLonLatHeightPoint;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYEditor;
import com.luciad.view.gxy.ILcdGXYLayer;
import com.luciad.view.gxy.ILcdGXYLayerSubsetList;
import com.luciad.view.gxy.ILcdGXYView;
import com.luciad.view.gxy.TLcdGXYContext;
import com.luciad.view.gxy.controller.TLcdGXYEditController2;
import com.luciad.view.gxy.controller.TLcdGXYSelectControllerModel2;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.ObjectEditingMode;
import com.privivio.sitaware.commons.gis.interaction.controller.gis.ObjectEditingGisController;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.GisWayPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.WayPointProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.model.ObjectEditingGisControllerModel;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.M2525BridgeOrGapTacticalGraphicToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ModelObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.RouteObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.WayPointIconManager;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ControllerUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ConversionUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.MathUtil;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.List;

/**
 * This class is responsible for editing an object drawn in the map. This includes adding, modifying and removing points
 * from the object.
 * <p>
 * The class extends TLcdGXYEditController2 in order to allow the user to modify/drag points.
 *
 * It is possible to add a point to a GIS object that has points that can modified (i.e. a line or polygon). For
 * objects that are routes, way-points are also taken into account when removing points.
 *
 *
 * @param <T> the type of the GisModelObject that shall be editable.
 * @param <U> the wrapper that wraps the T object.
 */
public abstract class BaseObjectEditingGisController<T extends GisModelObject, U extends ModelObjectToLuciadObjectAdapter<T>> extends TLcdGXYEditController2
        implements ObjectEditingGisController {

    // Edit modes passed to the object's editor
    public static int POINT_INSERTED = 2048;
    /**
     * Each edit mode is a distinct power of two and is passed unchanged as the mode argument of
     * ILcdGXYEditor.edit.
     */
    public static int POINT_REMOVED = 4096;
    public static int POINT_MODIFIED = 8192;
    /**
     * The TLcdMapJPanel to use.
     */
    protected final TLcdMapJPanel mapPanel;
    /**
     * The model being used.
     */
    protected final ObjectEditingGisControllerModel<T, U> model;
    /**
     * The current edit mode.
     */
    private ObjectEditingMode mode;
    /**
     * Last position where mouse was pressed.
     */
    private Point lastPressed;

    /**
     * Set on press when the press lands near the width hot point of a bridge or gap. While it is
     * true, drags resize the width instead of reaching the superclass. It is cleared on release.
     */
    private boolean changeWidthOfBridgeOrGap;

    /**
     * Create a BaseObjectEditingGisController.
     *
     * @param model the model to use.
     * @param mapPanel the TLcdMapJPanel to use.
     */
    public BaseObjectEditingGisController(ObjectEditingGisControllerModel<T, U> model, TLcdMapJPanel mapPanel) {
        // The model and view must be set first, because getModel() reads them back and the
        // snappable list below is filled from this model's layer.
        this.setEditControllerModel(model);
        this.setGXYView(mapPanel);
        this.mapPanel = mapPanel;
        this.model = model;

        ILcdGXYLayer layer = model.getLayer();
        ILcdGXYLayerSubsetList snappables = getSnappables();

        // Only elements already in the layer model now are registered as snap targets; later
        // additions are not.
        Enumeration en = layer.getModel().elements();
        while (en.hasMoreElements()) {
            Object object = en.nextElement();
            snappables.addElement(object, layer);
        }

        // Disable shortcut keys
        ControllerUtil.disableShortcutKeys(this);
    }

    /**
     * Start editing by using the starting mode.
     * The startingMode indicates if points should be added or removed.
     *
     * @param mode the mode to start with.
     */
    @Override
    public void startEditing(ObjectEditingMode mode) {
        // The backup is taken before the mode is set, so cancelEditing() can always restore the
        // state from the start of editing.
        backupObject();

        this.mode = mode;
    }

    /**
     * Stop editing.
     */
    @Override
    public void finishEditing() {
        // A null mode makes shouldEditPoint() false, so every later release goes straight to the
        // superclass.
        this.mode = null;
    }

    /**
     * Cancel editing.
     */
    @Override
    public void cancelEditing() {
        // Restore runs before the mode is cleared.
        restoreObject();
        finishEditing();
    }

    /**
     * Make sure that no new objects can be selected. This method is overridden so points from the current
     * object cannot be selected.
     *
     * @param gxyView the GXYView.
     * @param rect a specified rectangle.
     * @param mask the mask for indicating how objects are selected.
     * @param event the mouse event.
     * @param eventType the event type (e.g. mouse moved, mouse dragged...)
     * @return what to do with the selected objects. In this case, we want to keep the current selection.
     */
    @Override
    protected int selectHowMode(ILcdGXYView gxyView, Rectangle rect, int mask, MouseEvent event, int eventType) {
        // Every mouse gesture keeps the current selection, so points of the edited object are
        // never selected.
        return TLcdGXYSelectControllerModel2.SELECT_HOW_NO_CHANGE;
    }

    /**
     * Draws no ghost.
     *
     * @param vx x coordinate in view coordinates
     * @param vy y coordinate in view coordinates
     * @param width The width of the ghost in pixels
     * @param height The height of the ghost in pixels
     * @param context The graphics to draw on
     */
    @Override
    protected void drawGhost(int vx, int vy, int width, int height,
                             Graphics context) {}

    /**
     * For the REMOVE_POINT/ADD_POINT edit mode, the point was selected with left-mouse pressed.
     * By caching the point where left-mouse was pressed, we can later check if the same point was pressed
     * and released.
     *
     * If objects with widths are pressed, it is possible to change width by dragging the mouse, hence updates the object
     *
     * @param e the mouseEvent.
     */
    @Override
    public void mousePressed(MouseEvent e){
        // The press point is stored before the superclass runs; mouseReleased() compares against
        // it to detect a click.
        lastPressed = e.getPoint();
        // The width-drag decision is made once per press and holds until release.
        changeWidthOfBridgeOrGap = isChangeWidthOfBridgeOrGap(e);
        super.mousePressed(e);
    }

    private boolean isChangeWidthOfBridgeOrGap(MouseEvent e) {
        U object = getModel().getObject();
        boolean isBridgeOrGap = (object instanceof M2525BridgeOrGapTacticalGraphicToLuciadObjectAdapter);

        if (!isBridgeOrGap) return false;

        ILcdGXYContext context = createContextForPoint(e.getPoint());

        return isWidthPointTouched((M2525BridgeOrGapTacticalGraphicToLuciadObjectAdapter)object, context);
    }

    /**
     * The hit region is 40 by 40 px around the press. A press at (100, 100) covers x and y from 80
     * up to, but not including, 120.
     */
    private boolean isWidthPointTouched(M2525BridgeOrGapTacticalGraphicToLuciadObjectAdapter geometry, ILcdGXYContext context) {
        // Make ROI from screen point and few pixels around it
        Rectangle pressRectangle = new Rectangle(context.getX() - 20, context.getY() - 20, 40, 40);

        Point widthPoint = ConversionUtil.convertModelPointToViewPoint(geometry.getWidthHotPoint(), context);

        return pressRectangle.contains(widthPoint);
    }

    @Override
    public void mouseDragged(MouseEvent e) {

        // The cast holds because the flag is only set when the press found a bridge or gap
        // adapter.
        if (changeWidthOfBridgeOrGap) {
            updateBridgeOrGapWidth((M2525BridgeOrGapTacticalGraphicToLuciadObjectAdapter) getModel().getObject(),
                                   e.getPoint(),
                                   createContextForPoint(e.getPoint()));
        } else {
            super.mouseDragged(e);
        }
    }

    private void updateBridgeOrGapWidth(M2525BridgeOrGapTacticalGraphicToLuciadObjectAdapter geometry,
            Point pressPoint, ILcdGXYContext context) {

        TLcdLonLatHeightPoint mousePosition = ConversionUtil.convertViewPointToModelPoint(pressPoint, context);

        // If the view point cannot be converted, the width is left unchanged.
        if (mousePosition != null) {
            geometry.calculateWidthForPoint(mousePosition);
        }

    }

    @Override
    public void mouseReleased(MouseEvent e) {

        // After a width drag the object is forced to report its change once, on release. The
        // release then continues through normal handling.
        if (changeWidthOfBridgeOrGap) {
            changeWidthOfBridgeOrGap = false;

            ((M2525BridgeOrGapTacticalGraphicToLuciadObjectAdapter) getModel().getObject()).forceModify();

        }

        Point editAt = e.getPoint();

        // A release 10 px or more from the press, or outside add/remove mode, gets default
        // controller handling.
        if (!shouldEditPoint(editAt))
            {super.mouseReleased(e);}
        else
        {

            if (ObjectEditingMode.ADD_POINT.equals(mode)){
                addPoint(editAt);
            } else if (ObjectEditingMode.REMOVE_POINT.equals(mode)) {
                removePoint(editAt);
            }

            // Pass on an event at the pressed location if the mouse moved only slightly
            if (lastPressed.distance(editAt) < 10) {
                // The superclass sees the release at the exact press location, so jitter below 10
                // px does not move anything.
                e = new MouseEvent(e.getComponent(), e.getID(), e.getWhen(),
                        e.getModifiers(), lastPressed.x, lastPressed.y, e.getClickCount(), e.isPopupTrigger(),
                        e.getButton());
            }

            super.mouseReleased(e);
        }



        // Cleared so that a release without a matching press is never treated as an edit click.
        lastPressed = null;
    }

    /**
     * Backup the object in case the user decides to abort the editing.
     */
    protected abstract void backupObject();

    /**
     * Restore the object from the previously backed up object in case the user decides to abort the editing.
     */
    protected abstract void restoreObject();

    /**
     * Add the point only if we can add it from both the model and from the model object.
     * If not, check if the point can be modifier. If the current
     * selected point cannot be modified, do nothing.
     *
     * @param editPoint where the left mouse was pressed.
     */
    private void addPoint(Point editPoint) {
        // In add mode, a click on an existing vertex cannot insert and instead modifies that
        // vertex, if the model allows it.
        if (canAddPoint(editPoint)) {
            modifyObjectByEditor(editPoint, POINT_INSERTED);
        } else if (canModifyPoint(editPoint)){
            modifyObjectByEditor(editPoint, POINT_MODIFIED);
        }

    }

    /**
     * Remove the point only if we can remove it from both the model and from the model object.
     *
     * @param editPoint where the left mouse was pressed.
     */
    private void removePoint(Point editPoint) {
        int removeIndex = getRemovePointIndex(editPoint);

        if (canRemovePoint(removeIndex)) {
            // Translate the selected point to view coordinates
            ILcdPoint selectedPoint = getModel().getObjectPoints().get(removeIndex);
            // The editor gets the vertex's exact view position rather than the click position.
            editPoint = ConversionUtil.convertModelPointToViewPoint(selectedPoint, createContextForPoint(editPoint));

            modifyObjectByEditor(editPoint, POINT_REMOVED);
        }
    }

    /**
     * Check that the model allows adding a point, that we are not clicking on points belonging to the line or
     * polygon, and that the click is close enough to the object.
     *
     * @param editPoint the point where mouse was pressed
     * @return true if you can add a point.
     */
    private boolean canAddPoint(Point editPoint) {
        // Insertion needs a click that is not within 20 px of an existing vertex but is within 20
        // px of the outline.
        return getModel().canAddPoint() && getSelectedPointIndex(editPoint) == -1 && getNearestDistance(editPoint) < 20.0;
    }

    /**
     * Check if you should modify the point. You can only modify the point if there is a point too edit.
     * @param editPoint the point where mouse was pressed
     * @return true if you can modify a point.
     */
    private boolean canModifyPoint(Point editPoint) {
        int selectedIndex = getSelectedPointIndex(editPoint);

        return selectedIndex != -1 && getModel().canModifyPoint(selectedIndex);
    }

    private boolean canRemovePoint(int selectedIndex){
        return  selectedIndex != -1 && getModel().canRemovePoint(selectedIndex);
    }

    /**
     * Modify the object using the object's ILcdGXYEditor.
     *
     * @param editPoint the point to edit at.
     * @param mode the edit mode passed to the editor.
     */
    private void modifyObjectByEditor(Point editPoint, int mode){
        ILcdGXYEditor editor = getModel().getLayer().getGXYEditor(getModel().getObject());
        ILcdGXYContext context = createContextForPoint(editPoint);
        Graphics graphics = mapPanel.getGraphics();
        try {
            editor.edit(graphics, mode, context);
        } finally {
            if (graphics != null) {
                graphics.dispose();
            }
        }
    }

    /**
     * Get the index of the point given an editPoint. The editPoint will be matched to a point from the model object.
     * This way, we know on which point the editor should work from the model points.
     *
     * Do not send in ghost context, since you don't want to search for points in the mapPanel. Use TLcdGXYContext for
     * this.
     *
     * @param editPoint the point to add.
     * @return the index of the nearest selected point with a condition the the point cannot be to far from the mouse
     * pressed point.
     */
    private int getSelectedPointIndex(Point editPoint) {
        // A plain context without the click offsets is used for the vertex search.
        TLcdGXYContext context = new TLcdGXYContext(getGXYView(), getModel().getLayer());

        return MathUtil.calculateNearestPointWithinDistance(getModel().getObjectPoints(),
                editPoint,
                20.0,
                context);
    }

    /**
     * Similar to "getSelectedPointIndex(Point editPoint)", only this method takes way-points into account.
     *
     * @param editPoint the point to add.
     * @return the index of the nearest selected point with a condition the the point cannot be to far from the mouse
     * pressed point.
     */
    private int getRemovePointIndex(Point editPoint) {
        int selectedIndex = getSelectedPointIndex(editPoint);

        // Waypoints are only searched for routes, and only when no vertex was hit.
        if (selectedIndex == -1 && getModel().getObject() instanceof RouteObjectToLuciadObjectAdapter) {
            RouteObjectToLuciadObjectAdapter routeObjectAdapter = (RouteObjectToLuciadObjectAdapter) getModel().getObject();
            List<GisWayPoint> gisWayPoints = routeObjectAdapter.getWayPoints();
            ILcdGXYContext ghostContext = createContextForPoint(editPoint);

            selectedIndex = getSelectedWayPointIndex(gisWayPoints, editPoint, ghostContext);
        }
        return selectedIndex;
    }

    /**
     * Gets the index from the wayPoints if there is a close enough GisPoint to the passed editPoint.
     *
     * O(n)
     *
     * @param wayPoints list of wayPoints to search in.
     * @param editPoint the point to match the objectPoints towards.
     * @param contextGeoToScreen convert geo to screen
     * @return the index of the point that should be modified/removed.
     */
    private int getSelectedWayPointIndex(List<GisWayPoint> wayPoints, Point editPoint, ILcdGXYContext contextGeoToScreen) {
        int wayPointIconHeight = WayPointIconManager.getWayPointIconHeight();
        int wayPointIconWidth = WayPointIconManager.getWayPointIconWidth();
        //used contextGeoToScreen to convert from map coords to screen coords since editPoint is in screen coords.
        for (int i = 0; i < wayPoints.size(); i++) {
            // Waypoints drawn as simple points are skipped and cannot be hit.
            if (isWayPoint(wayPoints.get(i))) {
                // TLcdLonLatPoint takes longitude first.
                ILcdPoint wayPointModelPoint = new TLcdLonLatPoint(wayPoints.get(i).getGisPoint().longitude, wayPoints.get(i).getGisPoint().latitude);
                Point wayPointViewPoint = ConversionUtil.convertModelPointToViewPoint(wayPointModelPoint, contextGeoToScreen);

                // The hit test uses the icon's height and width and 20 as the tolerance; the first
                // match in list order wins.
                if (MathUtil.isPointWithinRange(editPoint, wayPointViewPoint, wayPointIconHeight, wayPointIconWidth, 20)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Determines if the wayPoint is a simple point or a full wayPoint.
     * A full wayPoint icon is rendered if the icon is not specified as just a point.
     *
     * @param gisWayPoint the gisWayPoint to check
     * @return true if the gisWayPoint is not a simple point.
     */
    private static boolean isWayPoint(GisWayPoint gisWayPoint) {
        // A missing property counts as a full waypoint. A present value must be a Boolean, or the
        // cast throws.
        return gisWayPoint.getWayPointProperty(WayPointProperty.WAYPOINT_SIMPLE_POINT) == null || !(Boolean) gisWayPoint.getWayPointProperty(WayPointProperty.WAYPOINT_SIMPLE_POINT);
    }

    /**
     * Get the model of this controller.
     *
     * @return the model of this controller.
     */
    protected ObjectEditingGisControllerModel<T, U> getModel() {
        return (ObjectEditingGisControllerModel<T, U>) getEditControllerModel();
    }

    /**
     * Create the ILcdGXYContext used in theController.
     *
     * @return the created context.
     */
    private ILcdGXYContext createContextForPoint(Point editPoint) {
        TLcdGXYContext context = new TLcdGXYContext(getGXYView(), getModel().getLayer());

        context.setX(editPoint.x);
        context.setY(editPoint.y);
        // The deltas are the press point plus 20, so a press at (100, 100) gives deltas of (120,
        // 120).
        context.setDeltaX(editPoint.x + 20);
        context.setDeltaY(editPoint.y + 20);

        return context;
    }

    /**
     * Get the view distance to the nearest point on the object's polyline.
     *
     * @param editPoint the position where the user pressed left mouse.
     * @return the distance to the nearest point on the object.
     */
    private double getNearestDistance(Point editPoint) {
        // The nearest point is found in geographic coordinates, then converted back, so the
        // returned distance is in view pixels.
        GisPoint editedAtGisPoint = ConversionUtil.convertViewPointToGisPoint(new Point(editPoint.x, editPoint.y), mapPanel);
        TLcdLonLatPoint nearestGisPoint = new TLcdLonLatPoint();

        MathUtil.calculateNearestPointOnPolyline(getModel().getObjectPoints(),
                new TLcdLonLatPoint(editedAtGisPoint.longitude, editedAtGisPoint.latitude),
                nearestGisPoint);

        Point nearestViewPoint = ConversionUtil.convertModelPointToViewPoint(nearestGisPoint, createContextForPoint(editPoint));

        return nearestViewPoint.distance(editPoint);
    }

    /**
     * We can only continue with adding/removing a point when left-mouse was released close to the position
     * where it was pressed. If not, let the super method do the work. Make sure that the mode
     * is either add mode or remove mode.
     *
     * @param editAt the point where the mouse was released.
     * @return true if you can continue with editing the object.
     */
    private boolean shouldEditPoint(Point editAt) {
        // A press and release less than 10 px apart count as a click. With no recorded press, it
        // never counts.
        return lastPressed != null &&
                lastPressed.distance(editAt) < 10  &&
                (ObjectEditingMode.ADD_POINT.equals(mode) || ObjectEditingMode.REMOVE_POINT.equals(mode));
    }
}
