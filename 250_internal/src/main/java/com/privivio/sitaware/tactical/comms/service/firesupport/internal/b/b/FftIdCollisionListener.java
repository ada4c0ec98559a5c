/*
 * Callback that receives a track id and an FFT id when an FFT id collision is reported.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internal.b.b;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

public interface FftIdCollisionListener
{
    void onFftIdCollision(Id trackId, long fftId);
}
