/*
 * Routes each request under "/addons/<name>" to the REST API service or the resource service
 * registered for that addon name. addAddonProvider registers an addon's resource service, and
 * addAddonRestService creates the addon's REST service the first time one is added for that name.
 * serve reads the addon name from the path and strips the prefix from the request URI. It then
 * tries the REST service, falls back to the resource service, and otherwise answers not found.
 */
package com.privivio.sitaware.mobile.common.application.service.web.addon;

import com.privivio.sitaware.mobile.common.application.service.web.resource.RemoteResourceWebService;
import com.privivio.sitaware.mobile.common.application.web.WebRequest;
import com.privivio.sitaware.mobile.common.application.web.WebResponse;
import com.privivio.sitaware.mobile.common.application.web.WebService;
import com.privivio.sitaware.mobile.common.application.web.service.resource.ResourceWebService;
import com.privivio.sitaware.mobile.common.application.web.service.rest.RestWebService;
import com.privivio.sitaware.mobile.common.framework.addon.AddonProvider;
import com.privivio.sitaware.mobile.common.framework.api.json.JsonService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Web service capable of serving addons resources and api endpoints.
 */
public class AddonWebService implements WebService {

	private static final Logger logger = LoggerFactory.getLogger(AddonWebService.class);
	private static final String ADDON_PREFIX = "/addons";
	private static final String ADDON_API_PREFIX = "/api";

	private final JsonService jsonService;
	/**
	 * Keyed by addon name; a name's presence here is the duplicate check in addAddonProvider.
	 */
	private final Map<String, WebService> resourceServices = new ConcurrentHashMap<>();
	private final Map<String, AddonProvider> addonProviders = new ConcurrentHashMap<>();
	private final Map<String, RestWebService> apiServices = new ConcurrentHashMap<>();
	/**
	 * When non-null, every added addon's resources are fetched from this host instead of from its
	 * provider.
	 */
	private final String devModeHost;

	public AddonWebService(JsonService jsonService) {
		this(null, jsonService);
	}

	public AddonWebService(String proxyHost, JsonService jsonService) {
		this.jsonService = jsonService;
		this.devModeHost = proxyHost;
	}

	public void addAddonProvider(AddonProvider addonProvider) {
		String addonName = addonProvider.getAddon().getName();
		// A null, empty or already registered name is only logged, so the first provider for a
		// name is kept.
		if (addonName == null || addonName.equals("") || resourceServices.containsKey(addonName)) {
			logger.warn("Ignoring addon provider. Invalid addon name: {}", addonName);
		} else {
			addonProviders.put(addonName, addonProvider);
			if (devModeHost != null) {
				RemoteResourceWebService remoteResourceService = new RemoteResourceWebService(devModeHost);
				resourceServices.put(addonName, remoteResourceService);
			} else {
				ResourceWebService addonResourceService = new ResourceWebService(addonName);
				addonResourceService.setResourceProvider(addonProvider);
				resourceServices.put(addonName, addonResourceService);
			}
		}
	}

	public void removeAddonProvider(AddonProvider addonProvider) {
		String addonName = addonProvider.getAddon().getName();
		// The two-argument remove only succeeds if this exact provider is still mapped to the
		// name, so a different provider's resource service is not dropped.
		if (addonName != null && addonProviders.remove(addonName, addonProvider)) {
			resourceServices.remove(addonName);
		}
	}

	public void addAddonRestService(String addonName, Class<?> serviceClass, Object service) {
		if (!apiServices.containsKey(addonName)) {
			// Each addon gets its own REST service, created on first use, and later services for
			// that name are added to it.
			apiServices.put(addonName, new RestWebService(ADDON_API_PREFIX, jsonService));
		}
		apiServices.get(addonName).addRestService(serviceClass, service);
	}

	public void removeAddonRestService(String addonName, Class<?> serviceClass, Object service) {
		// Drops only this service; the addon's other REST services stay.
		RestWebService apiService = apiServices.get(addonName);
		if (apiService != null) {
			apiService.removeRestService(serviceClass, service);
		}
	}

	public boolean canServe(String uri) {
		return uri.startsWith(ADDON_PREFIX);
	}

	@Override
	public WebResponse serve(WebRequest request) throws Exception {
		String addonName = getAddonName(request.getUri());

		// Retrieve query parameters before modifying request uri
		String strippedUri = request.getUri().replaceFirst(Pattern.quote(ADDON_PREFIX + "/" + addonName), "");
		// The query string is kept only for paths containing "api/", and is cleared for resource
		// requests.
		String queryParam = strippedUri.contains("api/") ? request.getQueryParamString() : null;

		// Strip provided web service from uri
		request.setUri(strippedUri);
		request.setQueryParamString(queryParam);

		RestWebService apiService = apiServices.get(addonName);
		// The API is checked first, so a path it can serve never reaches the resource service.
		if(apiService != null && apiService.canServe(strippedUri)) {
			return apiService.serve(request);
		} else if(resourceServices.containsKey(addonName)) {
			return resourceServices.get(addonName).serve(request);
		} else {
			return WebResponse.notFound("Addon Service is unable to match request for addon:" + addonName).build();
		}
	}

	private static String getAddonName(String url) {
		if (url != null && url.startsWith("/")) {
			// For "/addons/map/api/items" the split gives ["", "addons", "map", "api", "items"],
			// and index 2 is "map". For "/addons" there are only two parts, so the name is "".
			String[] paths = url.split("/");
			return paths.length > 2 ? paths[2] : "";
		} else {
			return "";
		}
	}

}
