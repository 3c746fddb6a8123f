package com.dorlafen.ftmobile.model

import java.io.Serializable

/** One labelled row of a detail screen, e.g. ("Account", "xxxxxx1234"). */
data class DetailRowInfo(val description: String, val value: String?) : Serializable
