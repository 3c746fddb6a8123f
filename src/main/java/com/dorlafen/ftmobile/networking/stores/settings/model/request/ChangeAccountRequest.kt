package com.dorlafen.ftmobile.networking.stores.settings.model.request

//Request Models
data class ChangeAccountRequest(
    val account: String
)
