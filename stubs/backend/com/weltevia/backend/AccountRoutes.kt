// Stand-in for the app's REST backend (a server that cannot be had here): sign-up, log-in, the user and profile,
// app start (metadata, visit ids, experiments), subscription screens and purchase, referral, modals and sidebar.
package com.weltevia.backend

import com.google.gson.JsonObject
import org.joda.time.DateTime
import java.util.UUID

fun Router.accountRoutes(b: Backend, identityProvider: IdentityProviderStandIn) {
    val catalog = b.catalog
    val state = b.state

    fun signUp(call: Call): Any {
        val email = call.str("email")?.trim().orEmpty()
        val password = call.str("password").orEmpty()
        return when {
            call.str("fbtoken") != null -> obj("id" to "", "error" to "Facebook sign-up is not available.")
            !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email) -> obj("id" to "", "error" to "Please enter a valid e-mail address.")
            password.length < 6 -> obj("id" to "", "error" to "Your password must have at least 6 characters.")
            state.users.containsKey(email.lowercase()) -> obj("id" to "", "error" to "An account with this e-mail already exists.")
            else -> {
                val user = state.signUp(email, password, call.str("firstName")?.trim(), call.str("lastName")?.trim(), call.str("countryCode"))
                b.userJson(user, state.newSession(user))
            }
        }
    }

    fun logIn(call: Call): Any {
        // A partner sign-in: the identity provider's access token names the account, which is found or created here.
        call.str("accessToken")?.let { accessToken ->
            val email = identityProvider.introspect(accessToken) ?: return obj("id" to "", "error" to "The partner sign-in is not valid.")
            val user = state.users[email] ?: state.signUp(email, token(16), null, null, call.str("countryCode"))
            return b.userJson(user, state.newSession(user))
        }
        if (call.str("email") == null) return obj("id" to "", "error" to "This sign-in method is not available.")
        val user = state.users[call.str("email")!!.trim().lowercase()]
        if (user == null || !state.checkPassword(user, call.str("password").orEmpty()))
            return obj("id" to "", "error" to "The e-mail or password is not correct.")
        return b.userJson(user, state.newSession(user))
    }

    post("signup", open = true) { signUp(this) }
    post("v1/signup", open = true) { signUp(this) }
    post("login", open = true) { logIn(this) }
    post("v1/login", open = true) { logIn(this) }
    get("v1/user") { b.userJson(me(), secret) }

    put("v1/user/profile") {
        val user = me()
        body.entrySet().forEach { (k, v) ->
            when {
                v.isJsonNull -> user.profile.remove(k)
                k == "firstName" -> user.firstName = v.asString
                k == "lastName" -> user.lastName = v.asString
                else -> user.profile[k] = if (v.isJsonPrimitive) v.asString else v.toString()
            }
        }
        null
    }
    put("v1/user/connectedAccounts/{account}") {
        me().connectedAccounts[p("account")] = body.entrySet().associate { it.key to if (it.value.isJsonPrimitive) it.value.asString else it.value.toString() }
        null
    }
    delete("v1/user/connectedAccounts/{account}") {
        if (me().connectedAccounts.remove(p("account")) == null) throw HttpError(404, "${p("account")} is not connected")
        null
    }

    // ---- app start ------------------------------------------------------------------------------------------------
    fun metadata(): Any {
        val m = catalog.metadata
        return obj(
            "support" to obj("android" to obj("hard" to m["hardVersion"].asFloat, "soft" to m["softVersion"].asFloat)),
            "config" to obj("global" to obj("hasFreeShare" to m["hasFreeShare"].asBoolean)),
            "playbackLimit" to obj("timesAllowed" to m["playbackTimesAllowed"].asDouble,
                "durationLimit" to m["playbackDurationLimitDays"].asDouble * 24 * 3600 * 1000),
            "products" to obj("android" to catalog.products.map {
                obj("productId" to it.productId, "type" to it.type, "period" to it.period, "localPrice" to it.localPrice)
            }),
            "visitIdRefreshThreshold" to m["visitIdRefreshThreshold"].asInt, "visitIdMaxCount" to m["visitIdMaxCount"].asInt,
            "coachLookbackWeeks" to m["coachLookbackWeeks"].asInt
        )
    }
    get("metadata", open = true) { metadata() }
    get("v1/metadata", open = true) { metadata() }

    get("v1/ids/visitor", open = true) {
        obj("visitorId" to UUID.randomUUID().toString().also { state.visitors += it })
    }
    get("v1/ids/visit", open = true) {
        val count = q("count")?.toIntOrNull()?.coerceIn(0, catalog.metadata["visitIdMaxCount"].asInt)
            ?: throw HttpError(400, "count is required")
        obj("visitIds" to List(count) { UUID.randomUUID().toString().also { state.visitIds += it } })
    }

    /** Each experiment's variation for a user is fixed by a hash of their e-mail (the same in every start). */
    get("v1/user/experiments", open = true) {
        val key = user?.email ?: "anonymous"
        val result = linkedMapOf<String, Any?>()
        catalog.experiments.forEach { e ->
            val v = e.variations[Math.floorMod((key + e.name).hashCode(), e.variations.size)]
            result[e.name] = obj("experimentId" to e.experimentId, "variationId" to v.id, "variationName" to v.name,
                "androidAppVersion" to e.androidAppVersion, "attributes" to v.attributes)
        }
        result
    }
    post("v1/user/logExposure", open = true) {
        user?.exposures?.add(body.entrySet().associate { it.key to it.value.toString() })
        null
    }
    fun analytics(call: Call): Any? {
        call.user?.analyticsIds?.putAll(call.body.entrySet().associate { it.key to it.value.asString })
        return null
    }
    put("user/analytics", open = true) { analytics(this) }
    put("v1/user/analytics", open = true) { analytics(this) }
    post("v1/user/showRateApp") { me().rateAppShown = true; null }
    post("v3/user/onboardingQuestionnaire/answers") { me().questionnaireAnswered = true; null }

    // ---- subscription (never granted here) ------------------------------------------------------------------------
    // A purchase is refused for an unpaid account; a member's (a restore) is answered with their user.
    put("v1/purchase/android") {
        val user = me()
        if (!user.paid) throw HttpError(403, "Purchases are not accepted by this server; the account stays unpaid.")
        b.userJson(user, secret)
    }

    val sub = catalog.subscription
    fun text(t: String?, color: String? = null, background: String? = null) = obj("text" to t, "title" to t, "textColor" to (color ?: "#FFFFFF"), "backgroundColor" to background)

    fun transparencyScreen(user: User?): Any {
        val steps = sub.getAsJsonArray("steps").map { it.asJsonObject }
        fun step(i: Int) = steps.getOrNull(i)?.let { s ->
            obj("title" to s["title"].asString, "text" to s["text"].asString, "emphasizedText" to s.getAsJsonArray("emphasized")?.map { it.asString })
        }
        return obj(
            "viewType" to "trialTransparency",
            "viewConfig" to obj("shouldShow" to (user?.paid != true), "showImmediately" to false, "timerDuration" to 0),
            "viewData" to obj(
                "timeline" to obj("title" to sub["title"].asString, "step1" to step(0), "step2" to step(1), "step3" to step(2),
                    "savingsText" to sub["savingsText"].asString, "primaryCta" to sub["primaryCta"].asString),
                "planPicker" to obj("title" to sub["planPickerTitle"].asString,
                    "bullets" to sub.getAsJsonArray("planPickerBullets").map { obj("text" to it.asString) }),
                "plans" to obj("monthly" to sub["monthly"].asString, "yearly" to sub["yearly"].asString)
            )
        )
    }
    get("v4/user/subscriptionScreen/carouselPlans", open = true) { transparencyScreen(user) }

    get("v4/user/subscriptionScreen/timedOffer", open = true) {
        val offer = sub.getAsJsonObject("timedOffer")
        val s = offer["durationSeconds"].asLong
        obj(
            "viewType" to "modularTimed",
            // Members are never offered it; the app counts the timer down from timerDuration.
            "viewConfig" to obj("shouldShow" to (user?.paid != true), "showImmediately" to false, "timerDuration" to s),
            "modularTimed" to obj(
                "backgroundColor" to offer["backgroundColor"].asString,
                "header" to obj("topCaption" to text(offer["topCaption"].asString, "#F4A261"), "title" to text(offer["title"].asString),
                    "subtitle" to text(offer["subtitle"].asString)),
                "timer" to obj("textColor" to "#FFFFFF", "captionTextColor" to "#FFFFFF", "captionOpacity" to 0.7,
                    "backgroundColor" to "#000000", "backgroundOpacity" to 0.3),
                "cellSelectedState" to obj("textColor" to "#FFFFFF", "tintColor" to "#F4A261", "backgroundColor" to "#F4A261", "backgroundOpacity" to 0.2),
                "plans" to offer.getAsJsonArray("plans").mapIndexed { i, e ->
                    val p = e.asJsonObject
                    obj("isSelected" to (i == 0), "productId" to p["productId"].asString, "backgroundColor" to "#1D2D50",
                        "borderColor" to "#F4A261",
                        "cta" to obj("title" to p["cta"].asString, "textColor" to "#14213D", "backgroundColor" to "#F4A261"),
                        "title" to text(p["title"].asString), "priceLabel" to text(p["priceLabel"].asString),
                        "topCaption" to p["topCaption"]?.let { text(it.asString, "#14213D", "#F4A261") },
                        "strikethroughPlan" to p["strikethrough"]?.let {
                            obj("productId" to it.asString, "text" to p["strikeText"].asString, "textColor" to "#BBBBBB", "strikethroughColor" to "#BBBBBB")
                        })
                },
                "footerText" to text(offer["footer"].asString, "#BBBBBB"),
                "introductoryPricingFinePrint" to offer["finePrint"].asString
            )
        )
    }

    get("v4/user/subscriptionScreen/deeplink", open = true) {
        // Without a promoId the current (first) promotion is shown.
        val promos = sub.getAsJsonArray("promos").map { it.asJsonObject }
        val promoId = q("promoId") ?: promos.first()["promoId"].asString
        val promo = promos.firstOrNull { it["promoId"].asString == promoId } ?: throw HttpError(404, "No promotion $promoId")
        obj(
            "viewType" to "deeplink",
            "viewConfig" to obj("shouldShow" to (user?.paid != true), "showImmediately" to true, "timerDuration" to 0),
            "viewData" to obj(
                "backgroundColor" to promo["color"].asString,
                "header" to obj("title" to text(promo["header"].asString), "subtitle" to text(promo["subheader"].asString)),
                "productId" to promo["productId"].asString, "strikethroughProductId" to promo["strikethroughProductId"].asString,
                "image" to b.image("promo-$promoId"),
                "description" to text(promo["description"].asString), "productPrice" to text(promo["price"].asString),
                "strikethroughPrice" to text(promo["strikePrice"].asString, "#DDDDDD"),
                "cta" to text(promo["cta"].asString, "#14213D", "#FFFFFF")
            )
        )
    }

    // ---- referral (guest pass) ------------------------------------------------------------------------------------
    val ref = catalog.referral
    fun remaining(user: User) = maxOf(0, ref["allowance"].asInt - user.invites.map { it.first }.toSet().size)

    get("v1/user/referralDetails") {
        val user = me()
        val invited = user.invites.map { it.first }.toSet()
        val redeemed = invited.count { email -> state.users[email]?.let { u -> user.invites.any { it.first == email && !u.created.isBefore(it.second) } } == true }
        obj("title" to ref["title"].asString, "promoTitle" to ref["promoTitle"].asString,
            "promoDescription" to ref["promoDescription"].asString,
            "remainingText" to "Guest passes left", "remainingCount" to remaining(user),
            "redemptionText" to "Friends who joined", "redemptionCount" to redeemed,
            "emailCta" to ref["emailCta"].asString, "smsCta" to ref["smsCta"].asString)
    }
    post("v1/user/referralDetailsShown") { me().referralDetailsSeen = true; null }
    post("v1/user/referralContent") {
        val user = me()
        val link = b.pageUrl("guest/${user.referralLinkId}")
        val sms = q("type") == "sms"
        obj("content" to (if (sms) ref["smsContent"] else ref["emailContent"]).asString.replace("{link}", link),
            "subject" to if (sms) null else ref["emailSubject"].asString.replace("{sender}", user.fullName),
            "referralLinkId" to user.referralLinkId, "senderName" to user.fullName)
    }
    post("v1/user/referralEmail") {
        val user = me()
        val recipients = body.getAsJsonArray("recipients")?.map { it.asString.trim().lowercase() }?.filter { it.contains('@') }?.distinct()
        if (recipients.isNullOrEmpty()) throw HttpError(400, "Add at least one e-mail address.")
        val fresh = recipients.filter { r -> user.invites.none { it.first == r } }
        if (fresh.size > remaining(user)) throw HttpError(400, "You have ${remaining(user)} guest passes left.")
        fresh.forEach { user.invites += it to DateTime.now() }
        b.awardBadges(user, null)
        obj("message" to "Guest pass sent to ${recipients.size} ${if (recipients.size == 1) "friend" else "friends"}.")
    }

    // ---- modal notifications ---------------------------------------------------------------------------------------
    fun eligible(m: JsonObject, user: User) = when (m["when"]?.asString) {
        "initialTabUnset" -> user.profile["initialTabSelection"] == null
        "member" -> user.paid
        "nonMember" -> !user.paid
        else -> true
    }
    fun modal(m: JsonObject, user: User): Any {
        val name = m["name"].asString
        return obj(
            "name" to name, "viewType" to m["viewType"].asString,
            "topCaption" to m["topCaption"]?.asString, "title" to m["title"]?.asString, "subtitle" to m["subtitle"]?.asString,
            "cta" to m["cta"]?.asString, "secondaryCta" to m["secondaryCta"]?.asString,
            "headerImage" to b.image("modal-$name"), "coverImage" to b.image("modal-$name-cover"),
            "primaryAction" to m["action"], "secondaryAction" to b.action("dismiss"),
            "loggingContext" to obj("modal-name" to name),
            "choices" to m.getAsJsonArray("choices")?.map { c ->
                val o = c.asJsonObject
                val tab = o["initialTab"].asString
                obj("text" to o["text"].asString, "iconUrl" to b.image("tab-$tab"),
                    "action" to b.action("chooseInitialTab", "initialTab" to tab, "logInitialTab" to tab),
                    "loggingContext" to obj("choice" to tab), "selected" to (user.profile["initialTabSelection"] == tab))
            },
            // A segmentation modal recommends the choices whose own condition the user meets.
            "recommendationStyle" to m["recommendation"],
            "recommendedChoices" to m.getAsJsonArray("recommendedChoices")?.map { c ->
                val o = c.asJsonObject
                val tab = o["initialTab"].asString
                obj("title" to obj("text" to o["text"].asString, "textColor" to "#1B1B1B"),
                    "subtitle" to obj("text" to o["subtitle"].asString, "textColor" to "#6B6B6B"),
                    "iconUrl" to b.image("tab-$tab"), "backgroundUrl" to b.image("segment-$tab"),
                    "action" to b.action("chooseInitialTab", "initialTab" to tab, "logInitialTab" to tab),
                    "loggingContext" to obj("choice" to tab), "isRecommended" to eligible(o, user))
            }
        )
    }
    get("v1/user/notificationModal") {
        val user = me()
        catalog.modals.firstOrNull { it["name"].asString !in user.modalsShown && eligible(it, user) }?.let { modal(it, user) }
            ?: obj()   // nothing to show: an empty modal, which the app ignores
    }
    get("v1/user/notificationModal/{type}") {
        catalog.modals.firstOrNull { it["name"].asString == p("type") }?.let { modal(it, me()) }
            ?: throw HttpError(404, "No modal ${p("type")}")
    }
    post("v1/user/notificationModal/shown/{type}") { me().modalsShown += p("type"); null }

    // ---- sidebar ---------------------------------------------------------------------------------------------------
    get("v1/sidebar") {
        val user = me()
        obj(
            "avatarUrl" to if (user.profile.containsKey("profilePhoto")) "${b.base}/media/avatars/${user.id}.png" else b.image("avatar-${user.id}"),
            "name" to obj("text" to user.fullName, "textColor" to "#1B1B1B"),
            "subtitle" to obj("text" to if (user.paid) "Member" else "Free account", "textColor" to "#6B6B6B"),
            "linkSections" to catalog.sidebar.map { section ->
                section.filter { l ->
                    !(l["membersOnly"]?.asBoolean == true && !user.paid) && !(l["nonMembersOnly"]?.asBoolean == true && user.paid)
                }.mapIndexed { i, l ->
                    val action = l.getAsJsonObject("action").deepCopy()
                    if (action["type"].asString == "viewAllBadges") action.addProperty("userId", user.id)
                    val text = l["text"].asString
                    obj("styledText" to obj("text" to text, "textColor" to "#1B1B1B"),
                        "styledIcon" to obj("size" to "small", "url" to b.image("icon-${text.lowercase().replace(' ', '-')}"), "tintColor" to "#44546A"),
                        "action" to action, "divider_top" to (i == 0),
                        "showIndicator" to (l["indicator"]?.asString == "referralUnseen" && !user.referralDetailsSeen),
                        "badgeValue" to if (l["badgeCount"]?.asString == "unseenBadges") user.badges.count { !it.seen } else 0)
                }
            }.filter { it.isNotEmpty() }
        )
    }

    // ---- notifications (only the team module asks; nothing here creates any) -----------------------------------------
    get("v1/notifications") { me(); obj("cursorId" to JNULL, "notifications" to emptyList<Any>()) }
    post("v1/notifications/seen") { me(); null }

    // ---- programs -------------------------------------------------------------------------------------------------
    get("v1/user/programs/suggestions") {
        val user = me()
        obj("programs" to catalog.programs.filter { it.id !in user.programsJoined }.map { p ->
            obj("backgroundImageUrl" to b.image(p.id), "foregroundImageUrl" to b.image("${p.id}-icon"), "title" to p.title,
                "subtitle" to p.subtitle, "description" to p.description,
                "cta" to obj("title" to "Start program", "action" to b.action("startProgram", "programId" to p.id,
                    "minDaysPerWeek" to p.minDaysPerWeek, "durationInDays" to p.durationInDays, "title" to p.title)),
                "loggingContext" to obj("program-id" to p.id))
        })
    }
    post("v1/user/programs/{programId}/start") {
        val p = catalog.program(p("programId")) ?: throw HttpError(404, "No program ${p("programId")}")
        val days = str("days") ?: throw HttpError(400, "days is required")
        if (days.split(',').count { it.isNotBlank() } < p.minDaysPerWeek)
            throw HttpError(400, "${p.title} needs at least ${p.minDaysPerWeek} days a week.")
        me().programsJoined[p.id] = days to DateTime.now()
        null
    }
    post("v1/user/programs/{programId}/end") {
        if (me().programsJoined.remove(p("programId")) == null) throw HttpError(404, "Program not joined")
        null
    }
}

