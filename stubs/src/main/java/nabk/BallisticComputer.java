// Stand-in for the outside ballistic computer program (not in this repository) whose NABKProvider web service
// 250's fire support uses with S4 integration (firesupport.s4integration.enabled): a plain ballistic computer. It
// serves NABKProvider as a SOAP service at http://localhost:<port>/NABKProvider and announces it with WS-Discovery
// (the stubs' com.ms.wsdiscovery server, 239.255.255.250:<wsdiscovery.port>) as a remote OSGi endpoint, the way
// 079's discovery publishes one, so that the STC imports it; it says Bye when stopped. It answers from the list
// file it is started with, one item a line (# starts a comment):
//   fci <identifier>
//   weapon <model> <weaponType>
//   projectile <weapon> <model> <familyName>
//   fuze <weapon> <projectile> <model> <fuzeType> <fuzeModes>
//   propellant <weapon> <projectile> <fuze> <model>
//   charge <weapon> <projectile> <fuze> <propellant> <model> <muzzle velocity m/s> <its probable error m/s>
// and computes firing data in vacuum over a spherical earth: metres, seconds and mils (6400 a circle).
package nabk;

import com.ms.wsdiscovery.WsDiscoveryFactory;
import com.ms.wsdiscovery.interfaces.IWsDiscoveryServer;
import com.ms.wsdiscovery.jaxb.standard11.wsaddressing.AttributedURIType;
import com.ms.wsdiscovery.jaxb.standard11.wsaddressing.EndpointReferenceType;
import com.ms.wsdiscovery.jaxb.standard11.wsaddressing.ReferenceParametersType;
import com.ms.wsdiscovery.servicedirectory.WsDiscoveryService;
import com.ms.wsdiscovery.standard11.WsDiscoveryS11Utilities;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.AngleOfFire;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ComputeFiringSolutionArg;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FciItem;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FciItemsResponse;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FiringDataRecord;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FiringSolutionAmmunitionData;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FiringSolutionResponse;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FiringSolutionTargetData;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FiringSolutionWeaponData;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FuzeItem;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FuzeItemsResponse;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GetChargesArg;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GetFuzesArg;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GetProjectilesArg;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GetPropellantsArg;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.PointItem;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ProjectileData;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ProjectileItem;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ProjectileItemsResponse;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TargetShape;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.WeaponItem;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.WeaponItemsResponse;
import com.privivio.sitaware.tactical.comms.service.firesupport.types.FireSupportServiceException;
import com.privivio.sitaware.tactical.comms.service.nabk.NABKProvider;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

import org.apache.cxf.jaxws.JaxWsServerFactoryBean;
import org.apache.cxf.transport.http_jaxws_spi.JAXWSHttpSpiTransportFactory;

public class BallisticComputer implements NABKProvider {

    private static final double EARTH_RADIUS = 6371000;
    private static final double GRAVITY = 9.80665;
    private static final double MILS = 3200 / Math.PI;

    private final List<String[]> items;
    private HttpServer server;
    private IWsDiscoveryServer discovery;
    private WsDiscoveryService announced;

    public BallisticComputer(List<String> lines) {
        items = lines.stream().map(String::trim).filter(line -> !line.isEmpty() && !line.startsWith("#"))
                .map(line -> line.split("\\s+")).collect(Collectors.toList());
    }

    /**
     * Runs as {@code BallisticComputer -p <port> <list file>}; the port is 9097 unless given.
     */
    public static void main(String[] args) throws Exception {
        int port = 9097;
        Path list = null;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("-p") && i + 1 < args.length) {
                port = Integer.parseInt(args[++i]);
            } else {
                list = Paths.get(args[i]);
            }
        }
        if (list == null) {
            System.err.println("Usage: BallisticComputer [-p <port>] <list file>");
            System.exit(2);
        }
        BallisticComputer computer = new BallisticComputer(Files.readAllLines(list));
        computer.start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(computer::stop));
        System.out.println("NABKProvider at " + computer.getAddress());
    }

    /**
     * Serves NABKProvider on the port and announces it.
     */
    public void start(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        JaxWsServerFactoryBean factory = new JaxWsServerFactoryBean();
        factory.setServiceClass(NABKProvider.class);
        factory.setServiceBean(this);
        factory.setAddress("/" + NABKProvider.class.getSimpleName());
        factory.setDestinationFactory(new JAXWSHttpSpiTransportFactory(new HttpServerContext(server, factory.getAddress())));
        factory.create();
        server.start();

        discovery = WsDiscoveryFactory.createServer();
        discovery.start();
        announced = endpoint(getAddress());
        discovery.publish(announced);
    }

    /**
     * Says Bye and stops serving.
     */
    public void stop() {
        try {
            discovery.unpublish(announced);
            discovery.done();
        } catch (Exception e) {
            // The service stops all the same; the STC's discovery then keeps its endpoint until it is announced again.
        }
        server.stop(0);
    }

    public String getAddress() {
        return "http://localhost:" + server.getAddress().getPort() + "/" + NABKProvider.class.getSimpleName();
    }

    /**
     * The endpoint as an OSGi remote service endpoint: its properties are the reference parameters (a trailing
     * comma makes a list), its address the one XAddr.
     */
    private static WsDiscoveryService endpoint(String address) {
        ReferenceParametersType parameters = new ReferenceParametersType();
        String[][] properties = {{"objectClass", NABKProvider.class.getName() + ","}, {"service.imported.configs", "org.apache.cxf.ws,"},
            {"org.apache.cxf.ws.address", address}, {"endpoint.id", address}, {"endpoint.service.id", "1"},
            {"endpoint.framework.uuid", UUID.randomUUID().toString()}};
        for (String[] property : properties) {
            parameters.getAny().add(new JAXBElement<>(new QName(property[0]), String.class, property[1]));
        }
        EndpointReferenceType reference = new EndpointReferenceType();
        AttributedURIType uuid = new AttributedURIType();
        uuid.setValue("uuid:" + UUID.randomUUID());
        reference.setAddress(uuid);
        reference.setReferenceParameters(parameters);
        return new WsDiscoveryService(WsDiscoveryS11Utilities.createSOAPOverUDPEndpointReferenceType(reference),
                Collections.singletonList(new QName(NABKProvider.class.getName())), null, Collections.singletonList(address), 1L);
    }

    /**
     * The items of a kind whose leading values are the given keys, each made from the values after the keys.
     */
    private <T> List<T> find(String kind, Function<String[], T> item, String... keys) {
        List<T> found = new ArrayList<>();
        for (String[] line : items) {
            if (line[0].equals(kind) && line.length > keys.length + 1
                    && Arrays.asList(line).subList(1, keys.length + 1).equals(Arrays.asList(keys))) {
                found.add(item.apply(Arrays.copyOfRange(line, keys.length + 1, line.length)));
            }
        }
        return found;
    }

    @Override
    public WeaponItemsResponse getWeapons() {
        return new WeaponItemsResponse(find("weapon", value -> new WeaponItem(value[0], value.length > 1 ? value[1] : null)), new ArrayList<>());
    }

    @Override
    public ProjectileItemsResponse getProjectiles(GetProjectilesArg input) {
        return new ProjectileItemsResponse(find("projectile", value -> new ProjectileItem(value[0],
                new ProjectileData(value.length > 1 ? value[1] : null, null, null, null, null)), input.getWeaponModel()), new ArrayList<>());
    }

    @Override
    public FuzeItemsResponse getFuzes(GetFuzesArg input) {
        return new FuzeItemsResponse(find("fuze", value -> new FuzeItem(value[0], value.length > 1 ? value[1] : null, value.length > 2 ? value[2] : null),
                input.getWeaponModel(), input.getProjectileModel()), new ArrayList<>());
    }

    @Override
    public FciItemsResponse getPropellants(GetPropellantsArg input) {
        return new FciItemsResponse(find("propellant", value -> new FciItem(value[0]), input.getWeaponModel(), input.getProjectileModel(),
                input.getFuzeModel()), new ArrayList<>());
    }

    @Override
    public FciItemsResponse getCharges(GetChargesArg input) {
        return new FciItemsResponse(find("charge", value -> new FciItem(value[0]), input.getWeaponModel(), input.getProjectileModel(),
                input.getFuzeModel(), input.getPropellantModel()), new ArrayList<>());
    }

    @Override
    public String getFciIdentifier() throws FireSupportServiceException {
        List<String> identifiers = find("fci", value -> value[0]);
        if (identifiers.isEmpty()) {
            throw new FireSupportServiceException("No fire control interface in the list");
        }
        return identifiers.get(0);
    }

    /**
     * One record per weapon and angle of fire: the weapons' aim points are spread evenly along a line or
     * rectangle target of known length and attitude, else all aim at its location.
     */
    @Override
    public FiringSolutionResponse computeFiringSolutions(ComputeFiringSolutionArg input) throws FireSupportServiceException {
        FiringSolutionAmmunitionData ammunition = input.getAmmunition();
        FiringSolutionWeaponData weapon = input.getWeaponData();
        FiringSolutionTargetData target = input.getTargetData();
        if (ammunition == null || weapon == null || weapon.getLocation() == null || target == null || target.getLocation() == null) {
            throw new FireSupportServiceException("Weapon, target and ammunition are needed");
        }
        List<double[]> charges = find("charge", value -> new double[] {Double.parseDouble(value[0]), Double.parseDouble(value[1])},
                ammunition.getWeapon(), ammunition.getProjectile(), ammunition.getFuze(), ammunition.getPropellant(), ammunition.getCharge());
        if (charges.isEmpty()) {
            throw new FireSupportServiceException("Unknown ammunition for " + ammunition.getWeapon() + ": " + ammunition.getProjectile() + " "
                    + ammunition.getFuze() + " " + ammunition.getPropellant() + " " + ammunition.getCharge());
        }
        double velocity = charges.get(0)[0];
        int weapons = Math.max(1, weapon.getWeaponCount());
        boolean spread = (target.getTargetShape() == TargetShape.LINE || target.getTargetShape() == TargetShape.RECTANGLE)
                && target.getTargetLength() != null && target.getAzimuth() != null;
        List<FiringDataRecord> records = new ArrayList<>();
        for (int i = 0; i < weapons; i++) {
            PointItem aimPoint = spread ? move(target.getLocation(), target.getAzimuth() / MILS,
                    target.getTargetLength() * ((i + 0.5) / weapons - 0.5)) : target.getLocation();
            double range = distance(weapon.getLocation(), aimPoint);
            double azimuth = (bearing(weapon.getLocation(), aimPoint) * MILS + 6400) % 6400;
            double height = altitude(aimPoint) - altitude(weapon.getLocation());
            // The elevations at which a shell of this velocity in vacuum passes through the aim point: a quadratic in tan(elevation).
            double k = GRAVITY * range * range / (2 * velocity * velocity);
            double discriminant = range * range - 4 * k * (k + height);
            if (discriminant < 0 || range == 0) {
                throw new FireSupportServiceException("Target out of range of charge " + ammunition.getCharge() + ": " + Math.round(range) + " m");
            }
            AngleOfFire angle = weapon.getAngleOfFire();
            for (double sign : angle == AngleOfFire.HIGH_AND_LOW ? new double[] {-1, 1} : angle == AngleOfFire.HIGH ? new double[] {1} : new double[] {-1}) {
                double elevation = Math.atan((range + sign * Math.sqrt(discriminant)) / (2 * k));
                double vertical = velocity * Math.sin(elevation);
                records.add(new FiringDataRecord(aimPoint, range / (velocity * Math.cos(elevation)), vertical * vertical / (2 * GRAVITY),
                        2 * range / velocity * charges.get(0)[1], elevation * MILS, azimuth, azimuth, range, range));
            }
        }
        return new FiringSolutionResponse(records, new ArrayList<>());
    }

    private static double altitude(PointItem point) {
        return point.getAltitude() != null ? point.getAltitude() : 0;
    }

    private static double distance(PointItem from, PointItem to) {
        double dLat = Math.toRadians(to.getLatitude() - from.getLatitude());
        double dLon = Math.toRadians(to.getLongitude() - from.getLongitude());
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(from.getLatitude())) * Math.cos(Math.toRadians(to.getLatitude())) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
    }

    private static double bearing(PointItem from, PointItem to) {
        double lat1 = Math.toRadians(from.getLatitude());
        double lat2 = Math.toRadians(to.getLatitude());
        double dLon = Math.toRadians(to.getLongitude() - from.getLongitude());
        return Math.atan2(Math.sin(dLon) * Math.cos(lat2), Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon));
    }

    private static PointItem move(PointItem from, double bearing, double metres) {
        double lat1 = Math.toRadians(from.getLatitude());
        double angle = metres / EARTH_RADIUS;
        double lat2 = Math.asin(Math.sin(lat1) * Math.cos(angle) + Math.cos(lat1) * Math.sin(angle) * Math.cos(bearing));
        double dLon = Math.atan2(Math.sin(bearing) * Math.sin(angle) * Math.cos(lat1), Math.cos(angle) - Math.sin(lat1) * Math.sin(lat2));
        return new PointItem(Math.toDegrees(lat2), from.getLongitude() + Math.toDegrees(dLon), from.getAltitude());
    }
}
