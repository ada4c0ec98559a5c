/*
 * Turns a tree of storage filter descriptions into a matching tree of StorageFilterImpl objects.
 * toFilter checks the description's runtime type: value descriptions become leaves, while not, and
 * and or descriptions recurse into their sub-descriptions, with toFilters converting lists of
 * children. The same customFieldMappers collection is passed down unchanged to every level, so
 * value leaves at any depth resolve custom field names against it. For example, And(Value a,
 * Not(Value b)) becomes StorageAndFilterImpl over [StorageValueFilterImpl a,
 * StorageNotFilterImpl(StorageValueFilterImpl b)].
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.StorageFilterImpl;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.CustomFieldMapper;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageAndFilterDescription;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescription;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageNotFilterDescription;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageOrFilterDescription;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageValueFilterDescription;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Holds only static methods and keeps no state between calls.
 */
public class FilterConverter {

    /**
     * Converts a {@code StorageFilterDescription} to a {@code StorageFilterImpl}
     * @param storageFilterDescription Description to convert
     * @param customFieldMappers Mappers for the custom fields used in the filter
     * @param <ObjectType> Type of the objects the filter applies to
     * @return implementation of {@code StorageFilter}, or {@code null} if the description type is not supported
     */
    public static <ObjectType> StorageFilterImpl<ObjectType> toFilter(
            StorageFilterDescription storageFilterDescription,
            Collection<CustomFieldMapper<ObjectType>> customFieldMappers) {

        // A value description is the only leaf case and the only one that hands customFieldMappers
        // to a filter directly; field name, operator and value are passed across as they are.
        if (storageFilterDescription instanceof  StorageValueFilterDescription) {
            StorageValueFilterDescription filterDescription = (StorageValueFilterDescription) storageFilterDescription;
            return new StorageFilterImpl.StorageValueFilterImpl<>(filterDescription.getFieldName(),
                    filterDescription.getOperator(),
                    filterDescription.getValue(),
                    customFieldMappers);
        }

        // The single sub-filter is converted first and then wrapped, so nested descriptions are
        // resolved bottom-up.
        if (storageFilterDescription instanceof  StorageNotFilterDescription) {
            StorageNotFilterDescription filterDescription = (StorageNotFilterDescription) storageFilterDescription;
            return new StorageFilterImpl.StorageNotFilterImpl<>(
                    toFilter(filterDescription.getSubFilter(), customFieldMappers));
        }

        // And and Or take the same path: all sub-descriptions are converted through toFilters
        // before the composite filter is built around the resulting list.
        if (storageFilterDescription instanceof  StorageAndFilterDescription) {
            StorageAndFilterDescription filterDescription = (StorageAndFilterDescription) storageFilterDescription;
            return new StorageFilterImpl.StorageAndFilterImpl<>(
                    toFilters(filterDescription.getSubFilters(), customFieldMappers));
        }

        if (storageFilterDescription instanceof  StorageOrFilterDescription) {
            StorageOrFilterDescription filterDescription = (StorageOrFilterDescription) storageFilterDescription;
            return new StorageFilterImpl.StorageOrFilterImpl<>(
                    toFilters(filterDescription.getSubFilters(), customFieldMappers));
        }

        // Reached for any description type not matched above, including a null description; inside
        // a Not, And or Or this null becomes the parent's child instead of ending the conversion.
        return null;
    }

    private static <ObjectType> List<StorageFilterImpl<ObjectType>> toFilters(
            Collection<StorageFilterDescription> filterDescriptions,
            Collection<CustomFieldMapper<ObjectType>> customFieldMappers) {
        // An empty collection gives an empty list, and the result keeps the iteration order of
        // filterDescriptions.
        List<StorageFilterImpl<ObjectType>> result = new ArrayList<>();
        for (StorageFilterDescription filterDescription: filterDescriptions)
            result.add(toFilter(filterDescription, customFieldMappers));

        return result;
    }
}
