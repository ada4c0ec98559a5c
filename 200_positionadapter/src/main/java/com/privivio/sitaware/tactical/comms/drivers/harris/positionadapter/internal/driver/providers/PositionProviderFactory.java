/*
 * Turns each kind of position configuration into pairs of a message provider and a parser set to
 * the matching message format. The provider reads from a serial port, a UDP port, a multicast
 * group or a USB endpoint. Serial and USB providers each get their own new fragment handler, while
 * UDP and multicast providers get none. Each method returns a new list with one pair per config.
 * The one exception is a multicast config whose group address cannot be resolved, which is logged
 * and left out.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.internal.driver.providers;

import com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.config.settings.HarrisComPositionConfig;
import com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.config.settings.HarrisMulticastPositionConfig;
import com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.config.settings.HarrisUdpPositionConfig;
import com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.config.settings.HarrisUsbPositionConfig;
import com.privivio.sitaware.framework.utility.io.usb.UsbDataDeviceFactory;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.SerialPortConfigUtil;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.FlowControlType;
import com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.a.b.b.a.MessageFormatType;
import com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.parser.AutoComPortResolver;
import com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.parser.HarrisFragmentHandler;
import com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.parsing.HarrisMessageParser;
import com.privivio.sitaware.tactical.comms.drivers.position.lib.io.ComPortResolver;
import com.privivio.sitaware.tactical.comms.drivers.position.lib.io.SerialMessageProvider;
import com.privivio.sitaware.tactical.comms.drivers.position.lib.io.UdpMessageProvider;
import com.privivio.sitaware.tactical.comms.drivers.position.lib.io.UsbMessageProvider;
import com.privivio.sitaware.tactical.comms.drivers.position.lib.model.PositionMessageInputPair;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Creates the message endpoints of the Harris SA configurations. Falcon II radios (serial and USB)
 * send their SA messages in fragments; RF-7800 radios (UDP and multicast) send one SA message per
 * datagram.
 */
public class PositionProviderFactory {

    private static final Logger LOGGER = LoggerFactory.getLogger(PositionProviderFactory.class);

    private PositionProviderFactory() {
    }

    public static List<PositionMessageInputPair> createComProviders(Collection<HarrisComPositionConfig> configs) {
        // Builds one resolver from all the serial configs and shares it among every serial
        // provider created below.
        ComPortResolver portResolver = new AutoComPortResolver(configs);
        List<PositionMessageInputPair> pairs = new ArrayList<>();
        for (HarrisComPositionConfig config : configs) {
            // Takes the serial settings from the config, except flow control, which is always
            // NONE, and two flags always set to false. The lambda builds these settings for
            // whatever port name the provider passes it.
            pairs.add(new PositionMessageInputPair(
                    new SerialMessageProvider(config.getPort(), portResolver,
                            port -> SerialPortConfigUtil.createSerialPortConfig(port, config.getBaudRate(), config.getDataBits(),
                                    config.getStopBits(), config.getParity(), FlowControlType.NONE, false, false),
                            new HarrisFragmentHandler()),
                    new HarrisMessageParser(MessageFormatType.FalconII, config)));
        }
        return pairs;
    }

    public static List<PositionMessageInputPair> createUdpProviders(Collection<HarrisUdpPositionConfig> configs) {
        List<PositionMessageInputPair> pairs = new ArrayList<>();
        for (HarrisUdpPositionConfig config : configs) {
            // Passes a null address here, where the multicast method passes its group address
            // instead.
            pairs.add(new PositionMessageInputPair(new UdpMessageProvider(config.getPort(), null),
                    new HarrisMessageParser(MessageFormatType.RF7800S, config)));
        }
        return pairs;
    }

    public static List<PositionMessageInputPair> createMulticastProviders(Collection<HarrisMulticastPositionConfig> configs) {
        List<PositionMessageInputPair> pairs = new ArrayList<>();
        for (HarrisMulticastPositionConfig config : configs) {
            // A group address that getByName cannot resolve drops only that config, and the loop
            // goes on with the rest.
            try {
                pairs.add(new PositionMessageInputPair(
                        new UdpMessageProvider(config.getPort(), InetAddress.getByName(config.getMulticastGroupAddress())),
                        new HarrisMessageParser(MessageFormatType.RF7800S, config)));
            } catch (UnknownHostException e) {
                LOGGER.error("Invalid multicast group address {}", config.getMulticastGroupAddress(), e);
            }
        }
        return pairs;
    }

    public static List<PositionMessageInputPair> createUsbProviders(UsbDataDeviceFactory usbDeviceFactory,
            Collection<HarrisUsbPositionConfig> configs) {
        List<PositionMessageInputPair> pairs = new ArrayList<>();
        for (HarrisUsbPositionConfig config : configs) {
            // Every USB provider uses the same given factory, and the vendor, product, interface
            // and endpoint ids choose what it reads.
            pairs.add(new PositionMessageInputPair(
                    new UsbMessageProvider(usbDeviceFactory, config.getVendorId(), config.getProductId(), config.getInterfaceId(),
                            config.getEndPointId(), new HarrisFragmentHandler()),
                    new HarrisMessageParser(MessageFormatType.FalconII, config)));
        }
        return pairs;
    }
}
