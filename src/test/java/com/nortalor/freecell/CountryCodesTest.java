/*
 * Checks that ReadCountryCodes.close drops the singleton, so the next getInstance gives a new,
 * empty table. It also checks that reading the country file again fills that new table with 249
 * countries, iterating from Afghanistan.
 */
package com.nortalor.freecell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

public class CountryCodesTest extends AppTestBase {

    @Test
    public void closeStartsAfreshAndTheCountryFileFillsItAgain() throws Exception {
        start(popup("0", ""));
        ReadCountryCodes read = ReadCountryCodes.getInstance();
        read.close();
        ReadCountryCodes fresh = ReadCountryCodes.getInstance();
        assertNotSame(read, fresh);
        assertEquals(0, fresh.countryWithCodes.size());

        CsvReader.readCsv(AppActivity.COUNTRY_FILE);
        assertEquals(249, fresh.countryWithCodes.size());
        assertEquals("Afghanistan", fresh.countryWithCodes.keySet().iterator().next());
        assertEquals("ZW", fresh.countryWithCodes.get("Zimbabwe"));
    }
}
