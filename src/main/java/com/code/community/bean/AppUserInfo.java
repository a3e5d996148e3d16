/*
 * Read-only user profile with head picture, name, phone and a byte-coded sex. It declares no
 * setters or constructors.
 */
package com.code.community.bean;

public class AppUserInfo {
    private String headpic;
    private String name;
    private String phone;
    private Byte sex;

    public String getHeadpic() {
        return headpic;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public Byte getSex() {
        return sex;
    }
}
