/*
 * Holds a fixed status bar component together with the alignment and position used to place it,
 * and returns them unchanged through the StatusBarComponentProvider getters.
 */
package com.privivio.sitaware.bm.mainui.statusbar;

import com.privivio.sitaware.commons.uilibrary.position.ComponentPosition;
import com.privivio.sitaware.commons.uilibrary.statusbar.ComponentAlignment;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBarComponent;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

/**
 * Default implementation of the {@link StatusBarComponentProvider} interface.
 */
public class DefaultStatusBarComponentProvider implements StatusBarComponentProvider {
    /**
     * All three fields are final and set once in the constructor, so the provider's answers never
     * change; the component object itself may still change its own state.
     */
    private final StatusBarComponent statusBarComponent;
    private final ComponentAlignment componentAlignment;
    private final ComponentPosition componentPosition;

    /**
     * Constructor for the provider.
     * @param statusBarComponent
     *            The component.
     * @param componentAlignment
     *            Alignment of the component.
     * @param componentPosition
     *            Position where to show the component.
     */
    public DefaultStatusBarComponentProvider(StatusBarComponent statusBarComponent,
            ComponentAlignment componentAlignment, ComponentPosition componentPosition) {

        // Each argument is checked for null before any field is assigned.
        ArgumentValidation.assertNotNull("statusBarComponent", statusBarComponent);
        ArgumentValidation.assertNotNull("componentAlignment", componentAlignment);
        ArgumentValidation.assertNotNull("componentPosition", componentPosition);

        this.statusBarComponent = statusBarComponent;
        this.componentAlignment = componentAlignment;
        this.componentPosition = componentPosition;
    }

    @Override
    public StatusBarComponent getStatusBarComponent() {
        // Returns the same instance given to the constructor, so every caller shares one
        // component.
        return statusBarComponent;
    }

    @Override
    public ComponentAlignment getComponentAlignment() {
        return componentAlignment;
    }

    @Override
    public ComponentPosition getComponentPosition() {
        return componentPosition;
    }
}
