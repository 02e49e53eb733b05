/*
 * Event types for RxBus; NoticeRegisterId names which push channel just stored its registration
 * id.
 */
package com.fennovel.hddparent.tools.rxbus;

public class BusEvent {

    public static class NoticeRegisterId{

        public String model;

        public NoticeRegisterId(String model) {
            this.model=model;
        }

        public String getModel(){
            return model;
        }
    }
}
