package com.privivio.sitaware.bm.messaging.provider;

import java.awt.Image;

import javafx.scene.Node;

/**
 * Interface for a provider address.
 */
public interface ProviderAddress {
    /**
     * Returns an Image (in Swing's format) that describes this provider address. Is shown locally only.
     * 
     * @return icon to describe this provider address
     * @deprecated Use getGraphic() instead.
     */
    @Deprecated
    public Image getIcon();

    /**
     * Returns a Node (in JavaFX) that describes this provider address. Is shown locally only.
     * 
     * @return Graphic to describe this provider address
     */
    public Node getGraphic();

    /**
     * Returns the unique name for this provider address.
     * 
     * @return The name (unique for this provider address).
     */
    public String getName();
}
