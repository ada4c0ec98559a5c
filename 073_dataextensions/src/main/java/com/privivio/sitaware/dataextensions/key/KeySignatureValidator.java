/*
 * Reads a key from JSON and returns it only when its Base64 signature verifies with the
 * SHA256withRSA instance inherited from KeySigner, using the RSA public key embedded in the class.
 * The checked bytes come from writing the key back out as JSON without its signature, so the
 * result depends on that output matching the bytes that were signed. Parse errors, decoding or
 * verification errors and a signature that does not match all end in KeyValidationException, with
 * a different message for each case.
 */
package com.privivio.sitaware.dataextensions.key;

import com.privivio.sitaware.dataextensions.key.exceptions.KeyValidationException;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * Signature validator for the key signature.
 * 
 */
public class KeySignatureValidator extends KeySigner {

    /**
     * Base64 text of an X.509-encoded RSA public key, decoded each time getPublicKey runs.
     */
    private static final String PUBLIC_KEY =
        "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAnaBqcxO4AhStoiriidf9sDBCj7zfnMXAvc41dOCO2xUjhSEidCaRcKpEqFp28mckVPwrY9WfZn/PfLTJkzTYtiSybYpkIhFGpeIkyltBD/9t9IcEyyYAnJYF1V8FsSTuY/Hgdtf3lTAP+L+HhrlykFCx1ItX1+ikdYQjKocsBc8EZKbMBJHHHNO8eo3HEtAHCQ6RIVul5k4lsWWsbGP8jD1Cf7dVw5uHra7Zsw/WFHX+mONNUfWi2Hd1eeF6XubOKbFdg1CpajpirGOJZ340CBkD2bq82aS+S5jDbHk18exPO6p7d2Fja/0oZOGz2fHtgatntEBK4e3n8+rn5IfRSpOcI/TXK4wgbglBTjDbvOwoNU9y8Kwu6Rqa5UghZ9zJhmCtGsT2UnBjNMhmnFHpWlh1CeOqqGGM7oq1fhnONDrhhbK8DO/KyBLUTNQT+OEOsIwrCheNk5rSj/nNRxKGtnOJh9sLxS2qkfIylF9JSDE5PA8jykaEHUMMUXi3Cj7czgAk6Oh8/dhH2pbqSuOZJXtdD5weXUETzF9mpVoypgQBF2+Ewre5/d1mQZkof/j9g+qiP3AUz/gq3iqLaMczE1iaE61LzSa5PDfLC2c3q5L2ZjYwEHxeHfsrMztLyRSHjfIYpOtLv6O4vj5J7sUTdoEKR/r2AOZsnKYAoquIKPUCAwEAAQ==";

    /**
     * Parsing comes first, so malformed JSON gives "Unable to read key." before any signature
     * check runs.
     */
    public DataExtensionKey read(String jsonString) throws KeyValidationException {
        DataExtensionKey dataExtensionKey = readJson(jsonString);

        // A false result means the signature was well formed but did not match. Errors raised
        // during the check come through as an exception with a different message.
        if (!validateSignature(dataExtensionKey)) {
            throw new KeyValidationException("Signature is invalid.");
        }

        return dataExtensionKey;
    }

    private DataExtensionKey readJson(String jsonString) throws KeyValidationException {
        DataExtensionKey dataExtensionKey;

        try {
            dataExtensionKey = DataExtensionKeyMapper.readJson(jsonString);
        } catch (IOException e) {
            throw new KeyValidationException("Unable to read key.");
        }

        return dataExtensionKey;
    }

    private boolean validateSignature(DataExtensionKey dataExtensionKey) throws KeyValidationException {
        try {
            // The same Signature object is reused on every call, and initVerify resets it, so no
            // data from an earlier verification carries over.
            Signature signatureAlgorithm = getAlgorithm();
            signatureAlgorithm.initVerify(getPublicKey());

            // A key with no signature makes decodeBase64 call getBytes on null. The catch below
            // turns the resulting exception into KeyValidationException.
            byte[] signatureBytes = decodeBase64(dataExtensionKey.getSignature());

            // The mixin mapper leaves out the signature and does not indent its output, unlike the
            // full mapper used for reading.
            String noSignatureJson = DataExtensionKeyMapper.writeNoSignatureJson(dataExtensionKey);
            signatureAlgorithm.update(noSignatureJson.getBytes());

            return signatureAlgorithm.verify(signatureBytes);
        } catch (Exception e) {
            throw new KeyValidationException("The key could not be validated.");
        }
    }

    private PublicKey getPublicKey() throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] publicKeyBytes = decodeBase64(PUBLIC_KEY);

        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKeyBytes));

    }

    private byte[] decodeBase64(String data) {
        byte[] byteData = data.getBytes(Charset.forName("UTF-8"));

        return Base64.decodeBase64(byteData);
    }

}
