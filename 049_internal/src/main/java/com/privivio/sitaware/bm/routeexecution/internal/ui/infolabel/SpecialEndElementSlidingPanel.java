/*
 * Stacks a SimpleSlidingPanel of the given card size above a fixed small component, with both
 * centred horizontally in the wider of the two widths. It keeps its own index, limited to 0
 * through the last card, and it forwards next and prev to the inner panel only when that index
 * actually changed, so clamped calls do not re-animate.
 */
package com.privivio.sitaware.bm.routeexecution.internal.ui.infolabel;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * Navigation panel that can also display separate component below active card.
 */
public class SpecialEndElementSlidingPanel extends JPanel implements SlidingPanel {

    private SimpleSlidingPanel simpleSlidingPanel;
    private int index;
    private final int mainComponentIndex;

    public SpecialEndElementSlidingPanel(List<? extends Component> components, Component smallComponent) {
        this((components != null && !components.isEmpty() && components.get(0) != null ? components.get(0).getPreferredSize().width : 0),
                (components != null && !components.isEmpty() && components.get(0) != null ? components.get(0).getPreferredSize().height : 0), components, smallComponent);
    }

    public SpecialEndElementSlidingPanel(int width, int height, List<? extends Component> components, Component smallComponent) {
        super(null);

        // A null list is treated as empty, which makes mainComponentIndex -1.
        if (components == null) {
            components = new ArrayList<>();
        }

        // smallComponent must be non-null, because its preferred size fixes both the total width
        // and the extra height.
        Dimension smallComponentDimension = smallComponent.getPreferredSize();
        // The total width is the larger of the two widths; with cards 300 wide and a small
        // component 400 wide, it is 400, the slider sits at x = 50 and the small component at x =
        // 0.
        int totalWidth = smallComponentDimension.width > width ? smallComponentDimension.width : width;
        Dimension defaultDimension = new Dimension(totalWidth, height + smallComponent.getPreferredSize().height);

        setPreferredSize(defaultDimension);

        // Last valid card index; with 3 components it is 2.
        mainComponentIndex = components.size() - 1;

        simpleSlidingPanel = new SimpleSlidingPanel(width, height, components);
        simpleSlidingPanel.setSize(width, height);
        simpleSlidingPanel.setLocation((totalWidth - width) / 2, 0);

        add(simpleSlidingPanel);

        smallComponent.setSize(smallComponent.getPreferredSize().width, smallComponent.getPreferredSize().height);
        smallComponent.setLocation((totalWidth - smallComponentDimension.width) / 2, height);

        add(smallComponent);
        setOpaque(false);

        index = 0;
    }

    @Override
    public void next() {
        // From index 2 with mainComponentIndex 2, the index becomes 3, is reset to 2, and the
        // inner panel is not called.
        index++;
        if (index <= mainComponentIndex) {
            simpleSlidingPanel.next();
        } else {
            index = mainComponentIndex;
        }
    }

    @Override
    public void prev() {
        // At index 0, the index is reset from -1 to 0 without animating.
        index--;
        if (index >= 0) {
            simpleSlidingPanel.prev();
        } else {
            index = 0;
        }
    }

    @Override
    public boolean hasNext() {
        return index < mainComponentIndex;
    }

    @Override
    public boolean hasPrev() {
        return index > 0;
    }

    @Override
    public void gotoIndex(int index) {
        // The value is stored as given, while the inner panel clamps its own copy to the card
        // range before animating.
        this.index = index;
        simpleSlidingPanel.gotoIndex(index);
    }

    @Override
    public int getIndex() {
        return index;
    }
}
