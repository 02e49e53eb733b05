/*
 * Empty interface with no methods, so implementing it adds no behaviour.
 */
package com.fennovel.hddparent.baidu.listener;

public interface JimiOnNaviErrorListener {
}
