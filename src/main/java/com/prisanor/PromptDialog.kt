/*
 * Prompt dialog whose content is set up by a ConfirmHandle. When the view is created, the handle
 * receives a PromptView wrapping the title, the message and two buttons, and sets their text and
 * visibility through chainable setters.
 */
package com.prisanor

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.xebz.ak3dsjjjdu.R

class PromptDialog : BasePromptDialog(R.style.PromptDialogStyle) {
    /**
     * Must be set with withConfirmHandle before the dialog's view is created; otherwise initViews
     * throws on the uninitialised property.
     */
    private lateinit var confirmHandle: ConfirmHandle

    override fun getLayoutRes(): Int = R.layout.prompt_dialog

    override fun initViews(view: View): View {
        confirmHandle.onConfirm(PromptView(view))
        return view
    }

    fun withConfirmHandle(confirmHandle: ConfirmHandle): PromptDialog {
        this.confirmHandle = confirmHandle
        return this
    }

    inner class PromptView(view: View) {
        private val titleView: TextView = view.findViewById(R.id.prompt_title)
        private val cancelButton: Button = view.findViewById(R.id.prompt_cancel)
        private val confirmButton: Button = view.findViewById(R.id.prompt_confirm)
        private val messageView: TextView = view.findViewById(R.id.prompt_msg)

        /**
         * Both buttons only dismiss the dialog.
         */
        init {
            cancelButton.setOnClickListener { onCancelClick(this@PromptDialog, it) }
            confirmButton.setOnClickListener { onConfirmClick(this@PromptDialog, it) }
        }

        private fun onCancelClick(promptDialog: PromptDialog, view: View) {
            promptDialog.dismiss()
        }

        private fun onConfirmClick(promptDialog: PromptDialog, view: View) {
            promptDialog.dismiss()
        }

        fun getConfirmButton() = confirmButton

        fun setConfirmText(confirmText: String): PromptView {
            confirmButton.text = confirmText
            return this
        }


        fun setMessageText(msgText: String): PromptView {
            messageView.text = msgText
            return this
        }

        /**
         * Hiding uses GONE, so the cancel button also gives up its space in the layout.
         */
        fun setCancelVisible(visible: Boolean): PromptView {
            cancelButton.visibility = if (visible) View.VISIBLE else View.GONE
            return this
        }

        fun setTitleText(titleText: String): PromptView {
            titleView.text = titleText
            return this
        }
    }

    interface ConfirmHandle {
        fun onConfirm(promptView: PromptView)
    }
}
