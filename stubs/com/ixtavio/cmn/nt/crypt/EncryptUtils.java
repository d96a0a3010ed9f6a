// Stands in for the vendor's request-body encryption (com.ixtavio.cmn.nt.crypt, not served): its key
// and the server that decrypts are the vendor's, so nothing is encrypted here and callers keep the
// plain body (they treat null as "not encrypted").
package com.ixtavio.cmn.nt.crypt;

public final class EncryptUtils {
    public static byte[] executeEncryptBytesV2(byte[] plain) {
        return null;
    }
}
