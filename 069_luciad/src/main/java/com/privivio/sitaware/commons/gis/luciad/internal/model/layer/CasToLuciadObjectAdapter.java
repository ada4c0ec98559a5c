/*
 * Drives the creation of a CAS symbol through a small state machine, then switches to a
 * point-editing mode for objects that already have points. The editor callbacks acceptSnapTarget,
 * canEdit and edited are passed to the current CASState. On each edit the state stores one role
 * (IP, ingress, target or egress) as a symbol property, taken from the snap target or the last
 * placed point, then marks itself complete and hands over to the next state.
 * objectModifiedByEditor can roll back what the current state set and push the object to the layer
 * model. The state field and the object's symbol properties are the shared state.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePointList;
import com.luciad.view.gxy.ILcdGXYContext;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.points.IpLcdPoint;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.points.TargetLcdPoint;
import com.privivio.sitaware.commons.gis.luciad.internal.util.MathUtil;

import java.awt.Graphics;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Object adapter used for CAS objects. Handles depending on which points are defined.
 */
public class CasToLuciadObjectAdapter extends SimpleArrowObjectToLuciadObjectAdapter {

    /**
     * The four CAS roles live in the generic extension properties EXT1 to EXT4;
     * isSnapTargetValidCasTarget reads EXT1 directly on other objects, so changing this mapping
     * also changes that check.
     */
    private static final SymbolProperty IP = SymbolProperty.EXT1;

    private static final SymbolProperty INGRESS = SymbolProperty.EXT2;

    private static final SymbolProperty TARGET = SymbolProperty.EXT3;

    private static final SymbolProperty EGRESS = SymbolProperty.EXT4;
    
    /**
     * Kept so that an undo can push the changed object to the layer model.
     */
    private final SymbolLayerModel layerModel;
    /**
     * Replaced after every edit by getNextState, and rebuilt as Editing whenever the object is set
     * from outside.
     */
    private CASState state;

    /**
     * An object with no points starts creation at Start; one that already has points is treated as
     * finished and opens in Editing, with point roles laid out from the properties it already
     * holds.
     */
    public CasToLuciadObjectAdapter(ShapeModelObject gisObject, SymbolLayerModel layerModel) {
        super(gisObject, layerModel);
        this.layerModel = layerModel;
        int pointSize = getSymbolModelObject().getPoints().size();

        if (pointSize == 0) {
            state = new Start();
        } else {
            setStateFromObject();
        }
    }

    /**
     * Only the presence of IP and ingress decides the layout, because Editing always gives target
     * and egress a position.
     */
    private void setStateFromObject() {
        boolean hasIp = getSymbolModelObject().getSymbolProperty(IP) != null;
        boolean hasIngress = getSymbolModelObject().getSymbolProperty(INGRESS) != null;
        state = new Editing(hasIp, hasIngress);
    }

    /**
     * Any creation state is replaced by Editing here, even if the new object has no points.
     */
    @Override
    public void setUpdatedGisObject(ShapeModelObject gisObject) throws UnsupportedOperationException {
        super.setUpdatedGisObject(gisObject);
        setStateFromObject();
    }

    /**
     * The cast throws ClassCastException if the wrapped object is not a SymbolModelObject.
     */
    public SymbolModelObject getSymbolModelObject() {
        return (SymbolModelObject) getGisObject();
    }

    /**
     * The Graphics argument is not used; the decision depends only on the current state and the
     * snap target.
     */
    public boolean acceptSnapTarget(Graphics graphics, ILcdGXYContext gxyContext) {
        return state.acceptSnapTarget(gxyContext);
    }

    public boolean canEdit(Graphics graphics, int handle, ILcdGXYContext gxyContext) {
        return state.canEdit(gxyContext);
    }

    /**
     * The order matters: the property is written first, then the step is marked complete so
     * objectModifiedByEditor may undo it, and only then does the state advance.
     */
    public void edited(Graphics g, int type, ILcdGXYContext gxyContext) {
        state.edited(gxyContext);
        state.complete();
        state = state.getNextState(gxyContext);
    }

    @Override
    public void objectModifiedByEditor() {
        super.objectModifiedByEditor();

        // Explicitly undo the last completed step, only once per completed step.
        if (state.isComplete()) {
            // A fresh state instance starts with its flag cleared. The flag is therefore still set
            // after an edit only when getNextState returned the same instance, as End and Editing
            // do. undo clears the flag, so the object is pushed to the layer model once per
            // completed step.
            state.undo();
            layerModel.updateObjects(Collections.singletonList(getGisObject()));
        }
    }

    /**
     * With an empty point list this becomes get(-1) and throws IndexOutOfBoundsException.
     */
    private GisPoint getLastPoint() {
        SymbolModelObject symbolModelObject = getSymbolModelObject();
        return symbolModelObject.getPoints().get(symbolModelObject.getPoints().size() - 1);
    }

    /**
     * True only when the snap target is a TargetLcdPoint whose object is a SymbolModelObject
     * without EXT1 set. A null snap target or any other type gives false.
     */
    private static boolean isSnapTargetValidCasTarget(ILcdGXYContext gxyContext) {
        Object snapTarget = gxyContext.getSnapTarget();
        if (snapTarget instanceof TargetLcdPoint) {
            GisModelObject gisModelObject = ((TargetLcdPoint) snapTarget).getObject().getGisObject();
            if (gisModelObject instanceof SymbolModelObject) {
                // Only targets without a source IP are valid
                SymbolModelObject symbolModelObject = (SymbolModelObject) gisModelObject;
                return symbolModelObject.getSymbolProperty(SymbolProperty.EXT1) == null; // EXT1 is source IP
            }
        }
        return false;
    }

    /**
     * Each instance holds its own complete flag; a new instance starts with it false.
     */
    private abstract class CASState {
        private boolean complete;

        public abstract boolean acceptSnapTarget(ILcdGXYContext gxyContext);

        public abstract boolean canEdit(ILcdGXYContext gxyContext);

        public abstract CASState getNextState(ILcdGXYContext gxyContext);

        public abstract void edited(ILcdGXYContext gxyContext);

        /**
         * The flag is cleared before doUndo, so a repeated call to objectModifiedByEditor does
         * nothing until complete is called again.
         */
        public final void undo() {
            complete = false;
            doUndo();
        }

        abstract void doUndo();

        public void complete() {
            complete = true;
        }

        private boolean isComplete() {
            return complete;
        }
    }

    /**
     * First click of creation: it accepts an IP point or a free target. A click on neither is
     * stored as ingress.
     */
    private class Start extends CASState {

        @Override
        public boolean acceptSnapTarget(ILcdGXYContext gxyContext) {
            return gxyContext.getSnapTarget() instanceof IpLcdPoint || isSnapTargetValidCasTarget(gxyContext);
        }

        @Override
        public boolean canEdit(ILcdGXYContext gxyContext) {
            return true;
        }

        @Override
        public CASState getNextState(ILcdGXYContext gxyContext) {
            if (gxyContext.getSnapTarget() instanceof IpLcdPoint) {
                return new IpEntered();
            } else if (gxyContext.getSnapTarget() instanceof TargetLcdPoint) {
                return new FinalPoint();
            }
            return new WaitForTarget();
        }

        @Override
        public void edited(ILcdGXYContext gxyContext) {
            Object snapTarget = gxyContext.getSnapTarget();
            if (snapTarget instanceof TargetLcdPoint) {
                getGisObject().setSymbolProperty(TARGET, ((TargetLcdPoint) snapTarget).getObject().getGisObject());
            } else if (snapTarget instanceof IpLcdPoint) {
                getGisObject().setSymbolProperty(IP, ((IpLcdPoint) snapTarget).getObject().getGisObject());
            } else {
                getGisObject().setSymbolProperty(INGRESS, getLastPoint());
            }
        }

        @Override
        public void doUndo() {
            ShapeModelObject modelObject = getGisObject();
            if (modelObject.getSymbolProperty(TARGET) != null) {
                modelObject.setSymbolProperty(TARGET, null);
            } else if (modelObject.getSymbolProperty(INGRESS) != null) {
                modelObject.setSymbolProperty(INGRESS, null);
            } else if (modelObject.getSymbolProperty(IP) != null) {
                modelObject.setSymbolProperty(IP, null);
            }
        }
    }

    /**
     * After an IP is chosen, the next click is either a valid target or a free point stored as
     * ingress.
     */
    private class IpEntered extends CASState {

        @Override
        public boolean acceptSnapTarget(ILcdGXYContext gxyContext) {
            return isSnapTargetValidCasTarget(gxyContext);
        }

        @Override
        public boolean canEdit(ILcdGXYContext gxyContext) {
            return true;
        }

        @Override
        public CASState getNextState(ILcdGXYContext gxyContext) {
            if (gxyContext.getSnapTarget() instanceof TargetLcdPoint) {
                return new FinalPoint();
            }
            return new WaitForTarget();
        }

        @Override
        public void edited(ILcdGXYContext gxyContext) {
            if (gxyContext.getSnapTarget() instanceof TargetLcdPoint) {
                getGisObject().setSymbolProperty(TARGET, ((TargetLcdPoint) gxyContext.getSnapTarget()).getObject()
                        .getGisObject());
            } else {
                getGisObject().setSymbolProperty(INGRESS, getLastPoint());
            }
        }

        @Override
        public void doUndo() {
            ShapeModelObject modelObject = getGisObject();
            if (modelObject.getSymbolProperty(TARGET) != null) {
                modelObject.setSymbolProperty(TARGET, null);
            } else if (modelObject.getSymbolProperty(INGRESS) != null) {
                modelObject.setSymbolProperty(INGRESS, null);
            }
        }
    }

    /**
     * Waiting for a target after ingress, or after IP and ingress.
     */
    private class WaitForTarget extends CASState {

        @Override
        public boolean acceptSnapTarget(ILcdGXYContext gxyContext) {
            return isSnapTargetValidCasTarget(gxyContext);
        }

        @Override
        public boolean canEdit(ILcdGXYContext gxyContext) {
            return isSnapTargetValidCasTarget(gxyContext);
        }

        @Override
        public CASState getNextState(ILcdGXYContext gxyContext) {
            return new FinalPoint();
        }

        @Override
        public void edited(ILcdGXYContext gxyContext) {
            getGisObject().setSymbolProperty(TARGET, ((TargetLcdPoint) gxyContext.getSnapTarget()).getObject()
                    .getGisObject());
        }

        @Override
        public void doUndo() {
            ShapeModelObject modelObject = getGisObject();
            if (modelObject.getSymbolProperty(TARGET) != null) {
                modelObject.setSymbolProperty(TARGET, null);
            }
        }
    }

    /**
     * Any click here is stored as egress, using the last point in the object's list.
     */
    private class FinalPoint extends CASState {

        @Override
        public boolean acceptSnapTarget(ILcdGXYContext gxyContext) {
            return false;
        }

        @Override
        public boolean canEdit(ILcdGXYContext gxyContext) {
            return true;
        }

        @Override
        public CASState getNextState(ILcdGXYContext gxyContext) {
            return new End();
        }

        @Override
        public void edited(ILcdGXYContext gxyContext) {
            GisPoint lastPoint = getLastPoint();
            getGisObject().setSymbolProperty(EGRESS, lastPoint);
        }

        @Override
        public void doUndo() {
            ShapeModelObject modelObject = getGisObject();
            if (modelObject.getSymbolProperty(EGRESS) != null) {
                modelObject.setSymbolProperty(EGRESS, null);
            }
        }
    }

    /**
     * Refuses further snapping and editing. Because getNextState returns this, the complete flag
     * set by edited stays set.
     */
    private class End extends CASState {

        @Override
        public boolean acceptSnapTarget(ILcdGXYContext gxyContext) {
            return false;
        }

        @Override
        public boolean canEdit(ILcdGXYContext gxyContext) {
            return false;
        }

        @Override
        public CASState getNextState(ILcdGXYContext gxyContext) {
            return this;
        }

        @Override
        public void edited(ILcdGXYContext gxyContext) {
            // Nothing left to edit
        }

        @Override
        void doUndo() {
            // Nothing to undo
        }
    }

    /**
     * Maps point positions to roles for an existing object. For example, with no IP but with
     * ingress: ingress is 0, target 1, egress 2.
     */
    private class Editing extends CASState {
        /**
         * A negative value that no list position can equal, so an absent role never matches a
         * selected index.
         */
        private static final int NON_EXISTING = -100;

        private final int targetIndex;
        private final int ingressIndex;
        private final int ipIndex;
        private final int egressIndex;

        public Editing(boolean hasIp, boolean hasIngress) {
            if (hasIp && hasIngress) {
                ipIndex = 0;
                ingressIndex = 1;
                targetIndex = 2;
                egressIndex = 3;
            } else if (hasIp && !hasIngress) {
                ipIndex = 0;
                ingressIndex = NON_EXISTING;
                targetIndex = 1;
                egressIndex = 2;
            } else if (hasIngress) {
                ipIndex = NON_EXISTING;
                ingressIndex = 0;
                targetIndex = 1;
                egressIndex = 2;
            } else {
                ipIndex = NON_EXISTING;
                ingressIndex = NON_EXISTING;
                targetIndex = 0;
                egressIndex = 1;
            }
        }

        @Override
        public boolean acceptSnapTarget(ILcdGXYContext gxyContext) {
            return false;
        }

        private boolean isTargetPoint(ILcdGXYContext gxyContext) {
            return getSelectedPointIndex(gxyContext) == targetIndex;
        }

        private boolean isIpPoint(ILcdGXYContext gxyContext) {
            return getSelectedPointIndex(gxyContext) == ipIndex;
        }

        @Override
        public boolean canEdit(ILcdGXYContext gxyContext) {
            return !isIpPoint(gxyContext) && !isTargetPoint(gxyContext);
        }

        private int getSelectedPointIndex(ILcdGXYContext gxyContext) {
            // Recovers the position where the drag began by subtracting the drag delta from the
            // current position. It then looks for the nearest adapter point within sensitivity +
            // 1.
            Point firstPoint = new Point(gxyContext.getX() - gxyContext.getDeltaX(), gxyContext.getY()
                    - gxyContext.getDeltaY());
            return MathUtil.calculateNearestPointWithinDistance(getAdapterPoints(), firstPoint, gxyContext.getSensitivity() + 1, gxyContext);
        }

        @Override
        public CASState getNextState(ILcdGXYContext gxyContext) {
            return this;
        }

        @Override
        public void edited(ILcdGXYContext gxyContext) {
            List<GisPoint> points = getSymbolModelObject().getPoints();
            int size = points.size();

            for (int i = 0; i < size; i++) {
                if (i == ingressIndex) {
                    getGisObject().setSymbolProperty(INGRESS, points.get(i));
                } else if (i == egressIndex) {
                    getGisObject().setSymbolProperty(EGRESS, points.get(i));
                }
            }
        }

        @Override
        void doUndo() {
            // Nothing to undo
        }
    }

    /**
     * Copies the Luciad point list into a plain list so MathUtil can search it.
     */
    private List<ILcdPoint> getAdapterPoints() {
        List<ILcdPoint> result = new ArrayList<>();
        ILcd2DEditablePointList pointList = get2DEditablePointList();
        for (int i = 0; i < pointList.getPointCount(); i++) {
            result.add(pointList.getPoint(i));
        }
        return result;
    }

}
