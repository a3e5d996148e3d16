// Stand-in for liblinphone's org.linphone.core.LinphoneProxyConfig: a SIP account's registration (identity, server,
// expiry, whether to register). done() and refreshRegister() hand it to the core, which registers or unregisters it.
// The SIP server keeps a registration for its expiry; nothing refreshes it here unless the app does.
package org.linphone.core;

import android.os.SystemClock;

public class LinphoneProxyConfig {
    private final LinphoneCore core;
    private final LinphoneAddress identity;
    final String proxy;
    private final String route;
    int expires = 3600;
    private boolean registerEnabled;
    boolean registered;
    long registeredUntil;

    LinphoneProxyConfig(LinphoneCore core, LinphoneAddress identity, String proxy, String route, boolean enableRegister) {
        this.core = core;
        this.identity = identity;
        this.proxy = proxy;
        this.route = route;
        this.registerEnabled = enableRegister;
    }

    public LinphoneAddress getAddress() {
        return identity;
    }

    public boolean registerEnabled() {
        return registerEnabled;
    }

    public boolean isRegistered() {
        return registered && SystemClock.elapsedRealtime() < registeredUntil;
    }

    public void edit() {
    }

    public void setExpires(int delay) {
        expires = delay;
    }

    public void enableRegister(boolean value) {
        registerEnabled = value;
    }

    public void done() {
        core.updateRegistration(this);
    }

    public void refreshRegister() {
        core.updateRegistration(this);
    }
}
