package com.privivio.sitaware.commons.gis.luciad.internal;

import com.luciad.view.map.TLcdMapJPanel;
import com.luciad.view.map.TLcdMapLocation;
import com.privivio.sitaware.commons.gis.GisMouseEvent;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ConversionUtil;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;

import javax.swing.Timer;

/**
 * A component that keeps track of the latitude and longitude of the current location of the mouse inside a
 * view.
 * <p/>
 * Luciad MapLocation has latitude and longitude not correctly set while dragging. Fixed by adding MouseListener for
 * left and middle mouse buttons
 */
public class MouseLocationComponent {
    /**
     * Milliseconds the left button must be held before a long press fires.
     */
    static private final int MOUSE_LONG_PRESS_DELAY = 400;
    /**
     * Pixels the pointer may move from the press point and still count as a long press or a click.
     */
    static private final long ALLOWED_SHIFT_FOR_LONG_MOUSE_PRESS = 5;

    private TLcdMapLocation mapLocation;
    private boolean trackDragging = true;
    private final TLcdMapJPanel gxyView;
    private GisViewControlImpl gisViewControl;

    public MouseLocationComponent(TLcdMapJPanel gxyView, GisViewControlImpl gisViewControl) {
        this.gxyView = gxyView;
        this.gisViewControl = gisViewControl;
        if (gxyView instanceof Component) {
            mapLocation = new TLcdMapLocation();
            mapLocation.setGXYView(gxyView);
            initialize((Component) gxyView);
        } else {
            throw new IllegalArgumentException(
                    "ILcdGXYView is not an instance of Component[" + gxyView + "]");
        }
    }

    /**
     * Initializes the MouseWatchComponent by adding listeners.
     *
     * @param aGXYViewComponent mapPanel component
     */
    private void initialize(Component aGXYViewComponent) {
        LocationMouseListener listener = new LocationMouseListener();
        aGXYViewComponent.addMouseMotionListener(listener);
        aGXYViewComponent.addMouseListener(listener);
        // set mode and alignment of the map location
        mapLocation.setMode(0);
        mapLocation.setAlignment(1);

    }

    public TLcdMapLocation getMapLocation() {
        return mapLocation;
    }

    /**
     * Luciad MapLocation has latitude and longitude not correctly set while dragging. Fixed by adding MouseListener for
     * left and middle mouse buttons
     */
    class LocationMouseListener extends MouseMotionAdapter implements MouseListener {
        private Timer mouseLongPressTimer;
        private MousePressedTimerActionListener timerActionListener;
        private Point mousePressedAt;

        public LocationMouseListener(){
            timerActionListener = new MousePressedTimerActionListener();
            mouseLongPressTimer = new Timer(MOUSE_LONG_PRESS_DELAY, timerActionListener);
            // The timer fires once per press.
            mouseLongPressTimer.setRepeats(false);
        }

        /**
         * The trackDragging flag controls whether a dragged event shall be forwarded
         * on the GisMouse api as a point event. A drag that stays within the allowed
         * shift of the press point is not forwarded; a larger drag cancels the
         * long press timer.
         */
        public void mouseDragged(MouseEvent e){
            boolean isClickWitShift = false;
            if (trackDragging){
                if (mousePressedAt != null){
                    // A drag beyond 5 pixels cancels the long press and clears the press point.
                    // Later drags in the same gesture are then forwarded without this check.
                    if (mousePressedAt.distance(new Point(e.getX(), e.getY())) > ALLOWED_SHIFT_FOR_LONG_MOUSE_PRESS) {
                        stopTimer();
                    } else {
                        // A drag within 5 pixels still updates the map location but is not
                        // forwarded.
                        isClickWitShift = true;
                    }
                }
                mapLocation.mouseMoved(e);
                GisMouseEvent gisEvent = new GisMouseEvent(e, mapLocation.getLon(), mapLocation.getLat());
                if (!isClickWitShift) {
                    gisViewControl.fireMouseDragged(gisEvent);
                }
            }
        }

        public void mouseMoved(MouseEvent e){
            mapLocation.mouseMoved(e);
            GisMouseEvent gisEvent = new GisMouseEvent(e, mapLocation.getLon(), mapLocation.getLat());
            gisViewControl.fireMouseMoved(gisEvent);
        }


        /**
         * A left click is forwarded as a click; any other button fires a long press right away.
         */
        public void mouseClicked(MouseEvent e){
            // A click with any button other than the left fires a long press at once, without the
            // timer.
            if (e.getButton() == MouseEvent.BUTTON1) {
            	mapLocation.mouseClicked(e);
            	GisMouseEvent gisEvent = new GisMouseEvent(e, mapLocation.getLon(), mapLocation.getLat());
            	gisViewControl.fireMouseClicked(gisEvent);
            } else {
                timerActionListener.setMouseEvent(e);
                // The ActionEvent argument is not read, so null is passed.
                timerActionListener.actionPerformed(null);
            }
        }

        public void mousePressed(MouseEvent e){
            // Only the left button is forwarded and starts the long-press timer.
            if(e.getButton() == MouseEvent.BUTTON1){
                mapLocation.mousePressed(e);
                GisMouseEvent gisEvent = new GisMouseEvent(e, mapLocation.getLon(), mapLocation.getLat());
                gisViewControl.fireMousePressed(gisEvent);
                startTimer(e);
            }
        }

        public void mouseReleased(MouseEvent e){
            if(e.getButton() == MouseEvent.BUTTON1){
                mapLocation.mouseReleased(e);
                // A release outside world coordinates forwards nothing, but the timer is still
                // stopped.
                if (ConversionUtil.isViewPointInsideWorldCoordinates(e.getPoint(), gxyView)) {
                    GisMouseEvent gisEvent = new GisMouseEvent(e, mapLocation.getLon(), mapLocation.getLat());
                    // A release 0 to 5 pixels (both exclusive) from the press point counts as a
                    // click. A release at exactly the press point, or after the press point was
                    // cleared by a long drag, counts as a release.
                    if (isClickEventWithShift(e)) {
                        gisViewControl.fireMouseClicked(gisEvent);
                    } else {
                        gisViewControl.fireMouseReleased(gisEvent);
                    }
                }
                stopTimer();
            }
        }


        private boolean isClickEventWithShift(MouseEvent e) {
            return this.mousePressedAt != null && this.mousePressedAt.distance(new Point(e.getX(), e.getY()))
                    > 0.0 && this.mousePressedAt.distance(new Point(e.getX(), e.getY()))
                    < (double) ALLOWED_SHIFT_FOR_LONG_MOUSE_PRESS;
        }


        public void mouseEntered(MouseEvent e){

        }

        public void mouseExited(MouseEvent e){

        }

        private void startTimer(MouseEvent e) {
            this.mousePressedAt = new Point(e.getX(), e.getY());
            timerActionListener.setMouseEvent(e);
            mouseLongPressTimer.start();
        }

        private void stopTimer() {
            mouseLongPressTimer.stop();
            timerActionListener.setMouseEvent(null);
            this.mousePressedAt = null;
        }
    }

    private class MousePressedTimerActionListener implements ActionListener {
        private MouseEvent mouseEvent;

        public void setMouseEvent(MouseEvent e){
            mouseEvent = e;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The position comes from the map location when the timer fires, which is the last
            // tracked press or move, not the event's own coordinates.
            GisMouseEvent gisEvent = new GisMouseEvent(mouseEvent, mapLocation.getLon(), mapLocation.getLat());
            gisViewControl.fireMouseLongPressed(gisEvent);
        }
    }
}
