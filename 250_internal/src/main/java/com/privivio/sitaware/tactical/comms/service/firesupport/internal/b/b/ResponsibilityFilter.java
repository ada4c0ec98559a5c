/*
 * Selects the DCS objects whose responsible id must move when this installation's short id
 * changes: fire missions that are not part of a plan, and fire plans, that this node is
 * responsible for.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internal.b.b;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.processor.DcsObjectProcessorFunction;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.FireServiceUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObject;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.FireMissionPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.FirePlanPayload;

class ResponsibilityFilter implements DcsObjectProcessorFunction<FireDcsObject, Boolean>
{
    final FftIdCollisionHandler handler;

    ResponsibilityFilter(FftIdCollisionHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public Boolean apply(FireDcsObject o)
    {
        FireDcsObjectPayload ffo = o.getPayload();
        // hasNoFireMission is checked first so that isIsPartOfPlan is never called on a missing
        // mission; missions that are part of a plan are left out here.
        boolean fmm =  ((Object) ffo instanceof FireMissionPayload) && !this.handler.hasNoFireMission( (FireMissionPayload) (Object) ffo) && !((FireMissionPayload) (Object) ffo).getFireMission().isIsPartOfPlan()
                        && FireServiceUtil.isResponsibleForFm( ((FireMissionPayload) (Object) ffo).getFireMission(), this.handler.ownTrackId, this.handler.fireSupportCache);
        // A plan needs only the responsibility check against the own track id, and unlike missions
        // it does not consult the cache.
        boolean fpm = ffo instanceof FirePlanPayload && FireServiceUtil.isResponsibleForFp(((FirePlanPayload) ffo).getFirePlanDto(), this.handler.ownTrackId);
        return fmm || fpm;
    }
}
