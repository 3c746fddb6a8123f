/*
 * Transfer repeat schedules with display labels, mapped to and from list positions for a picker.
 */
package com.dorlafen.ftmobile.networking.stores.transfers.model

enum class TransferFrequency(val description: String) {
    ONE_TIME("One time"),
    WEEKLY("Weekly"),
    BI_WEEKLY("Bi-weekly"),
    BI_WEEKLY_SKIP_FIRST("Bi-weekly, skip first"),
    BI_WEEKLY_SKIP_LAST("Bi-weekly, skip last"),
    SEMI_MONTHLY("Semi-monthly"),
    MONTHLY("Monthly"),
    QUARTERLY("Quarterly"),
    SEMI_ANNUALLY("Semi-annually"),
    LAST_DAY_MONTH("Last day of month"),
    LAST_DAY_QUARTER("Last day of quarter"),
    LAST_DAY_JUNE_DECEMBER("Last day of June and December"),
    LAST_DAY_OF_YEAR("Last day of year"),
    YEARLY("Yearly");

    /**
     * The index is the declaration position, so reordering or inserting constants changes what any
     * stored index refers to.
     */
    fun valueIndex(): Int = TransferFrequency.values().indexOf(this)

    companion object {
        // An index outside 0 to 13 throws ArrayIndexOutOfBoundsException. For example, 0 gives
        // ONE_TIME and 13 gives YEARLY.
        fun fromIndex(index: Int): TransferFrequency {
            return TransferFrequency.values()[index]
        }

        // Labels follow declaration order, so the label at position i belongs to fromIndex(i).
        fun pickerList(): List<String> {
            return TransferFrequency.values().map {
                it.description
            }
        }
    }
}
