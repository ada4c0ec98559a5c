/*
 * Protobuf calls this while building the file descriptor, and it publishes the descriptor into
 * CompatibilityDataExtension's static field.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks;

import com.google.protobuf.Descriptors;

final class DescriptorAssigner implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
    public com.google.protobuf.ExtensionRegistry assignDescriptors(
            com.google.protobuf.Descriptors.FileDescriptor root) {
        CompatibilityDataExtension.fileDescriptor = root;
        // Null means no extension registry is needed.
        return null;
    }
}
