/*
 * Builds the actions that move a group into or out of decluttering. Decluttering sets
 * DECLUTTERING, keeps the group updating for DECLUTTERING_DURATION milliseconds, then sets
 * DECLUTTERING_STABILIZED. Cluttering sets STATIC at once.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.workflow;

import com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.DeclutteringState;

public class DeclutterActionFactory
{
    /**
     * Length of the DECLUTTERING phase in milliseconds, which is one second.
     */
    private static final int DECLUTTERING_DURATION = 1000;

    public DeclutterAction createDeclutterAction() 
    {
        CompoundDeclutterAction declutterAction = new CompoundDeclutterAction();
        declutterAction.addLongrunAction(changeStateAction(DeclutteringState.DECLUTTERING), DECLUTTERING_DURATION);
        declutterAction.addAction(changeStateAction(DeclutteringState.DECLUTTERING_STABILIZED));
        return declutterAction;
    }

    public DeclutterAction createClutterAction()
    {
        return changeStateAction(DeclutteringState.STATIC);
    }

    private ChangeDeclutteringStateAction changeStateAction(DeclutteringState state)
    {
        return new ChangeDeclutteringStateAction(state);
    }

}
