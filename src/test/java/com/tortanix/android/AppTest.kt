package com.tortanix.android

import org.junit.After
import org.junit.ClassRule
import org.koin.core.context.stopKoin

/** A test of the app: the stand-in server for the class; after each test, the Koin that MMApp started is stopped. */
abstract class AppTest {
    companion object {
        @ClassRule @JvmField
        val standIn = TestApp.StandIn()
    }

    @After
    fun stopAppKoin() = stopKoin()
}
