package com.privivio.sitaware.mobile.common.application.web.service.rest.url;

import com.privivio.sitaware.mobile.common.application.web.service.rest.PathUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Matches a URL to output URL string parameters.
 */
public class URLMatcher {
    private final ElementMatcher[] elementMatchers;
    private final String id;

    /**
     * Compiles a URLMatcher from a URL pattern. The pattern is only
     * allowed to match text (no parameters) and element names bounded by
     * <code>{</code> and <code>}</code>.
     *
     * @param urlPattern The pattern to compile
     * @return The matcher
     */
    public static URLMatcher compile(String urlPattern) {
        if (urlPattern == null) {
            throw new IllegalArgumentException("urlPattern can not be null");
        }
        // Pattern and request path both go through PathUtil.sanitize before splitting, so their
        // elements line up.
        String[] elements = PathUtil.sanitize(urlPattern).split("/");
        ElementMatcher[] elementMatchers = new ElementMatcher[elements.length];
        Set<String> validate = new HashSet<>();
        for (int i = 0; i < elementMatchers.length; i++) {
            elementMatchers[i] = ElementMatcher.fromElement(elements[i]);
            String key = elementMatchers[i].getPathName();
            // Duplicate wildcard names are rejected, so "{id}/x/{id}" throws instead of one
            // capture overwriting the other.
            if (key != null && !validate.add(key)) {
                throw new IllegalArgumentException("Path element key clash: " + key);
            }
        }
        return new URLMatcher(elementMatchers);
    }

    private URLMatcher(ElementMatcher[] elementMatchers) {
        this.elementMatchers = elementMatchers;
        StringBuilder pathBuilder = new StringBuilder();
        for (ElementMatcher e : elementMatchers) {
            pathBuilder.append(e.getPathId()).append("/");
        }
        id = pathBuilder.toString();
    }

    private URLParams match(String[] pathElements) {
        // Element counts must be equal, so there is no prefix matching and no wildcard spanning
        // several segments.
        if (pathElements.length != elementMatchers.length) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < elementMatchers.length; i++) {
            String e = pathElements[i];
            if (!elementMatchers[i].match(e)) {
                // Any mismatched element discards the params collected so far.
                return null;
            }
            String pathName = elementMatchers[i].getPathName();
            if (pathName != null) {
                params.put(pathName, e);
            }
        }
        return new URLParams(params);
    }

    /**
     * Matches a path to this URLMatcher. If the path does not match,
     * <code>null</code> is returned.
     *
     * @param path The path to match
     * @return The matched elements or <code>null</code>
     */
    public URLParams match(String path) {
        path = PathUtil.sanitize(path);
        // String.split drops trailing empty strings, so a trailing empty segment does not count as
        // an element.
        return match(path.split("/"));
    }

    @Override
    public String toString() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        // Equality rests on id alone, which ignores wildcard names.
        if (this == o) return true;
        if (!(o instanceof URLMatcher)) return false;

        URLMatcher matcher = (URLMatcher) o;
        return id.equals(matcher.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
