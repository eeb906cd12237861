/*
 * Lets the user pick recipients from a contact list and then edit the sender, subject and body of
 * a referral email before sending it. The referral content comes from saved state or the launch
 * intent and is handed to the view model factory. From then on the view model drives the screen:
 * its input-state stream switches between the contact picker and the composer, and reaching SEND
 * triggers the send. The Done button, row taps and every text edit only report to the view model,
 * and the view model's streams then update the layout, lists and button.
 */
package com.weltevia.android.features.referral.mailclient

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.weltevia.android.core.data.model.MailClientContact
import com.weltevia.android.core.data.model.ReferralContent
import com.weltevia.android.core.util.Strings
import com.weltevia.android.core_ui.base.ParentActivity
import com.weltevia.android.core_ui.utils.autoDispose
import com.weltevia.android.core_ui.utils.onChange
import com.weltevia.android.features.home.HomeActivity
import com.weltevia.android.legacy_core.R
import com.weltevia.android.listener.OnRecipientListener
import com.weltevia.android.views.EditTextWithClear
import com.airbnb.lottie.LottieAnimationView

import timber.log.Timber

class MailClientActivity : ParentActivity(), OnRecipientListener {

    companion object {
        /**
         * Intent extra key for the flag read by goBackHome; when the extra is absent, the flag
         * defaults to true.
         */
        const val GO_BACK_HOME = "goBackHome"

        /**
         * Puts the content under "referral_content", the same key that onCreate and
         * onSaveInstanceState use.
         */
        fun launchIntent(
            startActivity: Activity,
            referralContent: ReferralContent,
            goBackHome: Boolean
        ) =
            Intent(startActivity, MailClientActivity::class.java).apply {
                putExtra("referral_content", referralContent)
                putExtra(GO_BACK_HOME, goBackHome)
            }
    }

    private lateinit var viewModel: MailClientViewModel
    private var referralContent: ReferralContent? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var progress: LottieAnimationView
    private lateinit var search: EditTextWithClear
    private lateinit var doneButton: TextView

    private lateinit var recipientsList: RecyclerView
    private lateinit var search_layout: RelativeLayout
    private lateinit var subject: AppCompatEditText
    private lateinit var from_layout: RelativeLayout
    private lateinit var content: AppCompatEditText
    private lateinit var from: AppCompatEditText
    private lateinit var toolbar: Toolbar
    private lateinit var contactAdapter: MailClientAdapter
    private lateinit var recipientAdapter: MailClientRecipientAdapter
    private lateinit var fromDivider: View
    private lateinit var contentDivider: View
    private lateinit var subjectDivider: View
    /**
     * Lazy, so the intent is read only on first use, which is the success branch of sendMail.
     */
    private val goBackHome: Boolean by lazy {
        intent.getBooleanExtra(GO_BACK_HOME, true)
    }
    /**
     * Set in onCreate when the view model's initial sender name is empty, so that sendMail also
     * records the username-add event.
     */
    private var sendTrackAddUserName = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticsProvider.screen("sendGuestPass-contact")
        // A saved bundle takes precedence over the intent extra, so a recreated activity keeps the
        // content it had.
        referralContent = savedInstanceState?.getParcelable("referral_content")
            ?: intent?.getParcelableExtra("referral_content")
        // The activity finishes here before any lateinit view or adapter is assigned, and
        // onDestroy checks the same null to skip its cleanup.
        if (referralContent == null) {
            finish()
            Toast.makeText(this, "Referral Content is missing", Toast.LENGTH_LONG).show()
            return
        }

        contactAdapter = MailClientAdapter()
        recipientAdapter = MailClientRecipientAdapter()
        // The content is non-null at this point, so the factory always receives a value; with this
        // activity as owner, the same view model survives configuration changes.
        viewModel = ViewModelProvider(
            this, MailClientVMFactory(
                apiService, contactsProvider, analyticsProvider,
                referralContent!!
            )
        )[MailClientViewModel::class.java]
        viewModel.logScreen()
        setContentView(R.layout.activity_mail_client)

        recyclerView = findViewById(R.id.recycler_view)
        progress = findViewById(R.id.progress)
        search = findViewById(R.id.search_view)
        doneButton = findViewById(R.id.mail_client_done)
        subject = findViewById(R.id.subject_view)
        progress = findViewById(R.id.progress)
        recipientsList = findViewById(R.id.recipients)
        from = findViewById(R.id.from_input)
        from_layout = findViewById(R.id.from_layout)
        fromDivider = findViewById(R.id.divider_from)
        contentDivider = findViewById(R.id.divider_content)
        subjectDivider = findViewById(R.id.divider_subject)
        search_layout = findViewById(R.id.search_layout)
        content = findViewById(R.id.content_view)
        toolbar = findViewById(R.id.toolbar)
        recyclerView.adapter = contactAdapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        recipientsList.adapter = recipientAdapter
        // Horizontal strip showing the chosen recipients.
        recipientsList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        (recipientsList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Both adapters report back to this activity, which forwards selection and add-contact
        // events to the view model.
        contactAdapter.setListener(this)
        recipientAdapter.setListener(this)

        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        // The button only asks the view model to advance; the resulting layout change arrives
        // through observeInputState.
        doneButton.setOnClickListener { viewModel.goNextState() }

        // The spinner is hidden on the first emission or on an error, and each emission replaces
        // the whole contact list.
        viewModel.observeDisplayItemLoaded()
            .doOnNext {
                progress.visibility = View.GONE
            }
            .doOnError {
                progress.visibility = View.GONE
            }
            .subscribe({
                contactAdapter.setItems(it)
                contactAdapter.notifyDataSetChanged()
            }, {
                Timber.e(it)
            }).autoDispose(disposables)

        viewModel.observeRecipientListChange()
            .subscribe({
                // The strip is visible only with two or more entries, so a single entry hides it.
                // The state handlers below also set this visibility, so whichever runs last
                // decides.
                recipientsList.visibility = if (it.size > 1) View.VISIBLE else View.GONE
                recipientAdapter.setItems(it)
                recipientAdapter.notifyDataSetChanged()
            }, {
                Timber.e(it)
            }).autoDispose(disposables)

        viewModel.observeAddContact()
            .subscribe({
                // Adding a contact returns the flow to the RECIPIENT state, which the input-state
                // subscription then shows as the contact picker.
                viewModel.rollbackToState(MailClientViewModel.InputState.RECIPIENT)
            }, {
                Timber.e(it)
            }).autoDispose(disposables)

        viewModel.observeInputState()
            .subscribe({ state ->
                state?.let {
                    // SEND starts sending; any other value leaves the layout unchanged.
                    when (it) {
                        MailClientViewModel.InputState.RECIPIENT -> showContacts()
                        MailClientViewModel.InputState.CONTENT_FIRST_TIME -> showContentWithSenderFocused()
                        MailClientViewModel.InputState.CONTENT -> showContent()
                        MailClientViewModel.InputState.SEND -> sendMail()
                        else -> {
                        }
                    }
                }
            }, {
                Timber.e(it)
            }).autoDispose(disposables)

        viewModel.observeDoneButtonState()
            .subscribe({
                // The view model decides when Done or Send may be pressed.
                doneButton.isEnabled = it
            }, {
                Timber.e(it)
            }).autoDispose(disposables)

        // Evaluated once from the initial name, before the field is filled.
        sendTrackAddUserName = Strings.isEmpty(viewModel.getInitialSenderName())
        from.setText(viewModel.getInitialSenderName())
        from.onChange {
            viewModel.onEmailSenderChanged(it)
        }

        subject.setText(viewModel.getInitialSubject())
        subject.onChange {
            viewModel.onEmailSubjectChanged(it)
        }

        content.setText(viewModel.getInitialContent())
        content.onChange {
            viewModel.onEmailContentChanged(it)
        }

        // Each change to the search text is passed to the view model as the filter for the
        // contacts.
        search.onChange {
            viewModel.onFilter(it)
        }
    }

    private fun sendMail() {
        // The username-add event is recorded only when the sender name started out empty.
        if (sendTrackAddUserName) {
            analyticsProvider.track("sendGuestPass-username-add")
        }

        analyticsProvider.track("sendGuestPass-email-send")

        // On success, the result's successMessage is shown. On failure, the toast shows the
        // cause's localized message, or the generic server error string when there is no cause.
        viewModel.sendMail()
            .subscribe({
                showToast(R.drawable.ic_toast_validation, it.successMessage, true)
                // With goBackHome set, the user navigates up to HomeActivity; otherwise the
                // activity only finishes and returns to the caller.
                if (goBackHome) {
                    NavUtils.navigateUpTo(this, Intent(this, HomeActivity::class.java))
                } else {
                    finish()
                }
            }, {
                showToast(it.cause?.localizedMessage
                    ?: getString(R.string.error_server_error), false)
                Timber.e("Non-fatal crash happened in MailClientActivity.sendMail")
                Timber.e(it)
            }).autoDispose(disposables)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        // Saved under the same key that onCreate reads first.
        referralContent?.let { outState.putParcelable("referral_content", it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Views and adapters are never set up when the activity finished early without content
        if (referralContent == null) return
        // Detaches the listeners and adapters so the lists stop calling back into this activity
        // after it is destroyed.
        contactAdapter.clearListener()
        recyclerView.adapter = null
        recipientAdapter.clearListener()
        recipientsList.adapter = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's Up arrow simply finishes the activity instead of navigating to a
            // parent.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Contact-picking layout: the search box and contact list are shown, the composer fields and
     * dividers are hidden, the button reads Done and the add button is hidden.
     */
    private fun showContacts() {
        doneButton.text = getString(R.string.done)
        recipientsList.visibility = View.VISIBLE
        search_layout.visibility = View.VISIBLE
        recyclerView.visibility = View.VISIBLE
        fromDivider.visibility = View.GONE
        contentDivider.visibility = View.GONE
        subjectDivider.visibility = View.GONE
        content.visibility = View.GONE
        subject.visibility = View.GONE
        from_layout.visibility = View.GONE
        viewModel.setAddButtonVisibility(false)
        hideKeyboard()
    }

    /**
     * Composer layout: the contact list and search box are hidden, the sender, subject and body
     * fields are shown with their dividers, the button reads Send and the keyboard is dismissed.
     */
    private fun showContent() {
        recipientsList.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
        search_layout.visibility = View.GONE
        fromDivider.visibility = View.VISIBLE
        content.visibility = View.VISIBLE
        contentDivider.visibility = View.VISIBLE
        subjectDivider.visibility = View.VISIBLE
        subject.visibility = View.VISIBLE
        doneButton.text = getString(R.string.send)
        from_layout.visibility = View.VISIBLE
        viewModel.setAddButtonVisibility(true)
        hideKeyboard()
    }

    /**
     * Same layout as showContent, used for CONTENT_FIRST_TIME; instead of hiding the keyboard it
     * opens it on the sender field.
     */
    private fun showContentWithSenderFocused() {
        recyclerView.visibility = View.GONE
        search_layout.visibility = View.GONE
        recipientsList.visibility = View.VISIBLE
        fromDivider.visibility = View.VISIBLE
        from_layout.visibility = View.VISIBLE
        content.visibility = View.VISIBLE
        contentDivider.visibility = View.VISIBLE
        subjectDivider.visibility = View.VISIBLE
        subject.visibility = View.VISIBLE
        doneButton.text = getString(R.string.send)
        viewModel.setAddButtonVisibility(true)
        showKeyboard(from)
    }

    /**
     * A tapped contact is handed straight to the view model.
     */
    override fun onSelected(item: MailClientContact) {
        viewModel.onSelected(item)
    }

    /**
     * The view model is told to add a contact with the argument true.
     */
    override fun onAddContact() {
        viewModel.onAddContact(true)
    }
}
