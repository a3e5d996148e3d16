// Stand-in for liblinphone's org.linphone.core.LinphoneAuthInfo: the credentials of a SIP account.
package org.linphone.core;

public class LinphoneAuthInfo {
    private final String username;
    private final String userId;
    private final String domain;
    private String password;

    public LinphoneAuthInfo(String username, String userId, String password, String domain) {
        this.username = username;
        this.userId = userId;
        this.password = password;
        this.domain = domain;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
