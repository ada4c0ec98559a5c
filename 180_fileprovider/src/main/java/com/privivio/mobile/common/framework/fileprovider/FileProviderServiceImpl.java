/*
 * Keeps the tracked file providers in a map by provider id. The loader's service trackers fill and
 * empty it through addProvider and removeProvider. Each web call looks up its provider by id and
 * delegates to it, and an unknown id gives a NotFoundException.
 */
package com.privivio.mobile.common.framework.fileprovider;

import com.privivio.mobile.common.framework.fileproviderapi.model.FileMeta;
import com.privivio.mobile.common.framework.fileproviderapi.provider.FileProvider;
import com.privivio.mobile.common.framework.fileproviderapi.provider.FileProviderInfo;
import com.privivio.sitaware.mobile.common.framework.api.error.NotFoundException;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * Serves the files of the file providers that the loader tracks, by provider id.
 */
public class FileProviderServiceImpl implements FileProviderService {

    /**
     * A concurrent map, so tracker callbacks and web requests can use it at the same time.
     */
    private final Map<String, FileProvider> providers = new ConcurrentHashMap<>();

    void addProvider(FileProvider provider) {
        // A provider with an id that is already present replaces the earlier one.
        providers.put(provider.getInfo().getId(), provider);
    }

    void removeProvider(FileProvider provider) {
        // The two-argument remove drops the entry only while it still maps to this provider, so
        // removing a replaced provider leaves its successor in place.
        providers.remove(provider.getInfo().getId(), provider);
    }

    @Override
    public Collection<FileProviderInfo> getProviders() {
        // Returns a new list of the providers' infos, so later registrations do not change a
        // result already handed out.
        return providers.values().stream().map(FileProvider::getInfo).collect(Collectors.toList());
    }

    @Override
    public Collection<FileMeta> getFiles(String providerId, int offset, int limit) throws NotFoundException {
        return getProvider(providerId).getFiles(offset, limit);
    }

    @Override
    public int getAvailableFilesNumber(String providerId) throws NotFoundException {
        return getProvider(providerId).getAvailableFilesNumber();
    }

    private FileProvider getProvider(String providerId) throws NotFoundException {
        FileProvider provider = providers.get(providerId);
        if (provider == null) {
            throw new NotFoundException("No file provider " + providerId);
        }
        return provider;
    }
}
