package com.dorlafen.ftmobile

import android.app.Application
import android.content.Context
import android.util.Log
import com.tortanix.android.config.app.Configuration
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin

class MMApp : Application() {

    override fun onCreate() {
        super.onCreate()
        f.b.b.a.a(this)
        Log.d("MMApp", "Initializing app")

        startKoin {
            androidLogger()
            androidContext(this@MMApp)
            modules(AppModule.module)
        }
        // Called after startKoin, so Koin is already running.
        Configuration.initConfigs(this)

    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs before onCreate, so this call precedes everything there, and only after the base
        // context is attached.
        e.n.a.l(this)
    }

}
