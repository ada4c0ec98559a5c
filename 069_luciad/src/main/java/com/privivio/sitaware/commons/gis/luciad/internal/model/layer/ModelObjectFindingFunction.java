/*
 * Acts as a visitor run over a layer's objects to find which ones are touched in the given view
 * context. Each call to applyOn sets the layer's sensitivity on the context and keeps visible
 * adapters whose painter reports a touch. Symbol objects no longer present in the layer model are
 * skipped. Hits gather in a priority queue, and getFoundObjects turns them into domain objects,
 * best candidate first.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.shape.shape2D.TLcdXYBounds;
import com.luciad.util.ILcdFunction;
import com.luciad.util.TLcdNoBoundsException;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.TLcdGXYContext;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Function used for finding shapes on a model at specific location using a shape painter and ILcdGXYContext
 *
 * @param <T> domain object class
 * @param <U> luciad domain object class wrapper
 */
class ModelObjectFindingFunction<T extends GisModelObject, U extends ModelObjectToLuciadObjectAdapter<T>>
        implements ILcdFunction {

    private final TLcdGXYContext context;

    private final BasicLayer<T, U> basicLayer;

    /**
     * Collection which stores all found objects per last executed search
     */
    private final Collection<U> luciadObjects;

    ModelObjectFindingFunction(TLcdGXYContext context,
                               BasicLayer<T, U> basicLayer) {
        this.context = context;
        this.basicLayer = basicLayer;
        this.luciadObjects = new PriorityQueue<>(new LuciadObjectPriorityComparator());
    }

    @Override
    public boolean applyOn(Object o) throws IllegalArgumentException {
        // The sensitivity is set on every call, so the touch test always uses the layer's current
        // value.
        context.setSensitivity(basicLayer.getSensitivity());

        if (o instanceof ModelObjectToLuciadObjectAdapter && isVisible(o)) {
            ModelObjectToLuciadObjectAdapter adapter = (ModelObjectToLuciadObjectAdapter) o;
            GisModelObject gisObject = adapter.getGisObject();
            if (gisObject instanceof SymbolModelObject) {
                final SymbolModelObject smo = (SymbolModelObject) gisObject;

                // The lookup is by id against the layer model, so an adapter left behind for a
                // deleted symbol is never reported.
                if (basicLayer.getGisLayerModel().getModelObjectFromId(smo.getId()) == null) {
                    // The object has been removed and should not be considered when finding layers
                    return true;
                }
            }

            if (objectTouched(o)) {
                luciadObjects.add((U) o);
            }
        }
        // It returns true in every case, so the traversal continues through all objects.
        return true;
    }

    Collection<T> getFoundObjects() {
        // The queue is copied because poll removes elements. The limit uses the copy's size taken
        // before any poll, and the LinkedHashSet keeps the polled order while dropping nulls and
        // repeated domain objects.
        final PriorityQueue<U> ordered = new PriorityQueue<>(luciadObjects);
        return Stream.generate(ordered::poll).limit(ordered.size())
                .map(basicLayer::getDomainObjectFromLuciadObject)
                .filter(Objects::nonNull)
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    private boolean isVisible(Object object) {
        return ((U) object).isVisible();
    }

    private boolean objectTouched(Object o) {
        final Graphics graphics = basicLayer.getMapPanel().getGraphics();
        try {
            // The raw cast lets the painter lookup accept an untyped object. The Graphics taken
            // from the map panel may be null, and it is disposed in every outcome.
            return ((BasicLayer) basicLayer).getGXYPainter(o).isTouched(graphics, 1,
                    context);
        } finally {
            if (graphics != null) {
                graphics.dispose();
            }
        }
    }

    private Rectangle boundsForObject(U object) {
        ILcdGXYPainter gxyPainter = basicLayer.getGXYPainter(object);
        TLcdXYBounds bounds = new TLcdXYBounds();
        final Graphics graphics = basicLayer.getMapPanel().getGraphics();
        try {
            gxyPainter.boundsSFCT(graphics, 1, context, bounds);
        } catch (TLcdNoBoundsException e) {
            // An object with no bounds stops the comparison with an IllegalArgumentException. The
            // bounds are truncated to int when the rectangle is built.
            throw new IllegalArgumentException(e);
        } finally {
            if (graphics != null) {
                graphics.dispose();
            }
        }
        return new Rectangle((int) bounds.getLocation().getX(), (int) bounds
                .getLocation().getY(), (int) bounds.getWidth(),
                (int) bounds.getHeight());
    }

    /**
     * Luciad domain object comparator for following comparison criteria:
     * <ol>
     *     <li>Calculated domain object priority</li>
     *     <li>Corresponding domain object boundary box area</li>
     * </ol>
     */
    private class LuciadObjectPriorityComparator implements Comparator<U> {

        @Override
        public int compare(U firstObject, U secondObject) {
            final int firstObjectPriority = calculateDomainObjectPriority(firstObject.getGisObject());
            final int secondObjectPriority = calculateDomainObjectPriority(secondObject.getGisObject());

            if (firstObjectPriority == secondObjectPriority) {
                return compareObjectAreas(firstObject, secondObject);
            } else {
                // Reversing the operands puts higher priorities first. For example, a predefined
                // priority of 2 with type priority 3 scores 23, which comes before 1 and 9,
                // scoring 19.
                return secondObjectPriority - firstObjectPriority;
            }
        }

        private int calculateDomainObjectPriority(T object) {
            return object instanceof SymbolModelObject ?
                    calculateOverallPriority((SymbolModelObject) object) : 0;
        }

        private int calculateOverallPriority(SymbolModelObject smo) {
            // The factor of 10 makes the predefined priority outweigh any type priority below 10.
            return 10 * getPredefinedPriority(smo) + smo.getType().getSelectionPriority();
        }

        private byte getPredefinedPriority(SymbolModelObject smo) {
            final Byte priorityProperty =
                    (Byte) smo.getSymbolProperty(SymbolProperty.SELECTION_PRIORITY);

            // A symbol without a SELECTION_PRIORITY property gets 0.
            return priorityProperty == null ? 0 : priorityProperty;
        }

        private int compareObjectAreas(U firstObject, U secondObject) {
            // The smaller area sorts first. This never returns 0, so equal areas order the first
            // argument after the second.
            return areaOf(firstObject) < areaOf(secondObject) ? -1 : 1;
        }

        private double areaOf(U object) {
            final Rectangle objectBounds = boundsForObject(object);

            return objectBounds.getHeight() * objectBounds.getWidth();
        }
    }
}
