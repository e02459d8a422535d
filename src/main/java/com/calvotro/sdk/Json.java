package com.calvotro.sdk;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The SDK's JSON mapper (Jackson). Unknown properties are ignored when reading, so stored JSON
 * written by another version still reads.
 */
public final class Json {
    public static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private Json() {
    }

    /** Writes the object as JSON to the stream. */
    public static void writeTo(OutputStream out, Object value) throws IOException {
        MAPPER.writeValue(out, value);
    }
}
