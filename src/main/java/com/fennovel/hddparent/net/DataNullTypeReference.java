/*
 * Empty raw subclass of fastjson's TypeReference; it adds no members.
 */
package com.fennovel.hddparent.net;

import com.alibaba.fastjson.TypeReference;

public class DataNullTypeReference extends TypeReference {
}
