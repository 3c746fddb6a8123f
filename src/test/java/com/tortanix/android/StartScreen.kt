package com.tortanix.android

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.server.StandInServer
import java.io.File

/**
 * The README's start command (`mvn -B test -Dtest=StartScreen`; the default test run leaves it out, its name
 * not ending in Test): starts the stand-in server, launches the app from the manifest's launcher, prints the
 * texts that show on its screen and saves the screen as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreen {
    @Test
    fun start() {
        val server = StandInServer.start(8765)
        try {
            val screen = StartTest.startFromLauncher().window.decorView
            println(texts(screen).joinToString("\n", "---- screen ----\n", "\n----------------"))
            val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            screen.draw(Canvas(bitmap))
            val png = File("target/start-screen.png")
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("saved ${png.absolutePath}")
        } finally {
            server.stop()
            stopKoin()
        }
    }

    /** The texts of the views that show: fields as [hint] text, others as their text. */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextInputLayout -> listOf("[${view.hint ?: ""}] ${view.editText?.text ?: ""}")
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is EditText -> listOf("[${view.hint ?: ""}] ${view.text}")
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
