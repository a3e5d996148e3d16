/*
 * Wraps a list held in the field obj. Each ObjBean carries a device's SN code, device name and
 * tpNumber, and both levels expose only getters.
 */
package com.code.community.bean;

import java.util.List;

public class DoorNameBean {
    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    public static class ObjBean {
        private String snCode;
        private String deviceName;
        private String tpNumber;

        public String getSnCode() {
            return snCode;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getTpNumber() {
            return tpNumber;
        }
    }
}
