package com.privivio.sitaware.bm.layermanager;

import java.util.Date;
import java.util.List;

import javafx.scene.Node;

import javax.swing.Action;

/**
 * API for anyone providing map layers that can be managed with the layer manager.
 *
 * <p>A layer has a name and may also have a description, a time of modification,
 * an originator and several additional properties such as classification.
 *
 * <p>A layer may also have an image, in which case the layer manager may choose to use it to represent the layer
 * in a custom editor window.
 *
 * @see LayerProvider
 */
public interface Layer {

    /**
     * The name of the layer is a required attribute. For external system this will be the system name.
     *
     * @return Name of the layer
     */
    String getName();

    /**
     *  The information of the layer as simple text with no line shift for e.g. display in table cells
     *
     * @return  Null if nothing to display, else information as text
     */
    default String getSubInfo() {
        // Implementations that do not override this report no sub info, so callers must handle
        // null.
        return null;
    }

    /**
     * Last modification time.
     *
     * @return last modification date
     */
    Date getLastModificationTime();

    /**
     * The originating sub system or other originating data source of the layer.
     *
     * @return Name of the originating sub system or other data source.
     */
    String getOriginator();

    /**
     * Is this layer currently visible?
     *
     * @return Whether the layer display attribute is set.
     */
    boolean isVisible();

    /**
     * Should this layer offer the edit operation?
     *
     * @return True if the edit operation should be offered.
     */
    @Deprecated /* Expected to be removed in coming release */
    boolean isEditable();

    /**
     * Layers with this value set to false should not offer the delete operation.
     *
     * <p>This is typically the case if an app has multiple layer providers,
     * for example a rectangle tool layer provider and a Mil View maps layer provider.
     * The rectangle may have a delete button while the Mil View layer should not have that button,
     * even though both layers are managed by the same layer box. This return value allows the app to differentiate.
     *
     * @return True if the delete operation may be offered.
     */
    boolean isDeletable();

    /**
     * The child layers of this layer, if any.
     *
     * @return List of child layers
     */
    @Deprecated /* Expected to be removed in coming release */
    List<? extends Layer> getChildLayers();

    /**
     * The layer classification.
     *
     * @return Classification string
     */
    @Deprecated /* Expected to be removed in coming release */
    String getClassification ();

    /**
     * May provide Action with label, icon and actionEvent to customize a menu option for the layer in the layer table.
     *
     * <p>This is only called if isEditable() returns false. If isEditable() returns true then the
     * edit option should not be customized.
     *
     * <p>For convenience, integrators can use the AbstractAction with the default constructor and
     * add actions and an icon by calling the two methods putValue(Action.NAME, <YOUR TEXT>)
     * and putValue(Action.SMALL_ICON, <YOUR ICON>), where the registered listener is the desired ActionListener
     * (e.g. "public void actionPerformed(ActionEvent e) {
     * ..}").
     *
     * @return Action with custom button.
     */
    @Deprecated /* Expected to be removed in coming release */
    Action getCustomAction();

    /**
     * Does this layer have its own display name?
     * This will affect whether display name and subinfo in this layer can be edited by the user.
     * @return Does the layer have a special name?
     */
    boolean hasDisplayName();

    /**
     * Get the display name.
     *
     * @return The display name of the layer, if any.
     */
    String getDisplayName();

    /**
     * Tactical layer priority, see {@link LayerPriorities}:
     * <pre>
     * FFT - 1000,
     * ORGANIZATION - 950,
     * SIT - 900,
     * FS - 800,
     * FAC - 700,
     * SNIPER - 600,
     * COMMAND - 500,
     * PLAN - 400,
     * MAP - 300
     * </pre>
     *
     * @return layer priority
     */
    Integer getLayerPriority();

    /**
     * Returns true if, in the layer panel, the last modified time should be shown as a relative time.
     * Typically it is false if it is time independent symbols such as Fast Field Transfer layer,
     * and true for symbols that get be changed regularly such as the tactical symbols layers.
     *
     * @return if, in the layer panel, the last modified time should be shown as a relative time
     */
    boolean isModificationTimeRelative();

    /**
     *  Get an image representation of the layer if any
     *
     * @return Image or null if not present
     */
    Node getImage();
}
