/*
 * Shows a list of links and opens the chosen one in the main frame. The layout is inflated in
 * `onCreateView`, and `onActivityCreated` sets the activity title and registers this fragment as
 * the click listener for eight text views. `onClick` then picks a screen by view id. One id opens
 * `FragSebiRegistration`. Each of the others opens a `FragLinksWebView` whose arguments carry a
 * "url" read from string resources and a "text" label. Every transaction goes on the back stack,
 * so pressing back from the opened page returns to this list.
 */
package com.rs.stoxkart_new.screen

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.rs.stoxkart_new.R
import com.rs.stoxkart_new.custom.MyTextView

class FragLinks : Fragment(), View.OnClickListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating with a null root only builds the view; the fragment manager adds the returned
        // view to the container itself.
        return inflater.inflate(R.layout.links, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // This runs after `onCreateView`, so `view` is already set when `init` dereferences it.
        // The title view belongs to the activity's layout, not to this fragment's.
        super.onActivityCreated(savedInstanceState)
        (activity?.findViewById<View>(R.id.tvTitle) as TextView).text = getString(R.string.links)
        init()
    }

    private fun init() {
        // When the fragment is no longer attached, no listeners are registered and the links do
        // nothing.
        if (activity == null) {
            return
        }
        // All eight views share this fragment as their listener, and `onClick` tells them apart by
        // id.
        view!!.findViewById<MyTextView>(R.id.sebiRegisterL)!!.setOnClickListener(this)
        view!!.findViewById<MyTextView>(R.id.nseL)!!.setOnClickListener(this)
        view!!.findViewById<MyTextView>(R.id.bseL)!!.setOnClickListener(this)
        view!!.findViewById<MyTextView>(R.id.sebiL)!!.setOnClickListener(this)
        view!!.findViewById<MyTextView>(R.id.mcxL)!!.setOnClickListener(this)
        view!!.findViewById<MyTextView>(R.id.ncdexL)!!.setOnClickListener(this)
        view!!.findViewById<MyTextView>(R.id.tvprivacyPolicy)!!.setOnClickListener(this)
        view!!.findViewById<MyTextView>(R.id.tvStoxkart)!!.setOnClickListener(this)
    }
    override fun onClick(v: View) {
        // Clicks from any view not matched here are ignored.
        when (v.id) {
            R.id.sebiRegisterL -> {
                // `replace` swaps out this fragment. `addToBackStack(null)` lets back pop to the
                // list. `executePendingTransactions` runs the commit immediately rather than on a
                // later loop pass.
                activity?.supportFragmentManager?.beginTransaction()?.replace(R.id.flFrameMain, FragSebiRegistration())?.addToBackStack(null)?.commit()
                activity?.supportFragmentManager?.executePendingTransactions()
            }
            R.id.nseL -> {
                // The "url" and "text" keys must match the keys `FragLinksWebView` reads in
                // `onActivityCreated`. There "text" becomes the title and selects the WebView
                // settings.
                val url = getString(R.string.nseUrl)
                val fragment = FragLinksWebView()
                val bundle = Bundle()
                bundle.putString("url", url)
                bundle.putString("text", "NSE")
                fragment.arguments = bundle
                activity?.supportFragmentManager?.beginTransaction()?.replace(R.id.flFrameMain, fragment)?.addToBackStack(null)?.commit()
                activity?.supportFragmentManager?.executePendingTransactions()
            }
            R.id.bseL -> {
                // Same pattern as above with the exchange's own URL resource and label.
                val url = getString(R.string.bseUrl)
                val fragment = FragLinksWebView()
                val bundle = Bundle()
                bundle.putString("url", url)
                bundle.putString("text", "BSE")
                fragment.arguments = bundle
                activity?.supportFragmentManager?.beginTransaction()?.replace(R.id.flFrameMain, fragment)?.addToBackStack(null)?.commit()
                activity?.supportFragmentManager?.executePendingTransactions()            }
            R.id.sebiL -> {
                val url = getString(R.string.sebiUrl)
                val fragment = FragLinksWebView()
                val bundle = Bundle()
                bundle.putString("url", url)
                bundle.putString("text", "SEBI")
                fragment.arguments = bundle
                activity?.supportFragmentManager?.beginTransaction()?.replace(R.id.flFrameMain, fragment)?.addToBackStack(null)?.commit()
                activity?.supportFragmentManager?.executePendingTransactions()            }
            R.id.mcxL -> {
                val url = getString(R.string.mcxUrl)
                val fragment = FragLinksWebView()
                val bundle = Bundle()
                bundle.putString("url", url)
                bundle.putString("text", "MCX")
                fragment.arguments = bundle
                activity?.supportFragmentManager?.beginTransaction()?.replace(R.id.flFrameMain, fragment)?.addToBackStack(null)?.commit()
                activity?.supportFragmentManager?.executePendingTransactions()            }
            R.id.ncdexL -> {
                val url = getString(R.string.ncdexUrl)
                val fragment = FragLinksWebView()
                val bundle = Bundle()
                bundle.putString("url", url)
                bundle.putString("text", "NCDEX")
                fragment.arguments = bundle
                activity?.supportFragmentManager?.beginTransaction()?.replace(R.id.flFrameMain, fragment)?.addToBackStack(null)?.commit()
                activity?.supportFragmentManager?.executePendingTransactions()            }
            // None of the labels passed in this method starts with "Fund" or equals "STradeEasy"
            // or "BACKOFFICE". These pages therefore get the WebView's common settings, and their
            // links keep loading inside the view.
            R.id.tvprivacyPolicy -> {
                val url = getString(R.string.privacy_policy)
                val fragment = FragLinksWebView()
                val bundle = Bundle()
                bundle.putString("url", url)
                bundle.putString("text", "Privacy Policy")
                fragment.arguments = bundle
                activity?.supportFragmentManager?.beginTransaction()?.replace(R.id.flFrameMain, fragment)?.addToBackStack(null)?.commit()
                activity?.supportFragmentManager?.executePendingTransactions()            }
            R.id.tvStoxkart -> {
                // The label passed here is compared case-sensitively in the WebView, so it must
                // stay in capitals to match any check on it.
                val url = getString(R.string.stoxkart)
                val fragment = FragLinksWebView()
                val bundle = Bundle()
                bundle.putString("url", url)
                bundle.putString("text", "STOXKART")
                fragment.arguments = bundle
                activity?.supportFragmentManager?.beginTransaction()?.replace(R.id.flFrameMain, fragment)?.addToBackStack(null)?.commit()
                activity?.supportFragmentManager?.executePendingTransactions()            }

        }
    }

    /**
     * Adds nothing beyond the superclass teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
