/*
 * Drives a referral email composer: contacts are filtered into a display list, picked contacts
 * become recipients, and a step state moves from choosing recipients to editing content to
 * sending. Mutable fields hold the recipients, suggestion, filter and add-button flag. Each
 * mutator changes them and then signals dataLoadSubject, which makes the display and recipient
 * streams rebuild from those fields. BehaviorSubjects keep the latest sender, subject, body and
 * recipients, and these feed both the done-button check and the request built by sendMail. The
 * step state lives in a plain field, so readers see whatever goNextState or rollbackToState last
 * set.
 */
package com.weltevia.android.features.referral.mailclient

import androidx.lifecycle.ViewModel
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.core.data.ApiService
import com.weltevia.android.core.data.model.MailClientContact
import com.weltevia.android.core.data.model.ReferralContent
import com.weltevia.android.core.data.model.ReferralEmailContent
import com.weltevia.android.core.data.model.ReferralEmailSendResponse
import com.weltevia.android.core.data.repository.ContactsProvider
import com.weltevia.android.core_ui.utils.isEmailValid
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function4
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

class MailClientViewModel(
    private val apiService: ApiService,
    private val contactsProvider: ContactsProvider,
    private val analyticsProvider: AnalyticsProvider,
    private val referralContent: ReferralContent
) : ViewModel() {

    private var hasShownContentBefore = false // to track if we show email screen before
    private var currentFilter: CharSequence? = null

    private var showAddButton: Boolean = false

    private var recipients: ArrayList<MailClientContact> = ArrayList()
    private var suggestion: ArrayList<MailClientContact> = ArrayList()

    /**
     * Exact, case-sensitive match against each recipient's email, used to avoid suggesting an
     * address that is already picked.
     */
    fun alreadyRecipient(newEmail: String): Boolean {
        recipients.forEach {
            if (it.email == newEmail) return true
        }

        return false
    }


    /**
     * Holds only STANDARD recipients, never the TO header or ADD rows. It is filled by the
     * recipient stream and by the state methods, and sendMail reads it.
     */
    private val recipientsNotifier: BehaviorSubject<List<MailClientContact>>
            = BehaviorSubject.createDefault(listOf())

    /**
     * These initializers run at construction, so each subject starts with the referral content's
     * value, or an empty string where the sender name or subject is null. The defaults also keep
     * .value non-null for the !! reads below.
     */
    private val senderNameNotifier: BehaviorSubject<String> = BehaviorSubject.createDefault(getInitialSenderName())
    private val subjectNotifier: BehaviorSubject<String> = BehaviorSubject.createDefault(getInitialSubject())
    private val contentNotifier: BehaviorSubject<String> = BehaviorSubject.createDefault(getInitialContent())

    fun getInitialSenderName() = referralContent.senderName ?: ""

    fun getInitialSubject(): String {
        return referralContent.subject ?: ""
    }

    fun getInitialContent(): String {
        return referralContent.content
    }

    /**
     * cache() means the contacts provider is queried once, and every later trigger re-filters the
     * same cached result.
     */
    private val contactsSource = contactsProvider.getEmailContacts().cache()

    private val addContactSubject: PublishSubject<Boolean> = PublishSubject.create()
    private val dataLoadSubject: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * startWith(true) gives the first subscriber a list immediately. Each later dataLoadSubject
     * signal recomputes it from the current filter and recipients.
     */
    private val displayItemSource = dataLoadSubject.startWith(true)
            .toFlowable(BackpressureStrategy.LATEST)
            .flatMap {
                contactsSource
                        .map {
                            it.filter { item -> isEmailValid(item.email) }
                                    .filter { item -> currentFilter.isNullOrEmpty() || (item.name?.contains(currentFilter ?: "", true) == true) || (item.email?.contains(currentFilter ?: "", true) == true) }
                        }
                        .map {
                            val result = it
                            if (it.isEmpty() && currentFilter != null && currentFilter != "") {
                                suggestion.clear()
                                if (!alreadyRecipient(currentFilter.toString().trim())) {
                                    suggestion.add(
                                            MailClientContact(
                                                    email = currentFilter.toString().trim(),
                                                    selected = false
                                            )
                                    )
                                }
                                suggestion
                            } else {
                                result
                            }
                        }
                        .toFlowable()
            }


    /**
     * Builds the recipient row: a TO header, then the picked recipients in selection order, then
     * an ADD row when showAddButton is set.
     */
    private val displayRecipientSource = dataLoadSubject.startWith(true)
            .toFlowable(BackpressureStrategy.LATEST)
            .flatMap {
                val result = mutableListOf<MailClientContact>()
                result.add(MailClientContact(type = MailClientContact.Companion.TypeRecipient.TO))
                result.addAll(recipients)


                if (showAddButton) {
                    result.add(MailClientContact(type = MailClientContact.Companion.TypeRecipient.ADD))
                }

                Single.just(result.toList()).toFlowable()
            }
            .doOnNext {
                recipientsNotifier.onNext(it.filter { recipient -> recipient.type == MailClientContact.Companion.TypeRecipient.STANDARD })
            }

    /**
     * Starts at RECIPIENT but is not emitted until goNextState or rollbackToState runs, because
     * inputStateSubject is a PublishSubject with no replay.
     */
    private var inputState = InputState.RECIPIENT

    private val inputStateSubject: PublishSubject<InputState> = PublishSubject.create()

    /**
     * selected decides whether the contact is added or removed. Picking a contact clears the
     * pending typed suggestion, and in either case both lists are rebuilt.
     */
    fun onSelected(contact: MailClientContact) {
        if (contact.selected) {
            recipients.add(contact)
            suggestion.clear()
        } else {
            recipients.remove(contact)
            suggestion.remove(contact)// case: selected from filter
        }
        dataLoadSubject.onNext(true)
    }

    /**
     * Only adds or drops the ADD row in the recipient stream.
     */
    fun setAddButtonVisibility(visible: Boolean) {
        showAddButton = visible
        dataLoadSubject.onNext(true)
    }

    /**
     * The lists are rebuilt before the flag is emitted, so observers of the add flag act after the
     * refresh signal.
     */
    fun onAddContact(add: Boolean) {
        dataLoadSubject.onNext(true)
        addContactSubject.onNext(add)
    }

    /**
     * Stored untrimmed; the text is trimmed only when building the typed suggestion.
     */
    fun onFilter(filter: String) {
        currentFilter = filter
        dataLoadSubject.onNext(true)
    }

    fun onEmailSenderChanged(name: String) {
        senderNameNotifier.onNext(name)
    }

    fun onEmailSubjectChanged(subject: String) {
        subjectNotifier.onNext(subject)
    }

    fun onEmailContentChanged(content: String) {
        contentNotifier.onNext(content)
    }

    /**
     * Subscribers see only flags emitted after they subscribe.
     */
    fun observeAddContact(): Flowable<Boolean> = addContactSubject
            .toFlowable(BackpressureStrategy.LATEST)

    fun observeDisplayItemLoaded() = displayItemSource
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun observeRecipientListChange() = displayRecipientSource
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun goNextState() {

        // Example: from RECIPIENT with two recipients, the first call moves to CONTENT_FIRST_TIME,
        // and later calls from RECIPIENT move to CONTENT. From either content state, reaching SEND
        // needs recipients plus a non-blank sender name and body; otherwise the state is kept.
        // SEND, and RECIPIENT without recipients, stay put.
        inputState = when (inputState) {
            InputState.RECIPIENT -> {
                when {
                    recipients.isNotEmpty() && hasShownContentBefore -> InputState.CONTENT
                    recipients.isNotEmpty() -> {
                        hasShownContentBefore = true
                        InputState.CONTENT_FIRST_TIME
                    }
                    else -> inputState
                }
            }

            InputState.CONTENT_FIRST_TIME, InputState.CONTENT -> {
                // Tracked on every call from a content state, whether or not the state advances.
                analyticsProvider.track("sendGuestPass-contact-add")
                hasShownContentBefore = true
                if (recipients.isNotEmpty() && senderNameNotifier.value!!.isNotBlank() && contentNotifier.value!!.isNotBlank()) {
                    InputState.SEND
                } else {
                    inputState
                }
            }

            else -> inputState
        }

        inputStateSubject.onNext(inputState)
        // Re-pushing the recipients makes observeDoneButtonState recompute for the new state.
        recipientsNotifier.onNext(recipients.filter { it.type == MailClientContact.Companion.TypeRecipient.STANDARD })
    }

    /**
     * Sets any state without the checks in goNextState and leaves hasShownContentBefore unchanged.
     */
    fun rollbackToState(state: InputState) {
        this.inputState = state
        inputStateSubject.onNext(state)
        recipientsNotifier.onNext(recipients.filter { it.type == MailClientContact.Companion.TypeRecipient.STANDARD })
    }

    fun observeInputState(): Flowable<InputState> = inputStateSubject
            .toFlowable(BackpressureStrategy.LATEST)

    /**
     * Emits only when one of the four subjects pushes a value. The step state is read from the
     * field at that moment.
     */
    fun observeDoneButtonState(): Flowable<Boolean> = Flowable.combineLatest(
            senderNameNotifier.toFlowable(BackpressureStrategy.LATEST),
            recipientsNotifier.toFlowable(BackpressureStrategy.LATEST),
            subjectNotifier.toFlowable(BackpressureStrategy.LATEST),
            contentNotifier.toFlowable(BackpressureStrategy.LATEST),
            Function4<String, List<MailClientContact>, String, String, Boolean> { senderName, recipients, subject, content ->
                return@Function4 when (inputState) {
                    InputState.RECIPIENT -> recipients.isNotEmpty()
                    // The content states require all four pieces, including the subject.
                    InputState.CONTENT_FIRST_TIME, InputState.CONTENT -> {
                        recipients.isNotEmpty()
                                && senderName.isNotBlank()
                                && subject.isNotBlank()
                                && content.isNotBlank()
                    }

                    // Once in SEND, the button is always enabled.
                    InputState.SEND -> true
                }

            }
    )

    fun logClickItem(contact: MailClientContact) {
        Timber.d("logClickItem: $contact")
    }

    /**
     * Builds the request from the subjects' latest values. Recipients come from
     * recipientsNotifier, and any with a null email are dropped. The call runs on the io scheduler
     * and delivers on the main thread.
     */
    fun sendMail(): Single<ReferralEmailSendResponse> {

        return apiService.sendReferralEmail(
                ReferralEmailContent(
                        senderName = senderNameNotifier.value!!,
                        recipients = recipientsNotifier.value!!.mapNotNull { it.email },
                        subject = subjectNotifier.value!!,
                        body = contentNotifier.value!!,
                        referralLinkId = referralContent.referralLinkId
                )
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())


    }

    fun logScreen() {

    }


    enum class InputState {
        RECIPIENT, CONTENT_FIRST_TIME, CONTENT, SEND
    }

}
