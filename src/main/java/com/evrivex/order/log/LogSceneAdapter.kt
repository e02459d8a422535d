/*
 * A Gson adapter that writes a LogScene as its explain label and reads it back by linear search
 * over all the constants.
 */
package com.evrivex.order.log

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * 以 explain 字段序列化和反序列化 LogScene
 */
class LogSceneAdapter : TypeAdapter<LogScene>() {
    override fun write(out: JsonWriter, value: LogScene) {
        out.value ( value.explain )
    }

    override fun read(reader: JsonReader): LogScene {
        val explain = reader.nextString ()
        // When no label matches, first throws instead of falling back to UNKNOWN.
        return LogScene.values ().first {
            it.explain == explain
        }
    }


}
