/*
 * Checks that registering the audit source writes an entry naming the log, the source and the
 * installer user, by catching that entry as a UDP datagram on the local syslog port.
 */
package com.privivio.sitaware.bm.auditing.windowseventlog.internal;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.privivio.sitaware.framework.eventlogging.EventLogProperties;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class EventLogRegisterTest {

    @Test
    void writesTheRegistrationEntryToTheLocalSyslog() throws Exception {
        assumeTrue(System.getProperty("os.name").startsWith("Linux"), "syslog is the event log on Linux");
        DatagramSocket syslog;
        try {
            // The syslog event logger sends to the standard syslog port of this machine.
            syslog = new DatagramSocket(514);
        } catch (SocketException e) {
            // Ports below 1024 need privileges on Linux by default, and a running syslog daemon
            // may already hold it; the test is then skipped rather than failed.
            assumeTrue(false, "UDP port 514 cannot be bound here: " + e.getMessage());
            return;
        }
        try {
            // Without a timeout, receive would block forever if no entry arrives; after ten
            // seconds it throws and the test fails.
            syslog.setSoTimeout(10000);
            // Registration runs only after the socket is bound, or the datagram would be sent
            // before anything listens and be lost.
            EventLogRegister.registerSTCEventLog(EventLogProperties.DEFAULT_AUDIT_LOG_SOURCE_NAME);

            DatagramPacket packet = new DatagramPacket(new byte[8192], 8192);
            syslog.receive(packet);
            // Only the received length is decoded, not the rest of the 8192-byte buffer.
            String entry = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
            assertTrue(entry.contains("Registered event log and source [Log: " + EventLogProperties.STC_LOG_NAME
                    + "; Source: Audit]"), entry);
            assertTrue(entry.contains("User: STC Installer"), entry);
        } finally {
            // Closing in finally frees port 514 even when an assertion fails.
            syslog.close();
        }
    }
}
