/*
 * Collects response lines for one request written with writeln. Every line offered is appended,
 * and the request counts as done, and as successful, once lineCount lines have arrived. getError
 * then returns null; before that it reports the shortfall. The request keeps its own state, so
 * each instance serves one exchange.
 */
package com.privivio.sitaware.framework.utilityjse.io.serial;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple text based SerialPort request that executes and receives a specific number of lines from
 * the serial port.
 *
 */
public class SimpleTextRequest implements TextRequest<List<String>> {
    public static final long DEFAULT_TIMEOUT_MILLIS = 100;

    private final String request;
    private final List<String> response;
    private final int lineCount;
    private final long timeoutMillis;

    public SimpleTextRequest(String request, int responseLineCount) {
        this(request, responseLineCount, DEFAULT_TIMEOUT_MILLIS);
    }

    public SimpleTextRequest(String request, int responseLineCount, long timeoutMillis) {
        this.request = request;
        this.lineCount = responseLineCount;
        this.response = new ArrayList<>();
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    @Override
    public void transmit(TextCommandSerialPort port) throws SerialPortIOException {
        port.writeln(request);
    }

    @Override
    public boolean acceptResponseLine(String line) {
        // ArrayList.add always returns true, so every line is accepted, including lines beyond
        // lineCount.
        return response.add(line);
    }

    @Override
    public List<String> getResponse() {
        return response;
    }

    @Override
    public boolean isDone() {
        return response.size() >= lineCount;
    }

    @Override
    public boolean isSuccess() {
        //As long as we have all lines, everything is fine
        return isDone();
    }

    @Override
    public String getError() {
        // For example, with lineCount 3 and one line received, this returns "Only 1 of 3 lines
        // received"; with lineCount 0 it is null from the start.
        return isSuccess() ? null : "Only " + response.size() + " of " + lineCount + " lines received";
    }
}
