package com.privivio.sitaware.commons.gis.luciad.internal.terrainanalysis;

import com.privivio.sitaware.commons.gis.ObjectRepresentationProvider;
import com.privivio.sitaware.commons.gis.layer.tea.TerrainAnalysisGisModelObject;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import javafx.scene.Node;

/**
 * Terrain Analysis gis model objects representation provider.
 *
 */
class TerrainAnalysisObjectRepresentationProvider implements ObjectRepresentationProvider<TerrainAnalysisGisModelObject> {

    /**
     * Resource strings are looked up relative to this class.
     */
    private final static ResourceManager RM = new ResourceManager(TerrainAnalysisObjectRepresentationProvider.class);

    /**
     * {@inheritDoc}<br>
     * <br>
     * This is implementation for {@link TerrainAnalysisGisModelObject}.<br>
     * 
     * <br>Representation name will be determined according to modelObject type, as following:
     * <li> {@link TerrainAnalysisGisModelObjectType#AREA_OF_SIGHT} returns string from resource bundle associated by "AOS.Name" key</li>
     * <li> {@link TerrainAnalysisGisModelObjectType#LINE_OF_SIGHT} returns string from resource bundle associated by "LOS.Name" key</li>
     * <li> {@link TerrainAnalysisGisModelObjectType#HIGHEST_POINTS} returns string from resource bundle associated by "HP.Name" key</li>
     * @param modelObject the object to represent
     * @return object representation name
     */
    @Override
    public String getName(TerrainAnalysisGisModelObject modelObject) {
        // This uses the same bundle keys as the object info titles. Any type not listed returns
        // null, so callers must handle a null name.
        switch (modelObject.getType()) {
            case AREA_OF_SIGHT:
                return RM.getString("AOS.Name");
            case LINE_OF_SIGHT:
                return RM.getString("LOS.Name");
            case HIGHEST_POINTS:
                return RM.getString("HP.Name");
            default:
                return null;
        }
    }

    /**
     * {@inheritDoc}<br>
     * <br>
     * This is implementation for {@link TerrainAnalysisGisModelObject}.<br>
     * 
     * <br>Representation icon will be determined according to modelObject type, as following:
     * <li> {@link TerrainAnalysisGisModelObjectType#AREA_OF_SIGHT} returns AREA_OF_SIGHT icon</li>
     * <li> {@link TerrainAnalysisGisModelObjectType#LINE_OF_SIGHT} returns LINE_OF_SIGHT icon</li>
     * <li> {@link TerrainAnalysisGisModelObjectType#HIGHEST_POINTS} returns HIGHEST_POINTS icon</li>
     * 
     * @param modelObject the object to represent
     * @return object representation icon
     */
    @Override
    public Node getIcon(TerrainAnalysisGisModelObject modelObject) {
        // Each type maps to its own glyph character. Any type not listed returns null instead of
        // an icon.
        switch (modelObject.getType()) {
            case AREA_OF_SIGHT:
                return GlyphReader.instance().getGlyph('\ue62b');
            case LINE_OF_SIGHT:
                return GlyphReader.instance().getGlyph('\ue62c');
            case HIGHEST_POINTS:
                return GlyphReader.instance().getGlyph('\ue62d');
            default:
                return null;
        }
    }

    @Override
    public boolean isReadOnly(TerrainAnalysisGisModelObject modelObject) {
        // Every terrain analysis result is always reported as editable.
        return false;
    }
}
