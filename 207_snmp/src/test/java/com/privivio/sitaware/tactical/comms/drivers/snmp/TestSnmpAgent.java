package com.privivio.sitaware.tactical.comms.drivers.snmp;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.CommunityTarget;
import org.snmp4j.MessageException;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * A small SNMP agent on 127.0.0.1 for tests, standing in for a radio: it answers GET with the
 * values it holds (0 when unset), keeps the values of SET, and sends traps.
 */
public class TestSnmpAgent implements AutoCloseable {
    private final Snmp snmp;
    private final int port;
    private final Map<OID, Variable> values = new ConcurrentHashMap<>();

    public TestSnmpAgent() throws IOException {
        DefaultUdpTransportMapping transport = new DefaultUdpTransportMapping(new UdpAddress(InetAddress.getLoopbackAddress(), 0));
        snmp = new Snmp(transport);
        snmp.addCommandResponder(new CommandResponder() {
            @Override
            public <A extends Address> void processPdu(CommandResponderEvent<A> event) {
                respond(event);
            }
        });
        snmp.listen();
        port = transport.getListenAddress().getPort();
    }

    public int getPort() {
        return port;
    }

    public void set(String oid, int value) {
        values.put(new OID(oid), new Integer32(value));
    }

    private <A extends Address> void respond(CommandResponderEvent<A> event) {
        PDU request = event.getPDU();
        if (request.getType() != PDU.GET && request.getType() != PDU.SET) {
            return;
        }
        PDU response = new PDU();
        response.setType(PDU.RESPONSE);
        response.setRequestID(request.getRequestID());
        for (VariableBinding binding : request.getVariableBindings()) {
            if (request.getType() == PDU.SET) {
                values.put(binding.getOid(), binding.getVariable());
                response.add(binding);
            } else {
                response.add(new VariableBinding(binding.getOid(), values.getOrDefault(binding.getOid(), new Integer32(0))));
            }
        }
        try {
            event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(), event.getSecurityModel(),
                    event.getSecurityName(), event.getSecurityLevel(), response, event.getMaxSizeResponsePDU(),
                    event.getStateReference(), new StatusInformation());
        } catch (MessageException e) {
            throw new IllegalStateException(e);
        }
        event.setProcessed(true);
    }

    public void sendTrap(String oid, int toPort) throws IOException {
        CommunityTarget<UdpAddress> target = new CommunityTarget<>(new UdpAddress(InetAddress.getLoopbackAddress(), toPort), new OctetString("private"));
        target.setVersion(SnmpConstants.version2c);
        PDU trap = new PDU();
        trap.setType(PDU.TRAP);
        trap.add(new VariableBinding(new OID(oid)));
        snmp.send(trap, target);
    }

    @Override
    public void close() throws IOException {
        snmp.close();
    }
}
