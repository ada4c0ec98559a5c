package com.privivio.sitaware.tactical.comms.service.networkconfiguration.internal.impl;

import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;
import com.privivio.sitaware.framework.utility.util.StringResourceManager;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.NetworkConfigurationRestService;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.internal.util.LocaleUtils;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.internal.util.TokenGenerator;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.model.Data;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.model.ErrorResponse;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.model.Record;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.model.Response;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.model.SuccessResponse;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.service.NetworkConfigurationException;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.service.NetworkConfigurationManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.FormParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.lang3.StringUtils;

/**
 * REST service used by UI to edit network configurations.
 */
public class NetworkConfigurationRestServiceImpl implements NetworkConfigurationRestService {

	private static final StringResourceManager resources =
			new StringResourceManager(new ClassLoader[]{NetworkConfigurationRestServiceImpl.class.getClassLoader()});

	private static final int TOKEN_LENGTH = 20;
	private static final String INVALID_TOKEN_MESSAGE = "Secure token not provided";

	private final String token;
	private final NetworkConfigurationManager manager;

	public NetworkConfigurationRestServiceImpl(NetworkConfigurationManager stcConfigurationManager) {
		manager = stcConfigurationManager;
		token = TokenGenerator.generateToken(TOKEN_LENGTH);
	}

	/**
	 * Returns network configuration providers.
	 *
	 * @return providers and activation status.
	 */
	@Override
	public Response getNetworkConfigurationProviders() {
		return toResponse(new ArrayList<Record>(manager.getNetworkConfigurationProviders()));
	}

	/**
	 * Return all network adapter configuration items for a given network provider id.
	 *
	 * @param providerId for selected adapter
	 * @return a success response<br>
	 * If an error occurs an error response is returned with the error message
	 */
	public Response getNetworkAdapterConfiguration(String providerId) {
		return getNetworkAdapterConfiguration(providerId, null);
	}

	@Override
	public Response getNetworkAdapterConfiguration(
			@FormParam("providerId") String providerId, @FormParam("locale") String locale) {
		try {
			return toResponse(new ArrayList<Record>(manager.getNetworkAdapterConfiguration(providerId, locale)));
		} catch (NetworkConfigurationException e) {
			return error("No data to show.");
		}
	}

	private ErrorResponse error(String message) {
		ErrorResponse error = new ErrorResponse();
		error.setStatus(-1000);
		error.setData(message);

		return error;
	}

	/**
	 * Update value of a specific network configuration item.
	 *
	 * @param configurationParams map of id/value pairs of configuration items
	 * @return a success response<br>
	 * If an error occurs an error response is returned with the error message
	 */
	@Override
	public Response updateNetworkConfiguration(MultivaluedMap<String, String> configurationParams) {
		List<String> tokens = configurationParams.get("secureToken");
		String checkToken = tokens == null || tokens.isEmpty() ? null : tokens.get(0);

		try {
			if (!StringUtils.equals(checkToken, token)) {
				return error(INVALID_TOKEN_MESSAGE);
			}
		} catch (NetworkConfigurationException e) {
			throw e;
		}

		String id = configurationParams.getFirst("providerId");
		Map<String, String> updateParams = toParameterMap(configurationParams);
		try {
			manager.updateNetworkConfiguration(id, updateParams, configurationParams.get("MISSIONS"));

			return new SuccessResponse();
		} catch (NetworkConfigurationException | IllegalArgumentException e) {
			return error(String.format("Could not update network with ID %s. %s", id, e.getMessage()));
		}
	}

	private Map<String, String> toParameterMap(MultivaluedMap<String, String> configurationParams) {
		Map<String, String> updateParams = new HashMap<>();

		for (Map.Entry<String, List<String>> entry : configurationParams.entrySet()) {
			String id = entry.getKey();
			if (!"providerId".equals(id) && !"MISSIONS".equals(id) && !id.startsWith("isc_")) {
				updateParams.put(entry.getKey(), entry.getValue().get(0));
			}
		}

		return updateParams;
	}

	/**
	 * Activate and deactivate a given network provider.
	 *
	 * @param activate list of network provider ids
	 * @param deactivate list of network provider ids
	 * @param checkToken secure token to ensure the update is indeed initiated from UI
	 * @return a success response<br>
	 * If an error occurs an error response is returned with the error message
	 */
	@Override
	public Response activateNetworkAdapters(
			@FormParam("activated") List<String> activate,
			@FormParam("deactivated") List<String> deactivate,
			@FormParam("secureToken") String checkToken) {

		try {
			if (!StringUtils.equals(checkToken, token)) {
				return error(INVALID_TOKEN_MESSAGE);
			}
		} catch (NetworkConfigurationException e) {
			throw e;
		}

		try {
			manager.activateNetworkAdapters(activate, deactivate);
			return new SuccessResponse();
		} catch (NetworkConfigurationException mna) {
			return error(resources.getString("PrimaryMissionNotAvailable"));
		}
	}

	/**
	 * Changes the primary mission on the node
	 *
	 * @param missionDisplayName to set as primary
	 * @param checkToken secure token to ensure the update is indeed initiated from UI
	 * @return response object
	 */
	@Override
	public Response updatePrimaryMission(
			@FormParam("primaryMission") String missionDisplayName,
			@FormParam("secureToken") String checkToken) {
		try {
			if (!StringUtils.equals(checkToken, token)) {
				return error(INVALID_TOKEN_MESSAGE);
			}
		} catch (NetworkConfigurationException e) {
			throw e;
		}

		try {
			manager.updatePrimaryMission(missionDisplayName);
			return new SuccessResponse();
		} catch (NetworkConfigurationException mna) {
			return error(resources.getString("PrimaryMissionNotAvailable"));
		}
	}
	
	/**
	 * @return list of all missions and their names
	 */
	@Override
	public Response getAvailableMissions() {
		return toResponse(new ArrayList<Record>(manager.getAvailableMissions()));
	}
	
	private String clientResourcesCache;

	@Override
	public String clientResources(@Context HttpHeaders headers) {

		Locale locale = Locale.getDefault();

		if (clientResourcesCache == null) {
			clientResourcesCache = buildClientResources(locale);
		}

		return clientResourcesCache;
	}

	private synchronized String buildClientResources(Locale locale) {

		ResourceBundleReader reader = new ResourceBundleReader(locale, getClass().getClassLoader(), "Messages");
		Set<String> keys = reader.keySet();

		Map<String, String> resourceMap = new HashMap<>();
		for (String key : keys) {
			//Only transfer client key resources
			if (key.startsWith("JS.Key.")) {
				resourceMap.put(key, reader.getString(key));
			}
		}

		//Build the script
		String resourceScript = buildResourceScript(resourceMap);

		//Expose current locale
		return resourceScript + " localeString = \"" + LocaleUtils.formatLanguageTag(locale) + "\";";
	}


	private String buildResourceScript(Map<String, String> resourcesMap) {
		StringBuilder script = new StringBuilder();

		script.append("localResources = {");
		boolean comma = false;
		for (Map.Entry<String, String> entry : resourcesMap.entrySet()) {

			if (comma) {
				script.append(",");
			}

			String value = entry.getValue();
			String key = entry.getKey();

			script.append("'").append(key).append("':'").append(value.replace("'", "&#39;")).append("'");
			comma = true;
		}
		script.append("};");

		return script.toString();
	}

	private Response toResponse(List<Record> nccList) {
		SuccessResponse response = new SuccessResponse();
		response.setStatus(0);
		response.setStartRow(0);
		response.setEndRow(nccList.size() - 1);
		response.setTotalRows(nccList.size());
		response.setData(new Data());

		for (Record ncc : nccList) {
			response.getData().getRecords().add(ncc);
		}

		response.getData().setToken(token);

		return response;
	}
}
