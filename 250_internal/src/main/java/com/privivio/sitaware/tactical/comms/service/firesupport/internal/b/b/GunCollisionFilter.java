/*
 * Selects the DCS fire missions that still point a given gun track at a different FFT id, for
 * GunFftIdTracker's collision resolution.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internal.b.b;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.processor.DcsObjectProcessorFunction;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.FireServiceUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObject;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.FireMissionPayload;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

class GunCollisionFilter implements DcsObjectProcessorFunction<FireDcsObject, Boolean>
{
    final Id gunTrackId;
    final long fftId;
    final GunFftIdTracker tracker;

    GunCollisionFilter(GunFftIdTracker tracker, Id gunTrackId, long fftId)
    {
        this.tracker = tracker;
        this.gunTrackId = gunTrackId;
        this.fftId = fftId;
    }

    /**
     * An object passes only if all four hold: its payload is a fire mission, this node is
     * responsible for it, it holds a gun fire mission for gunTrackId, and that gun fire mission's
     * FFT id differs from fftId. The checks short-circuit in that order, so the casts and lookups
     * run only on fire mission payloads.
     */
    @Override
    public Boolean apply(FireDcsObject f)
    {
        return (Object) f.getPayload() instanceof FireMissionPayload
                && FireServiceUtil.isResponsibleForFm(((FireMissionPayload) (Object) f.getPayload())
                .getFireMission(), this.tracker.ownTrackId,
                this.tracker.fireSupportCache)
                && this.tracker.findGunFireMission(this.gunTrackId, ( ( FireMissionPayload) (Object) f.getPayload())
                .getFireMission()) != null
                && !this.tracker.fftIdMatches(this.fftId, this.tracker.findGunFireMission(this.gunTrackId,
                ( ( FireMissionPayload) (Object) f.getPayload()).getFireMission()));
    }
}
