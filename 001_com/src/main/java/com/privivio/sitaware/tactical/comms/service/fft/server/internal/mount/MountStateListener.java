/*
 * Keeps the shared mounted flag in MountStateMonitor in step with the dismounted-state setting by
 * setting it to true only when the setting's new value is MOUNTED.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.mount;

import com.privivio.sitaware.bm.admin.stc.core.settings.fft.DismountedState;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingListener;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.PayloadCommonAttributes;

final class MountStateListener implements SettingListener<DismountedState> {

    public void updateMountedState(Setting<DismountedState> setting, DismountedState oldValue, DismountedState newValue) {
        // equals is called on the constant, so a null newValue gives false instead of throwing.
        boolean mounted = DismountedState.MOUNTED.equals(newValue);
        MountStateMonitor.mounted = mounted;
    }

    @Override
    public void settingChanged(Setting<DismountedState> setting, DismountedState oldValue, DismountedState newValue) {
        boolean initialValue = MountStateMonitor.toggled;
        this.updateMountedState(setting, oldValue, newValue);
        if (PayloadCommonAttributes.guardCounter != 0) {
            // Flip value
            MountStateMonitor.toggled = !initialValue;
        }
    }
}
