/*
 * Writes SIP settings and accounts into a LinphoneCore. The settings methods go through
 * LinphoneManager.getLc and so need LinphoneManager.init first. AccountBuilder gathers account
 * fields through chained setters. saveNewAccount then turns them into an identity, auth info and a
 * proxy config that is added to its core and made the default.
 */
package org.linphone;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneAuthInfo;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneProxyConfig;

/**
 * SIP设置与账号
 */
public class LinphonePreferences {
    private static final LinphonePreferences instance = new LinphonePreferences();

    public static LinphonePreferences instance() {
        return instance;
    }

    public void setIceEnabled(boolean enabled) {
        // No other policy is reachable here: true gives UseIce, false gives NoFirewall.
        LinphoneManager.getLc().setFirewallPolicy(enabled ? LinphoneCore.FirewallPolicy.UseIce : LinphoneCore.FirewallPolicy.NoFirewall);
    }

    public void setStunServer(String stun) {
        LinphoneManager.getLc().setStunServer(stun);
    }

    public static void setSipPort(int port) {
        LinphoneManager.getLc().setSipPort(port);
    }

    public static class AccountBuilder {
        /**
         * The core passed in, which saveNewAccount writes into; it need not be LinphoneManager's.
         */
        private final LinphoneCore lc;
        /**
         * Fields left unset stay null, false or 0 and are passed on as such; no setter checks its
         * value.
         */
        private String tempUsername;
        private String tempDisplayName;
        private String tempUserId;
        private String tempPassword;
        private String tempDomain;
        private String tempProxy;
        private boolean tempOutboundProxy;
        private int tempExpire;
        /**
         * Accounts are enabled unless setEnabled(false) is called.
         */
        private boolean tempEnabled = true;

        public AccountBuilder(LinphoneCore lc) {
            this.lc = lc;
        }

        public AccountBuilder setUsername(String username) {
            tempUsername = username;
            return this;
        }

        public AccountBuilder setDisplayName(String displayName) {
            tempDisplayName = displayName;
            return this;
        }

        public AccountBuilder setUserId(String userId) {
            tempUserId = userId;
            return this;
        }

        public AccountBuilder setPassword(String password) {
            tempPassword = password;
            return this;
        }

        public AccountBuilder setDomain(String domain) {
            tempDomain = domain;
            return this;
        }

        public AccountBuilder setProxy(String proxy) {
            tempProxy = proxy;
            return this;
        }

        public AccountBuilder setOutboundProxyEnabled(boolean enabled) {
            tempOutboundProxy = enabled;
            return this;
        }

        public AccountBuilder setExpires(int expire) {
            tempExpire = expire;
            return this;
        }

        public AccountBuilder setEnabled(boolean enabled) {
            tempEnabled = enabled;
            return this;
        }

        public void saveNewAccount() throws LinphoneCoreException {
            LinphoneAddress identity = new LinphoneAddress(tempUsername, tempDomain);
            identity.setDisplayName(tempDisplayName);
            // With tempOutboundProxy the proxy string is also given as the route argument; without
            // it that argument is null.
            LinphoneProxyConfig prxCfg = lc.createProxyConfig(identity, tempProxy, tempOutboundProxy ? tempProxy : null, tempEnabled);
            prxCfg.setExpires(tempExpire);
            // Auth info is added before the proxy config, and the new config then replaces any
            // earlier default.
            lc.addAuthInfo(new LinphoneAuthInfo(tempUsername, tempUserId, tempPassword, tempDomain));
            lc.addProxyConfig(prxCfg);
            lc.setDefaultProxyConfig(prxCfg);
        }
    }
}
