// Stand-in for androidx.core's SoftwareKeyboardControllerCompat (ImeController) and WindowInsetsControllerCompat.Impl20/26/30/35 (InsetsController*).
package unnamed

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsets

/**
 * ImeController only holds the view in this stub, while androidx's
 * SoftwareKeyboardControllerCompat also offers show() and hide() for the keyboard.
 */
class ImeController(@JvmField val view: View)

/** WindowInsetsControllerCompat: kind 1 = Impl30 (platform controller), 0 = Impl20 (system-ui flags). */
open class InsetsControllerImpl(@JvmField val window: Window, @JvmField val ime: ImeController, @JvmField val kind: Int) {
    /** show(WindowInsetsCompat.Type.systemBars()) */
    fun restoreSystemBars() {
        if (kind == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.show(WindowInsets.Type.systemBars())
        } else {
            val decor = window.decorView
            @Suppress("DEPRECATION")
            decor.systemUiVisibility = decor.systemUiVisibility and
                (View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION).inv()
        }
    }
}

class InsetsControllerApi26(window: Window, ime: ImeController, kind: Int) : InsetsControllerImpl(window, ime, kind)

class InsetsControllerApi35(window: Window, ime: ImeController, kind: Int) : InsetsControllerImpl(window, ime, kind)
