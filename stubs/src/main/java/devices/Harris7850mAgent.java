/*
 * Stand-in for the SNMP agent of a Harris 7850M radio, which this machine lacks, as 201's driver (through 207's
 * SNMP multiplexer) meets it: an SNMP v2c agent on this machine (127.0.0.1, or the address given, e.g. the one on
 * the link to another STC, where the radio's data then goes) that answers GET with the values it holds
 * (0 where unset), keeps the values of SET and sends traps. It starts with the radio's data flow type
 * (1 non-IP, 2 dedicated slot, 3 contention model) and any other values given as OID=value.
 *
 *   java -cp 'target/stc-home/lib/*' devices.Harris7850mAgent [--address 127.0.0.1] [--port 16161] [--flow-type 3] [1.3.6.1.4.1.290.3.5.1.4.1.4.1.4.0=1400 ...]
 */
package devices;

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

public class Harris7850mAgent implements AutoCloseable {

    /** The radio's data flow type (its status entry 1.1). */
    public static final String DATA_FLOW_TYPE_OID = "1.3.6.1.4.1.290.3.5.1.4.1.4.1.1.0";

    private final Snmp snmp;
    private final int listenPort;
    private final Map<OID, Variable> values = new ConcurrentHashMap<>();

    /** An agent on the given UDP port of 127.0.0.1 (0: any free one). */
    public Harris7850mAgent(int port) throws IOException {
        this(InetAddress.getLoopbackAddress(), port);
    }

    /** An agent on the given UDP port of the given address of this machine. */
    public Harris7850mAgent(InetAddress address, int port) throws IOException {
        DefaultUdpTransportMapping transport = new DefaultUdpTransportMapping(new UdpAddress(address, port));
        snmp = new Snmp(transport);
        snmp.addCommandResponder(new CommandResponder() {
            @Override
            public <A extends Address> void processPdu(CommandResponderEvent<A> event) {
                respond(event);
            }
        });
        snmp.listen();
        listenPort = transport.getListenAddress().getPort();
    }

    public int getPort() {
        return listenPort;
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

    public static void main(String[] args) throws Exception {
        Map<String, String> options = Gps.options(args);
        String address = options.getOrDefault("address", "127.0.0.1");
        Harris7850mAgent agent = new Harris7850mAgent(InetAddress.getByName(address), Integer.parseInt(options.getOrDefault("port", "16161")));
        agent.set(DATA_FLOW_TYPE_OID, Integer.parseInt(options.getOrDefault("flow-type", "3")));
        for (String arg : args) {
            if (arg.matches("[0-9.]+=-?[0-9]+")) {
                agent.set(arg.substring(0, arg.indexOf('=')), Integer.parseInt(arg.substring(arg.indexOf('=') + 1)));
            }
        }
        System.out.println("Harris 7850M SNMP agent on " + address + ":" + agent.getPort());
        Thread.currentThread().join();
    }
}
