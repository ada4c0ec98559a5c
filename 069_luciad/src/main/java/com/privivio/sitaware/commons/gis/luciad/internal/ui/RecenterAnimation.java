package com.privivio.sitaware.commons.gis.luciad.internal.ui;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.TLcdXYPoint;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.framework.time.SystemTimeProvider;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Class for animating map re-centering.
 */
public class RecenterAnimation {

    /**Timer on which recentering action will be performed*/
    private final Timer timer;
    /**Map panel that will be animated*/
    private final TLcdMapJPanel map;
    /**Starting X coordinate of the map world origin*/
    private final double xStart;
    /**Starting Y coordinate of the map world origin*/
    private final double yStart;
    /**Deference between X coordinates */
    private final double xDiff;
    /**Deference between Y coordinates */
    private final double yDiff;
    /**Animation duration*/
    private final long duration;
    /**Animation start timestamp*/
    private long startTime;

    /**
     * Constructor for new RecenterAnimation.
     * @param duration - animation duration.
     * @param map - map panel which will be animated.
     * @param endPoint - point which will be end location.
     */
    public RecenterAnimation(long duration, TLcdMapJPanel map, ILcdPoint endPoint) {
        this.duration = duration;
        this.map = map;
        
        // A delay of 0 with coalescing fires as often as the event thread allows and merges queued
        // ticks. The first tick runs as soon as the timer starts.
        timer = new Timer(0, new MyActionListener());
        timer.setInitialDelay(0);
        timer.setCoalesce(true);
        timer.setRepeats(true);
        
        ILcdPoint currentOrigin = map.getWorldOrigin();
        xStart = currentOrigin.getX();
        yStart = currentOrigin.getY();
        // Stored as start minus end, so start - diff * fraction moves from the start (fraction 0)
        // to the end (fraction 1). For example, start x 100 and end x 40 give xDiff 60, so x is 70
        // at half the duration.
        xDiff = xStart - endPoint.getX();
        yDiff = yStart - endPoint.getY();
    }

    /**
     * Starts recentering animation.
     */
    public void startAnimation() {
        // Taken here rather than in the constructor, so time before the start is not counted.
        startTime = SystemTimeProvider.getSystemTime();
        timer.start();
    }

    /**
     * Action listener for animation timer.
     */
    private class MyActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            long delta = SystemTimeProvider.getSystemTime() - startTime;
            double fraction = (double) delta / duration;
            // Past the duration the fraction is clamped to 1, so the last tick lands exactly on
            // the end point and stops the timer.
            if (fraction > 1) {
                fraction = 1;
                timer.stop();
            }
            ILcdPoint point = new TLcdXYPoint(xStart - xDiff * fraction, yStart - yDiff * fraction);
            map.setWorldOrigin(point);
        }
    }
}
