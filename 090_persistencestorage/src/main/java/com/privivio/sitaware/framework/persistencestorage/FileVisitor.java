package com.privivio.sitaware.framework.persistencestorage;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.io.IOException;

/**
 * A visitor of files. An implementation of this interface is provided to the
 * PersistenceStorage.walkFiles method to visit files.
 *
 */
@JapiAnnotations.SDKUsersImplement
public interface FileVisitor {

    /**
     * Invoked for a directory before entries in the directory are
     * visited.
     *
     * If this method returns CONTINUE then files in the directory are visited. If this method returns SKIP_SUBTREE,
     * SKIP_SIBLINGS or TERMINATE then entries in the directory are not visited and postVisitPath is not invoked. If
     * this method throws an I/O exception, then the entries are not visited and the exception is passed to
     * postVisitPath.
     *
     * @param path the path of the directory
     * @return the visit result
     * @throws IOException if an I/O error occurs
     */
    FileVisitorResult preVisitPath(String path) throws IOException;

    /**
     * Invoked for a file in a directory.
     *
     * @param path the path of the directory
     * @param name the file name
     * @return the visit result
     * @throws IOException if an I/O error occurs
     */
    FileVisitorResult visitFile(String path, String name) throws IOException;

    /**
     * Invoked for a file that could not be visited.
     *
     * This method is invoked if visitFile for the file throws an I/O exception.
     *
     * @param path the path of the directory
     * @param name The file name
     * @param e The I/O exception that prevented the file from being visited
     *
     * @return the visit result
     * @throws IOException if an I/O error occurs
     */
    FileVisitorResult visitFileFailed(String path, String name, IOException e) throws IOException;

    /**
     * Invoked for a directory after entries in the directory, and all of their descendants, have been visited. This
     * method is also invoked when preVisitPath for the directory threw an I/O exception.
     *
     * @param path the path of the directory
     * @param e An I/O exception if encountered, otherwise null
     * @return the visit result
     *
     * @throws IOException if an I/O error occurs
     */
    FileVisitorResult postVisitPath(String path, IOException e) throws IOException;
}
