/*
 * Overlays user controls on a transparent, layout-free panel that spans the whole screen. Callers
 * register ControlsPanelElement objects through add and remove. The element list changes at once,
 * while the matching presentation is attached or detached later on the Event Dispatch Thread. On
 * each layout pass, doLayout sizes every registered presentation to its preferred size and places
 * it by its anchor and offset. contains reports a hit only over a child, so empty screen areas are
 * not claimed by this panel.
 */
package com.privivio.sitaware.bm.mainui.internal;

import com.privivio.sitaware.bm.mainui.ControlsPanel;
import com.privivio.sitaware.bm.mainui.ControlsPanelElement;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Class implementation of the controls panel where user controls and other controls are placed.
 *
 */
public class UIControlsPanel extends JPanel implements ControlsPanel {
    /**
     * Copy-on-write so doLayout can iterate on the Event Dispatch Thread while add or remove
     * change the list from other threads, without a ConcurrentModificationException.
     */
    private final List<ControlsPanelElement> elements = new CopyOnWriteArrayList<>();

    /**
     * Creates the controls panel with a default bounds set to maximize it to cover the entire screen.
     */
    UIControlsPanel() {
        super(null);

        // The bounds of this panel are set to cover the entire screen.
        setBounds(0, 0, DisplayUtils.getScreenWidthPixels(), DisplayUtils.getScreenHeightPixels());
    }

    @Override
    public JComponent getComponent() {
        return this;
    }

    /**
     * Marks this panel as transparent so only elements added to this panel take up space on-screen.
     */
    @Override
    public boolean isOpaque() {
        // Returning false lets whatever lies beneath show through wherever no child paints.
        return false;
    }

    @Override
    public void add(ControlsPanelElement element) {
        // Both are checked before anything is stored, since doLayout and the deferred Swing add
        // both use the presentation.
        ArgumentValidation.assertNotNull("Element", element);
        ArgumentValidation.assertNotNull("Element presentation", element.getPresentation());

        validateAnchor(element.getAnchor());
        elements.add(element);

        // All UI operations must be performed on the Event Dispatch Thread.
        SwingUtilities.invokeLater(() -> {
            // Inside this lambda the call resolves to the Swing add for the presentation
            // component, not this method; revalidate then leads to doLayout placing it.
            add(element.getPresentation());
            revalidate();
            repaint();
        });
    }

    @Override
    public void remove(ControlsPanelElement element) {
        // Removing an element that is not in the list leaves it unchanged; the presentation
        // removal is still queued below.
        elements.remove(element);

        // All UI operations must be performed on the Event Dispatch Thread.
        SwingUtilities.invokeLater(() -> {
            remove(element.getPresentation());
            revalidate();
            repaint();
        });
    }

    @Override
    public void doLayout() {
        for (ControlsPanelElement element : elements) {
            Rectangle bounds = calculateBounds(element);
            element.getPresentation().setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
        }
    }

    private void validateAnchor(int anchor) throws IllegalArgumentException {
        // Accepts exactly the anchors 0 to 8 that calculateBounds handles; anything else throws
        // IllegalArgumentException.
        if (anchor != 0 &&
            anchor != 3 &&
            anchor != 1 &&
            anchor != 2 &&
            anchor != 8 &&
            anchor != 5 &&
            anchor != 4 &&
            anchor != 6 &&
            anchor != 7) {
            throw new IllegalArgumentException("Anchor value not valid: " + anchor);
        }
    }

    private Rectangle calculateBounds(ControlsPanelElement element) {
        int panelWidth = getWidth();
        int panelHeight = getHeight();

        Dimension preferedSize = element.getPresentation().getPreferredSize();
        int elementWidth = preferedSize.width;
        int elementHeight = preferedSize.height;
        int elementXOffset = element.getOffset().xOffset;
        int elementYOffset = element.getOffset().yOffset;

        int x, y;

        switch (element.getAnchor()) {
            case 0: // center
                // Halves and rounds both sizes separately: a 1920 by 1080 panel with a 101 by 41
                // element gives x = 960 - 51 = 909 and y = 540 - 21 = 519.
                x = Math.round(panelWidth / 2f) - Math.round(elementWidth / 2f);
                y = Math.round(panelHeight / 2f) - Math.round(elementHeight / 2f);
                break;

            case 1: // top
                x = Math.round(panelWidth / 2f) - Math.round(elementWidth / 2f);
                y = 0;
                break;

            case 3: // right
                x = panelWidth - elementWidth;
                y = Math.round(panelHeight / 2f) - Math.round(elementHeight / 2f);
                break;

            case 7: // left
                x = 0;
                y = Math.round(panelHeight / 2f) - Math.round(elementHeight / 2f);
                break;

            case 5: // bottom
                x = Math.round(panelWidth / 2f) - Math.round(elementWidth / 2f);
                y = panelHeight - elementHeight;
                break;

            case 6: // bottom left
                x = 0;
                y = panelHeight - elementHeight;
                break;

            case 4: // bottom right
                x = panelWidth - elementWidth;
                y = panelHeight - elementHeight;
                break;

            case 8: // top left
                x = 0;
                y = 0;
                break;

            case 2: // top right
                x = panelWidth - elementWidth;
                y = 0;
              break;

            default:
                throw new IllegalStateException("The argument ControlPanelElement contains an invalid anchor value: " + element.getAnchor());
        }

        // The offset is added after anchoring for every anchor, so with a right or bottom anchor a
        // positive offset pushes the element past the panel edge.
        return new Rectangle(x + elementXOffset, y + elementYOffset, elementWidth, elementHeight);
    }

    @Override
    public boolean contains(int x, int y) {
        for (Component component : getComponents()) {
            // The point is shifted into the child's own coordinates before asking it, so any child
            // covering the point makes it a hit.
            if (component.contains(x - component.getX(), y - component.getY())) {
                return true;
            }
        }
        return false;
    }

}
