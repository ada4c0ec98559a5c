package com.privivio.sitaware.commons.uilibrary.statusbar;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.util.EventObject;

/**
 * Event object which indicates whether a <code>StatusBarComponent</code> was added or removed from the StatusBarModel.
 * 
 */
public class StatusBarModelEvent extends EventObject {
    /** the status bar component which was added/removed from the StatusBarModel */
    private final StatusBarComponent statusBarComponent;
    /** the status bar component's alignment */
    private final ComponentAlignment componentAlignment;

    /**
     * Constructs an event object indicating a status bar component was added or removed from the StatusBarModel. The
     * source is expected to be the StatusBarModel which added or removed the status bar component to a StatusBarModel.
     * 
     * @param source the StatusBarModel which added or removed a status bar component to a StatusBarModel.
     * @param statusBarComponent the StatusBarComponent that was added or removed from the StatusBarModel.
     * @param componentAlignment the StatusBarComponent alignment type.
     */
    public StatusBarModelEvent(StatusBarModel source, StatusBarComponent statusBarComponent,
            ComponentAlignment componentAlignment) {
        // EventObject rejects a null source with IllegalArgumentException. The call must come
        // first, so the other arguments are validated afterwards.
        super(source);

        // Both the component and the alignment must be non-null, so listeners can rely on the
        // getters never returning null.
        ArgumentValidation.assertNotNull("statusBarComponent", statusBarComponent);
        ArgumentValidation.assertNotNull("componentAlignment", componentAlignment);

        // getSource returns Object, so listeners must cast it back to StatusBarModel if they need
        // the model.
        this.statusBarComponent = statusBarComponent;
        this.componentAlignment = componentAlignment;
    }

    /**
     * Returns the StatusBarComponent that was added or removed from the StatusBarModel.
     * 
     * @return the StatusBarComponent that was added or removed from the StatusBarModel.
     */
    public StatusBarComponent getStatusBarComponent() {
        return statusBarComponent;
    }

    /**
     * Returns the component alignment type of the status bar component. 
     * 
     * @return the component alignment.
     */
    public ComponentAlignment getComponentAlignment() {
        return componentAlignment;
    }
}
