package com.dorlafen.ftmobile.networking.stores.settings

// The account settings store that appModule registers; the screens call AccountSettingsAPI directly.
class AccountSettingsStore(val api: AccountSettingsAPI)
