// Stand-in for the vivo push SDK: IPushActionListener.
package com.vivo.push;

public interface IPushActionListener {

    /** state 0 means success. */
    void onStateChanged(int state);
}
