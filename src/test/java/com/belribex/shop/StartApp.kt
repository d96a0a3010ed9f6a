package com.belribex.shop

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.belribex.shop.ui.dialog.PrivacyDialogFragment
import com.fendador.apps.R
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Runs the app as a first-time user starts it: the launcher activity, the consent dialog (agree),
 * then the screen it reaches; prints that screen's texts and writes target/screenshots/main.png.
 * Run with: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        AppTestSupport.presetConsent(false)
        val splash = AppTestSupport.launch() as SplashActivity
        AppTestSupport.tap(AppTestSupport.dialog(splash, PrivacyDialogFragment::class.java), R.id.tv_agree)
        val main = AppTestSupport.next(splash, MainActivity::class.java)
        // gives the tabs' first requests to the stand-in server a few seconds
        val end = System.currentTimeMillis() + 3000
        AppTestSupport.waitUntil { System.currentTimeMillis() > end }
        val root = main.window.decorView
        println("Screen: ${main.javaClass.name}")
        AppTestSupport.visibleTexts(root).forEach { println("  $it") }
        println("Screenshot: ${screenshot(root, "main").absolutePath}")
    }

    private fun screenshot(root: View, name: String): File {
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screenshots/$name.png")
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
