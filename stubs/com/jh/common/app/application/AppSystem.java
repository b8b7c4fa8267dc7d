// Stand-in for the component platform's AppSystem: the app context and the app's settings file in assets.
package com.jh.common.app.application;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

public class AppSystem {
    private static final AppSystem instance = new AppSystem();
    private Context context;

    public static AppSystem getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Reads the value of the entry whose key attribute is key, in an assets file of
     * {@code <item key="...">value</item>} entries; null when the file or the key is missing.
     */
    public String readXMLFromAssets(String file, String key) {
        try (InputStream in = context.getAssets().open(file)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && key.equals(parser.getAttributeValue(null, "key"))) {
                    return parser.nextText().trim();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getVersionCode() {
        try {
            return String.valueOf(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    public String getAppId() {
        return readXMLFromAssets("appId.xml", "appId");
    }
}
