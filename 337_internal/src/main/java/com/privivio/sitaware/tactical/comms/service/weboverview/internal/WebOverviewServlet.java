package com.privivio.sitaware.tactical.comms.service.weboverview.internal;

import com.privivio.sitaware.framework.utility.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusService;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * HttpServlet presenting the names and URLs of the available web services to the user on a
 * simple html page.
 */
public class WebOverviewServlet extends HttpServlet {
	/**
	 * Registered at "/", so it answers every request that no longer alias, such as
	 * RESOURCES_ALIAS_PATH, claims.
	 */
	public static final String SERVLET_ALIAS_PATH = "/";
	public static final String RESOURCES_ALIAS_PATH = "/overview";
	public static final String RESOURCE_LOCAL_PATH = "/webroot/overview";

	private static final ResourceManager MESSAGES = new ResourceManager(WebOverviewServlet.class);
	/**
	 * Embedded entries link to a wrapper page that receives the target URL as its whole query
	 * string. For example:
	 * "/overview/showContent.html?/networkconfiguration/showConfiguration.html".
	 */
	private static final String EMBEDDED_PAGE_PREFIX = RESOURCES_ALIAS_PATH + "/showContent.html?";

	/**
	 * Built once in the constructor and never changed afterwards. Each request copies it into a
	 * fresh list.
	 */
	private final List<WebServiceInfo> staticServiceInfo;
	private final SystemStatusContainer systemStatusManager;

	/**
	 * Constructor for the servlet. Sets up the fixed list of web services.
	 */
	public WebOverviewServlet() {
		systemStatusManager = new SystemStatusContainer();

		staticServiceInfo = new ArrayList<>();
		// Uses the two-argument constructor, so it is not embedded and is linked directly.
		staticServiceInfo.add(new WebServiceInfo("Track Aggregation Console", RESOURCES_ALIAS_PATH + "/saconsole.html"));
		staticServiceInfo.add(new WebServiceInfo("Network Configuration", "/networkconfiguration/showConfiguration.html", true));
	}

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The charset must be set before getWriter is called, or the writer will not encode in
		// UTF-8.
		response.setContentType("text/html;charset=UTF-8");

		// The list is gathered before the writer opens, so a slow or failing status service delays
		// the response rather than cutting it off halfway.
		List<WebServiceInfo> webServiceInfo = getAvailableWebServiceInformation();

		try (PrintWriter writer = response.getWriter()) {
			writer.write(getResponseHeader());
			writer.write(getResponseContent(webServiceInfo));
			writer.write(getResponseFooter());
		}
	}

	private String getResponseHeader() {
		return "<html><head><title>" + MESSAGES.getString("TitleText") + "</title>"
				+ "<link rel='stylesheet' href='" + RESOURCES_ALIAS_PATH + "/style.css' type='text/css'>"
				+ "</head><body>"
				+ "<div id=\"header\"><div id=\"headerleft\"><img class=\"imagefloat\""
				+ "src=\"" + RESOURCES_ALIAS_PATH + "/DeploymentToolLogo.png\" width=\"300\" height=\"97\"></div>"
				+ "</div>";
	}

	private String getResponseContent(List<WebServiceInfo> webServiceInfo) {
		StringBuilder builder = new StringBuilder();
		builder.append("<div id=\"content\">");
		builder.append("<div id=\"contentheader\">");
		builder.append("<h1>Web Service Overview</h1>");
		builder.append("</div>");
		builder.append("<div id=\"contentcenter\">");
		builder.append("<b>Services:</b>");
		builder.append("<ul>");

		for (WebServiceInfo serviceInfo : webServiceInfo) {
			// Each URL is written exactly as stored, apart from the optional wrapper prefix.
			String url = serviceInfo.isEmbedded() ? EMBEDDED_PAGE_PREFIX + serviceInfo.getURL() : serviceInfo.getURL();
			builder.append("<li><a href=\"").append(url).append("\">").append(serviceInfo.getName()).append("</a></li>");
		}

		builder.append("</ul>");
		builder.append("</div>");
		builder.append("</div>");
		return builder.toString();
	}

	private String getResponseFooter() {
		// The footer year comes from the message bundle key, not from the clock.
		return "<div id=\"footer\">Copyright \u00a9 Exampleco, " + MESSAGES.getString("CopyrightFooterCompilationYear") + "</div></body></html>";
	}

	/**
	 * Returns a list of the web services that are available as a combination
	 * of the fixed web services and the system status providers.
	 * @return the list of services
	 */
	private List<WebServiceInfo> getAvailableWebServiceInformation() {
		List<WebServiceInfo> serviceInfos = new ArrayList<>();
		serviceInfos.addAll(staticServiceInfo);
		// Fixed entries always come first. Status entries follow in the set's iteration order,
		// which is not fixed between requests.
		serviceInfos.addAll(systemStatusManager.getSystemStatusWebServiceInformation());

		return serviceInfos;
	}

	/**
	 * Adds a new SystemStatusService to the list of services to process
	 * @param statusService the service to add
	 */
	public void addSystemStatusService(SystemStatusService statusService) {
		systemStatusManager.addSystemStatusService(statusService);
	}

	/**
	 * Removes a SystemStatusService from the list of services to process
	 * @param statusService the service to remove
	 */
	public void removeSystemStatusService(SystemStatusService statusService) {
		systemStatusManager.removeSystemStatusService(statusService);
	}
}
