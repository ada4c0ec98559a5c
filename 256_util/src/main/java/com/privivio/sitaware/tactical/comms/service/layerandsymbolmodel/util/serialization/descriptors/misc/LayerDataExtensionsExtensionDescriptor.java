/*
 * Describes LayerDataExtensionsExtension as one collection of DataExtension objects. When that
 * collection is read, the decoded list goes to the private DataExtensionsSetter, which puts the
 * elements into the target object's own list.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.CollectionSetter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.LayerDataExtensionsExtension;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

import java.util.List;

/**
 * Descriptor for {@link LayerDataExtensionsExtension}
 *
 */
public class LayerDataExtensionsExtensionDescriptor extends ClassDescriptor<LayerDataExtensionsExtension> {

  /**
   * Each element of the collection is described by its own DataExtensionDescriptor instance
   * created here.
   */
  private final Collection dataExtensions = new Collection(this, 1, "dataExtensions", new DataExtensionDescriptor(), new DataExtensionsSetter());

  public LayerDataExtensionsExtensionDescriptor() {
    super(DescriptorConstants.LAYER_DATA_EXTENSIONS_EXTENSION_ID, LayerDataExtensionsExtension.class);

    validateClassDescriptorState();
  }

  // Inner classes for specifying collection setter
  private static class DataExtensionsSetter implements CollectionSetter {
    /**
     * Appends values to the list that getDataExtensions returns instead of assigning a new list,
     * so existing entries stay. If obj is not a LayerDataExtensionsExtension, the cast throws
     * ClassCastException.
     */
    @Override
    public void setCollection(Object obj, List values) {
      ((LayerDataExtensionsExtension)obj).getDataExtensions().addAll(values);
    }
  }
}
