/*
 * Loads a page into a WebView under a toolbar. The close button and system back share one
 * callback, so both end the screen the same way, while the maintenance flag only decides whether
 * close is shown.
 */
package com.evleza.production.modules.webview.views

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import base.BaseActivity
import com.evleza.production.R
import com.evleza.production.databinding.ActivityWebviewBinding

/**
 * An in-app web page: EXTRA_URL under the title EXTRA_TITLE. Close (a back arrow with
 * EXTRA_ICON_BACK) and back return RESULT_OK. The maintenance page (EXTRA_IS_MAINTENANCE) has no
 * close, and back leaves the app.
 */
class WebViewActivity : BaseActivity() {

    private lateinit var binding: ActivityWebviewBinding

    /**
     * Enabled from creation, so every back press finishes with RESULT_OK; pages visited inside the
     * WebView are not stepped back through first.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyWindowInsets(binding.root, binding.toolbar)
        // Tied to this activity's lifecycle, so the callback is dropped when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, backCallback)

        val isMaintenance = intent.getBooleanExtra("EXTRA_IS_MAINTENANCE", false)
        binding.toolbarTitle.text = intent.getStringExtra("EXTRA_TITLE")
        binding.webBottomGroup.visibility = View.GONE
        if (isMaintenance) {
            binding.imgClose.visibility = View.GONE
        } else {
            val backIcon = intent.getBooleanExtra("EXTRA_ICON_BACK", false)
            binding.imgClose.setImageResource(if (backIcon) R.drawable.ic_arrow_back_white_24dp else R.drawable.input_delete_icon_white)
            // Calls the back callback directly, so close and back give the same result.
            binding.imgClose.setOnClickListener { backCallback.handleOnBackPressed() }
        }

        // Shown until the first onPageFinished; nothing shows it again for later pages.
        binding.progress.visibility = View.VISIBLE
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.domStorageEnabled = true
        binding.webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.progress.visibility = View.GONE
            }
        }
        // Without EXTRA_URL nothing loads and the progress stays visible.
        intent.getStringExtra("EXTRA_URL")?.let { binding.webview.loadUrl(it) }
    }
}
