package app.shared.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates of the patron's loans and holds as the lists show them.
 */
object ConnectionUtils {

    /** Epoch milliseconds as dd/MM/yyyy, the form of the lists' "--/--/----" placeholder. */
    @JvmStatic
    fun formatDate(millis: Long): String = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date(millis))
}
