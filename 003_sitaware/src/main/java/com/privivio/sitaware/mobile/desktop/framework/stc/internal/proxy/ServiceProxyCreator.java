/*
 * Builds Apache CXF client proxies and plain HTTPS probe connections for STC's SOAP and REST
 * services from an StcConnectionSetting. Every address is assembled from the setting's IP and a
 * port: SOAP endpoints append the interface's simple name to the WS port, and REST endpoints sit
 * under /restservices on the RS port. Proxies and probes alike take their key and trust managers
 * from getTLS, which loads the KeyStore and TrustStore files under APP_HOME/etc/security on each
 * call. REST proxies share one Jackson ObjectMapper, used through JSON_PROVIDER for bodies and
 * JaxRsParamConverterProvider for parameters. Probes come back unopened, set to HEAD, for callers
 * to read a response code.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.fasterxml.jackson.datatype.jaxrs.Jaxrs2TypesModule;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.fasterxml.jackson.datatype.jsr310.ser.OffsetDateTimeSerializer;
import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;
import com.fasterxml.jackson.module.paramnames.ParameterNamesModule;
import com.privivio.sitaware.framework.security.utils.SSLUtils;
import com.privivio.sitaware.mobile.common.framework.api.stc.StcConnectionException;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin.StcConnectionSetting;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.validation.ValidationException;
import javax.ws.rs.Path;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.ParamConverter;
import javax.ws.rs.ext.ParamConverterProvider;
import javax.ws.rs.ext.Provider;

import org.apache.cxf.configuration.jsse.TLSClientParameters;
import org.apache.cxf.endpoint.Client;
import org.apache.cxf.frontend.ClientProxy;
import org.apache.cxf.jaxrs.client.ClientConfiguration;
import org.apache.cxf.jaxrs.client.JAXRSClientFactory;
import org.apache.cxf.jaxrs.client.WebClient;
import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.apache.cxf.transport.http.HTTPConduit;

public class ServiceProxyCreator {

    private static final String STORE_TYPE = "JKS";
    private static final String CERTIFICATE_TYPE = "SunX509";
    private static final String KEYSTORE = "KeyStore";
    private static final String TRUEST_STORE = "TrustStore";

    /**
     * Ignores unknown JSON properties and reads unknown enum constants as null, so extra fields or
     * new enum values from the server don't fail deserialization; dates are written as ISO text
     * rather than epoch numbers.
     */
    private static final ObjectMapper OBJECT_MAPPER = JsonMapper.builder()
        .addModule(new Jaxrs2TypesModule())
        .addModule(new ParameterNamesModule())
        .addModule(new Jdk8Module())
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        .configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, true)
        .addModule(new JavaTimeModule().addSerializer(OffsetDateTime.class, new LeaveTrailingZerosOffsetDateTimeSerializer()))
        .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
        .build();

    private static final ParamConverterProvider PARAM_CONVERTER_PROVIDER = new JaxRsParamConverterProvider();
    public static final JacksonJsonProvider JSON_PROVIDER = new JacksonJsonProvider(OBJECT_MAPPER);

    private ServiceProxyCreator() {
        // Ban the constructor
    }

    public static <T> HttpsURLConnection createSoapServiceProbe(StcConnectionSetting connectionSetting, Class<T> interface2probe)
        throws IOException, GeneralSecurityException {
        String address = String.format("https://%s:%s/%s", connectionSetting.getStcIp(), connectionSetting.getWsPort(), interface2probe.getSimpleName());
        return getHttpsURLConnection(connectionSetting, address);
    }

    /**
     * Builds a TLSv1.2 context from the key and trust managers that getTLS loads, so the probe
     * presents the same client certificate as the CXF proxies; nothing is sent until the caller
     * reads from the connection.
     */
    private static HttpsURLConnection getHttpsURLConnection(StcConnectionSetting connectionSetting, String address) throws NoSuchAlgorithmException, KeyManagementException, IOException {
        TLSClientParameters tlsParams = getTLS(connectionSetting);
        SSLContext sc = SSLContext.getInstance("TLSv1.2");
        sc.init(tlsParams.getKeyManagers(), tlsParams.getTrustManagers(), null);
        HttpsURLConnection connection = (HttpsURLConnection) new URL(address).openConnection();
        connection.setSSLSocketFactory(sc.getSocketFactory());
        // Redirects are not followed, so a 3xx answer reaches the caller as its own response code.
        connection.setInstanceFollowRedirects(false);
        connection.setHostnameVerifier((hostname, session) -> true);
        // HEAD is only the default; OptionalRestServiceProxy switches it to GET before reading the
        // body.
        connection.setRequestMethod("HEAD");
        return connection;
    }

    public static <T> T getSoapServiceProxy(StcConnectionSetting connectionSetting, Class<T> interface2probe) {
        String address = String.format("https://%s:%s/%s", connectionSetting.getStcIp(), connectionSetting.getWsPort(), interface2probe.getSimpleName());

        JaxWsProxyFactoryBean proxyFactory = new JaxWsProxyFactoryBean();
        proxyFactory.setServiceClass(interface2probe);
        proxyFactory.setAddress(address);

        // The factory returns Object, so the cast is checked against the interface; ClientProxy
        // then exposes the underlying CXF client so its HTTP conduit gets the TLS settings before
        // first use.
        T serviceProxy = interface2probe.cast(proxyFactory.create());
        Client client = ClientProxy.getClient(serviceProxy);
        ((HTTPConduit) client.getConduit()).setTlsClientParameters(getTLS(connectionSetting));
        return serviceProxy;
    }

    /**
     * Use the json parameter converter. The converter must have a non-empty JsonTypeName annotation
     * to be valid.
     */
    public static <T> T getRestServiceProxy(StcConnectionSetting connectionSetting, Class<T> serviceType, MessageBodyReader<?>... customProviders) {
        // Delegates with useDoublePath false, so the base address ends at /restservices.
        return getRestServiceProxy(connectionSetting, serviceType, false, customProviders);
    }

    public static <T> HttpsURLConnection createRestServiceProbe(StcConnectionSetting connectionSetting, Class<T> interface2probe, String getterPathToProbe)
        throws IOException, GeneralSecurityException {
        return createRestServiceProbe(connectionSetting, interface2probe, false, getterPathToProbe);
    }

    public static <T> HttpsURLConnection createRestServiceProbe(StcConnectionSetting connectionSetting, Class<T> interface2probe, boolean useDoublePath,
                                                                String getterPathToProbe)
        throws IOException, GeneralSecurityException {
        String path = getPath(interface2probe);
        String address = String.format("https://%s:%s/restservices%s%s%s",
            connectionSetting.getStcIp(), connectionSetting.getRsPort(), path, (useDoublePath ? path : ""), getterPathToProbe);
        return getHttpsURLConnection(connectionSetting, address);
    }

    /**
     * The JSON provider and parameter converter come first, then any customProviders in the order
     * given.
     */
    public static <T> T getRestServiceProxy(StcConnectionSetting connectionSetting, Class<T> serviceType, boolean useDoublePath, MessageBodyReader<?>... customProviders) {

        List<Object> providers = new ArrayList<>();
        providers.add(JSON_PROVIDER);
        providers.add(PARAM_CONVERTER_PROVIDER);
        Collections.addAll(providers, customProviders);

        // Unlike the probe, the base address includes @Path only when useDoublePath is true; the
        // JAX-RS proxy adds the interface's own @Path on each call, so probe and proxy reach the
        // same URL.
        String address = String.format("https://%s:%s/restservices%s", connectionSetting.getStcIp(), connectionSetting.getRsPort(), (useDoublePath ? getPath(serviceType) : ""));

        T serviceProxy = JAXRSClientFactory.create(address, serviceType, providers);
        ClientConfiguration client = WebClient.getConfig(serviceProxy);
        // When set, the fault interceptor is registered on both the outgoing fault chain and the
        // normal outgoing chain of the client's bus.
        if (connectionSetting.getFaultInterceptor() != null) {
            client.getBus().getOutFaultInterceptors().add(connectionSetting.getFaultInterceptor());
            client.getBus().getOutInterceptors().add(connectionSetting.getFaultInterceptor());
        }

        ((HTTPConduit) client.getConduit()).setTlsClientParameters(getTLS(connectionSetting));
        return serviceProxy;
    }

    private static String getPath(Class<?> sdsServiceInterface) {
        Path pathAnnotation = sdsServiceInterface.getAnnotation(Path.class);
        if (pathAnnotation == null) {
            throw new IllegalArgumentException(sdsServiceInterface.getSimpleName() + " must use @Path as class annotation");
        }
        // Normalizes to one leading slash: "alerts" and "/alerts" both give "/alerts".
        return pathAnnotation.value().startsWith("/") ? pathAnnotation.value() : "/" + pathAnnotation.value();
    }

    /**
     * Any failure loading either store, such as a missing file or wrong password, surfaces as
     * StcConnectionException wrapping the cause.
     */
    private static TLSClientParameters getTLS(StcConnectionSetting stcConnectionSetting) {
        try {
            TLSClientParameters tlsParams = new TLSClientParameters();
            tlsParams.setDisableCNCheck(true);

            // Only the key store uses passwords from the setting; the trust store call takes none
            // from it.
            String keyStoreFile = new File(getCertificateStoragePath(), KEYSTORE).toString();

            KeyManager[] keyStoreManagers = SSLUtils.getKeyStoreManagers(keyStoreFile, STORE_TYPE, stcConnectionSetting.getKeystorePassword(), stcConnectionSetting.getKeystoreKeyPassword(), CERTIFICATE_TYPE);
            TrustManager[] trustStoreManagers = SSLUtils.getTrustStoreManagers(false, STORE_TYPE, new File(getCertificateStoragePath(), TRUEST_STORE).toString(), TrustManagerFactory.getDefaultAlgorithm());
            tlsParams.setKeyManagers(keyStoreManagers);
            tlsParams.setTrustManagers(trustStoreManagers);

            return tlsParams;

        } catch (Exception e) {
            throw new StcConnectionException(e);
        }
    }

    /**
     * The result ends with a separator, e.g. APP_HOME=/opt/app gives /opt/app/etc/security/.
     */
    private static String getCertificateStoragePath() {
        String appHome = System.getenv("APP_HOME");
        return appHome + File.separator + "etc" + File.separator + "security" + File.separator;
    }

    /**
     * Writes exactly three fraction digits, so 12:00:00.5 at offset +02:00 becomes
     * 12:00:00.500+02:00 instead of dropping trailing zeros; a zero offset is written as Z.
     */
    private static class LeaveTrailingZerosOffsetDateTimeSerializer extends OffsetDateTimeSerializer {
        public LeaveTrailingZerosOffsetDateTimeSerializer() {
            super(OffsetDateTimeSerializer.INSTANCE, false, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX"));
        }
    }

    /**
     * JAXRS Param Converter Provider to get the Param Converter to use for example query params and
     * path params
     */
    @Provider
    private static class JaxRsParamConverterProvider implements ParamConverterProvider {

        @Override
        public <T> ParamConverter<T> getConverter(final Class<T> rawType, Type genericType, Annotation[] annotations) {
            //Check if it has @JsonTypeName annotation
            if (!rawType.isAnnotationPresent(JsonTypeName.class)) {
                return null;
            } else {
                return new ParamConverter<T>() {

                    @Override
                    public T fromString(String value) {
                        try {
                            // The query or path parameter string is parsed as JSON into rawType;
                            // parse errors become a ValidationException carrying the Jackson
                            // message.
                            return OBJECT_MAPPER.readValue(value, rawType);
                        } catch (JsonProcessingException e) {
                            throw new ValidationException(e.getMessage());
                        }
                    }

                    @Override
                    public String toString(T value) {
                        try {
                            return OBJECT_MAPPER.writeValueAsString(value);
                        } catch (JsonProcessingException e) {
                            throw new ValidationException(e.getMessage());
                        }
                    }
                };
            }
        }
    }

}
