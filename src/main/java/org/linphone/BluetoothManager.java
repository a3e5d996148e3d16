/*
 * Singleton answering whether a Bluetooth headset is connected and whether audio currently goes
 * over SCO.
 */
package org.linphone;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;

/**
 * 蓝牙耳机状态
 */
public class BluetoothManager {
    private static final BluetoothManager instance = new BluetoothManager();

    public static BluetoothManager getInstance() {
        return instance;
    }

    public boolean isBluetoothHeadsetAvailable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // False without an adapter or with it off; the headset profile must be connected, not
        // merely paired.
        return adapter != null && adapter.isEnabled()
                && adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
    }

    public boolean isBluetoothScoOn() {
        // Takes its context from LinphoneManager, so it needs LinphoneManager.init first.
        return ((AudioManager) LinphoneManager.getContext().getSystemService(Context.AUDIO_SERVICE)).isBluetoothScoOn();
    }
}
