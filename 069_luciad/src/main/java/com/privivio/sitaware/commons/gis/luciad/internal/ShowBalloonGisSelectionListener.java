package com.privivio.sitaware.commons.gis.luciad.internal;

import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.GisMouseEvent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisSelectionListener;
import com.privivio.sitaware.commons.gis.layer.GisLayer;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObjectType;
import com.privivio.sitaware.commons.gis.luciad.internal.ui.GisBalloonManager;
import com.privivio.sitaware.commons.gis.luciad.internal.ui.GisBalloonManager.BalloonType;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ObjectInfoUtil;

import java.util.function.Supplier;

import javax.swing.JComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Listener for displaying a JComponent on a balloon when an GisModelObject is selected. Checks to
 * see if the GisController's interaction mode is set to the DEFAULT mode.
 *
 * @param <T> - a GisModelObject type.
 */
public class ShowBalloonGisSelectionListener<T extends GisModelObject> implements GisSelectionListener<T> {

    private Logger logger = LoggerFactory.getLogger(ShowBalloonGisSelectionListener.class);

    private final GisComponent gis;
    /**
     * The TLcdMapJPanel used internally.
     */
    private final TLcdMapJPanel mapPanel;
    /**
     * The BalloonManager of the GisComponent.
     */
    private final GisBalloonManager balloonManager;
    /**
     * The GisLayer of the GisComponent.
     */
    private final GisLayer<T> layer;

    /**
     * Creates a ShowBalloonGisSelectionListener.
     *
     * @param gis the GisComponent.
     * @param mapPanel the TLcdMapJPanel used internally.
     * @param balloonManager the BalloonManager of the GisComponent.
     * @param layer the GisLayer.
     */
    public ShowBalloonGisSelectionListener(GisComponent gis, TLcdMapJPanel mapPanel, GisBalloonManager balloonManager, GisLayer<T> layer) {
        this.gis = gis;
        this.mapPanel = mapPanel;
        this.balloonManager = balloonManager;
        this.layer = layer;
    }

    /**
     * {@inheritDoc}
     *
     * Displays the selected object in a balloon if the event has not been consumed. When nothing is selected,
     * an open object info or position balloon is hidden.
     */
    @Override
    public void objectSelected(T selectedObject, GisMouseEvent e) {
        // A null selection is an empty-map click. Only object info and position balloons are
        // closed; any other balloon type stays open.
        if (selectedObject == null) {
            if (shouldHideBalloon(balloonManager.getCurrentBalloonType())) {
                balloonManager.hideBalloon();
            }
            return;
        }

        // Ghost points return before the mode check, so they neither open nor close a balloon.
        if (isSelectedObjectGhostPoint(selectedObject)) {
            return;
        }

        if (isDefaultInteractionMode()) {

            if (!e.isConsumed() && layer.getObjectInfoProvider() != null) {
                //If e consumed, we don't want to show another balloon. They would overlap.

                selectedObject = ObjectInfoUtil.translateSelection(selectedObject, layer, e, mapPanel);
                // The raw click position is kept beside the translated selection; both go to the
                // location lookup.
                GisPoint eventPoint = new GisPoint(e.getLat(), e.getLon());

                // The supplier recomputes the anchor on every call instead of fixing it at
                // selection time.
                Supplier<GisPoint> locationSupplier = createBalloonLocationSupplier(selectedObject, eventPoint);

                JComponent comp = layer.getObjectInfoProvider().getObjectInfoContent(selectedObject);

                if (comp != null) {
                    // The event is consumed only when a balloon is actually shown. If the provider
                    // returns null content, other listeners still get the event.
                    e.consume();
                    balloonManager.showBalloon(locationSupplier, comp, BalloonType.OBJECT_INFO_BALLOON);
                }
            }
        }
    }

    private Supplier<GisPoint> createBalloonLocationSupplier(T selectedObject, GisPoint eventPoint) {
        return () -> {
            try {
                return ObjectInfoUtil.getSelectionPoint(selectedObject, layer, eventPoint, mapPanel);
            } catch (NullPointerException ex) {
                logger.info("Balloon parent GisPoint does not exists anymore, hiding balloon.");
                balloonManager.hideBalloon();
                return new GisPoint(0, 0);
            }
        };
    }

    /**
     * Ghost points without symbol codes should be ignored.
     *
     * @param selectedObject check whether this is a ghost point or not
     * @return true if selected object is a ghost point that does not has symbol code.
     */
    boolean isSelectedObjectGhostPoint(T selectedObject) {
        if (selectedObject instanceof ShapeModelObject) {
            ShapeModelObject shapeModelObject = (ShapeModelObject) selectedObject;
            if (isPointWithoutSymbolCode(shapeModelObject)) {
                return true;
            }
        }
        return false;
    }

    private boolean isPointWithoutSymbolCode(ShapeModelObject shapeModelObject) {
        return SymbolModelObjectType.POINT.equals(shapeModelObject.getType()) && shapeModelObject.getSymbolCode() == null;
    }

    /**
     * Called on a long press.
     * Only interested if there were no objects where you clicked.
     */
    @Override
    public void objectSelectedLongPress(T selectedObject, GisLongPressEvent e) {
        //If there were objects where you clicked, you wouldn't get a popup on this location. Therefore, no balloon.
        //If you were in another mode and pressed long on empty region, you'd get unwanted popups.
        if(!e.isConsumed() && e.getSelectedObjects().isEmpty() && isDefaultInteractionMode()) {
            // The position balloon is anchored at the long-press coordinates, not at any object.
            balloonManager.showBalloon(e.getLat(), e.getLon(), BalloonType.POSITION_BALLOON);
        }
    }

    /**
     * Checks if the current interactionMode is the DEFAULT mode.
     *
     * @return true if the current interactionMode is the DEFAULT, otherwise false..
     */
    private boolean isDefaultInteractionMode() {
        return gis.getInteractionControl().getInteractionMode().equals(GisInteractionMode.DEFAULT_MODE);
    }

    /**
     * A null type means no balloon is open, so there is nothing to hide.
     */
    private boolean shouldHideBalloon(BalloonType balloonType) {
        return balloonType != null && (balloonType.equals(BalloonType.OBJECT_INFO_BALLOON) ||
                balloonType.equals(BalloonType.POSITION_BALLOON));
    }

}
