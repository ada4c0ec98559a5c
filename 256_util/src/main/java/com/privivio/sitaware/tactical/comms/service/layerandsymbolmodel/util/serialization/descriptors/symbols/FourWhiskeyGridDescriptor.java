/*
 * Describes a FourWhiskeyGrid with four scalar attributes plus a list of unit assignment pairs at
 * index 4, whose elements are laid out by FourWhiskeyGridAssignmentPairDescriptor. The nested
 * setter receives the grid object and a list of values and appends them to the grid's own
 * assignment list.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.CollectionSetter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.FourWhiskeyGrid;

import java.util.List;

public class FourWhiskeyGridDescriptor extends ClassDescriptor<FourWhiskeyGrid> {

    private final DataStoreField dataStoreField = new ClassDescriptor.DataStoreField(this, "extraData", new NopByteStore());
    private final Attribute pimCell = new ClassDescriptor.Attribute(this, 1, "pimCell", AttributeType.STRING);
    private final Attribute numberOfCells = new ClassDescriptor.Attribute(this, 2, "numberOfCells", AttributeType.INT);
    private final Attribute cellSize = new ClassDescriptor.Attribute(this, 3, "cellSize", AttributeType.DOUBLE);
    /**
     * Index 5 is declared before the collection at index 4, so indexes do not follow declaration
     * order, but each number is still used only once.
     */
    private final Attribute direction = new ClassDescriptor.Attribute(this, 5, "direction", AttributeType.DOUBLE);
    private final Collection unitAssignmentsList = new ClassDescriptor.Collection(this, 4, "unitAssignmentsList", new FourWhiskeyGridAssignmentPairDescriptor(),
            new FourWhiskeyGridAssignmentPairSetter());

    public FourWhiskeyGridDescriptor() {
        super(365L, FourWhiskeyGrid.class);
        validateClassDescriptorState();
    }

    /**
     * Casts the target to FourWhiskeyGrid, so any other object type throws ClassCastException.
     * addAll appends and keeps existing entries, and it only affects the grid if
     * getUnitAssignmentsList returns the grid's live, modifiable list.
     */
    private static class FourWhiskeyGridAssignmentPairSetter implements CollectionSetter {

        @Override
        public void setCollection(Object obj, List values) {
            FourWhiskeyGrid grid = ((FourWhiskeyGrid) obj);
            grid.getUnitAssignmentsList().addAll(values);
        }
    }
}
