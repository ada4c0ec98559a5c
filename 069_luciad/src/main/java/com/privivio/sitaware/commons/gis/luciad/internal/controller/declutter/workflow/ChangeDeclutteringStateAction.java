/*
 * A declutter action that sets one fixed decluttering state, chosen at construction, on whichever
 * group it is performed on. One instance can be applied to many groups.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.workflow;

import com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.DeclutteredGroup;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.DeclutteringState;

class ChangeDeclutteringStateAction implements DeclutterAction
{
    private final DeclutteringState state;

    ChangeDeclutteringStateAction(DeclutteringState state)
    {
        this.state = state;
    }
    
    @Override
    public void perform(DeclutteredGroup declutteredGroup)
    {
        declutteredGroup.setState(state);
    }
}
