/*
 * Shows a help screen with two buttons: one opens a troubleshooting web article in a browser, and
 * the other opens the system settings screen. The click listeners are wired in onViewCreated
 * through a view binding that the property delegate creates from the fragment's view.
 */
package com.valtenia.android.controlcenter.ui.help

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import com.valtenia.android.controlcenter.R
import com.valtenia.android.controlcenter.databinding.FragmentHelpBinding
import com.valtenia.android.controlcenter.shared.ui.base.BaseFragment
import com.valtenia.android.controlcenter.utils.DefaultViewBinder
import com.valtenia.android.controlcenter.utils.FragmentViewBindingProperty

class HelpFragment : BaseFragment() {

    private val binding: FragmentHelpBinding by FragmentViewBindingProperty(
        DefaultViewBinder(FragmentHelpBinding::class.java)
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() = with(binding) {
        // When the host is a HelpActivity the title view is hidden; in any other host it keeps the
        // visibility set in the layout.
        if (activity is HelpActivity) tvTitle.visibility = View.GONE
        btnHelp.setOnClickListener {
            val link = "https://help.vendor.example/hc/en-us/articles/360028238351-Key-Light-Not-found-by-Control-Center"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            // Checks that some installed app can handle the VIEW intent; if none can, a long toast
            // is shown and no activity is started.
            if (intent.resolveActivity(requireActivity().packageManager) == null) {
                Toast.makeText(requireContext(), R.string.browser_is_not_found, Toast.LENGTH_LONG).show()
            } else startActivity(intent)
        }
        btnOpenSettings.setOnClickListener {
            val intent = Intent(Settings.ACTION_SETTINGS)
            startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_help
    }

    companion object {
        fun newInstance(): HelpFragment = HelpFragment()
    }

}
