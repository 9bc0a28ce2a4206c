package app.ui.common

import android.content.Context
import android.content.res.Configuration
import velvitro.reader.utils.ReaderUtils

/**
 * The settings screens ask these of their context: a tablet (ReaderUtils.isTabletDevice) lays the
 * chosen page beside the menu, and only in portrait does it open over the menu instead.
 */
fun Context.isTablet(): Boolean = ReaderUtils.isTabletDevice()

/**
 * True only in landscape; any other orientation value counts as not landscape.
 */
fun Context.isLandscape(): Boolean =
    resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
