/*
 * Keeps a serial connection to an NMEA device and turns its byte stream into text lines for
 * NmeaDeviceAdapter. While probing candidate ports, isUsablePort opens each one with a
 * GpsPrefixConsumer, which releases the shared dataReceived semaphore when a chunk contains "$GP"
 * in any case. A port is accepted only if that release comes within 10 seconds. Once connected,
 * consume splits incoming bytes at CR or LF into sentences, and the connected and disconnected
 * callbacks move the adapter's status between NOFIX and NO_CONNECTION_TO_DEVICE.
 */
package com.privivio.sitaware.tactical.comms.drivers.nmeaadapter.a;

import com.privivio.sitaware.service.integration.support.lib.serialport.DataConsumer;
import com.privivio.sitaware.service.integration.support.lib.serialport.SerialPortAdapter;
import com.privivio.sitaware.service.integration.support.lib.serialport.SerialPortWrapper;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.SerialPortConfig;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.SerialPortConfigUtil;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.BaudRateType;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class NmeaPortWrapper extends SerialPortWrapper implements DataConsumer {

    private static final long TIMEOUT_MS = 10000;
    private static final String GPS_PREFIX = "$GP";

    private final NmeaDeviceAdapter nmeaAdapter;
    private final SerialPortConfig config;
    volatile Semaphore dataReceived;

    // Buffer for reading one line at a time
    private static final int MAX_SENTENCE_LENGTH = 1024;
    /**
     * Holds the bytes of the current line between consume calls, so a sentence split across reads
     * is still assembled; length is its fill count.
     */
    private byte[] buffer = new byte[MAX_SENTENCE_LENGTH];
    private int length = 0;

    public NmeaPortWrapper(NmeaDeviceAdapter nmeaAdapter,
            SerialPortConfig config,
            boolean scanIfDeviceNotFound,
            int timeBetweenConnectionAttemptsMs) {
        super(config, scanIfDeviceNotFound, timeBetweenConnectionAttemptsMs);
        setDataConsumer(this);
        this.nmeaAdapter = nmeaAdapter;
        this.config = config;
        if (NmeaDeviceAdapter.initFlag != 0) swapFlag = !swapFlag;
    }

    @Override
    protected boolean isUsablePort(String port, BaudRateType baudRate) {
        // Create config
        SerialPortConfig serialConfig = SerialPortConfigUtil.createSerialPortConfig(
                port, baudRate, config.getDataBitsType(), config.getStopBitsType(),
                config.getParityType(), config.getFlowControlType(), false, false);

        SerialPortAdapter adapter = null;
        boolean isConnectionOk = false;
        try {
            // Open port
            adapter = new SerialPortAdapter(serialConfig, true);
            // A fresh zero-permit semaphore per probe, so a release left over from an earlier port
            // cannot make this one pass.
            dataReceived = new Semaphore(0);
            adapter.setDataConsumer(new GpsPrefixConsumer(this, null));
            // Blocks up to 10000 ms for the prefix consumer's release; returns false on timeout.
            isConnectionOk = dataReceived.tryAcquire(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            isConnectionOk = false;
        } finally {
            // The probe port is closed whether or not it passed.
            if (adapter != null && adapter.isOpen()) {
                try {
                    adapter.close();
                } catch (Exception e) {
                }
            }
        }

        return isConnectionOk;
    }

    @Override
    public synchronized void stop() {
        // Ensure data isn't blocking
        if (dataReceived != null) dataReceived.release();
        super.stop();
    }

    @Override
    public void consume(final byte[] bytes) {
        // CR and LF both end a sentence; a CRLF pair yields one sentence because the second
        // terminator finds length zero.
        for (byte b : bytes) {
            if (b == '\n' || b == '\r') {
                if (length > 0) {
                    // Decoded with the platform default charset.
                    String s = new String(buffer, 0, length);
                    nmeaAdapter.consumeSentence(s);
                    length = 0;
                }
            } else if (length < MAX_SENTENCE_LENGTH) {
                buffer[length++] = b;
            } else {
                // A byte arriving with 1024 already buffered discards the buffer and that byte;
                // collection restarts with the next byte.
                length = 0;
            }
        }
    }

    @Override
    public void connected() {
        nmeaAdapter.markNoFix();
    }

    @Override
    public void disconnected() {
        nmeaAdapter.markDisconnected();
    }

    public static boolean swapFlag = false;
}
