/*
 * Reads hot button definitions from an XML file in persistence storage on every request, then
 * rewrites each button's recipients through the chat client service before returning them.
 * getHotButtons checks that the file exists, parses it with HotButtonsParser and the mapper chain,
 * and drops any recipient whose name equals the device's callsign. For every other recipient it
 * creates a chat address, copies that address's type and name back into the recipient, and tags
 * the address with the "hot_buttons" category. A separate boolean flag, set from outside, is only
 * stored and returned here.
 */
package com.privivio.sitaware.mobile.common.services.hotbuttons.internal;

import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.mobile.common.services.chat.api.ChatClientService;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.CreateAddressDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.UpdateAddressCategoryDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address;
import com.privivio.sitaware.mobile.common.services.hotbuttons.HotButtonsService;
import com.privivio.sitaware.mobile.common.services.hotbuttons.models.HotButtonDescriptor;
import com.privivio.sitaware.mobile.common.services.hotbuttons.models.MessageRecipient;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is a facade for Hot Buttons feature. It abstracts away the fact that the configuration is parsed into several objects
 * and provides simple method to retrieve configured Hot Buttons.
 */
class HotButtonsServiceImpl implements HotButtonsService {
    private static final Logger LOGGER = LoggerFactory.getLogger(HotButtonsServiceImpl.class);
    private final HotButtonsParser hotButtonsParser;
    private final PersistenceStorage storage;
    private final SystemSettings systemSettings;
    private final ChatClientService chatClientService;
    private static final String HOT_BUTTONS_DIR = "hotbuttons";
    private static final String HOT_BUTTONS_CONFIG_FILE = "HotButtonConfiguration.xml";

    /**
     * Starts as false and changes only through setAddOwnPositionHotButton.
     */
    private boolean addOwnPosition;

    /**
     * Creates a hot buttons service instance that loads the hot buttons configuration from persistence storage.
     *
     * @param persistenceStorage used to read hot buttons configuration file.
     */
    public HotButtonsServiceImpl(PersistenceStorage persistenceStorage, SystemSettings systemSettings, ChatClientService chatClientService) {
        storage = persistenceStorage;
        hotButtonsParser = new HotButtonsParser();
        this.systemSettings = systemSettings;
        this.chatClientService = chatClientService;
    }

    /**
     * The relative path "hotbuttons/HotButtonConfiguration.xml" is split back into parent and name
     * for both storage calls. The result is an empty list when the file is missing, and also when
     * reading or parsing throws IOException or XmlException, which is logged. Other exceptions are
     * not caught and propagate. Each call re-reads the file and repeats the address creation for
     * every kept recipient.
     */
    @Override
    public List<HotButtonDescriptor> getHotButtons() {
        List<HotButtonDescriptor> hotButtons = new ArrayList<>();

        File configurationFile = new File(HOT_BUTTONS_DIR, HOT_BUTTONS_CONFIG_FILE);

        try {
            if (fileExists(configurationFile)) {
                // try-with-resources closes the storage stream even when parsing throws.
                try (InputStream fileStream = storage.createInputStream(configurationFile.getParent(), configurationFile.getName())) {
                    List<HotButtonDescriptor> descriptors = hotButtonsParser.readHotButtonsConfiguration(fileStream).getHotButtonDescriptor();
                    addMessageRecipientsToDescriptors(descriptors);
                    // Descriptors are added only after all their recipients have been processed,
                    // so a failure never leaves a partly filled result.
                    hotButtons.addAll(descriptors);
                }
            }
        } catch (IOException | XmlException e) {
            LOGGER.error("Could not read Hot Buttons configuration file {}", configurationFile.getAbsolutePath(), e);
        }
        return hotButtons;
    }

    public void setAddOwnPositionHotButton(boolean addOwnPosition) {
        this.addOwnPosition = addOwnPosition;
    }

    public Boolean getAddOwnPositionHotButton() {
        return addOwnPosition;
    }

    /**
     * Rebuilds each descriptor's recipient list in place: the kept recipients are collected into a
     * new list, then the original list is cleared and refilled, so the message keeps the same list
     * object. This relies on each descriptor's message having been set by a Message element in the
     * file.
     */
    private void addMessageRecipientsToDescriptors(List<HotButtonDescriptor> descriptors) {
        for (HotButtonDescriptor descriptor : descriptors) {
            List<MessageRecipient> recipients = new ArrayList<>();
            for (MessageRecipient recipient : descriptor.getMessage().getMessageRecipients()) {
                updateRecipients(recipients, recipient);
            }
            descriptor.getMessage().getMessageRecipients().clear();
            descriptor.getMessage().getMessageRecipients().addAll(recipients);
        }
    }

    /**
     * The check uses exact, case-sensitive String.equals, so with callsign "ALPHA1" a recipient
     * named "ALPHA1" is dropped and one named "alpha1" is kept.
     */
    private void updateRecipients(List<MessageRecipient> recipients, MessageRecipient recipient) {
        if (!recipient.getName().equals(systemSettings.getCallsign())) {
            updateAddressCategory(recipient);
            recipients.add(recipient);
        }
    }

    /**
     * Returns true if file exists in persistence storage.
     *
     * @param config file
     * @return true if file exists, false otherwise
     * @throws IOException on error checking for file existence
     */
    private boolean fileExists(File config) throws IOException {
        return storage.fileExists(config.getParent(), config.getName());
    }

    /**
     * Each kept recipient causes one createAddress call. The recipient's name is then replaced by
     * the name the chat service returns and its type is set, so callers see chat address values
     * rather than the raw file text.
     */
    private void updateAddressCategory(MessageRecipient recipient) {
        CreateAddressDto addressDto = new CreateAddressDto(recipient.getName());
        Address address = chatClientService.createAddress(addressDto);
        recipient.setType(address.getType());
        recipient.setName(address.getName());
        updateAddressCategory(address);
    }

    /**
     * Tags the created address with the "hot_buttons" category. setAdd(true) asks for the category
     * to be added to the address.
     */
    private void updateAddressCategory(Address address) {
        UpdateAddressCategoryDto categoryDto = new UpdateAddressCategoryDto();
        categoryDto.setAddressId(address.getId());
        categoryDto.setCategoryName("hot_buttons");
        categoryDto.setAdd(true);
        chatClientService.updateAddressCategory(categoryDto);
    }
}
