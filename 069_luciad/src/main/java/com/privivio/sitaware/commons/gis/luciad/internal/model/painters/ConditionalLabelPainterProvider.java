package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.util.ILcdFilter;
import com.luciad.view.gxy.ILcdGXYLabelPainter;
import com.luciad.view.gxy.ILcdGXYLabelPainterProvider;

/**
 * A label painter provider which delegates label painter provision to the contained painter provider, if the model element
 * passes through the contained predicate.
 */
public class ConditionalLabelPainterProvider implements ILcdGXYLabelPainterProvider {

    /**
     * Both collaborators are shared, not copied, by clone.
     */
    private final ILcdGXYLabelPainterProvider labelPainterProvider;
    private final ILcdFilter<Object> predicate;

    public ConditionalLabelPainterProvider(ILcdGXYLabelPainterProvider labelPainterProvider,
            ILcdFilter<Object> predicate) {

        this.labelPainterProvider = labelPainterProvider;
        this.predicate = predicate;
    }

    @Override
    public ILcdGXYLabelPainter getGXYLabelPainter(Object o) {
        // A rejected object gets null, so no label painter and no label.
        return predicate.accept(o) ? labelPainterProvider.getGXYLabelPainter(o) : null;
    }

    @Override
    public ConditionalLabelPainterProvider clone() {
        return new ConditionalLabelPainterProvider(labelPainterProvider, predicate);
    }
}
