package com.privivio.sitaware.bm.routeexecution.internal.ui.infolabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * Panel layouting the provided set of components horizontally, each component
 * more to the right by fixed integer evenly dependant on the size.
 *
 */
public class HorizontallyAlignedComponentsPanel extends JPanel {

    private int width;
    private int componentsNumber;
    /**
     * This value is used both for the cell insets and in getPositionForIndex, so the two stay in
     * step.
     */
    private int DEFAULT_HORIZONTAL_INSET = 10;

    /**
     * Creates a new panel layouting components horizontally.
     * @param components components list to be displayed
     */
    public HorizontallyAlignedComponentsPanel(List<? extends Component> components) {
        // Every cell takes the first component's preferred size. An empty or null list, or a null
        // first entry, gives 0 x 0.
        this(components != null  && !components.isEmpty() && components.get(0) != null ?
                        components.get(0).getPreferredSize().width:0,
                components != null  && !components.isEmpty() && components.get(0) != null ?
                        components.get(0).getPreferredSize().height:0, components);
    }



    /**
     * Creates a new panel layouting components horizontally.
     * @param components components list to be displayed
     * @param width width of a single componnent (useful when provided components list may be empty)
     * @param height hwight of a sigle component (useful when provided components list may be empty)
     */
    public HorizontallyAlignedComponentsPanel(int width, int height, List<? extends Component> components) {
        super(new GridBagLayout());

        if (components == null) {
            components = new ArrayList<>();
        }

        Dimension defaultDimension = new Dimension(width, height);

        setOpaque(false);
        this.width = width;
        // Null entries are counted too, since each still occupies a column.
        this.componentsNumber = components.size();

        // Reusing one constraints object works because GridBagLayout copies the constraints on
        // add.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridy = 0;
        constraints.insets = new Insets(0, DEFAULT_HORIZONTAL_INSET, 0, DEFAULT_HORIZONTAL_INSET);
        for (int i=0, l = components.size(); i<l; i++) {
            constraints.gridx = i;
            Component c = components.get(i);

            // A null entry is replaced by a fully transparent panel, so later columns keep their
            // positions.
            if (c == null) {
                c = new JPanel();
                c.setBackground(new Color(255, 255, 255, 0));
            }
            // This overrides the preferred size of the caller's own components.
            c.setPreferredSize(defaultDimension);
            add(c, constraints);
        }
    }

    /**
     * Get number of sub-components in the panel
     * @return number of sub-components
     */
    public int getComponentsNumber() {
        return componentsNumber;
    }

    /**
     * Get horizontal position on the panel for a given component index
     * @param index component index [0...getComponentsNumber()-1]
     * @return calculated horizontal position
     */
    public int getPositionForIndex(int index) {
        // Each step is the width plus both insets. For example, with a width of 50: index 0 gives
        // 10, index 1 gives 80, index 2 gives 150, measured from the left of the grid.
        return index * (this.width + DEFAULT_HORIZONTAL_INSET * 2) + DEFAULT_HORIZONTAL_INSET;
    }

}
