/*
 * Shows one component at a time out of a horizontal strip by sliding the strip inside a clipped,
 * transparent frame. The strip is an inner panel placed with a null layout; showing card i moves
 * its x to the negative of that card's position. next, prev and gotoIndex clamp the index and then
 * start a 400 ms animation from wherever the strip currently sits to that target, so a move
 * started mid-slide continues from the partial position.
 */
package com.privivio.sitaware.bm.routeexecution.internal.ui.infolabel;

import com.privivio.sitaware.commons.uilibrary.util.LockAwareTimingTarget;
import com.privivio.sitaware.framework.utility.lock.LockingUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.util.List;

import javax.swing.JPanel;

import org.jdesktop.animation.timing.Animator;

public class SimpleSlidingPanel extends JPanel implements SlidingPanel {

    private HorizontallyAlignedComponentsPanel horizontallyAlignedComponentsPanel;
    private int index;
    private Animator currentAnimator;

    /**
     * Contructor for use when it is necessary to instantiate this with defaults.
     *
     * @param components components
     */
    public SimpleSlidingPanel(List<? extends Component> components) {
        // The frame size is taken from the first component's preferred size, or 0x0 when the list
        // is null, empty or starts with null.
        this((components != null && !components.isEmpty() && components.get(0) != null ? components.get(0).getPreferredSize().width : 0),
                (components != null && !components.isEmpty() && components.get(0) != null ? components.get(0).getPreferredSize().height : 0),
                components);
    }

    public SimpleSlidingPanel(int width, int height, List<? extends Component> components) {
        // With no layout manager, the strip keeps the location set by moveAllComponentsPanel and
        // is not repositioned.
        super(null);
        setPreferredSize(new Dimension(width, height));
        setOpaque(false);

        horizontallyAlignedComponentsPanel = new HorizontallyAlignedComponentsPanel(width, height, components);
        // A null layout does not size children, so the strip must be given its preferred size or
        // it would have zero size and not show.
        horizontallyAlignedComponentsPanel.setSize(horizontallyAlignedComponentsPanel.getPreferredSize());

        // Negated, so that the left edge of card 0 lines up with the frame's left edge.
        int startingPosition = -horizontallyAlignedComponentsPanel.getPositionForIndex(0);
        moveAllComponentsPanel(startingPosition);
        index = 0;

        add(horizontallyAlignedComponentsPanel);
    }

    @Override
    public void next() {
        index++;
        // At the last card, the index stays put but the animation still runs, moving the strip
        // back to that card's exact position.
        if (index >= horizontallyAlignedComponentsPanel.getComponentsNumber()) {
            index = horizontallyAlignedComponentsPanel.getComponentsNumber() - 1;
        }
        startTimer();
    }

    @Override
    public void prev() {
        // At index 0, prev keeps 0 and still re-animates to the first card.
        if (index > 0) {
            index--;
        }
        startTimer();
    }

    @Override
    public boolean hasNext() {
        // With 4 components, hasNext is true for index 0 to 2 and false at 3.
        return index < (horizontallyAlignedComponentsPanel.getComponentsNumber() - 1);
    }

    @Override
    public boolean hasPrev() {
        return index > 0;
    }

    @Override
    public void gotoIndex(int index) {
        // Out-of-range targets are clamped: with 5 components, gotoIndex(9) goes to 4 and
        // gotoIndex(-2) goes to 0.
        if (index >= horizontallyAlignedComponentsPanel.getComponentsNumber()) {
            index = horizontallyAlignedComponentsPanel.getComponentsNumber() - 1;
        } else if (index < 0) {
            index = 0;
        }
        this.index = index;
        startTimer();
    }

    @Override
    public int getIndex() {
        return index;
    }

    private void startTimer() {
        int desiredPosition = -horizontallyAlignedComponentsPanel.getPositionForIndex(index);
        animateWithAnimator(desiredPosition);
    }

    private void animateWithAnimator(final int desiredPosition) {
        // Each move starts a new 400 ms animation. A running one is stopped first; stop, unlike
        // cancel, ends its target, which releases the lock the target took.
        if (currentAnimator != null && currentAnimator.isRunning()) {
            currentAnimator.stop();
        }
        Animator panelAnimator = new Animator(400);
        currentAnimator = panelAnimator;

        panelAnimator.addTarget(new LockAwareTimingTarget(LockingUtil.createLockKey()) {

            private int initialPosition;
            private int distance;

            @Override
            public void doBegin() {
                // Reads the real start position at begin time, so an interrupted slide starts from
                // where the strip was left.
                initialPosition = horizontallyAlignedComponentsPanel.getLocation().x;
                distance = desiredPosition - initialPosition;
            }

            @Override
            public void doTimingEvent(float fraction) {
                // Linear interpolation; from -200 towards -400 at fraction 0.5 it gives -200 +
                // round(0.5 * -200) = -300.
                int newPosition = initialPosition + Math.round(fraction * distance);
                moveAllComponentsPanel(newPosition);
            }

            @Override
            public void doEnd() {
                // Sets the exact target, since per-frame rounding of fraction * distance may not
                // land on it, also when the animation is stopped before it began.
                int newPosition = desiredPosition;
                moveAllComponentsPanel(newPosition);
            }
        });

        panelAnimator.start();
    }

    private void moveAllComponentsPanel(int x) {
        horizontallyAlignedComponentsPanel.setLocation(x, 0);
    }
}
