/*
 * Application subclass that prepares process-wide services at launch: MultiDex is installed when
 * the base context attaches, then onCreate loads ThreeTen time-zone data, starts Koin with
 * appKoinModule and the application context, and lastly runs Configuration.initConfigs.
 */
package com.dorlafen.ftmobile

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.multidex.MultiDex
import com.jakewharton.threetenabp.AndroidThreeTen
import com.tortanix.android.config.app.Configuration
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class MMApp : Application() {

    override fun onCreate() {
        super.onCreate()
        AndroidThreeTen.init(this)
        Log.d("MMApp", "Initializing app")

        startKoin {
            androidLogger(Level.ERROR) // Koin 2.2 times its INFO logs with a kotlin.time API that Kotlin 1.9 changed
            androidContext(this@MMApp)
            modules(appKoinModule)
        }
        Configuration.initConfigs(this)

    }

    /**
     * Android calls this before onCreate, so the secondary dex files are loaded before any startup
     * code in onCreate runs.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

}
