/*
 * Loads the system build.prop file once, when the object is built, into a Properties table and
 * answers lookups on it. Its main use is to tell which vendor system layer is installed, judged by
 * marker keys. The device maker comes from Build.MANUFACTURER with no file read. If the file can't
 * be read, the table stays empty and every lookup reports the key as absent.
 */
package org.linphone;

import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BuildProperties {
    public static final String XIAOMI = "Xiaomi";
    public static final String MEIZU = "Meizu";
    public static final String HUAWEI = "HUAWEI";

    public static final String MIUI = "miui";
    public static final String FLYME = "flyme";
    public static final String EMUI = "emui";
    public static final String UNKNOWN = "unknown";

    private final Properties properties;

    /**
     * Any read failure is printed and swallowed, which leaves properties empty, so isEmpty() then
     * returns true. The finally block closes the stream whether or not load succeeded.
     */
    public BuildProperties() {
        properties = new Properties();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            properties.load(fis);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String checkManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Checks the marker keys in a fixed order, so when several are present EMUI wins over MIUI,
     * and MIUI wins over FLYME. With none of them, or with an empty table, it returns UNKNOWN.
     */
    public String checkSystemVersion() {
        String systemVersion = UNKNOWN;

        if (properties.containsKey("ro.build.version.emui")) {
            systemVersion = EMUI;
        } else if (properties.containsKey("ro.miui.ui.version.code")) {
            systemVersion = MIUI;
        } else if (properties.containsKey("ro.flyme.published")) {
            systemVersion = FLYME;
        }

        return systemVersion;
    }

    public boolean containsKey(Object key) {
        return properties.containsKey(key);
    }

    public boolean containsValue(Object value) {
        return properties.containsValue(value);
    }

    public String getProperty(String name) {
        return properties.getProperty(name);
    }

    public String getProperty(String name, String defaultValue) {
        return properties.getProperty(name, defaultValue);
    }

    public boolean isEmpty() {
        return properties.isEmpty();
    }

}
