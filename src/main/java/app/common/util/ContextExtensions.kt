package app.common.util

import android.content.Context
import velvitro.reader.utils.network.NetworkUtils

/**
 * Whether the device has a network connection (NetworkUtils.isConnected), asked of a screen's
 * context.
 */
fun Context.isConnected(): Boolean = NetworkUtils.isConnected()
