package com.privivio.sitaware.bm.sidepanel.api.sidebar;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.Button;

/**
 * Class is an abstract list item in the sidebar
 *
 */
public abstract class SidebarElement extends Button {
    //Defines the recommended size of a sidebar element.
    public static final int ELEMENT_WIDTH = 64;
    /**
     * The border thickness is added to the height only, so an element is 64 wide and 64 + 1 = 65
     * tall.
     */
    public static final int ELEMENT_HEIGHT = 64;
    public static final int ELEMENT_BORDER_THICKNESS = 1;

    /**
     * Boxed, but never null, because the constructor rejects null.
     */
    private final Integer preferredPosition;

    /**
     * Constructor that takes the preferred position of the element.
     *
     * @param position The preferred position of the element. This position will be respected unless the position is reserved or taken
     * by another element.
     */
    @Deprecated
    protected SidebarElement(Integer position, List<String> modes) {
        // The modes argument is ignored; only the position is kept.
        this(position);
    }

    /**
     * Constructor that takes the preferred position of the element.
     *
     * @param position The preferred position of the element. This position will be respected unless the position is reserved or taken
     * by another element.
     */
    @Deprecated
    protected SidebarElement(Integer position, String mode) {
        // The mode argument is ignored; only the position is kept.
        this(position);
    }

    /**
     * Constructor that takes the preferred position of the element.
     *
     * @param position The preferred position of the element. This position will be respected unless the position is reserved or taken
     * by another element.
     */
    @CallFromFxThread
    protected SidebarElement(Integer position) {
        ArgumentValidation.assertNotNull("preferredPosition", position);

        this.preferredPosition = position;

        //Sidebar elements are non resizable. They should never be squished together
        setMinWidth(ELEMENT_WIDTH);
        setMaxWidth(ELEMENT_WIDTH);
        // Min and max are equal on each axis, fixing the size at 64 by 65.
        setMinHeight(ELEMENT_HEIGHT + ELEMENT_BORDER_THICKNESS);
        setMaxHeight(ELEMENT_HEIGHT + ELEMENT_BORDER_THICKNESS);

        FXUtils.addStyles(this, "sidebar-element");
    }

    /**
     * @return the node.
     */
    public Node getNode() {
        // The element is itself the node placed in the sidebar.
        return this;
    }

    /**
     * @return the preferred position.
     */
    public Integer getPreferredPosition() {
        return preferredPosition;
    }
}
