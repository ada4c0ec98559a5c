package com.privivio.sitaware.bm.position;

import java.beans.PropertyChangeEvent;

/**
 * Abstract adapter class for receiving position events.
 * <p>
 * This class exists as convenience for creating listener objects.
 * </p><p>
 * Extend this class to create an OwnPositionListener object. This
 * object will then override all methods and have to implement all methods
 * in this class. This can be useful when doing JUnit testing.
 * </p><p>
 * Or just use the empty methods in this class to create anonymous inner
 * classes. And only implement the methods that you are interested in.
 * </p>
 *
 */
public abstract class OwnPositionListenerAdapter implements OwnPositionListener {

     /**
      * Final so subclasses override only positionUpdated. Events with any other name, such as
      * MODE, are dropped. From OwnPositionImpl the old position is null on the first update.
      */
     @Override
    public final void propertyChange(PropertyChangeEvent evt) {
        if (POSITION.equals(evt.getPropertyName())) {
            Position newPos = (Position)evt.getNewValue();
            Position oldPos = (Position) evt.getOldValue();
            positionUpdated(oldPos, newPos);
        }
    }

    /**
     * Empty implementation of positionUpdated
     */
    public void positionUpdated(Position oldPosition, Position newPosition) {
    }

}
