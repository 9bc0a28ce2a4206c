package velvitro.reader_kotlin.data.server

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads a JSON null where a string is expected as "", so the server's nulls never reach the
 * non-null String fields of the Kotlin models.
 */
class GsonTypeAdapter : TypeAdapterFactory {

    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // Null hands every non-String type to Gson's other factories.
        if (type.rawType != String::class.java) return null
        // The delegate skips this factory, so writing does not come back here.
        val strings = gson.getDelegateAdapter(this, type)
        @Suppress("UNCHECKED_CAST")
        return object : TypeAdapter<String>() {
            override fun write(out: JsonWriter, value: String?) {
                (strings as TypeAdapter<String?>).write(out, value)
            }

            override fun read(reader: JsonReader): String {
                // The null token must be consumed, or the reader is left on it.
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    return ""
                }
                // A JSON number is returned as its text; a boolean here makes nextString throw.
                return reader.nextString()
            }
        } as TypeAdapter<T>
    }
}
