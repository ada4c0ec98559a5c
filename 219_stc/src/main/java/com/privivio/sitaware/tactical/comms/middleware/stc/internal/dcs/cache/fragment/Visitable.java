package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.fragment;

/* The visitor pattern for writing objects to a byte sequence. The reason for this is the fragments are also
 * included so there should be separate inputs for bytes and fragments. */
public interface Visitable {

    /**
     * Writes an object to a byte sequence.
     *
     * @param writer The writer to use for writing objects to.
     */
    void accept(FragmentWriter writer);
}
