package com.dorlafen.ftmobile.networking.tryData

/**
 * This is an enumeration representing the types of TryData objects that can be used.
 */
enum class TryDataType {
    /**
     * One value per TryData case, returned by its type property.
     */
    SUCCESS,
    FAILURE,
    LOADING
}
