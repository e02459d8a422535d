/*
 * Turns an HTTP response body into the type Retrofit asked for. A String target gets the raw body
 * text; any other type is parsed from that text by fastjson, using the stored parser config,
 * feature bitmask and feature list. The finally block closes the body whether the conversion
 * succeeds or throws.
 */
package com.quanotro.retrofit;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class FastJsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final static Feature[] EMPTY_SERIALIZER_FEATURES = new Feature[0];
    private Type mType;
    private ParserConfig config;
    private int featureValues;
    private Feature[] features;

    FastJsonResponseBodyConverter(Type type, ParserConfig config, int featureValues, Feature... features) {
        this.mType = type;
        this.config = config;
        this.featureValues = featureValues;
        this.features = features;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            // The identity check works because String.class is a single Class object. Only an
            // exact String target skips parsing, so a JSON string body such as "\"ok\"" comes back
            // with its quotes.
            if(mType == String.class){
                return (T)value.string();
            }else{
                String str = value.string();
                return JSON.parseObject(str, mType, config, featureValues,
                        features != null ? features : EMPTY_SERIALIZER_FEATURES);
            }
        } finally {
            value.close();
        }
    }
}
