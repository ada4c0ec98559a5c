package dk.geonome.nanomap;

import dk.geonome.nanomap.http.HttpEntity;
import dk.geonome.nanomap.http.HttpHeaders;
import dk.geonome.nanomap.http.HttpRequest;
import dk.geonome.nanomap.http.HttpResponse;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for NanoMap's map server (NanoMap is not served by any registry). It holds no map
 * engine: it answers a request for "/nanomap-server/&lt;path&gt;" with the file at &lt;path&gt; in its home
 * or in one of its service homes (the map folders), and with 404 when there is none.
 */
public class NanoMapServer {

    private static final String PREFIX = "/nanomap-server";

    private final List<File> serviceHomes = new ArrayList<>();
    private volatile boolean running;

    public NanoMapServer(NanoMapPlatform platform, File home) {
        serviceHomes.add(home);
    }

    public synchronized void addServiceHome(File folder) {
        serviceHomes.add(folder);
    }

    /**
     * The map folders are read on every request, so there is nothing to reload.
     */
    public void reloadServices() {
    }

    public void startup() throws IOException {
        running = true;
    }

    public void shutdown() {
        running = false;
    }

    public synchronized HttpResponse service(HttpRequest request) {
        String path = request.getRequestString();
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        if (path.startsWith(PREFIX)) {
            path = path.substring(PREFIX.length());
        }
        path = path.replaceAll("^/+", "");
        if (running && !path.isEmpty()) {
            for (File home : serviceHomes) {
                Path base = home.toPath().toAbsolutePath().normalize();
                Path file = base.resolve(path).normalize();
                if (file.startsWith(base) && Files.isRegularFile(file)) {
                    try {
                        HttpHeaders headers = new HttpHeaders();
                        String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
                        headers.set("Content-Type", type != null ? type : "application/octet-stream");
                        return new HttpResponse(200, headers, new HttpEntity(Files.readAllBytes(file)));
                    } catch (IOException e) {
                        return new HttpResponse(500, new HttpHeaders(), null);
                    }
                }
            }
        }
        return new HttpResponse(404, new HttpHeaders(), null);
    }
}
