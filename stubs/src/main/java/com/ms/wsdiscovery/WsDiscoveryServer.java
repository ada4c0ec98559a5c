package com.ms.wsdiscovery;

import com.ms.wsdiscovery.exception.WsDiscoveryException;
import com.ms.wsdiscovery.interfaces.IWsDiscoveryServer;
import com.ms.wsdiscovery.servicedirectory.WsDiscoveryService;
import com.ms.wsdiscovery.servicedirectory.WsDiscoveryServiceDirectory;
import com.skjegstad.soapoverudp.datatypes.SOAPOverUDPEndpointReferenceType;
import com.skjegstad.soapoverudp.datatypes.SOAPOverUDPGenericAnyType;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for java-ws-discovery's discovery server (not served by any registry): WS-Discovery 1.1 Hello, Bye,
 * Probe and ProbeMatches as SOAP 1.2 envelopes over UDP. Messages go to the multicast group 239.255.255.250 on
 * port 3702 (system property wsdiscovery.port overrides the port) and are read from there; probe matches are
 * answered, in as few datagrams as they fit, and read on a unicast socket of their own. Messages this server sent
 * itself are ignored. Services published before the start are announced at the start.
 */
public class WsDiscoveryServer implements IWsDiscoveryServer {

    private static final String SOAP = "http://www.w3.org/2003/05/soap-envelope";
    private static final String WSA = "http://www.w3.org/2005/08/addressing";
    private static final String WSD = "http://docs.oasis-open.org/ws-dd/ns/discovery/2009/01";
    private static final String TO_DISCOVERY = "urn:docs-oasis-open-org:ws-dd:ns:discovery:2009:01";
    private static final String GROUP = "239.255.255.250";
    /** The largest UDP payload over IPv4. */
    private static final int MAX_DATAGRAM = 65507;

    private final WsDiscoveryServiceDirectory serviceDirectory = new WsDiscoveryServiceDirectory();
    private final WsDiscoveryServiceDirectory localServices = new WsDiscoveryServiceDirectory();
    private final Set<String> sentMessageIds = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private final InetAddress group;
    private final int port;
    private MulticastSocket multicastSocket;
    private DatagramSocket unicastSocket;
    private volatile boolean running;

    WsDiscoveryServer() throws WsDiscoveryException {
        try {
            group = InetAddress.getByName(GROUP);
        } catch (IOException e) {
            throw new WsDiscoveryException("Unknown multicast group " + GROUP, e);
        }
        port = Integer.getInteger("wsdiscovery.port", 3702);
    }

    @Override
    public synchronized void start() {
        if (running) {
            return;
        }
        try {
            multicastSocket = new MulticastSocket(port);
            multicastSocket.joinGroup(group);
            unicastSocket = new DatagramSocket();
            running = true;
            listen(multicastSocket);
            listen(unicastSocket);
            for (WsDiscoveryService service : localServices.matchBy(new ArrayList<>())) {
                send(announcement("Hello", service), group, port);
            }
        } catch (IOException e) {
            running = false;
            close();
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public synchronized void done() throws WsDiscoveryException {
        running = false;
        close();
    }

    private void close() {
        if (multicastSocket != null) {
            multicastSocket.close();
        }
        if (unicastSocket != null) {
            unicastSocket.close();
        }
    }

    @Override
    public void publish(WsDiscoveryService service) throws WsDiscoveryException {
        localServices.store(service);
        if (running) {
            announce("Hello", service);
        }
    }

    @Override
    public void unpublish(WsDiscoveryService service) throws WsDiscoveryException {
        localServices.remove(service);
        if (running) {
            announce("Bye", service);
        }
    }

    @Override
    public void probe() throws WsDiscoveryException {
        try {
            send(message("Probe", null, document -> document.createElementNS(WSD, "d:Probe")), group, port);
        } catch (IOException e) {
            throw new WsDiscoveryException("Could not send Probe", e);
        }
    }

    @Override
    public WsDiscoveryServiceDirectory getServiceDirectory() {
        return serviceDirectory;
    }

    @Override
    public WsDiscoveryServiceDirectory getLocalServices() {
        return localServices;
    }

    private void announce(String action, WsDiscoveryService service) throws WsDiscoveryException {
        try {
            send(announcement(action, service), group, port);
        } catch (IOException e) {
            throw new WsDiscoveryException("Could not send " + action, e);
        }
    }

    private Document announcement(String action, WsDiscoveryService service) throws IOException {
        return message(action, null, document -> {
            Element body = document.createElementNS(WSD, "d:" + action);
            appendService(document, body, service);
            return body;
        });
    }

    private interface BodyWriter {
        Element write(Document document);
    }

    private Document message(String action, String relatesTo, BodyWriter bodyWriter) throws IOException {
        try {
            Document document = newDocumentBuilder().newDocument();
            Element envelope = document.createElementNS(SOAP, "s:Envelope");
            envelope.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:a", WSA);
            envelope.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:d", WSD);
            document.appendChild(envelope);
            Element header = child(document, envelope, SOAP, "s:Header", null);
            child(document, header, WSA, "a:Action", WSD + "/" + action);
            String messageId = "urn:uuid:" + UUID.randomUUID();
            sentMessageIds.add(messageId);
            child(document, header, WSA, "a:MessageID", messageId);
            child(document, header, WSA, "a:To", TO_DISCOVERY);
            if (relatesTo != null) {
                child(document, header, WSA, "a:RelatesTo", relatesTo);
            }
            child(document, envelope, SOAP, "s:Body", null).appendChild(bodyWriter.write(document));
            return document;
        } catch (Exception e) {
            throw new IOException("Could not build " + action, e);
        }
    }

    private static Element child(Document document, Element parent, String namespace, String name, String text) {
        Element element = document.createElementNS(namespace, name);
        if (text != null) {
            element.setTextContent(text);
        }
        parent.appendChild(element);
        return element;
    }

    /**
     * Writes the endpoint reference, types, addresses and metadata version of a service.
     */
    private static void appendService(Document document, Element parent, WsDiscoveryService service) {
        SOAPOverUDPEndpointReferenceType epr = service.getEndpointReference();
        Element eprElement = child(document, parent, WSA, "a:EndpointReference", null);
        child(document, eprElement, WSA, "a:Address", String.valueOf(epr.getAddress()));
        if (epr.getReferenceParameters() != null) {
            Element parameters = child(document, eprElement, WSA, "a:ReferenceParameters", null);
            for (Object any : epr.getReferenceParameters().getAny()) {
                if (any instanceof JAXBElement) {
                    JAXBElement<?> element = (JAXBElement<?>) any;
                    QName name = element.getName();
                    Element parameter = document.createElementNS(name.getNamespaceURI().isEmpty() ? null : name.getNamespaceURI(),
                            name.getLocalPart());
                    parameter.setTextContent(String.valueOf(element.getValue()));
                    parameters.appendChild(parameter);
                } else if (any instanceof Element) {
                    parameters.appendChild(document.importNode((Element) any, true));
                }
            }
        }
        appendTypes(document, child(document, parent, WSD, "d:Types", null), service.getPortTypes());
        child(document, parent, WSD, "d:XAddrs", String.join(" ", service.getXAddrs()));
        child(document, parent, WSD, "d:MetadataVersion", Long.toString(service.getMetadataVersion()));
    }

    private static void appendTypes(Document document, Element typesElement, List<QName> types) {
        List<String> names = new ArrayList<>();
        for (QName type : types) {
            if (type.getNamespaceURI().isEmpty()) {
                names.add(type.getLocalPart());
            } else {
                String prefix = "t" + names.size();
                typesElement.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:" + prefix, type.getNamespaceURI());
                names.add(prefix + ":" + type.getLocalPart());
            }
        }
        typesElement.setTextContent(String.join(" ", names));
    }

    private void send(Document document, InetAddress address, int toPort) throws IOException {
        byte[] data = bytes(document);
        unicastSocket.send(new DatagramPacket(data, data.length, address, toPort));
    }

    private static byte[] bytes(Document document) throws IOException {
        try {
            StringWriter writer = new StringWriter();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(writer));
            return writer.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IOException("Could not write message", e);
        }
    }

    private void listen(DatagramSocket socket) {
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[65536];
            while (running) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                    handle(newDocumentBuilder().parse(new ByteArrayInputStream(packet.getData(), 0, packet.getLength())),
                            packet.getSocketAddress());
                } catch (Exception e) {
                    // A closed socket ends the loop; a message that cannot be read is dropped.
                }
            }
        }, "WS-Discovery receiver");
        thread.setDaemon(true);
        thread.start();
    }

    private void handle(Document document, SocketAddress sender) throws IOException {
        String messageId = text(first(first(document.getDocumentElement(), SOAP, "Header"), WSA, "MessageID"));
        if (messageId != null && sentMessageIds.contains(messageId)) {
            return;
        }
        Element body = first(document.getDocumentElement(), SOAP, "Body");
        Element content = body != null ? firstElement(body) : null;
        if (content == null || !WSD.equals(content.getNamespaceURI())) {
            return;
        }
        switch (content.getLocalName()) {
            case "Hello":
                serviceDirectory.store(readService(content, sender));
                break;
            case "Bye":
                WsDiscoveryService known = serviceDirectory.get(readService(content, sender).getEndpointReference().getAddress().toString());
                if (known != null) {
                    serviceDirectory.remove(known);
                }
                break;
            case "Probe":
                // Only the Types of a Probe are matched, and any Scopes it carries are ignored in
                // this stub, unlike java-ws-discovery, which also matches a probe's scopes.
                answerProbe(readTypes(first(content, WSD, "Types")), messageId, sender);
                break;
            case "ProbeMatches":
                for (Element match : children(content, WSD, "ProbeMatch")) {
                    serviceDirectory.store(readService(match, sender));
                }
                break;
            default:
                break;
        }
    }

    private void answerProbe(List<QName> types, String probeId, SocketAddress sender) throws IOException {
        answer(new ArrayList<>(localServices.matchBy(types)), probeId, (InetSocketAddress) sender);
    }

    /**
     * Answers with the matches in as few ProbeMatches messages as fit a datagram each: an STC's services together
     * outgrow one, and one message a service would come faster than the prober reads them.
     */
    private void answer(List<WsDiscoveryService> matches, String probeId, InetSocketAddress to) throws IOException {
        if (matches.isEmpty()) {
            return;
        }
        byte[] data = bytes(message("ProbeMatches", probeId, document -> {
            Element probeMatches = document.createElementNS(WSD, "d:ProbeMatches");
            for (WsDiscoveryService service : matches) {
                appendService(document, child(document, probeMatches, WSD, "d:ProbeMatch", null), service);
            }
            return probeMatches;
        }));
        if (data.length > MAX_DATAGRAM && matches.size() > 1) {
            answer(matches.subList(0, matches.size() / 2), probeId, to);
            answer(matches.subList(matches.size() / 2, matches.size()), probeId, to);
        } else {
            unicastSocket.send(new DatagramPacket(data, data.length, to.getAddress(), to.getPort()));
        }
    }

    /**
     * A service's addresses on the host 0.0.0.0, where its web server listens on all of its machine's interfaces, are
     * taken to be on the machine that announced it.
     */
    private static WsDiscoveryService readService(Element content, SocketAddress sender) {
        Element epr = first(content, WSA, "EndpointReference");
        String address = text(first(epr, WSA, "Address"));
        SOAPOverUDPGenericAnyType parameters = null;
        Element parametersElement = first(epr, WSA, "ReferenceParameters");
        if (parametersElement != null) {
            parameters = new SOAPOverUDPGenericAnyType();
            for (Node node = parametersElement.getFirstChild(); node != null; node = node.getNextSibling()) {
                if (node instanceof Element) {
                    parameters.getAny().add(node);
                }
            }
        }
        String xAddrs = text(first(content, WSD, "XAddrs"));
        String version = text(first(content, WSD, "MetadataVersion"));
        // Scopes are passed as null here, so the Scopes of a Hello, Bye or ProbeMatch are dropped
        // in this stub, unlike java-ws-discovery, which keeps a service's scopes.
        return new WsDiscoveryService(new SOAPOverUDPEndpointReferenceType(URI.create(address.trim()), parameters),
                readTypes(first(content, WSD, "Types")), null,
                xAddrs == null || xAddrs.isBlank() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(xAddrs.trim()
                        .replace("//0.0.0.0:", "//" + ((InetSocketAddress) sender).getAddress().getHostAddress() + ":").split("\\s+"))),
                version == null ? 0L : Long.parseLong(version.trim()));
    }

    private static List<QName> readTypes(Element typesElement) {
        List<QName> types = new ArrayList<>();
        String text = text(typesElement);
        if (text == null || text.isBlank()) {
            return types;
        }
        for (String name : text.trim().split("\\s+")) {
            int colon = name.indexOf(':');
            if (colon < 0) {
                types.add(new QName(name));
            } else {
                String namespace = typesElement.lookupNamespaceURI(name.substring(0, colon));
                types.add(new QName(namespace == null ? "" : namespace, name.substring(colon + 1)));
            }
        }
        return types;
    }

    private static Element first(Element parent, String namespace, String localName) {
        List<Element> found = children(parent, namespace, localName);
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<Element> children(Element parent, String namespace, String localName) {
        List<Element> found = new ArrayList<>();
        if (parent != null) {
            for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
                if (node instanceof Element && namespace.equals(node.getNamespaceURI()) && localName.equals(node.getLocalName())) {
                    found.add((Element) node);
                }
            }
        }
        return found;
    }

    private static Element firstElement(Element parent) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                return (Element) node;
            }
        }
        return null;
    }

    private static String text(Element element) {
        return element == null ? null : element.getTextContent();
    }

    private static DocumentBuilder newDocumentBuilder() throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return factory.newDocumentBuilder();
    }
}
