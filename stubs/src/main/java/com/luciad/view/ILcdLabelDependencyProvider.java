// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view;

import java.util.List;

public interface ILcdLabelDependencyProvider {
    /** Adds to the list the labels that the given label depends on. */
    void getDependingLabels(TLcdLabelIdentifier aLabel, List<TLcdLabelIdentifier> aDependingLabelsSFCT);
}
