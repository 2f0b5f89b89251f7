/*
 * Base dialog that cannot be closed by touching outside it and sizes its window from the screen
 * size, the current orientation and two aspect ratios given by the subclass. onCreate resizes
 * after the superclass setup. A subclass that sets its content and then calls super gets the size
 * applied to that window.
 */
package io.github.caldeza.ui

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.WindowManager

internal open class BaseDialog(
    context: Context,
    private val aspectRatioLand: Float,
    private val aspectRatioPort: Float
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false) // 외부 터치로 종료 불가
        dialogResize(context)
    }

    /**
     * Reads the display size with the API that fits the running SDK level, then applies the
     * computed width and height to the window.
     */
    private fun dialogResize(context: Context) {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayX: Int
        val displayY: Int

        // Below API level R the older Display.getSize call is used. From R on,
        // currentWindowMetrics supplies the window bounds.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            val size = Point()
            windowManager.defaultDisplay.getSize(size)
            displayX = size.x
            displayY = size.y
        } else {
            val bounds = windowManager.currentWindowMetrics.bounds
            displayX = bounds.width()
            displayY = bounds.height()
        }

        // 화면 방향에 따라 화면 크기와 비율로 다이얼로그 크기를 정한다.
        val width: Int
        val height: Int
        // Orientation comes from the system resources, not from the dialog's context.
        val orientation = Resources.getSystem().configuration.orientation
        when (orientation) {
            // Landscape uses 90% of the screen height, and width is that height times
            // aspectRatioLand. For example, displayY 1080 gives height 972, and a ratio of 1.5
            // gives width 1458.
            Configuration.ORIENTATION_LANDSCAPE -> {
                height = (displayY * 0.9F).toInt()
                width = (height * aspectRatioLand).toInt()
            }
            // Portrait uses the full screen width, and height is that width times aspectRatioPort.
            // Here the ratio is height over width, the reverse of landscape. For example, 1080 ×
            // 1.2 gives 1296.
            Configuration.ORIENTATION_PORTRAIT -> {
                width = displayX
                height = (width * aspectRatioPort).toInt()
            }
            else -> {
                width = (displayX * 0.9F).toInt()
                height = (displayY * 0.9F).toInt()
            }
        }

        // Does nothing if the dialog has no window.
        window?.setLayout(width, height)
    }

}
