/*
 * Loads lines from a bundled asset file into the shared country-code map, splitting each line at
 * '#' into a key and a value.
 */
package com.nortalor.freecell;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CsvReader {

    public static void readCsv(String path){
        AssetManager am = MyApp.getContext().getAssets();

        try {
            InputStream is = am.open(path);
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                String line; int count=0;
                try {
                    // For a line 'A#B', 'A' becomes the key and 'B' the value. A repeated key
                    // replaces the earlier value but keeps its first insertion position. A line
                    // without '#' throws on index 1, and the catch below stops reading the
                    // remaining lines.
                    while( (line = br.readLine() )!=null){
                        String[] countryCodes = line.split("#");
                        System.out.println("countryCodes "+countryCodes[0]);
                        ReadCountryCodes.getInstance().countryWithCodes.put(countryCodes[0],countryCodes[1]);
                        count ++;
                    }
                }
                catch (Exception e){
                    Log.e("EXCEPTION in csv", ""+e);
                }
                br.close();

        }catch (Exception ee){
            Log.e("EXCEPTION in csv out", ""+ee);
        }

    }


}
