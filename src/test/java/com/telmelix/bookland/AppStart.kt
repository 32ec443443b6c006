package com.telmelix.bookland

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.BooksApiStub
import java.io.File
import java.time.Duration

/**
 * The start command (see README), which the normal test run leaves out: MainActivity in Robolectric
 * with the Books API stand-in, and a picture of its screen in target/main-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        // use closes the server when the picture is written or the run fails.
        BooksApiStub().use { stub ->
            System.setProperty("books.api.url", stub.url)
            // The property is set before launch because the API client reads it when the view
            // model is first built.
            val scenario = ActivityScenario.launch(MainActivity::class.java)
            // Runs the main looper for a second so Compose lays out and draws its first frame.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                // createBitmap throws if the view has not been laid out and has zero size.
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                // The path is relative to the working directory, and the target folder must
                // already exist.
                File("target/main-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
    }
}
