/* Stand-in for the Baidu location SDK's LocationClientOption: coordinate type and scan interval. */
package com.baidu.location;

public class LocationClientOption {

    String coorType = "gcj02";
    int scanSpan;

    /** "bd09ll", "gcj02" (the default) or "wgs84". */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Below 1000 ms one fix is reported per start(); from 1000 ms on, one per interval. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
