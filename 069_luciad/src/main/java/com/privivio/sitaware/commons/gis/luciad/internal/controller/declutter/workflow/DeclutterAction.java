/*
 * One step applied to a decluttered group. An implementation may complete at once or, as long-run
 * actions do, finish later.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.workflow;

import com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.DeclutteredGroup;

public interface DeclutterAction
{
    void perform(DeclutteredGroup declutteredGroup);
    
}
