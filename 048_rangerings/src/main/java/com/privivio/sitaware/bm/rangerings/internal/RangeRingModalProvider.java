package com.privivio.sitaware.bm.rangerings.internal;

import com.privivio.sitaware.bm.rangerings.internal.panel.RangeRingsModalItem;

/**
 * Factory for creating range rings item
 */
public interface RangeRingModalProvider  {

  /**
   * Produces one range rings item for the modal list on each call.
   */
  RangeRingsModalItem createRangeRingsItem();
}
