/*
 * Base for prompt dialogs that shows them without a title, in a style supplied by the subclass.
 * onCreateView inflates the subclass's layout, hands it to initViews, and returns it.
 */
package com.prisanor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTransaction
import com.blankj.utilcode.util.LogUtils

abstract class BasePromptDialog(private val style: Int) : DialogFragment() {

    private var cancelOnTouchOutside = true

    /**
     * Shows the dialog under a fixed tag. An IllegalStateException from show, such as one thrown
     * after state was saved, is logged rather than propagated.
     */
    open fun showSafely(fragmentTransaction: FragmentTransaction) {
        try {
            show(fragmentTransaction, "BasePromptDialog")
        } catch (e: IllegalStateException) {
            LogUtils.e(e)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, style)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCanceledOnTouchOutside(cancelOnTouchOutside)
        val view = inflater.inflate(getLayoutRes(), container, false)
        initViews(view)
        return view
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int
    abstract fun initViews(view: View): View
}
