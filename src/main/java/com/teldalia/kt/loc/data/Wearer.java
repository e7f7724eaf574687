package com.teldalia.kt.loc.data;

/**
 * A tracker's wearer, known by the tracker's IMEI.
 */
public class Wearer {

    public String imei;

    public Wearer(String imei) {
        this.imei = imei;
    }
}
