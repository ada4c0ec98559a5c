/*
 * Builds a SearchService for a named database using the given field mapper.
 */
package com.privivio.sitaware.tactical.comms.service.search.internalapi;

public interface SearchServiceFactory {
    <T> SearchService<T> getSearchService(String databaseName, SearchFieldMapper<T> fieldMapper);
}
