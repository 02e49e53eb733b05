/*
 * Turns a response body into the value a Retrofit call expects. It parses the text with fastjson
 * as a code, msg and data envelope, and on success re-serializes data with Gson and reads it back
 * through the TypeAdapter for T. convert hands parseBody the whole body as a string, and any code
 * other than 0 or 200 becomes an ApiException carrying msg and code.
 */
package com.fennovel.hddparent.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.fennovel.network.ApiException;
import com.fennovel.network.NetResponseBodyConverter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import okhttp3.ResponseBody;

public class AppResponseBodyConverter<T> extends NetResponseBodyConverter<T> {
    public AppResponseBodyConverter(Gson gson , TypeAdapter<T> adapter) {
        super(gson,adapter);
    }

    public final T parseBody(String response) throws IOException {
        AppNetResult netResult=null;
        try {
            netResult= JSON.parseObject(response, new TypeReference<AppNetResult>(){}.getType());
        }catch (JSONException e) {
           // A plain string body, quoted or not, is handed on as it is.
           if(!TextUtils.isEmpty(e.getMessage())&&e.getMessage().matches(".*expect \\{, actual (string|error),.*")) {
               return (T) response;
           }else {
               e.printStackTrace();
               throw e;
           }
        }
        switch (netResult.code) {
            case 0: {
                // Under code 0, a reply with no data key gets msg copied into data, so
                // {"code":0,"msg":"ok"} read as a String yields "ok"; an explicit "data":null
                // throws instead.
                if(!response.contains("\"data\":")) {
                    netResult.data = netResult.msg.isEmpty() ? "" : netResult.msg;
                } else if(netResult.data==null) {
                    throw new ApiException(netResult.msg, netResult.code);
                }
                // Round-tripping through Gson text lets the TypeAdapter for T read data, which
                // fastjson parsed without knowing T.
                ByteArrayInputStream bis = new ByteArrayInputStream(gson.toJson(netResult.data).getBytes());
                JsonReader jsonReader = gson.newJsonReader(new InputStreamReader(bis));
                return adapter.read(jsonReader);
            }
            // Code 200 skips the data-key checks and reads whatever data holds.
            case 200: {
                ByteArrayInputStream bis = new ByteArrayInputStream(gson.toJson(netResult.data).getBytes());
                JsonReader jsonReader = gson.newJsonReader(new InputStreamReader(bis));
                return adapter.read(jsonReader);
            }
            case 500:
                throw new ApiException(netResult.msg, netResult.code);
            case 99: {
                throw new ApiException(netResult.msg, netResult.code);
            }
            default: {
                throw new ApiException(netResult.msg, netResult.code);
            }
        }
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
         return parseBody(value.string());
        } finally {
            // The finally block closes the body even when parsing throws.
            value.close();
        }
    }
}
