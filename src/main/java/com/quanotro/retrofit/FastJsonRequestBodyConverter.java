/*
 * Serializes an outgoing request object to JSON bytes with fastjson and wraps them in an OkHttp
 * request body typed as application/json with UTF-8. The constructor stores an optional serializer
 * config and an optional feature list. Each conversion then picks the fastjson call that matches
 * which of the two are present.
 */
package com.quanotro.retrofit;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

final class FastJsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private SerializeConfig serializeConfig;
    private SerializerFeature[] serializerFeatures;

    FastJsonRequestBodyConverter(SerializeConfig serializeConfig, SerializerFeature... serializerFeatures) {
        this.serializeConfig = serializeConfig;
        this.serializerFeatures = serializerFeatures;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        byte[] content;
        // Neither a null config nor a null feature array is ever passed to fastjson; a missing one
        // is left out of the call. For example, a config with null features calls
        // toJSONBytes(value, config), and both null calls the plain toJSONBytes(value).
        if (serializeConfig != null) {
            if (serializerFeatures != null) {
                content = JSON.toJSONBytes(value, serializeConfig, serializerFeatures);
            } else {
                content = JSON.toJSONBytes(value, serializeConfig);
            }
        } else {
            if (serializerFeatures != null) {
                content = JSON.toJSONBytes(value, serializerFeatures);
            } else {
                content = JSON.toJSONBytes(value);
            }
        }
        // The body is built from the finished byte array, so its length is known up front and the
        // whole object is serialized before the request is sent.
        return RequestBody.create(MEDIA_TYPE, content);
    }
}
