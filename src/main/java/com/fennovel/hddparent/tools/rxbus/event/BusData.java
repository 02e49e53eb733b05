/*
 * An event type with no fields or behaviour of its own.
 */
package com.fennovel.hddparent.tools.rxbus.event;

public class BusData {


    public BusData() {
    }


}
