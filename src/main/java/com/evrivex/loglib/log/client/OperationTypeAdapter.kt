/*
 * Converts OperationType to and from JSON through its description string, so renaming a constant
 * keeps old JSON readable but editing a description does not.
 */
package com.evrivex.loglib.log.client

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class OperationTypeAdapter : TypeAdapter<OperationType>() {
    override fun write(out: JsonWriter, value: OperationType) {
        out.value(value.description)
    }

    override fun read(reader: JsonReader): OperationType {
        // Read the token once, then match it against each description
        val desc = reader.nextString()
        // Throws NoSuchElementException when no description matches.
        return OperationType.values().first { it.description == desc }
    }
}
