package com.nortalor.freecell;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

/**
 * The start (not a test): launches AppActivity under Robolectric with the stand-in server running
 * and the popup switched on, lets its start-up work finish, and prints what it did.
 * Run with: mvn -q -B test -Dtest=Start [-Dpopup.message="..."]
 */
public class Start extends AppTestBase {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Map<String, String> fields = popup("1", "");
        fields.put("message", System.getProperty("popup.message", fields.get("message")));
        start(fields);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        System.out.println("Country codes read: " + ReadCountryCodes.getInstance().countryWithCodes.size());
        System.out.println("Popup shown: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
