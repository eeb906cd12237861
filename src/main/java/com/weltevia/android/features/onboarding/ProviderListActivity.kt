/*
 * Shows the provider list; tapping provider_vp closes this screen and opens the OAuth flow in its
 * place.
 */
package com.weltevia.android.features.onboarding

import android.os.Bundle
import android.widget.LinearLayout
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.features.onboarding.oauth.OauthActivity
import com.weltevia.android.legacy_core.R

class ProviderListActivity : ParentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_provider_list)

        findViewById<LinearLayout>(R.id.provider_vp).setOnClickListener {
            // Finishing first keeps this screen off the back stack, so Back from OAuth skips it.
            finish()
            startActivity(OauthActivity.launchIntent(this))
        }
    }
}
