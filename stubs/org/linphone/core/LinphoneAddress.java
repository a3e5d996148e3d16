// Stand-in for liblinphone's org.linphone.core.LinphoneAddress: a SIP address (display name, user, domain).
package org.linphone.core;

public class LinphoneAddress {
    private final String userName;
    private final String domain;
    private String displayName;

    public LinphoneAddress(String userName, String domain) {
        this.userName = userName;
        this.domain = domain;
    }

    public String getUserName() {
        return userName;
    }

    public String getDomain() {
        return domain;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
