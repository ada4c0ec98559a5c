package com.privivio.sitaware.tactical.comms.service.fcs.proxy.connection;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An output stream that does nothing.
 */
class NullOutputStream extends OutputStream {

    /**
     * Drops every byte; AbstractFcsTransport sends the bytes skipped before a start marker here.
     */
    @Override
    public void write(int b) throws IOException {
    }
}
