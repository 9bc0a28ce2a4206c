package velvitro.reader.utils.network

/**
 * Timeouts of the calls to the library server, in milliseconds.
 */
object NetworkTimeoutUtils {
    /**
     * Connecting gives up after 15 s; reads and writes get 30 s each.
     */
    const val connectTimeout = 15_000
    const val writeTimeout = 30_000
    const val readTimeout = 30_000
}
