/*
 * Builds the five factory-default fire mission templates that are used when no template file is
 * stored. One FireMissionItem and one RecordedTarget are created and configured once. The same
 * FireMissionItem instance is then handed to all five templates, which differ only in name, in
 * index 0 to 4, and in the default flag set on the first one. Because the mission object is
 * shared, changing it through one template's getter changes what all five hold until they are
 * serialized and read back as separate objects.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.templates;

import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.FireMissionItem;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionEffectFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.InternalAmmoFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.RecordedTarget;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TargetSubType;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TargetType;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.WhenReady;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides default FireMission templates.
 */
public class FmTemplateDefaultSettingsProvider {

    /**
     * Design time constructor
     * <p>
     * Class with static methods only
     */
    private FmTemplateDefaultSettingsProvider() {
    }

    /**
     * Template names by position; getDefaultFmTemplates reads indexes 0 to 4, so this array needs
     * at least five entries.
     */
    protected static final String[] DEFAULT_FM_TEMPLATE_NAMES = {"Template1", "Template2", "Template3", "Template4", "Template5"};

    /**
     * Default fire mission templates.
     * @return list of {@link FmTemplate}
     */
    public static List<FmTemplate> getDefaultFmTemplates() {
        FireMissionItem defaultFireMission = new FireMissionItem();
        RecordedTarget defaultRecordeTarget = new RecordedTarget();
        setDefaultValues(defaultFireMission,defaultRecordeTarget);
        List<FmTemplate> defaultFmTemplates = new ArrayList<>();

        // Only the first template is flagged as default, and each index matches its array slot,
        // which is the order that readFmTemplates sorts on.
        FmTemplate fmTemplate1 = new FmTemplate(defaultFireMission, DEFAULT_FM_TEMPLATE_NAMES[0], true, 0);
        defaultFmTemplates.add(fmTemplate1);

        FmTemplate fmTemplate2 = new FmTemplate(defaultFireMission, DEFAULT_FM_TEMPLATE_NAMES[1], false, 1);
        defaultFmTemplates.add(fmTemplate2);

        FmTemplate fmTemplate3 = new FmTemplate(defaultFireMission, DEFAULT_FM_TEMPLATE_NAMES[2], false, 2);
        defaultFmTemplates.add(fmTemplate3);

        FmTemplate fmTemplate4 = new FmTemplate(defaultFireMission,DEFAULT_FM_TEMPLATE_NAMES[3], false, 3);
        defaultFmTemplates.add(fmTemplate4);

        FmTemplate fmTemplate5 = new FmTemplate(defaultFireMission,DEFAULT_FM_TEMPLATE_NAMES[4], false, 4);
        defaultFmTemplates.add(fmTemplate5);

        return defaultFmTemplates;
    }

    /**
     * Changes both arguments in place; the target's type and subtype are set before it is attached
     * to the mission, so the mission receives a fully configured target.
     */
    private static void setDefaultValues(FireMissionItem fireMission, RecordedTarget defaultRecordeTarget) {

        fireMission.setMethodOfControl(new WhenReady());
        fireMission.setDangerClose(false);
        fireMission.setFirstAmmoFromFO(getInternalAmmoFields());
        defaultRecordeTarget.setType(TargetType.TERRAIN_FEATURES);
        defaultRecordeTarget.setSubtype(TargetSubType.UNKNOWN);
        fireMission.setTarget(defaultRecordeTarget);
    }

    /**
     * Attaches a fresh FireMissionEffectFields so the first-ammo fields carry an effect object
     * instead of leaving that field unset.
     */
    private static InternalAmmoFields getInternalAmmoFields() {
        InternalAmmoFields internalAmmoFields = new InternalAmmoFields();
        internalAmmoFields.setFmEffectFromFO(new FireMissionEffectFields());
        return internalAmmoFields;
    }
}
