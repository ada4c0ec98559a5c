package com.privivio.sitaware.bm.symbollibrary.sidepanel.action;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.SymbolGisObject;
import com.privivio.sitaware.bm.symbollibrary.SymbolHolder;
import com.privivio.sitaware.bm.symbollibrary.internal.AltitudeConverter;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.element.AddRangeElementFactory;
import com.privivio.sitaware.commons.gis.layer.GisModelChangeListener;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Altitude;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Range;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RangeArc;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RangeFanCircular;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RangeFanSector;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint6;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.SwingUtilities;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Action class creating a new pair of range and arc for a selected symbol
 */

public class AddRangeAction implements MenuElementAction {

    /**
     * Caps on the number of ranges. canAddRange compares the current count against them, so a
     * sector fan allows 10 and a circular fan allows 3.
     */
    private static final int MAX_RANGE_COUNT_SECTOR = 10;
    private static final int MAX_RANGE_COUNT_CIRCULAR = 3;
    /**
     * Distance used for the first range when the fan has no ranges yet.
     */
    private static final double DEFAULT_DISTANCE = 1_000;
    /**
     * The first arc of an empty sector fan spans -45 to 45; later arcs copy the last arc's
     * azimuths instead.
     */
    private static final double DEFAULT_MIN_ANGLE = -45;
    private static final double DEFAULT_MAX_ANGLE = 45;

    private final Context context;
    private final SymbolHolder selectedObject;
    private final AddRangeElementFactory.DisableButtonAction disableAction;
    /**
     * Stays null when the context has no symbol layer or layer model. The button is then refreshed
     * only from addRange.
     */
    private ObjectChangeListener changeListener;

    /**
     * Constructs a new AddRangeAction
     *
     * @param context      Context
     * @param symbol       Symbol the action will be applied to
     * @param disableAction Disable button action.
     */
    public AddRangeAction(Context context, ShapeModelObject symbol, AddRangeElementFactory.DisableButtonAction disableAction) {
        this.context = context;
        // Throws ClassCastException if the shape is not a SymbolHolder.
        this.selectedObject = (SymbolHolder) symbol;
        this.disableAction = disableAction;
        // Each update of any range fan symbol in the layer re-evaluates whether the add button is
        // enabled.
        addModelChangeListener(context, this::refreshAddButton);
    }

    /*
     * Add change listener to listen for object updates. When the object is updated the event will be called
     */
    private void addModelChangeListener(Context context, MenuElementAction event) {
        // If any link in this chain is missing, no listener is registered and the action still
        // works.
        if (context == null || context.getSymbolLayer() == null || context.getSymbolLayer().getGisLayerModel() == null) {
            return;
        }

        changeListener = new ObjectChangeListener(event);
        context.getSymbolLayer().getGisLayerModel().addModelChangeListener(changeListener);
    }

    /**
     * Stops refreshing the add button on model updates, once the panel holding it has closed.
     */
    public void removeModelChangeListener() {
        if (changeListener != null) {
            context.getSymbolLayer().getGisLayerModel().removeModelChangeListener(changeListener);
        }
    }

    @Override
    public void doAction() {
        addRange();
    }

    /**
     * Add another range and arc to the selected symbol
     */
    private void addRange() {

        Symbol symbol = selectedObject.getSymbol();
        // The symbol code, not the extension contents, decides whether an arc or a plain range is
        // added.
        boolean isSector = SymbolCodeHelper.isRangeFanSector(symbol.getSymbolCode().getSymbolCodeString());

        if (isSector) {
            // Add arc
            List<RangeArc> rangeArcList = getRangeFanSector(symbol).getRangeArc();
            Pair<Double, Double> angles = getLastArcAngles(rangeArcList);

            // The distance step and altitude are computed on ranges only, so sector and circular
            // fans share one rule. The new arc goes into rangeArcList, not into this copy.
            List<Range> rangeList = convertRangeArcListToRangeList(rangeArcList);

            RangeArc rangeArc = DomainObjectFactory.createRangeArc(angles.getLeft(),
                    angles.getRight(),
                    createNextRange(rangeList));
            rangeArcList.add(rangeArc);
        } else {
            // Add range
            List<Range> rangeList = getRangeFanCircular(symbol).getRange();
            // Modifies the list held by the symbol's extension in place, before updateSymbol is
            // posted.
            rangeList.add(createNextRange(rangeList));
        }

        // Runs after the add so the count includes the new range; reaching the cap disables the
        // button at once.
        refreshAddButton();
        // The service update is queued on the Swing event thread, while the button refresh above
        // has already run on the current thread.
        SwingUtilities.invokeLater(() -> context.getSymbolServiceWrapper().updateSymbol(symbol, context.getLayerId()));
    }

    /**
     * Check for and update the availability of the add button menu entry.
     */
    public void refreshAddButton() {
        Symbol symbol = selectedObject.getSymbol();
        boolean isSector = SymbolCodeHelper.isRangeFanSector(symbol.getSymbolCode().getSymbolCodeString());
        disableAction.disableButton(!canAddRange(isSector, symbol));

    }

    /*
     * Convenience methods to retrieve extension points based on range type
     */
    private RangeFanSector getRangeFanSector(Symbol symbol) {
        return getSymbolExtensionPoint(symbol).getRangeFanSector();
    }

    private RangeFanCircular getRangeFanCircular(Symbol symbol) {
        return getSymbolExtensionPoint(symbol).getRangeFanCircular();
    }

    /**
     * Walks five nested extensions down to SymbolExtensionPoint6. A null link anywhere throws
     * NullPointerException.
     */
    private SymbolExtensionPoint6 getSymbolExtensionPoint(Symbol symbol) {
        return symbol.getSymbolExtensionPoint()
                .getExtension()
                .getExtension()
                .getExtension()
                .getExtension()
                .getExtension();
    }

    /*
     * Calculates a new range based on the distance of the last range in the supplied list of range objects
     */
    private Range createNextRange(List<Range> rangeList) {
        double distance = calculateNextRangeDistance(rangeList);
        // The new range takes the last range's altitude, or the default altitude converted to
        // symbol form when the list is empty.
        Altitude altitude = getPreviousAltitude(rangeList);

        Range range = DomainObjectFactory.createRange(distance);
        range.setAltitude(altitude);

        return range;
    }

    /*
     * Get angles of last set of the specified arc details - if an arc was added it copies the angles from the previous
     */
    private Pair<Double, Double> getLastArcAngles(List<RangeArc> rangeArcList) {
        int size = rangeArcList.size();
        if (size > 0) {
            int lastArcIndex = size - 1;
            return new ImmutablePair<>(rangeArcList.get(lastArcIndex).getStartAzimuth(), rangeArcList.get(lastArcIndex).getEndAzimuth());
        }
        return new ImmutablePair<>(DEFAULT_MIN_ANGLE, DEFAULT_MAX_ANGLE);
    }

    /*
     * Calculate the distance of the next range by repeating the step between the last two ranges
     */
    private double calculateNextRangeDistance(List<Range> rangeList) {
        if (rangeList.size() == 0) {
            return DEFAULT_DISTANCE;
        }
        double lastArcDistance = lastDistance(rangeList);
        double beforeLastArcDistance = beforeLastDistance(rangeList);

        // Repeats the last step, e.g. 1000 and 1500 give 2000. A single range of 1000 also gives
        // 2000, because the missing predecessor counts as 0.
        return lastArcDistance + (lastArcDistance - beforeLastArcDistance);
    }

    private double lastDistance(List<Range> rangeArcList) {
        int lastArcIndex = rangeArcList.size() - 1;
        return rangeArcList.get(lastArcIndex).getDistance();
    }

    private double beforeLastDistance(List<Range> rangeList) {
        boolean hasBeforeLast = rangeList.size() > 1;
        int beforeLastIndex = rangeList.size() - 2;

        // With fewer than two ranges this returns 0, so the next distance is double the last.
        return hasBeforeLast ? rangeList.get(beforeLastIndex).getDistance() : 0;
    }

    /*
     * Helper method to obtain previous Altitude for supplied range arc object list
     */
    private Altitude getPreviousAltitude(List<Range> rangeArcList) {
        int size = rangeArcList.size();
        int lastArcIndex = size - 1;

        return size > 0 ? rangeArcList.get(lastArcIndex).getAltitude() : AltitudeConverter.gisToSymbolAltitude(AltitudeConverter.getDefaultAltitude());
    }

    /*
     * Convert a list of range/arc pairs to a simple list of ranges
     */
    private List<Range> convertRangeArcListToRangeList(List<RangeArc> rangeArcList) {
        List<Range> rangeList = new ArrayList<>();
        
        for (RangeArc rangeArc : rangeArcList) {
            rangeList.add(rangeArc.getRange());
        }

        return rangeList;
    }

    private boolean canAddRange(boolean isRangeFanSector, Symbol symbol) {
        int rangeCount = getRangeCount(symbol);
        // The count comes from whichever extension is present (sector first), not from
        // isRangeFanSector.
        return rangeCount < (isRangeFanSector ? MAX_RANGE_COUNT_SECTOR: MAX_RANGE_COUNT_CIRCULAR);
    }

    private int getRangeCount(Symbol symbol) {
        return getRangeList(symbol).size();
    }

    private List<Range> getRangeList(Symbol symbol) {

        SymbolExtensionPoint6 extensionPoint = getSymbolExtensionPoint(symbol);
        if (extensionPoint.getRangeFanSector() != null) {
            List<RangeArc> rangeArcs = extensionPoint.getRangeFanSector().getRangeArc();
            return convertRangeArcListToRangeList(rangeArcs);
        }
        else if (extensionPoint.getRangeFanCircular() != null) {
            return extensionPoint.getRangeFanCircular().getRange();
        }
        else {
            // A symbol with neither fan extension counts as 0 ranges, so adding stays allowed.
            return new ArrayList<>();
        }
    }

    /**
     * Listener class to listen for updates on objects
     */
    private static class ObjectChangeListener implements GisModelChangeListener {
        private final MenuElementAction event;

        ObjectChangeListener(MenuElementAction event) {
            this.event = event;
        }

        @Override
        public void objectsAdded(Collection objects) {
            // no implementation needed
        }

        @Override
        public void objectsRemoved(Collection objects) {
            // no implementation needed
        }

        @Override
        public void objectsUpdated(Collection objects) {
            // check for both range types
            objects.forEach(o -> {
                if (o instanceof SymbolGisObject) {
                    String symbolCodeString = ((SymbolGisObject) o).getSymbol().getSymbolCode().getSymbolCodeString();

                    if (SymbolCodeHelper.isRangeFanSectorOrCircular(symbolCodeString)) {
                        event.doAction();
                    }
                }
            });
        }
    }
}
