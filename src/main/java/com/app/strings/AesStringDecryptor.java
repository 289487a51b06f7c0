package com.app.strings;

/**
 * The code hides its own strings behind this call. No decoder is written here: the argument is handed
 * back as it stands, so each hidden string stays one stable, distinct value.
 */
public final class AesStringDecryptor {

    private AesStringDecryptor() {
    }

    public static String decryptOrNull(String hidden) {
        return hidden;
    }
}
