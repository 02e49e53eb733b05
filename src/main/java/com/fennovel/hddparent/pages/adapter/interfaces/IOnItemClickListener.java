package com.fennovel.hddparent.pages.adapter.interfaces;

/**
 * Common parent of the row-click callbacks for rows of type T. It declares no method; each
 * adapter's own callback names its method.
 */
public interface IOnItemClickListener<T> {
}
