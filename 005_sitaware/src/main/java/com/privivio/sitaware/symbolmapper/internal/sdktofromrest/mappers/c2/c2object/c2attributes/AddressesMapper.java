/*
 * Converts the address entries of a symbol's C2 attributes to and from the REST symbol DTO, one
 * AddressDto per Address. An AddressTypeMapper translates the type in both directions. Each
 * direction is meant to run only after its can-map check finds a non-null source collection.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.c2object.c2attributes;

import com.privivio.sitaware.hq.services.symbol.Address;
import com.privivio.sitaware.hq.services.symbol.C2Attributes;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.utils.enummappers.AddressTypeMapper;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.AddressDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ArrayOfAddressDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

import java.util.ArrayList;
import java.util.List;

public class AddressesMapper extends Mapper<C2Attributes, SymbolDto> {
    /**
     * One translator instance serves both directions through its overloaded map methods.
     */
    private AddressTypeMapper addressTypeMapper;

    public AddressesMapper() {
        addressTypeMapper = new AddressTypeMapper();
    }

    @Override
    public void mapForward(C2Attributes fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        // An address container already on the DTO is kept and only created when missing, so the
        // list can always be handed to it below.
        if (toSymbol.getArrayOfAddress() == null) {
            toSymbol.setArrayOfAddress(new ArrayOfAddressDto());
        }
        List<AddressDto> addressDtoList = new ArrayList<>();
        // canMapForward has checked that the addresses array is non-null; an empty array yields an
        // empty list.
        for (Address address : fromSymbol.getAddresses()) {
            AddressDto addressDto = new AddressDto();
            addressDto.setAddressType(addressTypeMapper.map(address.getType()));
            addressDto.setText(address.getText());
            addressDtoList.add(addressDto);
        }
        toSymbol.getArrayOfAddress().address(addressDtoList);
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Attributes toSymbol) throws SymbolMapperException {
        List<Address> newAddresses = new ArrayList<>();
        for (AddressDto address : fromSymbol.getArrayOfAddress().getAddress()) {
            // The Address constructor takes the text first and the type second.
            newAddresses.add(new Address(address.getText(), addressTypeMapper.map(address.getAddressType())));
        }
        // The whole addresses array on the attributes is replaced by one sized exactly to the
        // number of DTO entries.
        toSymbol.setAddresses(newAddresses.toArray(new Address[newAddresses.size()]));
    }

    @Override
    public boolean canMapForward(C2Attributes fromSymbol) {
        return fromSymbol.getAddresses() != null;
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        ArrayOfAddressDto arrayOfAddress = fromSymbol.getArrayOfAddress();
        return arrayOfAddress != null && arrayOfAddress.getAddress() != null;
    }
}
