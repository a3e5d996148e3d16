/*
 * Serializable, read-only description of one door device: device and door names, an SN code, a
 * tpNumber and a byte type code. It has no setters, and the meanings of the type code are not
 * defined in this class.
 */
package com.code.community.bean;

import java.io.Serializable;

public class DoorGuardMachineVO implements Serializable {
    private String deviceName;
    private String doorName;
    private String snCode;
    private String tpNumber;
    private Byte type;

    public String getDeviceName() {
        return deviceName;
    }

    public String getDoorName() {
        return doorName;
    }

    public String getSnCode() {
        return snCode;
    }

    public String getTpNumber() {
        return tpNumber;
    }

    public Byte getType() {
        return type;
    }
}
