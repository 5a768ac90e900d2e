/*
 * Robolectric tests of the popup the app may show at start-up, driven by the popup fields it is
 * started with. startAndGetPopup starts the app, waits for the "In post execute" log line and
 * returns the latest alert dialog, or null if none was shown. The tests cover when the popup
 * appears, the Yes and No buttons, and the cases that suppress it: switched off, game already
 * installed, a missing field, and no network.
 */
package com.nortalor.freecell.notificationsample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;

import com.nortalor.freecell.AppTestBase;
import com.nortalor.freecell.ServerInteraction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class PopupTest extends AppTestBase {

    /**
     * Each test that expects no popup relies on this returning null, so it must not wait on the
     * dialog itself.
     */
    private AlertDialog startAndGetPopup(Map<String, String> fields) throws Exception {
        start(fields);
        await(() -> logged("Notif", "In post execute"));
        await(() -> true);
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void popupShowsOnceADayAndYesOpensItsUrl() throws Exception {
        AlertDialog popup = startAndGetPopup(popup("1", ""));
        assertEquals("Try our new game!", shadowOf(popup).getMessage());
        assertEquals("Download!", shadowOf(popup).getTitle());
        assertTrue(logged("Tracker", "action=popup_shown"));
        // The stored date uses the same yyyy-MM-dd form the app compares against on the next
        // start, which is what the restart below exercises.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), ServerInteraction.getPopupDate());

        popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> true);
        // Yes does not open the URL directly; it starts PopupClicked, which is then built from
        // that same intent so its own outgoing intent can be checked.
        Intent clicked = shadowOf(app).getNextStartedActivity();
        assertEquals(PopupClicked.class.getName(), clicked.getComponent().getClassName());
        PopupClicked opener = Robolectric.buildActivity(PopupClicked.class, clicked).setup().get();
        Intent view = shadowOf(opener).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://games.example/new", view.getDataString());
        assertTrue(opener.isFinishing());

        // After the restart, a second "In post execute" line marks the second start-up's work as
        // done. The latest dialog being the same object proves no new popup was shown that day.
        restart();
        await(() -> count("Notif", "In post execute") == 2);
        assertTrue(logged("BsWPopup", "Popup was shown earlier today!"));
        assertTrue(logged("Tracker", "action=popup_clicked_yes"));
        assertSame(popup, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void noIsSentToAnalytics() throws Exception {
        AlertDialog popup = startAndGetPopup(popup("1", ""));
        popup.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await(() -> logged("Tracker", "action=popup_clicked_no"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void popupSwitchedOffIsNotShown() throws Exception {
        assertNull(startAndGetPopup(popup("0", "")));
    }

    @Test
    public void popupForAnInstalledGameIsNotShown() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.othergame";
        // The package is installed before start, so it is present when the app checks it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        assertNull(startAndGetPopup(popup("1", "com.example.othergame")));
    }

    @Test
    public void popupWithFewerThanSixFieldsIsNotShown() throws Exception {
        Map<String, String> fields = popup("1", "");
        // Dropping a single field is enough to make the popup be skipped.
        fields.remove("id");
        assertNull(startAndGetPopup(fields));
    }

    @Test
    public void popupIsNotAskedForOffline() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertNull(startAndGetPopup(popup("1", "")));
        assertNull(sent("get_popup_params"));
    }
}
