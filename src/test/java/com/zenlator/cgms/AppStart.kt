package com.zenlator.cgms

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.WindowManagerGlobal
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers

/**
 * The host's part of starting the app: the Application (made by Robolectric from the manifest) and
 * the activity the launcher starts, found through the package manager as a home screen does.
 */
object AppStart {
    fun launch(): ActivityController<out Activity> {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no MAIN/LAUNCHER activity in the manifest")
        val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val controller = Robolectric.buildActivity(activityClass, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    /**
     * Draws every window on screen, by layer, placed by its gravity, with the dim of dialogs.
     */
    fun screenshot(): Bitmap {
        shadowOf(Looper.getMainLooper()).idle()
        val metrics = RuntimeEnvironment.getApplication().resources.displayMetrics
        val screen = Rect(0, 0, metrics.widthPixels, metrics.heightPixels)
        val bitmap = Bitmap.createBitmap(screen.width(), screen.height(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.BLACK)
        val global = WindowManagerGlobal.getInstance()
        val views = ReflectionHelpers.getField<List<View>>(global, "mViews")
        val params = ReflectionHelpers.getField<List<WindowManager.LayoutParams>>(global, "mParams")
        // Window types order the layers: the activity (BASE_APPLICATION) below its dialogs.
        views.zip(params).sortedBy { it.second.type }.forEach { (view, lp) ->
            if (view.visibility != View.VISIBLE || view.width == 0 || view.height == 0) return@forEach
            if (lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((lp.dimAmount * 255).toInt(), 0, 0, 0))
            }
            val frame = Rect()
            Gravity.apply(lp.gravity, view.width, view.height, screen, lp.x, lp.y, frame)
            canvas.save()
            canvas.translate(frame.left.toFloat(), frame.top.toFloat())
            view.draw(canvas)
            canvas.restore()
        }
        return bitmap
    }

    fun writePng(bitmap: Bitmap, path: String): File {
        val file = File(path).absoluteFile
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
