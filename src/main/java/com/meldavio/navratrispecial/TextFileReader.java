/*
 * Reads a whole text file into a String as UTF-8. When the name contains "sdcard" it reads from a
 * filesystem path, and otherwise it reads from the app's assets. Any I/O failure is printed and
 * yields null. Only the passed Context is used, to reach the assets.
 */
package com.meldavio.navratrispecial;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

public class TextFileReader extends android.support.v7.app.AppCompatActivity {

    public String readText(String name, Context cx) {
        String result = null;
        InputStream is = null;
        Reader reader = null;
        char[] buffer = new char[1024];
        int read;
        StringBuilder builder;

        try {
            if (name.contains("sdcard")) {
                String sdcard = name.substring(7, name.length());
                File file = new File(sdcard);

                is = new FileInputStream(file);
            } else {
                name = name.replace("file:///android_asset/", "");
                is = cx.getAssets().open(name);
            }
            try {
                reader = new BufferedReader(new InputStreamReader(is, "UTF8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            builder = new StringBuilder();

            // Reads in chunks of up to 1024 chars until read returns -1 at the end of the stream.
            do {
                read = reader.read(buffer, 0, buffer.length);
                if (read > 0) {
                    builder.append(buffer, 0, read);
                }
            } while (read >= 0);

            result = builder.toString();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the reader also closes the stream it wraps, so the stream is closed
                // directly only when no reader was made.
                if (reader != null) {
                    reader.close();
                } else if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }
}
