/*
 * Keeps one in-memory VoIPConfig and persists it as Gson JSON under the "voip" key of the private
 * "config" preferences. The instance is built lazily on the first getInstance call. That
 * construction needs a UCDevice context, so UCDevice must be initialized before any call here.
 */
package com.code.community.frame.tianbo;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zenridex.ucsdk.UCDevice;

public class SettingManager {
    private VoIPConfig mVoIPConfig;

    /**
     * Holder idiom: the JVM initializes this class, and so the instance, only on first access,
     * once and thread-safely.
     */
    private static class Singleton {
        private static SettingManager instance = new SettingManager();
    }

    private SettingManager() {
        // Because this runs during static initialization, the RuntimeException surfaces as an
        // initialization error. Later getInstance calls then fail as well.
        if (UCDevice.getContext() == null) {
            throw new RuntimeException("need UCDevice.initial");
        }

        loadVoIPConfig();
    }

    public static SettingManager getInstance() {
        return Singleton.instance;
    }

    private SharedPreferences getAppPreferences() {
        return UCDevice.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    private void loadVoIPConfig() {
        SharedPreferences sp = getAppPreferences();
        String json = sp.getString("voip", null);
        // When no JSON is stored, a default VoIPConfig is used, so a first run still gets a config
        // object.
        if (json != null) {
            mVoIPConfig = new Gson().fromJson(json, VoIPConfig.class);
        }
        else {
            mVoIPConfig = new VoIPConfig();
        }
    }

    public void saveVoIPConfig(VoIPConfig config) {
        mVoIPConfig = config;

        // The in-memory copy changes at once while apply writes to disk asynchronously, so
        // getVoIPConfig returns the new config immediately.
        getAppPreferences().edit().putString("voip", new Gson().toJson(config)).apply();
    }

    public VoIPConfig getVoIPConfig() {
        return mVoIPConfig;
    }
}
