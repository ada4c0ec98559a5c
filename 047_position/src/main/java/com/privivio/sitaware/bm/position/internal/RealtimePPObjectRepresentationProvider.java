/*
 * Supplies the name, icon and read-only flag the GIS layer uses for platform position objects. The
 * name is the same bundle string for every object. The icon is drawn as an AWT image by a
 * PPIconProvider and converted to a JavaFX ImageView. isReadOnly returns false for every object.
 */
package com.privivio.sitaware.bm.position.internal;

import com.privivio.sitaware.bm.position.internal.gislayer.PPGisObject;
import com.privivio.sitaware.bm.position.internal.gislayer.PPIconProvider;
import com.privivio.sitaware.commons.gis.ObjectRepresentationProvider;
import com.privivio.sitaware.commons.gis.layer.realtime.IconProvider2;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import javafx.scene.Node;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

/**
 * This provider supplies representations of PPGisObject.
 */
class RealtimePPObjectRepresentationProvider
        implements ObjectRepresentationProvider<PPGisObject> {

    private static final ResourceManager RM = new ResourceManager(new Class[]{RealtimePPObjectRepresentationProvider.class});
    private final IconProvider2 iconProvider;

    /**
     * Instantiates PPGisObject representation provider.
     *
     * @param configService ConfigurationService service to be used
     */
    RealtimePPObjectRepresentationProvider(ConfigurationService configService) {
        iconProvider = new PPIconProvider(false, configService);
    }

    @Override
    public String getName(PPGisObject modelObject) {
        return RM.getString("PPGisObject.Name");
    }

    @Override
    public Node getIcon(PPGisObject modelObject) {
        Image icon = getOrLoadIcon(modelObject);
        // If the converted image is null, no node is returned at all, rather than an empty
        // ImageView.
        return icon != null ? new ImageView(icon) : null;
    }

    @SuppressWarnings("squid:S1172")
    @Override
    public boolean isReadOnly(PPGisObject modelObject) {
        return false;
    }

    private Image getOrLoadIcon(PPGisObject modelObject) {
        // The icon is requested with the fixed arguments 0, 0.0 and 0.0 for every object, then
        // converted from AWT to a JavaFX image.
        java.awt.Image swingIcon = iconProvider.getIcon(modelObject, 0, 0.0, 0.0);

        return FXUtils.toFxImage(swingIcon);
    }
}
