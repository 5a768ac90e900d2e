/*
 * Lazily created shared holder of an insertion-ordered string map. Calling close discards both the
 * map and the instance, so the next getInstance starts with an empty map.
 */
package com.nortalor.freecell;

import java.util.LinkedHashMap;

public class ReadCountryCodes {
    public LinkedHashMap<String, String> countryWithCodes = new LinkedHashMap<>();



    public static ReadCountryCodes readCountryCodes = null;

    public static ReadCountryCodes getInstance() {
        if (readCountryCodes == null)
            readCountryCodes = new ReadCountryCodes();

        return readCountryCodes;
    }

    public void close() {
        this.countryWithCodes = null;

        readCountryCodes = null;
    }
}
