package com.privivio.sitaware.commons.uilibrary;

/**
 * Interface representing the possible selection states of the RenderingComponent. Indicates
 * that the Rendering Component can be in selectable mode
 */
public interface SelectableScrollListCellRendererComponent {

    /**
     *
     * @return true if this list cell is selected
     */
    boolean isSelected();

    /**
     *
     * @return true if this list cell is in edit mode
     */
    boolean isEditMode();

    /**
     *
     * @return true if this list cell is active
     */
    boolean isActive();
}
