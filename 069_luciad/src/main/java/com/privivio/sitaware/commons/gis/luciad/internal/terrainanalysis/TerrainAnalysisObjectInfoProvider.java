/*
 * Builds the Swing object-info panel for a terrain analysis result. getObjectInfoContent checks
 * the object type and collects the formatted observer and target heights into an ObjectInfo,
 * adding the plan and layer names when both are set. It then hands that ObjectInfo to an
 * ObjectInfoPanelRenderer, whose setupObjectInfo picks the header and rows by result type. For
 * line-of-sight results the renderer also fills the single profileViewPanel made in the
 * constructor with an observer point followed by the visibility points, so that panel is shared
 * and refilled whenever a line-of-sight object is shown.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.terrainanalysis;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape3D.TLcdLonLatHeightPoint;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.ObjectInfoProvider;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.layer.tea.TerrainAnalysisGisModelObject;
import com.privivio.sitaware.commons.gis.layer.tea.TerrainAnalysisGisModelObjectType;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.tea.TerrainAnalysisLoSGisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ConversionUtil;
import com.privivio.sitaware.commons.gis.util.ui.ObjectInfo;
import com.privivio.sitaware.commons.gis.util.ui.ObjectInfoPanelRenderer;
import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;

import java.text.MessageFormat;
import java.util.List;

import javax.swing.JComponent;

/**
 * Creates the Object Info Panel for all Terrain Analysis Results.
 */
public class TerrainAnalysisObjectInfoProvider implements ObjectInfoProvider {
    /**
     * Labels and the height pattern are read once, when the class loads, from the "Messages"
     * bundle found through this class's loader.
     */
    private static final ResourceBundleReader messages = new ResourceBundleReader(
            TerrainAnalysisObjectInfoProvider.class.getClassLoader(), "Messages");

    private static final String OBJECT_INFO_TITLE_AOS = messages.getString("AOS.Name");
    private static final String OBJECT_INFO_TITLE_LOS = messages.getString("LOS.Name");
    private static final String OBJECT_INFO_TITLE_HP = messages.getString("HP.Name");
    private static final String OBJECT_INFO_OBSERVER_HEIGHT = messages.getString("TerrainAnalysis.ObjectInfo.ObserverHeight");
    private static final String OBJECT_INFO_TARGET_HEIGHT = messages.getString("TerrainAnalysis.ObjectInfo.TargetHeight");
    private static final String OBJECT_INFO_PLAN_NAME = messages.getString("TerrainAnalysis.ObjectInfo.PlanName");
    private static final String OBJECT_INFO_LAYER_NAME = messages.getString("TerrainAnalysis.ObjectInfo.LayerName");
    private static final String OBJECT_INFO_HEIGHT_PATTERN = messages.getString("TerrainAnalysis.ObjectInfo.Height.Pattern");

    /**
     * Created once per provider and reused; each line-of-sight panel built here overwrites its
     * contents and places the same component.
     */
    private TerrainProfileViewPanel profileViewPanel;

    /**
     * Application settings passed on to the subcomponents of the panel.
     */
    private ApplicationSettingsComponent appSettings;

    /**
     * Constructs a new {@link TerrainAnalysisObjectInfoProvider} with a
     * {@link TerrainProfileViewPanel}.
     *
     * @param mapPanel Needed in order to create the {@link TerrainProfileViewPanel}
     * @param appSettings for easy escalation of the settings to all (sub)components of
     * the panel.
     *
     * @see TerrainProfileViewPanel
     */
    public TerrainAnalysisObjectInfoProvider(TLcdMapJPanel mapPanel, ApplicationSettingsComponent appSettings) {
        profileViewPanel = new TerrainProfileViewPanel(mapPanel);
        this.appSettings = appSettings;
    }

    @Override
    public JComponent getObjectInfoContent(GisModelObject gisObject) {
        return createTEAComponentPanel(gisObject);
    }

    private JComponent createTEAComponentPanel(GisModelObject gisObject) {
        // Only terrain analysis objects are accepted. A null object also fails this check and then
        // throws NullPointerException on getClass().
        if (!(gisObject instanceof TerrainAnalysisGisModelObject)) {
            throw new IllegalArgumentException("Incorrect type of gis model object: " + gisObject.getClass().getName());
        }
        TerrainAnalysisGisModelObject teaGisObject = (TerrainAnalysisGisModelObject) gisObject;
        final TerrainAnalysisGisModelObjectType teaObjectType = teaGisObject.getType();
        // Plan membership needs both names to be non-null. The same flag drives both the
        // ObjectInfo content and the rows the renderer asks for, so the two stay in step.
        final boolean embeddedInPlan = isEmbeddedInPlan(teaGisObject);
        ObjectInfo oi = constructTEAObjectInfo(teaGisObject, embeddedInPlan, appSettings);

        return new ObjectInfoPanelRenderer(oi) {
            @Override
            public void setupObjectInfo() {
                // Rows start at 3, after the header and the profile slot at row 1. Example: an
                // embedded area-of-sight result puts observer height at 3, target height at 4,
                // plan at 5 and layer at 6. An embedded highest-points result puts plan at 3 and
                // layer at 4.
                int rowCount = 3;
                // There is no default branch, so a type not listed here gets no header.
                switch (teaObjectType) {
                    case LINE_OF_SIGHT:
                        addHeader(OBJECT_INFO_TITLE_LOS);
                        // A line-of-sight object that is not a TerrainAnalysisLoSGisModelObject
                        // throws ClassCastException at this cast.
                        initProfileViewPanel((TerrainAnalysisLoSGisModelObject) teaGisObject, appSettings);
                        addInfoComponent(profileViewPanel, 1);
                        break;
                    case AREA_OF_SIGHT:
                        addHeader(OBJECT_INFO_TITLE_AOS);
                        break;
                    case HIGHEST_POINTS:
                        addHeader(OBJECT_INFO_TITLE_HP);
                        break;
                }
                //If the object is HP we do not print out these two rows
                if (!TerrainAnalysisGisModelObjectType.HIGHEST_POINTS.equals(teaObjectType)) {
                    // The ObjectInfo still holds both heights for highest-points results; they are
                    // only left out of the layout.
                    addInfoLine(OBJECT_INFO_OBSERVER_HEIGHT, rowCount++);
                    addInfoLine(OBJECT_INFO_TARGET_HEIGHT, rowCount++);
                }

                if (embeddedInPlan) {
                    addInfoLine(OBJECT_INFO_PLAN_NAME, rowCount++);
                    addInfoLine(OBJECT_INFO_LAYER_NAME, rowCount);
                }
            }
        }.getComponent();

    }

    private boolean isEmbeddedInPlan(TerrainAnalysisGisModelObject gisObject) {
        return gisObject.getPlanName() != null && gisObject.getLayerName() != null;
    }

    private ObjectInfo constructTEAObjectInfo(TerrainAnalysisGisModelObject gisObject, boolean embeddedInPlan, ApplicationSettingsComponent appSettings) {
        ObjectInfo oi = new ObjectInfo();
        // Each height is turned into text with the altitude format from the application settings
        // and then wrapped in the height pattern. This is done for every type, including highest
        // points.
        oi.add(OBJECT_INFO_OBSERVER_HEIGHT, MessageFormat.format(OBJECT_INFO_HEIGHT_PATTERN, 
                appSettings.getAltitudeFormat().getHelper().format(gisObject.getObserverHeight())));
        oi.add(OBJECT_INFO_TARGET_HEIGHT, MessageFormat.format(OBJECT_INFO_HEIGHT_PATTERN, 
                appSettings.getAltitudeFormat().getHelper().format(gisObject.getTargetHeight())));

        if (embeddedInPlan) {
            oi.add(OBJECT_INFO_PLAN_NAME, gisObject.getPlanName());
            oi.add(OBJECT_INFO_LAYER_NAME, gisObject.getLayerName());
        }

        return oi;
    }

    private void initProfileViewPanel(TerrainAnalysisLoSGisModelObject losGisObject, ApplicationSettingsComponent appSettings) {
        ILcdPoint[] points = mergeVisibilityPointsWithObserverPoint(losGisObject);
        profileViewPanel.populateProfileViewPanel(points, losGisObject.getTargetHeight(),
                losGisObject.getObserverHeight(), appSettings);

    }

    private ILcdPoint[] mergeVisibilityPointsWithObserverPoint(TerrainAnalysisLoSGisModelObject losGisObject) {
        List<LineOfSightPointVisibilityDescriptor> descriptors = losGisObject.getVisibilityDescriptors();
        // The array has one slot more than there are descriptors. Slot 0 is filled by
        // addObserverPoint from the first descriptor, and slots 1..n copy all descriptors in
        // order, so the first descriptor appears twice. Example: descriptors A, B, C give [A, A,
        // B, C].
        ILcdPoint[] points = new ILcdPoint[descriptors.size() + 1];
        addObserverPoint(losGisObject, points);

        int counter = 1;
        for (LineOfSightPointVisibilityDescriptor descriptor : descriptors) {
            ILcdPoint point = ConversionUtil.convertGisPointToLuciadPoint(descriptor.getPoint());
            // The height of each point is the descriptor's altitude, set on the converted lon/lat
            // point.
            points[counter++] = new TLcdLonLatHeightPoint(point, descriptor.getAltitude());
        }
        return points;
    }

    private void addObserverPoint(TerrainAnalysisLoSGisModelObject losGisObject, ILcdPoint[] points) {
        List<LineOfSightPointVisibilityDescriptor> descriptors = losGisObject.getVisibilityDescriptors();
        // Throws IndexOutOfBoundsException when there are no descriptors, so a line-of-sight
        // result needs at least one.
        ILcdPoint point = ConversionUtil.convertGisPointToLuciadPoint(descriptors.get(0).getPoint());
        points[0] = new TLcdLonLatHeightPoint(point, descriptors.get(0).getAltitude());
    }
}
