/*
 * Converts between the chat layer's DataSelectionDto and the comms layer's DataSelection, reads an
 * HF address and data selection from a message's custom JSON, and turns per-type DataInformation
 * into DataInformationDto and unavailable-attachment lists. Both conversion directions use the
 * same data type ids and filter key strings, so toDataSelectionDto and createDataSelection must
 * change together. Chat data items arrive as JSON strings; each is parsed, typed by its first
 * recipient's prefix and stripped of chat room prefixes. ChatServiceInternal supplies call signs,
 * attachment counts and stored messages, and JSON failures surface as IllegalArgumentException.
 */
package com.privivio.sitaware.mobile.common.services.chathfservice.internal.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.privivio.sitaware.mobile.common.services.chat.api.model.DataInformationDto;
import com.privivio.sitaware.mobile.common.services.chat.api.model.DataItem;
import com.privivio.sitaware.mobile.common.services.chat.api.model.DataSelectionDto;
import com.privivio.sitaware.mobile.common.services.chat.api.model.HFAddress;
import com.privivio.sitaware.mobile.common.services.chat.api.model.HFAddressDataSelectionDto;
import com.privivio.sitaware.mobile.common.services.chat.api.model.UnavailableAttachment;
import com.privivio.sitaware.mobile.common.services.chat.api.storage.ChatServiceInternal;
import com.privivio.sitaware.mobile.common.services.chat.client.model.TextMessage;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.SendMessageDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Attachment;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.model.CustomData;
import com.privivio.sitaware.tactical.comms.service.ccm.DataInformation;
import com.privivio.sitaware.tactical.comms.service.ccm.DataSelection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Maps datainformation, transmission size and fields in DataSelection/DataSelectionDto
 */
public class HFDataService implements HFDataServiceApi {
    /**
     * Used to resolve call signs for the destination filter, count unavailable attachments and
     * load the messages behind unavailable data items.
     */
    private final ChatServiceInternal chatServiceInternal;
    private final ObjectMapper objectMapper;

    @Inject
    public HFDataService(ChatServiceInternal chatServiceInternal) {
        this.chatServiceInternal = chatServiceInternal;
        // Unknown properties are ignored so the same custom JSON can be read both as
        // HFAddressDataSelectionDto and as CustomData, even though each type holds fields the
        // other lacks.
        this.objectMapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    /**
     * Creates a HFAddressDataSelectionDto from a message
     *
     * @param message - the message to read the HFAddressDataSelectionDto from
     * @return HFAddressDataSelectionDto, or null if no customdata was found
     */
    public HFAddressDataSelectionDto readDataSelectionDto(SendMessageDto message) {
        final String customJson = message.getCustomDataJson();
        // A message without custom data carries no selection, so callers receive null rather than
        // an exception.
        if (customJson == null) {
            return null;
        }
        try {
            HFAddressDataSelectionDto dataSelectionDto = objectMapper
                .readValue(customJson, HFAddressDataSelectionDto.class);

            // When the JSON has no HF address, the selection is read again as CustomData and
            // paired with the first participant that has custom data; if no such participant
            // exists, the DTO is returned with a null address.
            if (dataSelectionDto.getHfAddress() == null) {
                CustomData customData = objectMapper.readValue(customJson, CustomData.class);
                //Fetch the HF address from the participant carrying custom data
                Optional<Address> participantWithData = message.getParticipants().stream()
                    .filter(participant -> participant.getCustomData() != null).findFirst();

                if (participantWithData.isPresent()) {
                    dataSelectionDto = new HFAddressDataSelectionDto(new HFAddress(participantWithData.get()),
                        customData.getDataSelection());
                }
            }
            return dataSelectionDto;
        } catch (JsonProcessingException e) {
            // Wraps the checked Jackson exception so callers need not declare it.
            throw new IllegalArgumentException("Unable to de-serialize customData from JSON", e);
        }
    }

    //Mapped methods
    @Override
    public DataSelectionDto toDataSelectionDto(DataSelection dataSelection) {
        // A null selection maps to null, not to an empty DTO.
        if (dataSelection == null) {
            return null;
        }

        DataSelectionDto dataSelectionDto = new DataSelectionDto();

        dataSelectionDto.setAllHistory(dataSelection.getAllHistory());

        // CCM data type ids: 1 = friendly force tracks, 2 = reports, 3 = chat
        dataSelectionDto.setIncludeSit(containsDataTypes(dataSelection.getDataTypesToUse(),
            2));
        dataSelectionDto.setIncludeFft(containsDataTypes(dataSelection.getDataTypesToUse(),
            1));
        dataSelectionDto.setIncludeChat(containsDataTypes(dataSelection.getDataTypesToUse(),
            3));

        // Only the key's presence matters, which matches addFilters storing this key with a null
        // value.
        dataSelectionDto.setOnlyOwnPosition(dataSelection
            .getFiltersAsMap().containsKey(FftOnlyOwnTracksFilterName));

        List<String> chatAddressStringsFilter = dataSelection
            .getFiltersAsMap().get(MsgDstFilterName);

        // Each address keeps its full prefixed string and gets a type from its prefix: "#CS:Ops"
        // becomes STATIC_CHAT_ROOM, "#CR:Ops" becomes CHAT_ROOM, and "Alpha" becomes DEFAULT.
        if (chatAddressStringsFilter != null && !chatAddressStringsFilter.isEmpty()) {
            Collection<Address> chatAddresses = chatAddressStringsFilter.stream()
                .map(address -> new Address(address, getType(address)))
                .collect(Collectors.toList());

            dataSelectionDto.setChatAddresses(chatAddresses);
            // Any non-empty message filter turns on filterMessages, because addFilters skips every
            // message filter while that flag is false.
            dataSelectionDto.setFilterMessages(true);
        }

        List<String> timeFromFilter = dataSelection
            .getFiltersAsMap().get(MsgSentAfterFilterName);

        if (timeFromFilter != null && !timeFromFilter.isEmpty()) {
            // Only the first value is read, and a non-numeric value makes Long.valueOf throw
            // NumberFormatException.
            dataSelectionDto.setTimeFrom(Long.valueOf(timeFromFilter.get(0)));
            dataSelectionDto.setFilterMessages(true);
        }

        List<String> timeToFilter = dataSelection
            .getFiltersAsMap().get(MsgSentBeforeFilterName);

        if (timeToFilter != null && !timeToFilter.isEmpty()) {
            dataSelectionDto.setTimeTo(Long.valueOf(timeToFilter.get(0)));
            dataSelectionDto.setFilterMessages(true);
        }

        List<String> messagesIds = dataSelection
            .getFiltersAsMap().get(MsgIdFilterName);

        if (messagesIds != null && !messagesIds.isEmpty()) {
            dataSelectionDto.setMessagesIds(messagesIds);
            dataSelectionDto.setFilterMessages(true);
        }
        return dataSelectionDto;
    }

    @Override
    public DataSelection createDataSelection(DataSelectionDto dataSelectionDto) {

        // The data type list and the filter map are built separately and then combined with
        // allHistory into a new DataSelection.
        List<Integer> dataTypes = addDataTypes(dataSelectionDto);
        Map<String, Set<String>> filters = addFilters(dataSelectionDto);

        return createDataSelection(dataSelectionDto, dataTypes, filters);
    }

    /**
     * Converting DataInformation data from CommonCommunicationService to data information objects for use in Chat.
     *
     * @param dataInformations - list of DataInformation objects from the CommonCommunicationService.
     * @param totalTxSizeInBytes - total transmission size in bytes.
     * @return A list of DataInformationDto objects, starting with the total, based on a list of DataInformations.
     */
    public List<DataInformationDto> createDataInformationDtoList(List<DataInformation> dataInformations, int totalTxSizeInBytes) {
        List<DataInformationDto> dataInformation = new ArrayList<>();
        // The "total" entry is always first, even when the list is null or empty, so a null input
        // yields a one-element list.
        dataInformation.add(new DataInformationDto("total", totalTxSizeInBytes));

        if(dataInformations == null) {
            return dataInformation;
        }

        // Any entry whose type id is not 1, 2 or 3 makes toDataInformationDto throw, which aborts
        // the whole list.
        dataInformation.addAll(dataInformations.stream()
            .map(this::toDataInformationDto)
            .collect(Collectors.toList())
        );

        return dataInformation;
    }

    /**
     * Extract unavailable attachments.
     *
     * @param dataInformations set of data information to check for unavailable attachments.
     * @return List of unavailable attachments.
     */
    public List<UnavailableAttachment> createUnavailableAttachmentList(List<DataInformation> dataInformations) {
        // Only the first chat entry (type id 3) is examined; if there is none, including for an
        // empty list, the result is an empty list.
        for (DataInformation dataInformation : dataInformations) {
            if (3 == dataInformation.getDataTypeId()) {
                return getUnavailableAttachments(dataInformation);
            }
        }
        return Collections.emptyList();
    }

    private String getType(String address) {
        // Anything without one of the five known prefixes is a DEFAULT conversation; only "#CS:"
        // is treated as static.
        if (!isStcChatRoomName(address)) {
            return "DEFAULT";
        } else if (address.startsWith("#CS:")) {
            return "STATIC_CHAT_ROOM";
        } else {
            return "CHAT_ROOM";
        }
    }

    /**
     * Removes exactly one leading known prefix and leaves other names unchanged, so "#CR:Ops"
     * becomes "Ops" and "Ops" stays "Ops".
     */
    public String toSimpleChatRoomName(String chatRoomName) {
        if (chatRoomName.startsWith("#CR:")) {
            return chatRoomName.replaceFirst("#CR:", "");
        } else if (chatRoomName.startsWith("#CS:")) {
            return chatRoomName.replaceFirst("#CS:", "");
        } else if (chatRoomName.startsWith("#CC:")) {
            return chatRoomName.replaceFirst("#CC:", "");
        } else if (chatRoomName.startsWith("#CP:")) {
            return chatRoomName.replaceFirst("#CP:", "");
        } else if (chatRoomName.startsWith("#CD:")) {
            return chatRoomName.replaceFirst("#CD:", "");
        }
        return chatRoomName;
    }

    private boolean isStcChatRoomName(String callsign) {
        return callsign.startsWith("#CR:") ||
                callsign.startsWith("#CS:") ||
                callsign.startsWith("#CC:") ||
                callsign.startsWith("#CP:") ||
                callsign.startsWith("#CD:");
    }

    /**
     * These keys are shared by toDataSelectionDto and addFilters, so the two directions read and
     * write the same filter names.
     */
    private static final String MsgIdFilterName = "MsgIdFilter";
    private static final String MsgSentAfterFilterName = "MsgSentAfterFilter";
    private static final String MsgSentBeforeFilterName = "MsgSentBeforeFilter";
    private static final String MsgDstFilterName = "MsgDstFilter";
    private static final String FftOnlyOwnTracksFilterName = "FftOnlyOwnPosition";

    private Map<String, Set<String>> addFilters(DataSelectionDto dataSelectionDto) {
        Map<String, Set<String>> filters = new HashMap<>();

        // The own-position filter is emitted only when FFT is included, and as a key with a null
        // value, because only its presence is checked.
        if (dataSelectionDto.getIncludeFft() && dataSelectionDto.getOnlyOwnPosition()) {
            filters.put(FftOnlyOwnTracksFilterName, null);
        }

        // Without filterMessages, destination, time and id filters are all skipped even if their
        // fields are set.
        if (!dataSelectionDto.getFilterMessages()) {
            return filters;
        }

        Collection<Address> chatAddresses = dataSelectionDto.getChatAddresses();
        // Expects a non-null address collection whenever filterMessages is true. Addresses are
        // sent as call signs, and the HashSet drops duplicate call signs.
        if (!chatAddresses.isEmpty()) {
            // To CCM
            Collection<String> callsigns = chatServiceInternal.getCallSigns(chatAddresses);
            filters.put(MsgDstFilterName, new HashSet<>(callsigns));
        }

        if (dataSelectionDto.getTimeFrom() != null) {
            Collection<String> timeFrom = Collections.singletonList(
                dataSelectionDto.getTimeFrom());
            filters.put(MsgSentAfterFilterName, new HashSet<>(timeFrom));
        }

        if (dataSelectionDto.getTimeTo() != null) {
            Collection<String> timeTo = Collections.singletonList(
                dataSelectionDto.getTimeTo());
            filters.put(MsgSentBeforeFilterName, new HashSet<>(timeTo));
        }

        if (dataSelectionDto.getMessagesIds() != null) {
            // A non-null but empty id list still adds the key with an empty set, unlike the time
            // filters, which are added only when non-null.
            filters.put(MsgIdFilterName, new HashSet<>(dataSelectionDto.getMessagesIds()));
        }

        return filters;
    }

    /**
     * Ids are added in the order report, FFT, chat, so including reports and chat yields [2, 3].
     */
    private List<Integer> addDataTypes(DataSelectionDto dataSelectionDto) {
        List<Integer> dataTypes = new ArrayList<>();

        if (dataSelectionDto.getIncludeSit()) {
            dataTypes.add(2);
        }
        if (dataSelectionDto.getIncludeFft()) {
            dataTypes.add(1);
        }
        if (dataSelectionDto.getIncludeChat()) {
            dataTypes.add(3);
        }
        return dataTypes;
    }

    /**
     * A linear scan over a small array that reports whether the given id appears at least once.
     */
    private boolean containsDataTypes(int[] dataTypes, int cmmTypeId) {
        for (int dataType = 0; dataType < dataTypes.length; dataType++) {
            if (dataTypes[dataType] == cmmTypeId) {
                return true;
            }
        }
        return false;
    }

    private DataSelection createDataSelection(DataSelectionDto dataSelectionDto, List<Integer> dataTypes,
                        Map<String, Set<String>> filters){

        DataSelection dataSelection = new DataSelection();

        dataSelection.setAllHistory(dataSelectionDto.getAllHistory());

        // Unboxes the list into the int array that DataSelection expects.
        dataSelection.setDataTypesToUse(dataTypes.stream().mapToInt(integer -> integer).toArray());
        dataSelection.setFiltersFromMap(filters);

        return dataSelection;
    }

    private DataInformationDto toDataInformationDto(DataInformation dataInformation) {
        final int dataTypeId = dataInformation.getDataTypeId();
        final int byteSize = dataInformation.getFilteredByteSize();

        // The chat case loads attachment counts only when there are unavailable message keys,
        // which avoids a service call for an empty key list.
        switch (dataInformation.getDataTypeId()) {
            case 1:
                return new DataInformationDto("FRIENDLY_FORCE_TRACKS", byteSize);

            case 2:
                return new DataInformationDto("REPORT_LAYER", byteSize);

            case 3:
                Collection<String> messageKeys = getMessageKeys(dataInformation.getUnavailableData());
                int numberOfAttachments = messageKeys.isEmpty() ? 0 : chatServiceInternal.getUnavailableAttachmentsCount(messageKeys);

                // The chat DTO carries both available and unavailable items, each parsed from JSON
                // with its recipient prefixes stripped.
                return new DataInformationDto("CHAT", byteSize, numberOfAttachments, readDataItems(dataInformation.getAvailableData()),
                    readDataItems(dataInformation.getUnavailableData()));
            default:
                throw new IllegalArgumentException(String.format("Unknown data information type ID: %d", dataTypeId));
        }
    }

    /**
     * Parses each item just to extract its message key, so a malformed item throws here as well.
     */
    private Collection<String> getMessageKeys(DataInformation.DataItem[] dataItems) {
        return readDataItems(dataItems).stream()
            .map(DataItem::getMessageKey)
            .collect(Collectors.toList());
    }

    private Collection<DataItem> readDataItems(DataInformation.DataItem[] dataItems) {
        // A null item array counts as no items.
        if (dataItems == null) {
            return Collections.emptyList();
        }
        return Arrays.stream(dataItems)
            .map(dataItem -> {
                try {
                    return readDataItem(dataItem);
                } catch (JsonProcessingException e) {
                    // One unparsable item fails the whole list instead of being skipped.
                    throw new IllegalArgumentException("Unable to de-serialize dataItems from JSON", e);
                }
            })
            .collect(Collectors.toList());
    }

    private DataItem readDataItem(DataInformation.DataItem stcDataItem) throws JsonProcessingException {
        // Uses a fresh default mapper, not the configured field, so unknown properties in item
        // JSON make this throw. The byte size is taken from the wrapping comms item.
        DataItem dataItem = new ObjectMapper()
            .readValue(stcDataItem.getItem(), DataItem.class);
        dataItem.setByteSize(stcDataItem.getByteSize());

        // The conversation type must be taken from the first recipient before prefixes are
        // stripped, because after stripping every recipient would map to DEFAULT.
        Arrays.stream(dataItem.getRecipients()).findFirst().ifPresent(recipient -> {
            dataItem.setConversationType(getType(recipient));
        });

        removeRecipientsChatRoomPrefix(dataItem);
        return dataItem;
    }

    private void removeRecipientsChatRoomPrefix(DataItem dataItem){
        String[] recipients = dataItem.getRecipients();
        for(int recipientIndex = 0; recipientIndex < recipients.length; recipientIndex++){
            // Rewrites the parsed item's recipient array in place.
            recipients[recipientIndex] = toSimpleChatRoomName(recipients[recipientIndex]);
        }
    }

    private List<UnavailableAttachment> getUnavailableAttachments(DataInformation dataInformation) {
        Collection<String> messageKeys = getMessageKeys(dataInformation.getUnavailableData());

        // No unavailable attachments.
        if (messageKeys.isEmpty()) {
            return Collections.emptyList();
        }

        // Every attachment of each message that holds unavailable data is listed, whatever that
        // attachment's own status is.
        List<TextMessage> messages = chatServiceInternal.getMessagesFromMessageKeys(messageKeys);

        // A set, so entries that UnavailableAttachment's equals treats as equal are kept once.
        Set<UnavailableAttachment> unavailableAttachmentSet = new HashSet<>();
        for (TextMessage textMessage : messages) {

            for (Attachment attachment : textMessage.getAttachments()) {
                String key = attachment.getKey();
                long size = attachment.getSize();

                UnavailableAttachment unavailableAttachment = new UnavailableAttachment();
                unavailableAttachment.setKey(key);
                unavailableAttachment.setSender(textMessage.getSender());
                unavailableAttachment.setRecipients(textMessage.getReceivers());
                unavailableAttachment.setSize(size);
                unavailableAttachment.setStatus(attachment.getStatus());
                unavailableAttachment.setSendTime(textMessage.getSendTime());

                unavailableAttachmentSet.add(unavailableAttachment);
            }
        }

        // Ordered by sender name; the order among attachments from the same sender follows the
        // hash set's iteration and is not fixed.
        return unavailableAttachmentSet.stream()
            .sorted(Comparator.comparing(unavailable -> unavailable.getSender().getName()))
            .collect(Collectors.toList());
    }
}
