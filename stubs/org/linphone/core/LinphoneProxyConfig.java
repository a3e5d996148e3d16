// Stand-in for liblinphone's org.linphone.core.LinphoneProxyConfig: a SIP account's registration (identity, server,
// expiry, whether to register). done() and refreshRegister() hand it to the core, which registers or unregisters it.
package org.linphone.core;

public class LinphoneProxyConfig {
    private final LinphoneCore core;
    private final LinphoneAddress identity;
    final String proxy;
    private final String route;
    private int expires;
    private boolean registerEnabled;
    boolean registered;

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
        return registered;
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
