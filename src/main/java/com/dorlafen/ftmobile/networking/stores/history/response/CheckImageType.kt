/*
 * Enumerates two check image kinds, RDC and CHECK, carrying no extra data.
 */
package com.dorlafen.ftmobile.networking.stores.history.response

enum class CheckImageType {
  RDC, CHECK
}
