/*
 * Declares the three operations a push provider exposes: setup with a Context, token refresh and
 * reset.
 */
package com.zenridex.pushkit;

import android.content.Context;

public interface PushRegistry {
    void init(Context context);

    void updateToken();

    void reset();
}
