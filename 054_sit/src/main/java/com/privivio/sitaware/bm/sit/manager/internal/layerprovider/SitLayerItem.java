/*
 * A read-only map layer whose visibility is held by a SitManager rather than by the item, so the
 * item cannot be edited, deleted or given child layers. Name, originator and action are fixed at
 * construction. The modification time is the only state that changes after construction, and it is
 * replaced through its setter.
 */
package com.privivio.sitaware.bm.sit.manager.internal.layerprovider;

import com.privivio.sitaware.bm.layermanager.Layer;
import com.privivio.sitaware.bm.layermanager.LayerPriorities;
import com.privivio.sitaware.bm.sit.manager.internal.SitManager;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javafx.scene.Node;

import javax.swing.Action;

/**
 * Layer for showing the SIT layer
 */
public class SitLayerItem implements Layer {
    private final String name;
    private final String originator;
    private final Action action;
    private final SitManager manager;
    /**
     * Only non-final field, so the getter may return a different Date after the setter runs.
     */
    private Date lastModificationTime;

    /**
     * Sit layer
     *
     * @param name Name
     * @param originator Originator
     * @param action Action
     * @param manager Sit manager
     * @param lastModificationTime Last modification time
     */
    public SitLayerItem(String name, String originator, Action action,
                        SitManager manager, Date lastModificationTime) {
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
     * Stores the given reference as is, including null.
     */
    public void setLastModificationTime(Date lastModificationTime) {
        this.lastModificationTime = lastModificationTime;
    }

    @Override
    public String getOriginator() {
        return originator;
    }

    @Override
    public boolean isVisible() {
        // Every item backed by the same manager reports the same visibility, and a change made
        // through the manager shows here without touching this object.
        return manager.isLayerVisible();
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

    /**
     * Returns null, matching hasDisplayName reporting false.
     */
    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    public Integer getLayerPriority() {
        return LayerPriorities.SIT_LAYER;
    }

    @Override
    public boolean isModificationTimeRelative() {
        // Reported as relative; the provider stamps this time from the system clock when symbol
        // updates arrive.
        return true;
    }

    @Override
    public Node getImage() {
        // Looks the glyph up on each call rather than caching a node.
        return GlyphReader.instance().getGlyph('\ue970');
    }
}
