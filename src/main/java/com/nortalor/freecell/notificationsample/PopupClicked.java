package com.nortalor.freecell.notificationsample;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

/**
 * Opens what the popup points at: the "url" extra in a browser, or else the activity named by the
 * "cn" extra.
 */
public class PopupClicked extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String url = getIntent().getStringExtra("url");
        String cn = getIntent().getStringExtra("cn");
        try {
            if (url != null && url.length() > 0) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else if (cn != null && cn.length() > 0) {
                startActivity(new Intent(this, Class.forName(cn)));
            }
        } catch (Exception e) {
            Log.e("BsWPopup", "Can't open popup target: " + e);
        }
        finish();
    }
}
