/*
 * Builds a Swing panel that describes a selected honesty trace: its display name, or a placeholder
 * text when it has none, and the time of its selected point. The time is shown in Zulu or local
 * time, depending on the application setting read at the moment the panel is built. Labels come
 * from a Messages resource bundle. The same label strings serve as keys in the ObjectInfo and as
 * the lines the anonymous renderer lays out, so the two must stay in step.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.honestytraces;

import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.type.TimeZoneType;
import com.privivio.sitaware.commons.gis.ObjectInfoProvider;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.layer.HonestyTraceGisModelObject;
import com.privivio.sitaware.commons.gis.util.ui.ObjectInfo;
import com.privivio.sitaware.commons.gis.util.ui.ObjectInfoPanelRenderer;
import com.privivio.sitaware.framework.utility.util.DateUtil;
import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;

import java.util.Date;

import javax.swing.JComponent;

/**
 * {@link ObjectInfoProvider} implementation which provide object info for honesty trace object
 */
public class HonestyTraceObjectInfoProvider implements ObjectInfoProvider {

    /**
     * These labels are read once, when the class is initialised, and stay fixed for the life of
     * the class.
     */
    private static final ResourceBundleReader messages = new ResourceBundleReader(HonestyTraceObjectInfoProvider.class.getClassLoader(), "Messages");

    private static final String OBJECT_INFO_TITLE = messages.getString("HonestyTrace.Name");

    private static final String OBJECT_INFO_DISPLAY_NAME = messages.getString("HonestyTrace.ObjectInfo.DisplayName");
    private static final String OBJECT_INFO_TIME_POINT = messages.getString("HonestyTrace.ObjectInfo.PointTime");
    private static final String OBJECT_INFO_DISPLAY_NAME_EMPTY = messages.getString("HonestyTrace.ObjectInfo.DisplayName.Empty");

    private final ApplicationSettingsComponent applicationSettingsComponent;

    /**
     * Constructor for honesty trace object info provider
     */
    HonestyTraceObjectInfoProvider(ApplicationSettingsComponent applicationSettingsComponent) {
        this.applicationSettingsComponent = applicationSettingsComponent;
    }

    @Override
    public JComponent getObjectInfoContent(GisModelObject modelObject) {
        return createComponentPanel(modelObject);
    }

    private JComponent createComponentPanel(GisModelObject modelObject) {
        // Check that object is honesty trace gis model object
        if (!(modelObject instanceof HonestyTraceGisModelObject)) {
            // Any other model type is rejected here. A null modelObject fails with
            // NullPointerException instead, because instanceof is false for null and getClass is
            // then called on it.
            throw new IllegalArgumentException("Incorrect type of gis model object: " + modelObject.getClass().getName());
        }

        HonestyTraceGisModelObject honestyTraceGisObject = (HonestyTraceGisModelObject) modelObject;

        ObjectInfo oi = new ObjectInfo();
        
        String displayName = honestyTraceGisObject.getDisplayName();

        // A null name and an empty name both fall back to the placeholder label, so an unnamed
        // trace still shows text on this line.
        oi.add(OBJECT_INFO_DISPLAY_NAME, displayName != null && !displayName.isEmpty() ? displayName : OBJECT_INFO_DISPLAY_NAME_EMPTY);

        // Add time of selected point to object info
        Date selectedPointTime = honestyTraceGisObject.getSelectedPoint().getTime();
        // Only the ZULU setting selects Zulu formatting; any other value, including null, falls
        // through to local time.
        String time = TimeZoneType.ZULU.equals(applicationSettingsComponent.getTimeZoneType())
                ? DateUtil.showDateInZulu(selectedPointTime) : DateUtil.showDateInLocal(selectedPointTime);

        oi.add(OBJECT_INFO_TIME_POINT, time);

        ObjectInfoPanelRenderer panelRenderer = new ObjectInfoPanelRenderer(oi) {
            public void setupObjectInfo() {
                addHeader(OBJECT_INFO_TITLE);
                // Each info line looks up its value by the same label key used in oi.add above, so
                // renaming one side without the other breaks that line.
                addInfoLine(OBJECT_INFO_DISPLAY_NAME, 2);
                addInfoLine(OBJECT_INFO_TIME_POINT, 3);
            }
        };
        return panelRenderer.getComponent();
    }
}
