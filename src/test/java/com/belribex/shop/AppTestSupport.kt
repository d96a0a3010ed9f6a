package com.belribex.shop

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.fendador.browse.utils.PreferencesUtil
import com.heytap.msp.sdk.brand.BrandEnvActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ShopServer
import java.net.URI
import java.time.Duration

/**
 * Steps the tests share when they run the app: the stand-in server, the stored consent, the start
 * from the launcher, and waiting on the main looper.
 */
object AppTestSupport {
    /** The stand-in server, started once; it sets shop.server.url for the request layer. */
    val serverUrl: String by lazy { ShopServer.start() }

    /** Runs [block] with the stand-in server stopped, as with no network, then starts it again on its port. */
    fun <T> serverDown(block: () -> T): T {
        val port = URI(serverUrl).port
        ShopServer.stop()
        try {
            return block()
        } finally {
            ShopServer.start(port)
        }
    }

    /** Stores consent and the finished first-run guide as a returning user left them. */
    fun presetConsent(consent: Boolean, guideDone: Boolean = consent) {
        serverUrl
        PreferencesUtil.putBoole("show_privacy_dialog", consent)
        PreferencesUtil.putBoole("show_guide_dialog", guideDone)
    }

    /** Starts the activity the manifest names as launcher, from the package manager's intent. */
    fun launch(): Activity {
        serverUrl
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Opens the activity that [from] started last, as the system would, under the brand check's
     * screen: the test device's brand (robolectric) is outside its list.
     */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        var intent = shadowOf(from).nextStartedActivity
        if (intent?.component?.className == BrandEnvActivity::class.java.name) intent = shadowOf(from).nextStartedActivity
        check(intent?.component?.className == type.name) { "started: $intent" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Starts the app with consent given (and the guide done unless told) up to its main screen. */
    fun startApp(guideDone: Boolean = true): MainActivity {
        presetConsent(true, guideDone)
        return next(launch(), MainActivity::class.java)
    }

    /** Runs the main looper, its clock moving with real time, until [condition] holds, for at most [timeoutMs]. */
    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "not reached in $timeoutMs ms" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /** The dialog fragment of class [type] once it shows. */
    fun <T : DialogFragment> dialog(activity: FragmentActivity, type: Class<T>): T {
        waitUntil {
            type.isInstance(activity.supportFragmentManager.findFragmentByTag(type.simpleName))
        }
        return type.cast(activity.supportFragmentManager.findFragmentByTag(type.simpleName))!!
    }

    /** Taps the view with [id] inside the dialog of [fragment]. */
    fun tap(fragment: DialogFragment, id: Int) {
        fragment.dialog!!.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The text views on screen under [root], in layout order. */
    fun textViews(root: View): List<TextView> {
        if (!root.isShown || !root.getGlobalVisibleRect(Rect())) return emptyList()
        val own = (root as? TextView)?.takeIf { it.text.isNotBlank() }
        val children = (root as? ViewGroup)?.let { group ->
            (0 until group.childCount).flatMap { textViews(group.getChildAt(it)) }
        }
        return listOfNotNull(own) + (children ?: emptyList())
    }

    fun visibleTexts(root: View): List<String> = textViews(root).map { it.text.toString() }

    /** Taps the text [text] on screen: the click goes to the nearest view that takes clicks. */
    fun tapText(root: View, text: String) {
        var view: View? = textViews(root).first { it.text.toString() == text }
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
