/*
 * One parking lot's name and its count of remaining spaces, read-only; MoreButtonActivity receives
 * an array of these.
 */
package com.code.community.bean;

public class ParkingLotInfo {
    private String name;
    private Integer restSpaceNum;

    public String getName() {
        return name;
    }

    public Integer getRestSpaceNum() {
        return restSpaceNum;
    }
}
