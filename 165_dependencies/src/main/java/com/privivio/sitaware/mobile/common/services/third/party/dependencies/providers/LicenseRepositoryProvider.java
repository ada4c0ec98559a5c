package com.privivio.sitaware.mobile.common.services.third.party.dependencies.providers;

import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.LicenseModel;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.wrappers.LicenseWrapper;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.services.LicenseReader;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.services.LicenseRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * A repository for the LicenseTerms and LicenseComponents.
 * Contains a list of the retrieved by File objects and implements default operation for the repository.
 *
 * @param <T> the LicenseModel.
 * @param <K> the LicenseWrapper.
 */
public class LicenseRepositoryProvider<T extends LicenseModel, K extends LicenseWrapper> implements
        LicenseRepository<T> {

    /**
     * The instance of the LicenseReader injected by Dagger.
     */
    @Inject
    LicenseReader<T, K> reader;
    /**
     * In-memory cache of models already fetched; read(UUID) and read(String) fill it, and only
     * remove takes entries out.
     */
    private final List<T> list;

    /**
     * Constructor for the LicenseRepository.
     *
     * @param reader the instance of LicenseReader injected by Dagger.
     */
    @Inject
    public LicenseRepositoryProvider(LicenseReader<T, K> reader) {
        this.reader = reader;
        this.list = new ArrayList<>();
    }

    @Override
    public Collection<T> read(UUID id) {
        Collection<T> result = list.stream()
                .filter(e -> e.getId().equals(id))
                .collect(Collectors.toList());

        // The reader is consulted only when no cached entry has this id, and whatever it returns
        // is appended to the cache.
        if (result.isEmpty()) {
            result = reader.read(id);
            list.addAll(result);
        }

        return result;
    }

    @Override
    public T read(String name) {
        return list.stream()
                .filter(e -> e.getName().equals(name))
                .findFirst().orElseGet(() -> {
                    T result = reader.read(name);
                    // A null result is not cached, so a name that is not found goes to the reader
                    // again on every call.
                    if (result != null) {
                        list.add(result);
                    }
                    return result;
                });
    }

    @Override
    public Collection<T> readAll() {
        // Goes straight to the reader and neither uses nor fills the cache.
        return reader.readAll();
    }

    @Override
    public Collection<T> readRange(int index, int range) {
        return reader.readRange(index, range);
    }

    @Override
    public boolean remove(UUID id) {
        // Removes from the cache only; a later read loads the entry from the reader again.
        return list.removeIf(e -> e.getId().equals(id));
    }

    /**
     * Get the list of Objects implementing LicenseModel.
     *
     * @return a List of LicenseModels.
     */
    public List<T> getList() {
        // Returns the cache list itself, so changes made by callers change what later reads find.
        return list;
    }
}
