/*
 * Holds one VoIP account's user name, password, server domain, port, display name and an enabled
 * flag. Bean-style accessors let it be saved and restored as JSON. register sends the account to
 * the SDK's VoIP manager, using the fields as they are at the time of the call.
 */
package com.code.community.frame.tianbo;

import com.zenridex.ucsdk.UCDevice;

/**
 * VoIP账号设置(SettingManager以Gson保存)
 */
public class VoIPConfig {
    private String username;
    private String password;
    private String domain;
    private int port;
    private String displayName;
    private boolean enable;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    // 用此账号注册，服务器地址带端口
    public void register() {
        // A port of 0 sends the domain alone. Any other port is appended, so domain D with port
        // 5060 gives "D:5060".
        UCDevice.getVoipManager().register(username, password, port == 0 ? domain : domain + ":" + port, "", "", displayName, 60);
    }
}
