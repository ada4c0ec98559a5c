/*
 * Wraps a PlanLayerInfo being imported so it can be listed under its own editable display name,
 * built from the source layer's name. Equality and hash code come from the wrapped layer alone.
 */
package com.privivio.sitaware.bm.plans.manager.internal.layerwrapper;

import com.privivio.sitaware.bm.plans.R;
import com.privivio.sitaware.bm.plans.service.PlanLayerInfo;

/* Wrapper on PlanLayerInfo for an imported layer. */
public class ImportedLayerWrapper extends AbstractLayerWrapper {

    private static final String COPY_OF_LAYER = R.R.getString("Plan.Dialog.CopyOfLayer.Name", R.R.getString("Copy of %LAYER_NAME%"));

    private PlanLayerInfo layerInfo;
    private String name;

    public ImportedLayerWrapper(PlanLayerInfo layer) {
        this.layerInfo = layer;
        // Substitutes the layer name into the template, e.g. 'Copy of %LAYER_NAME%' with layer
        // 'Roads' gives 'Copy of Roads'. The result is cut to its first 80 characters.
        name = COPY_OF_LAYER.replace("%LAYER_NAME%", layerInfo.getName());
        if (name.length() > 80) {
            name = name.substring(0, 80);
        }
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Sets name of the layer
     *
     * @param name string value containing layer name
     */
    @Override
    public void setName(String name) {
        // Unlike the constructor, no 80-character limit is applied here.
        this.name = name;
    }

    public PlanLayerInfo getLayer() {
        return layerInfo;
    }

    @Override
    public boolean equals(Object o) {

        if (o == null)
            return false;

        if (!(o instanceof ImportedLayerWrapper))
            return false;

        ImportedLayerWrapper that = (ImportedLayerWrapper) o;
        if (this.getLayer() != null)
            return this.getLayer().equals(that.getLayer());
        // Name and selection are ignored, so wrappers of equal layers stay equal after renaming.
        // Two wrappers whose layers are both null are equal.
        return this.getLayer() == null && that.getLayer() == null;
    }

    @Override
    public int hashCode() {
        int result = 0;
        if (this.getLayer() != null) {
            result += 17 * this.getLayer().hashCode();
        }
        return result;
    }

}
