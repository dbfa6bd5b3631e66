// Stand-in for MaterialStyledDialog, which no registry serves: the members the app calls, handing
// on to the served material-dialogs.
package com.github.javiersantos.materialstyleddialogs

import android.content.Context
import android.graphics.drawable.Drawable

import com.afollestad.materialdialogs.MaterialDialog

class MaterialStyledDialog {
    class Builder(private val context: Context) {
        private var icon: Drawable? = null
        private var title: CharSequence = ""
        private var description: CharSequence = ""
        private var headerColor = 0
        private var positiveText: CharSequence = ""
        private var negativeText: CharSequence = ""
        private var onPositive: MaterialDialog.SingleButtonCallback? = null

        fun setIcon(icon: Drawable) = apply { this.icon = icon }
        /** The dialog shows without an animation of its own here. */
        fun withDialogAnimation(animate: Boolean) = this
        fun setTitle(title: CharSequence) = apply { this.title = title }
        fun setDescription(description: CharSequence) = apply { this.description = description }
        /** A colour resource id; it colours the title. */
        fun setHeaderColor(color: Int) = apply { headerColor = color }
        fun setPositiveText(text: CharSequence) = apply { positiveText = text }
        fun onPositive(callback: MaterialDialog.SingleButtonCallback) = apply { onPositive = callback }
        fun setNegativeText(text: CharSequence) = apply { negativeText = text }

        /** The negative button only closes the dialog (material-dialogs dismisses on every button). */
        fun show(): MaterialDialog {
            val builder = MaterialDialog.Builder(context)
                    .title(title)
                    .content(description)
                    .titleColorRes(headerColor)
                    .positiveText(positiveText)
                    .negativeText(negativeText)
            icon?.let { builder.icon(it) }
            onPositive?.let { builder.onPositive(it) }
            // Returns a plain MaterialDialog with no coloured header, unlike the library, which
            // draws the icon in a coloured header of its own styled dialog.
            return builder.show()
        }
    }
}
