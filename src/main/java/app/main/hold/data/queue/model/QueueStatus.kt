package app.main.hold.data.queue.model

/**
 * Where a hold stands in its title's queue, read from the status the library gives it: "available"
 * once the patron's turn has come and the patron was informed, else "position/total".
 */
data class QueueStatus(val position: Int, val total: Int) {

    companion object {
        /** The patron's turn: the title can be borrowed. */
        @JvmField
        val INFORMED = QueueStatus(0, 0)

        fun fromValue(value: String): QueueStatus {
            // Each part is trimmed, so "3 / 10" gives [3, 10]; a part that isn't a number gives
            // null.
            val queue = value.split("/").map { it.trim().toIntOrNull() }
            return when {
                // Checked first, in any case.
                value.equals("available", ignoreCase = true) -> INFORMED
                // Anything else, such as "3" or "a/b", gives (-1, -1).
                queue.size == 2 && queue[0] != null && queue[1] != null -> QueueStatus(queue[0]!!, queue[1]!!)
                else -> QueueStatus(-1, -1)
            }
        }
    }
}
