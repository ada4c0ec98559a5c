package com.privivio.sitaware.bm.commandlayer.service.internal;

import com.privivio.sitaware.bm.commandlayer.service.CommandLayerInfo;
import com.privivio.sitaware.bm.layermanager.Layer;
import com.privivio.sitaware.bm.layermanager.LayerPriorities;
import com.privivio.sitaware.bm.symbollibrary.LayerId;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ImageResourceReader;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CommandLayer;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javafx.scene.Node;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

/**
 * Adapts a parsed CommandLayer and the file it came from to the CommandLayerInfo and Layer
 * interfaces. Name, call sign, id and last-modified time are read from the layer on each call.
 * Visibility and editability are held here and change only through setGisState. The rest returns
 * fixed values: always deletable, no child layers, classification or display name, a constant
 * priority, and one shared custom action that does nothing.
 */
public class CommandLayerInfoImpl implements CommandLayerInfo {
    
    private final CommandLayer layer;
    private final File file;
    /**
     * State set through {@link #setGisState(boolean, boolean, boolean)}.
     */
    private boolean visible;
    /**
     * Starts false, like visible, until setGisState is called.
     */
    private boolean editable;
    
    public CommandLayerInfoImpl(CommandLayer layer, File file) {
        this.layer = layer;
        this.file = file;
    }

    @Override
    public LayerId getId() {
        // A new CommandLayerId is built from the layer's id on every call.
        return new CommandLayerId(layer.getId());
    }

    @Override
    public File getFile() {
        return file;
    }    

    @Override
    public String getName() {
        return layer.getName();
    }

    @Override
    public Date getLastModificationTime() {
        // Converts the layer's last-modified value through toGregorianCalendar into a Date. This
        // is the timestamp compared when a copy source is chosen.
        return layer.getLastModified().toGregorianCalendar().getTime();
    }

    @Override
    public String getOriginator() {
        // The call sign is reported as the originator.
        return layer.getCallSign();
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public boolean isEditable() {
        return editable;
    }

    @Override
    public boolean isDeletable() {
        return true;
    }

    @Override
    public List<Layer> getChildLayers() {
        return Collections.emptyList();
    }

    @Override
    public String getClassification() {
        return null;
    }

    @Override
    public Action getCustomAction() {
        return CommandLayerCustomAction.getEmptyActionInstance();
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
        return LayerPriorities.COMMAND_LAYER;
    }

    @Override
    public boolean isModificationTimeRelative() {
        return false;
    }    

    @Override
    public Node getImage() {
        return GlyphReader.instance().getGlyph('\ue941');
    }
    
    @Override
    public void setGisState(boolean visible, boolean deletable, boolean editable) {
        // The deletable argument is not stored; isDeletable returns true regardless.
        this.visible = visible;
        this.editable = editable;
    }

    @Override
    public CommandLayer getLayer() {
        return layer;
    }

    /**
     * Gives every layer the same Action instance, which shows the command-layer icon and does
     * nothing when performed.
     */
    private static class CommandLayerCustomAction extends AbstractAction {

        private static CommandLayerCustomAction emptyAction;
        private static final ImageResourceReader irr = new ImageResourceReader(CommandLayerCustomAction.class.getClassLoader());

        public static AbstractAction getEmptyActionInstance() {

            // Built on the first request, so the icon is loaded only once.
            if (emptyAction == null) {

                emptyAction = new CommandLayerCustomAction();
                final ImageIcon icon = irr.getImageIcon("command-layer-icon.png");

                emptyAction.putValue(SMALL_ICON, icon);
            }

            return emptyAction;
        }
        @Override
        public void actionPerformed(ActionEvent e) {
        }
    }

}
