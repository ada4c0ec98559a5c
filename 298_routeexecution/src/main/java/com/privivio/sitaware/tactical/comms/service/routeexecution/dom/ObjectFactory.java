package com.privivio.sitaware.tactical.comms.service.routeexecution.dom;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java element interface
 * in this package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation
 * for XML content. The Java representation of XML content can consist of schema derived interfaces
 * and classes representing the binding of schema type definitions, element declarations and model
 * groups. Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Namespace and local name must match the namespace in each class's XmlType and the names in
     * the XmlElementDecl annotations below. If they differ, root elements will not bind.
     */
    private final static QName _CurrentRouteStatus_QNAME = new QName(
            "http://schemas.privivio.com/2011/products/routeexecution-definition", "CurrentRouteStatus");
    private final static QName _Route_QNAME = new QName(
            "http://schemas.privivio.com/2011/products/routeexecution-definition", "Route");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes
     * for this package.
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Waypoint }
     * 
     */
    public Waypoint createWaypoint() {
        // Plain no-argument construction; JAXB reaches these through the XmlRegistry annotation,
        // so keep one create method per bound class.
        return new Waypoint();
    }

    /**
     * Create an instance of {@link Point }
     * 
     */
    public Point createPoint() {
        return new Point();
    }

    /**
     * Create an instance of {@link Route }
     * 
     */
    public Route createRoute() {
        return new Route();
    }

    /**
     * Create an instance of {@link RouteAlert }
     * 
     */
    public RouteAlert createRouteAlert() {
        return new RouteAlert();
    }

    /**
     * Create an instance of {@link CurrentRouteStatus }
     * 
     */
    public CurrentRouteStatus createCurrentRouteStatus() {
        return new CurrentRouteStatus();
    }

    /**
     * Create an instance of {@link Id }
     * 
     */
    public Id createId() {
        return new Id();
    }

    /**
     * Create an instance of {@link ExtensionPoint }
     * 
     */
    public ExtensionPoint createExtensionPoint() {
        return new ExtensionPoint();
    }

    /**
     * Create an instance of {@link RouteAlertParameter }
     * 
     */
    public RouteAlertParameter createRouteAlertParameter() {
        return new RouteAlertParameter();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CurrentRouteStatus }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition",
            name = "CurrentRouteStatus")
    public JAXBElement<CurrentRouteStatus> createCurrentRouteStatus(CurrentRouteStatus value) {
        // CurrentRouteStatus has no XmlRootElement, so it can only be marshalled as a document
        // root when wrapped in this JAXBElement. A null scope declares it as a global element.
        return new JAXBElement<CurrentRouteStatus>(_CurrentRouteStatus_QNAME, CurrentRouteStatus.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Route }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.privivio.com/2011/products/routeexecution-definition",
            name = "Route")
    public JAXBElement<Route> createRoute(Route value) {
        // Same wrapping as above, so a Route can be sent or read as a standalone document.
        return new JAXBElement<Route>(_Route_QNAME, Route.class, null, value);
    }

}
