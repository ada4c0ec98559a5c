package com.privivio.sitaware.bm.fft.internal.manager.layerprovider;

import com.privivio.sitaware.bm.fft.internal.R;
import com.privivio.sitaware.bm.fft.internal.manager.AggregatedLayerManager;
import com.privivio.sitaware.bm.layermanager.LayerPriorities;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.util.Date;

import javafx.scene.Node;

import javax.swing.Action;

import org.controlsfx.glyphfont.Glyph;

/**
 * Aggregated layer item. Its visibility is taken from the aggregated layer manager.
 *
 */
public class AggregatedLayerItem extends FftLayerItem implements Cloneable {

    private final AggregatedLayerManager manager;
    private boolean aggregationLayerFilterEnabled;

    /**
     * Instantiates a new aggregated layer item.
     *
     * @param name                           the name
     * @param originator                     the originator
     * @param action                         the action
     * @param manager                        the manager
     * @param lastModificationTime           the last modification time
     * @param aggregationLayerFilterEnabled  whether the aggregation layer filter is enabled
     */
    public AggregatedLayerItem(String name, String originator, Action action, AggregatedLayerManager manager, Date lastModificationTime, boolean aggregationLayerFilterEnabled) {
        // No FFT client manager is passed, so the inherited isVisible cannot be used; visibility
        // comes from the aggregated manager instead.
        super(name, originator, action, null, lastModificationTime);
        this.manager = manager;
        this.aggregationLayerFilterEnabled = aggregationLayerFilterEnabled;
    }

    @Override
    public boolean isVisible() {
        // Overridden because the superclass manager is null for this item; the on/off state lives
        // in the aggregated layer manager.
        return (manager.isLayerVisible());
    }

    @Override
    public String getSubInfo() {
        // Reads the flag at call time, so a clone with a changed flag reports its own sub info.
        return R.R.getString("Aggregated.Layer.SubInfo") + (aggregationLayerFilterEnabled
                ? R.R.getString("Aggregated.Layer.Enabled") : R.R.getString("Aggregated.Layer.Disabled"));
    }

    @Override
    public Integer getLayerPriority() {
        return LayerPriorities.ORGANIZATION_LAYER;
    }

    @Override
    public boolean isModificationTimeRelative() {
        return true;
    }

    @Override
    public Node getImage() {
        Glyph glyph = GlyphReader.instance().getGlyph('\ue65f');
        glyph.setStyle("-fx-text-fill: swfl-blue;");
        return glyph;
    }

    /**
     * Package-private; the provider sets this on a clone so the item listeners already hold keeps
     * its old flag.
     */
    void setAggregationLayerFilterEnabled(boolean aggregationLayerFilterEnabled) {
        this.aggregationLayerFilterEnabled = aggregationLayerFilterEnabled;
    }

    @Override
    public AggregatedLayerItem clone() {
        try {
            // Shallow copy: the clone shares the manager, action and modification Date with the
            // original. Cloneable is implemented, so the catch is not expected to run.
            return (AggregatedLayerItem) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException("Clone should be supported");
        }
    }
}
