package com.privivio.sitaware.framework.persistencestorage;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * Returned by each FileVisitor callback to steer PersistenceStorageImpl.walkFiles. When a nested
 * directory's walk ends with SKIP_SIBLINGS, its parent stops at that entry and returns CONTINUE
 * without calling its own postVisitPath.
 */
@JapiAnnotations.SDKProvidedService
public enum FileVisitorResult {

    /**
     * Continue. When returned from a preVisitPath method then the directory is visited. When returned from any other
     * method then the walk continues at the next file in the directory.
     */
    CONTINUE,
    /**
     * Terminate.
     */
    TERMINATE,

    /**
     * Continue without visiting the files in this directory.
     *
     * When returned from a preVisitPath method with this value then the entire directory (and all descendants) is
     * skipped. The postVisitPath method is not invoked.
     */
    SKIP_SUBTREE,

    /**
     * Skip the remaining entries of the directory.
     *
     * When returned from a preVisitPath method with this value then the entire directory (and all descendants) is
     * skipped. The postVisitPath method is not invoked. When returned from the visitFile or visitFileFailed methods
     * then the remaining files in the directory are skipped and postVisitPath is not invoked.
     */
    SKIP_SIBLINGS
}
