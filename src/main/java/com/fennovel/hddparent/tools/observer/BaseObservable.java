/*
 * Holds registered observers for subclasses to notify. A null registration throws
 * NullPointerException and a repeated add of the same object is ignored, so each observer is
 * called once per notify.
 */
package com.fennovel.hddparent.tools.observer;

import java.util.Vector;

public abstract class BaseObservable<T extends BaseObserver> {

    public Vector<T> observers = new Vector<>();

    public synchronized void addObserver(T baseObserver) {
        if (baseObserver == null) {
            throw new NullPointerException();
        }
        if (!observers.contains(baseObserver)) {
            observers.addElement(baseObserver);
        }
    }

    public synchronized void removeObserver(T baseObserver) {
        observers.removeElement(baseObserver);
    }
}
