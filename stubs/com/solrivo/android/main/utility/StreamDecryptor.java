// Stand-in for the grammar chapters' decryptor. The chapters are stored enciphered and this build
// decodes none of them, so reading a chapter always fails with an IOException, which the grammar
// page already handles by showing no chapter text.
package com.solrivo.android.main.utility;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public final class StreamDecryptor {
    private StreamDecryptor() {
    }

    public static String decryptToString(Context context, InputStream in) throws IOException {
        in.close();
        throw new IOException("Enciphered grammar chapters are not read in this build");
    }
}
