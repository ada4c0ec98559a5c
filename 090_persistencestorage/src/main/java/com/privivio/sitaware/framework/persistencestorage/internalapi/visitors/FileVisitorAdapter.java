/*
 * Provides a FileVisitor whose four callbacks each return CONTINUE, so a subclass overrides only
 * the callbacks it needs and inherits the rest; FileListVisitor, for example, overrides only
 * visitFile.
 */
package com.privivio.sitaware.framework.persistencestorage.internalapi.visitors;

import com.privivio.sitaware.framework.persistencestorage.FileVisitor;
import com.privivio.sitaware.framework.persistencestorage.FileVisitorResult;

import java.io.IOException;

/**
 * Return the flyweight CONTINUE when a file or a path is visited.
 */
public class FileVisitorAdapter implements FileVisitor {

    /**
     * {@inheritDoc}
     */
    @Override
    public FileVisitorResult preVisitPath(String path) {
        return FileVisitorResult.CONTINUE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public FileVisitorResult visitFile(String path, String fileName) {
        return FileVisitorResult.CONTINUE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public FileVisitorResult visitFileFailed(String path, String fileName, IOException exc) {
        // The exception is ignored here, so a failed file visit is not reported and the visitor
        // asks to continue.
        return FileVisitorResult.CONTINUE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public FileVisitorResult postVisitPath(String path, IOException exc) {
        // The exc argument is likewise ignored.
        return FileVisitorResult.CONTINUE;
    }
}
