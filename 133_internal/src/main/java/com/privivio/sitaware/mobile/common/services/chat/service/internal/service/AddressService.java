package com.privivio.sitaware.mobile.common.services.chat.service.internal.service;

import com.privivio.sitaware.mobile.common.services.chat.client.model.ChatRoomAddress;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.CreateAddressDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.ResetAddressCategoryDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.UpdateAddressCategoryDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.AddressStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.ChatRoomStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AddressCategoryEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AddressEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.CategoryEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.ChatRoomEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ChatRoomUtil;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Address handling service.
 */
public class AddressService {

    private final SystemSettings systemSettings;
    private final AddressStore addressStore;
    private final String ownAddressName;
    private final ChatRoomStore chatRoomStore;
    private final ChatRoomUtil chatRoomUtil;

    @Inject
    public AddressService(SystemSettings systemSettings, AddressStore addressStore, ChatRoomStore chatRoomStore, ChatRoomUtil chatRoomUtil) {
        this.systemSettings = systemSettings;
        this.addressStore = addressStore;
        // The callsign is read once here. Later changes in the settings are not seen by this
        // service.
        ownAddressName = systemSettings.getCallsign();
        this.chatRoomStore = chatRoomStore;
        this.chatRoomUtil = chatRoomUtil;
    }

    /**
     * Get a collection of addresses.
     *
     * @return collection of Address
     */
    public Collection<Address> getAddressDTOs() {
        Collection<AddressCategoryEntity> addressCategories = addressStore.getAddressCategories();

        // Convert categories to a lookup table
        Map<Long, Collection<String>> addressCategoryMap = new HashMap<>(addressCategories.size());
        for (AddressCategoryEntity addressCategory : addressCategories) {
            long addressId = addressCategory.getAddress().getId();
            if (!addressCategoryMap.containsKey(addressId)) {
                addressCategoryMap.put(addressId, new ArrayList<>());
            }
            Collection<String> categoryNames = addressCategoryMap.get(addressId);
            categoryNames.add(addressCategory.getCategory().getName());
        }

        // This read may create the own address as a side effect. Its id is then used to keep it
        // out of the result.
        AddressEntity ownAddress = getOrCreateOwnAddress();
        Collection<AddressEntity> addresses = addressStore.getAllOthers(ownAddress.getId());
        Collection<Address> addressDTOs = new ArrayList<>(addresses.size());
        for (AddressEntity address : addresses) {
            // Soft-deleted addresses stay in the store but are never returned here.
            if (address.isDeleted()) {
                continue;
            }
            long addressId = address.getId();
            Collection<String> categoryNames = addressCategoryMap.get(addressId);
            // Addresses in no category get an empty list rather than null.
            if (categoryNames == null) {
                categoryNames = Collections.emptyList();
            }
            Address addressDTO = toAddressDTO(address, categoryNames);
            addressDTOs.add(addressDTO);
        }

        return addressDTOs;
    }

    /**
     * Get the own address name.
     *
     * @return the own address name
     */
    public String getOwnAddressName() {
        return ownAddressName;
    }

    /**
     * Get or create own address entity based on own address name.
     *
     * @return AddressEntity
     */
    public AddressEntity getOrCreateOwnAddress() {
        return getOrCreateAddress(ownAddressName, "OWN");
    }

    /**
     * Get or create many {@link AddressEntity}s.
     *
     * @param addresses create for Collection of {@link Address}
     */
    public Collection<AddressEntity> getOrCreateMany(Collection<Address> addresses) {
        // Returns one entity per input, in input order. Each entity's deletable flag is derived
        // from that address's type.
        Collection<AddressEntity> addressEntities = new ArrayList<>(addresses.size());
        for (Address address : addresses) {
            AddressEntity addressEntity = getOrCreateAddress(address.getName(), address.getType(), address.getCustomData());
            addressEntities.add(addressEntity);
        }

        return addressEntities;
    }

    /**
     * Get or create an {@link AddressEntity} based on name and type.
     *
     * @param name address name
     * @param type address type
     * @return AddressEntity
     */
    public AddressEntity getOrCreateAddress(String name, String type) {
        return addressStore.getOrCreate(name, isDeletable(type), type, null);
    }

    /**
     * Get or create an {@link AddressEntity} based on name, type and customData.
     *
     * @param name address name
     * @param type address type
     * @param customData address data
     * @return AddressEntity
     */
    public AddressEntity getOrCreateAddress(String name, String type, String customData) {
        return addressStore.getOrCreate(name, isDeletable(type), type, customData);
    }

    /**
     * CHAT_ROOM, STATIC_CHAT_ROOM and OWN are not deletable. Every other type is. A null type
     * throws NullPointerException.
     */
    private boolean isDeletable(String type) {
        return !(type.equals("CHAT_ROOM") ||
            type.equals("STATIC_CHAT_ROOM") ||
            type.equals("OWN"));
    }

    /**
     * Create a new address (STC chat rooms are not deletable, all other addresses are).
     *
     * @param dto create the {@link Address} DTO
     * @return the created Address
     */
    public Address createAddress(CreateAddressDto dto) {
        // STC names are stored under their simple name as a CHAT_ROOM address. Marking it deleted
        // keeps it out of getAddressDTOs, and the returned DTO has no categories.
        if (chatRoomUtil.isStcChatRoomName(dto.getName())) {
            String simpleChatRoomName = chatRoomUtil.toSimpleChatRoomName(dto.getName());
            AddressEntity chatRoomAddressEntity = getOrCreateAddress(simpleChatRoomName, "CHAT_ROOM");
            // create the chat room address but mark it as deleted
            chatRoomAddressEntity.setDeleted(true);
            addressStore.update(chatRoomAddressEntity);
            return toAddressDTO(chatRoomAddressEntity, Collections.emptyList());
        } else {
            return createDeletableAddress(dto);
        }

    }

    /**
     * Create a new deletable address (STC chat rooms are not deletable).
     *
     * @param dto create the {@link Address} DTO
     * @return the created Address
     */
    public Address createDeletableAddress(CreateAddressDto dto) {
        String addressName = dto.getName();

        // The type is always DEFAULT and the address is always deletable, whatever the name.
        AddressEntity address = addressStore.getOrCreate(addressName, true, "DEFAULT", null);
        return toAddressDTO(address, Collections.emptyList());
    }

    /**
     * Add or remove an address from a category.
     * The category is created when adding if it does not exist.
     *
     * @param dto payload DTO
     */
    public void updateAddressCategory(UpdateAddressCategoryDto dto) {
        AddressEntity address = addressStore.get(dto.getAddressId());

        // Adding creates the category if it is missing. Removing only looks it up.
        if (dto.isAdd()) {
            CategoryEntity category = getOrCreateCategory(dto.getCategoryName());
            addToCategory(address, category);
        } else {
            CategoryEntity category = addressStore.getCategory(dto.getCategoryName());
            if (category != null) {
                removeFromCategory(address, category);
            }
        }
    }

    /**
     * Reset an address category.
     *
     * @param dto payload DTO
     */
    public void resetAddressCategory(ResetAddressCategoryDto dto) {
        Collection<Address> addresses = dto.getAddresses();
        String categoryName = dto.getCategoryName();

        Collection<AddressEntity> addressEntities = addressStore.getWithNames(addresses);
        CategoryEntity category = getOrCreateCategory(categoryName);

        // All existing links of the category are dropped before relinking. Afterwards it holds
        // exactly the addresses found for the given names.
        addressStore.deleteAddressCategoriesByCategory(category.getId());

        for (AddressEntity address : addressEntities) {
            addToCategory(address, category);
        }
    }

    /**
     * Update collection of addresses with last used timestamp.
     *
     * @param addressIds addresses to update
     * @param lastUsed last used timestamp
     */
    public void updateManyLastUsed(Collection<Long> addressIds, long lastUsed) {
        addressStore.updateManyLastUsed(addressIds, lastUsed);
    }

    /**
     * The entity is kept and only flagged. The flag must be set before deleteAddressCategories,
     * which acts only on deleted addresses.
     */
    public void deleteAddress(long addressId) {
        AddressEntity address = addressStore.get(addressId);
        address.setDeleted(true);
        addressStore.update(address);
        deleteAddressCategories(addressId);
    }

    /**
     * Delete <b>ADDRESS_CATEGORY</b> entity if the address has been deleted.
     *
     * @param addressId id of the address
     */
    public void deleteAddressCategories(long addressId) {
        AddressEntity address = addressStore.get(addressId);
        // Does nothing for an address not marked deleted.
        if (address.isDeleted()) {
            Collection<AddressCategoryEntity> addressCategories = addressStore.getAddressCategoriesByAddressId(address.getId());

            for (AddressCategoryEntity addressCategory : addressCategories) {
                addressStore.deleteAddressCategory(addressCategory.getId());
            }
        }
    }

    /**
     * Sync addresses stored in the SDK settings.
     */
    public void initAddresses() {
        // Hard code own address as own type
        getOrCreateAddress(ownAddressName, "OWN");

        String[] allAddressNames = systemSettings.getAllCallsigns();
        // With no callsign list, only the own address is ensured.
        if (allAddressNames == null) {
            return;
        }

        for (String addressName : allAddressNames) {
            // The own callsign may appear in the list. It keeps type OWN instead of being added as
            // DEFAULT.
            getOrCreateAddress(addressName, addressName.equals(ownAddressName) ? "OWN" : "DEFAULT");
        }
    }

    public Address getAddressFromCallSign(String callSign) {
        // Builds a DTO only. Nothing is stored and no id is set.
        if (chatRoomUtil.isStcChatRoomName(callSign)) {
            String simpleName = chatRoomUtil.toSimpleChatRoomName(callSign);
            String chatRoomType = chatRoomUtil.toChatRoomType(callSign);

            return new Address(simpleName, chatRoomType);
        } else {
            String type = getOwnAddressName().equals(callSign) ? "OWN" : "DEFAULT";
            return new Address(callSign, type);
        }

    }

    private CategoryEntity getOrCreateCategory(String categoryName) {
        CategoryEntity category = addressStore.getCategory(categoryName);

        if (category != null) {
            return category;
        } else {
            return addressStore.createCategory(categoryName);
        }
    }

    private void addToCategory(AddressEntity address, CategoryEntity category) {
        long addressId = address.getId();
        long categoryId = category.getId();

        // Checking first makes adding an address twice to the same category a no-op.
        if (addressStore.getAddressCategory(addressId, categoryId) == null) {
            addressStore.createAddressCategory(address, category);
        }
    }

    private void removeFromCategory(AddressEntity address, CategoryEntity category) {
        long addressId = address.getId();
        long categoryId = category.getId();

        AddressCategoryEntity addressCategory = addressStore.getAddressCategory(addressId, categoryId);
        if (addressCategory != null) {
            addressStore.deleteAddressCategory(addressCategory.getId());
        }

        // The category is deleted once its last link is gone. This runs even if the address was
        // not linked.
        if (addressStore.getAddressCategoryCount(categoryId) == 0) {
            addressStore.deleteCategory(categoryId);
        }
    }

    private Address toAddressDTO(AddressEntity address, Collection<String> categoryNames) {
        Address addressDTO;

        // A chat room DTO takes its classification from the stored chat room with the same simple
        // name. Classification stays unset if there is no such room or no value.
        if (address.isChatRoom()) {
            addressDTO = new ChatRoomAddress(address.getName(), address.isStaticChatRoom());
            ChatRoomEntity chat = chatRoomStore.getWithSimpleName(address.getName());
            if (chat != null) {
                Long classificationValue = chat.getClassificationValue();
                if (classificationValue != null) {
                    ((ChatRoomAddress) addressDTO).setClassification(classificationValue.intValue());
                }
            }
        } else {
            addressDTO = new Address(address.getName(), address.getType(), address.getCustomData());
        }
        // These fields are set for both chat room and plain addresses.
        long addressId = address.getId();
        addressDTO.setId(addressId);
        addressDTO.setCategories(categoryNames);
        addressDTO.setLastUsed(address.getLastUsed());
        addressDTO.setDeletable(address.isDeletable());
        addressDTO.setDeleted(address.isDeleted());
        return addressDTO;
    }

}
