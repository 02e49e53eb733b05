package com.fennovel.listener;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import com.fennovel.network.NetResponseBodyConverter;

/**
 * Supplies the response body converter Api uses for every service it creates.
 */
public interface MyConverterAdapterListener {
    <T> NetResponseBodyConverter<T> createConverter(Gson gson, TypeAdapter<T> variableAdapter);
}
