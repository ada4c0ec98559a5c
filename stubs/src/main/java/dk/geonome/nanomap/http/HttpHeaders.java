package dk.geonome.nanomap.http;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for NanoMap's HTTP headers (NanoMap is not served by any registry): one value per name.
 */
public class HttpHeaders {

    private final Map<String, String> values = new LinkedHashMap<>();

    public void set(String name, String value) {
        values.put(name, value);
    }

    public String get(String name) {
        return values.get(name);
    }

    public Set<String> names() {
        return values.keySet();
    }
}
