/*
 * View binding of fragment_connection (the connection screen), shaped like a generated one.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.utils.CodeEditText

/**
 * Besides the root, the binding holds fourteen views of fragment_connection. These are the
 * toolbar, the banner, the title and how-it-works text, and the four LinearLayout groups
 * llPairRequest, llConnecting, llConnectionFinal and llConnected. They also include the code entry
 * and its title, the Lottie animation with its state title and description, and the pair text.
 */
class FragmentConnectionBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val adsBanner: LinearLayout,
    @JvmField val title: TextView,
    @JvmField val howItWorks: TextView,
    @JvmField val llPairRequest: LinearLayout,
    @JvmField val titleEnterCode: TextView,
    @JvmField val codeEditText: CodeEditText,
    @JvmField val llConnecting: LinearLayout,
    @JvmField val llConnectionFinal: LinearLayout,
    @JvmField val animation: LottieAnimationView,
    @JvmField val titleConnectingState: TextView,
    @JvmField val descConnectingState: TextView,
    @JvmField val llConnected: LinearLayout,
    @JvmField val pair: TextView,
) : ViewBinding {
    /**
     * getRoot returns the same LinearLayout that was passed to bind.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentConnectionBinding =
            inflate(inflater, null, false)

        /**
         * The root is added to the parent only when attachToParent is true and a parent exists,
         * and it is added after inflating.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentConnectionBinding {
            val root = inflater.inflate(R.layout.fragment_connection, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * codeEditText is read as a CodeEditText and animation as a LottieAnimationView, both
         * typed by their constructor parameters. The fifteen arguments must match the parameters
         * one for one and in order.
         */
        @JvmStatic
        fun bind(view: View): FragmentConnectionBinding = FragmentConnectionBinding(
            view as LinearLayout,
            view.findViewById(R.id.toolbar),
            view.findViewById(R.id.adsBanner),
            view.findViewById(R.id.title),
            view.findViewById(R.id.howItWorks),
            view.findViewById(R.id.llPairRequest),
            view.findViewById(R.id.titleEnterCode),
            view.findViewById(R.id.codeEditText),
            view.findViewById(R.id.llConnecting),
            view.findViewById(R.id.llConnectionFinal),
            view.findViewById(R.id.animation),
            view.findViewById(R.id.titleConnectingState),
            view.findViewById(R.id.descConnectingState),
            view.findViewById(R.id.llConnected),
            view.findViewById(R.id.pair),
        )
    }
}
