package velvitro.reader.utils.network

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Reads an empty response body as null instead of failing in the JSON converter.
 */
class NullOnEmptyConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        // This skips the current factory and returns the converter registered after it.
        val delegate = retrofit.nextResponseBodyConverter<Any>(this, type, annotations)
        // contentLength is -1 when unknown, so only a body declared empty becomes null.
        return Converter<ResponseBody, Any?> { body -> if (body.contentLength() == 0L) null else delegate.convert(body) }
    }
}
