/*
 * Options type with no members, passed optionally to register.
 */
package com.dorlafen.ftmobile.zelle

interface ZelleBridgeOptions {}
