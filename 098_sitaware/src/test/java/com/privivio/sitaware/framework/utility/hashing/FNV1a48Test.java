/*
 * Checks that init on a used 48-bit FNV1 hasher resets it, so it then hashes 42 like a fresh
 * hasher seeded with 7.
 */
package com.privivio.sitaware.framework.utility.hashing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class FNV1a48Test {

    @Test
    void initStartsANewValueAsAFreshHasherDoes() {
        FNV1 used = (FNV1) HashUtil.getHashingAlgorithm(7L, HashSize.Bit48);
        used.update(42L);
        used.init(7L);
        used.update(42L);

        assertEquals(HashUtil.getHashingAlgorithm(7L, HashSize.Bit48).update(42L).getHash(), used.getHash());
    }
}
