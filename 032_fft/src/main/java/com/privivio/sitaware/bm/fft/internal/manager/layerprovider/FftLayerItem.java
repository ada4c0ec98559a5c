package com.privivio.sitaware.bm.fft.internal.manager.layerprovider;

import com.privivio.sitaware.bm.fft.internal.manager.FftClientManager;
import com.privivio.sitaware.bm.layermanager.Layer;
import com.privivio.sitaware.bm.layermanager.LayerPriorities;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javafx.scene.Node;

import javax.swing.Action;

import org.controlsfx.glyphfont.Glyph;

/**
 * Layer model and presentation of an FFT layer.
 *
 */
public class FftLayerItem implements Layer {

    private final String name;
    private final String originator;
    private final Action action;
    /**
     * May be null when a subclass overrides isVisible, as AggregatedLayerItem does.
     */
    private final FftClientManager manager;
    /**
     * Not final: providers overwrite it on each track or model update to throttle refresh
     * notifications.
     */
    private Date lastModificationTime;

    /**
     * Constructs a new FFT Layer item.
     *
     * @param name                 name of the layer
     * @param originator           originator for the layer
     * @param action               action to be associated with the layer
     * @param manager              manages the FFT layer
     * @param lastModificationTime Last modification time of the layer
     */
    public FftLayerItem(String name, String originator, Action action, FftClientManager manager, Date lastModificationTime) {
        this.name = name;
        this.originator = originator;
        this.action = action;
        this.manager = manager;
        this.lastModificationTime = lastModificationTime;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Date getLastModificationTime() {
        return lastModificationTime;
    }

    /**
     * Sets the new last modification time.
     *
     * @param lastModificationTime the new last modification time
     */
    public void setLastModificationTime(Date lastModificationTime) {
        // Replaces the reference rather than mutating the Date, so clones sharing the old Date are
        // unaffected.
        this.lastModificationTime = lastModificationTime;
    }

    @Override
    public String getOriginator() {
        return originator;
    }

    @Override
    public boolean isVisible() {
        // Requires a non-null manager; subclasses constructed without one must override this.
        return (manager.isLayerVisible());
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public boolean isDeletable() {
        return false;
    }

    @Override
    public List<? extends Layer> getChildLayers() {
        // Empty and immutable: this layer has no children.
        return Collections.emptyList();
    }

    @Override
    public String getClassification() {
        return null;
    }

    @Override
    public Action getCustomAction() {
        return action;
    }

    @Override
    public boolean hasDisplayName() {
        return false;
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    public Integer getLayerPriority() {
        // Subclasses may override this; the aggregated item uses the organization priority.
        return LayerPriorities.FFT_LAYER;
    }

    @Override
    public boolean isModificationTimeRelative() {
        return true;
    }

    @Override
    public Node getImage() {
        Glyph glyph = GlyphReader.instance().getGlyph('\ue603');
        glyph.setStyle("-fx-text-fill: swfl-blue;");
        return glyph;
    }
}
