/*
 * Read view pairing a list of call-sign aliases, each readable as a string or as UTF-8 bytes, with
 * an optional nested user record.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks;

public interface OrganizationUserDataOrBuilder extends
        com.google.protobuf.MessageOrBuilder {

    java.util.List<String>
    getCallSignAliasesList();

    int getCallSignAliasesCount();

    String getCallSignAliases(int index);

    com.google.protobuf.ByteString
    getCallSignAliasesBytes(int index);

    boolean hasUserData();

    CompatibilityDataExtension.UserData getUserData();

    UserDataOrBuilder getUserDataOrBuilder();
}
