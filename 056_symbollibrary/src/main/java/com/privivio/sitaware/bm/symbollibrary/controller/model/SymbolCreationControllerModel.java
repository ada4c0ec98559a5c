package com.privivio.sitaware.bm.symbollibrary.controller.model;

import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.SymbolGisObjectFactory;
import com.privivio.sitaware.bm.symbollibrary.SymbolStyle;
import com.privivio.sitaware.bm.symbollibrary.SymbolStyleUtil;
import com.privivio.sitaware.bm.symbollibrary.SymbolUtil;
import com.privivio.sitaware.commons.gis.event.ObjectCreationListener;
import com.privivio.sitaware.commons.gis.interaction.controller.model.ObjectCreationControllerModel;
import com.privivio.sitaware.commons.gis.layer.GisLayer;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.GenericShape;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TextArea;

import javax.swing.event.EventListenerList;

/**
 * Symbol creation controller for symbol object.
 * Defines general actions on symbol events.
 */
public abstract class SymbolCreationControllerModel<O extends ShapeModelObject>
        implements ObjectCreationControllerModel<O> {

    /**
     * Stores listeners as alternating class/instance pairs. The fire methods rely on this layout.
     */
    private final EventListenerList listeners;
    private Context context;

    public SymbolCreationControllerModel(Context context) {
        // Fails fast, because every other method dereferences context without checking it.
        if (context == null) {
            throw new IllegalArgumentException("Context may not be null when creating symbol");
        }
        this.context = context;
        listeners = new EventListenerList();
    }

    /**
     * Returns layer to which object must be added.
     *
     * @return layer the object belongs to
     */
    public GisLayer<O> getGisLayer() {
        return context.getSymbolLayer();
    }

    /**
     * Returns created GIS model object.
     *
     * @return preview GIS symbol
     */
    @Override
    public O createGisObject() {
        O modelObject = null;
        // Returns null when the context has not started creation, so callers must handle a null
        // preview.
        if (context.isSymbolCreationStarted()) {
            Symbol symbol = createSymbol();
            // Only GenericShape symbols receive the current style. Other symbols keep what
            // createSymbol gave them.
            if (symbol instanceof GenericShape) {
                applySymbolStyle((GenericShape) symbol);
            }
            // Unchecked cast: the factory result must match the subclass's O, or a
            // ClassCastException appears later at the caller.
            modelObject = (O) SymbolGisObjectFactory.createShapeModelObject(symbol);
            modelObject.setSymbolProperty(SymbolProperty.PREVIEW, Boolean.TRUE);
        }
        return modelObject;
    }

    /**
     * Called when object creation is completed.
     * @param object created object
     */
    @Override
    public void creationCompleted(ShapeModelObject object) {
        // The symbol is added to the service under the context's layer before listeners hear that
        // creation finished.
        Symbol symbol = SymbolUtil.getSymbolFromModelObject(object);
        context.getSymbolServiceWrapper().addSymbol(symbol, context.getLayerId());
        fireCreationFinished();
    }

    /**
     * Called when object creation is started.
     * @param object created object
     */
    @Override
    public void creationStarted(ShapeModelObject object) {
        // The selection is set before listeners are notified, so they already see the new object
        // as selected.
        context.setSymbolSelected(object);
        fireCreationStarted();
    }

    /**
     * Called when object creation is cancelled.
     */
    public void creationCancelled() {
        // If creation was never started, nothing is deleted and no cancel event fires.
        if (context.isSymbolCreationStarted()) {
            try {
                // Deletes only a symbol the service still holds. The finally block makes listeners
                // hear the cancel even when the lookup or delete throws.
                if (context.getSymbolServiceWrapper().getSymbol(context.getSymbolId(), context.getLayerId()) != null) {
                    context.getSymbolServiceWrapper().deleteSymbol(context.getSymbolId(), context.getLayerId());
                }
            } finally {
                fireCreationCancelled();
            }
        }
    }

    /**
     * Called when action required for object creation is performed.
     */
    public void creationActionPerformed() {
        fireCreationActionPerformed();
    }

    /**
     * Called when last action in object creation is undone.
     */
    public void lastActionCancelled() {
        fireLastActionCancelled();
    }

    /**
     * Adds new listener for object creation events.
     *
     * @param listener listener for creation event
     */
    @Override
    public void addObjectCreationListener(ObjectCreationListener listener) {
        listeners.add(ObjectCreationListener.class, listener);
    }

    /**
     * Removes listener from object creation events.
     *
     * @param listener listener for creation event
     */
    public void removeObjectCreationListener(ObjectCreationListener listener) {
        listeners.remove(ObjectCreationListener.class, listener);
    }

    /**
     * Called on every createGisObject call while creation is started, so it should return a fresh
     * symbol each time.
     */
    protected abstract Symbol createSymbol();

    /**
     * Applies the current symbol style to the symbol. For {@link TextArea} only stroke, stroke dash array,
     * font color and stroke width are taken from the current style.
     * @param symbol The symbol to set style for
     */
    private void applySymbolStyle(GenericShape symbol) {
        SymbolStyle style = context.getCurrentStyle();
        // The cast to Object stops the compiler from rejecting this test if it sees GenericShape
        // and TextArea as unrelated types. Removing it may break compilation.
        if ((Object) symbol instanceof TextArea) {
            // Starts from a fresh style, so every property except the four copied below keeps
            // SymbolStyle's default values.
            SymbolStyle textAreaStyle = new SymbolStyle();
            textAreaStyle.setStroke(style.getStroke());
            textAreaStyle.setStrokeDasharray(style.getStrokeDasharray());
            textAreaStyle.setFontColor(style.getFontColor());
            textAreaStyle.setStrokeWidth(style.getStrokeWidth());
            style = textAreaStyle;
        }
        SymbolStyleUtil.setSymbolDtoStyleProperties(style, symbol);
    }

    private void fireCreationStarted() {
        Object[] listenersArray = listeners.getListenerList();
        // Walks the pairs from the last one backwards, so the most recently added listener is
        // notified first. With 3 listeners the array length is 6, and i takes the values 4, 2 and
        // 0.
        for (int i = listenersArray.length - 2; i >= 0; i -= 2) {
            // Identity comparison on the class slot selects only the entries registered as
            // ObjectCreationListener.
            if (listenersArray[i] == ObjectCreationListener.class) {
                ((ObjectCreationListener) listenersArray[i + 1]).creationStarted();
            }
        }
    }

    private void fireCreationFinished() {
        Object[] listenersArray = listeners.getListenerList();
        for (int i = listenersArray.length - 2; i >= 0; i -= 2) {
            if (listenersArray[i] == ObjectCreationListener.class) {
                ((ObjectCreationListener) listenersArray[i + 1]).creationFinished();
            }
        }
    }

    private void fireCreationCancelled() {
        Object[] listenersArray = listeners.getListenerList();
        for (int i = listenersArray.length - 2; i >= 0; i -= 2) {
            if (listenersArray[i] == ObjectCreationListener.class) {
                ((ObjectCreationListener) listenersArray[i + 1]).creationCancelled();
            }
        }
    }

    private void fireLastActionCancelled() {
        Object[] listenersArray = listeners.getListenerList();
        for (int i = listenersArray.length - 2; i >= 0; i -= 2) {
            if (listenersArray[i] == ObjectCreationListener.class) {
                ((ObjectCreationListener) listenersArray[i + 1]).lastActionUndone();
            }
        }
    }

    private void fireCreationActionPerformed() {
        Object[] listenersArray = listeners.getListenerList();
        for (int i = listenersArray.length - 2; i >= 0; i -= 2) {
            if (listenersArray[i] == ObjectCreationListener.class) {
                ((ObjectCreationListener) listenersArray[i + 1]).creationActionPerformed();
            }
        }
    }
}
