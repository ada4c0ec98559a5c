package com.privivio.sitaware.commons.uilibrary.javafx;

/**
 * Wrapper for events that carries a type. Events can be triggered by calling performAction(T t) on the
 * object of type ActionObject<T>.
 * @param <T>
 */
public class ActionEvent<T> {
   
    /**
     * Object with action method.
     * @param <T>
     */
    public interface ActionObject<T> {
        void performAction(T t);
    }
    
    private ActionObject<T> objectWithAction;
    
    public ActionEvent(ActionObject<T> objectWithAction) {
        this.objectWithAction = objectWithAction;
    }

    public void performAction(T t) {
        // Forwards to the wrapped object. A null passed to the constructor surfaces here as a
        // NullPointerException.
        objectWithAction.performAction(t);
    }

}
