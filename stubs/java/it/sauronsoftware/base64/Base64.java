// Stand-in for javabase64 (it.sauronsoftware.base64): not served by the registry (see README)
package it.sauronsoftware.base64;

public final class Base64 {
    private Base64() {
    }

    /** Decodes Base64 bytes; line breaks and other non-alphabet characters are skipped. */
    public static byte[] decode(byte[] bytes) {
        return java.util.Base64.getMimeDecoder().decode(bytes);
    }
}
