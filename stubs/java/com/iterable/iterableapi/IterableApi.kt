// Stand-in for the Iterable SDK's IterableApi (com.iterable.iterableapi): Iterable is a marketing service that is not
// here. It keeps the user's email and id; registering for push does nothing, as there is no push service.
package com.iterable.iterableapi

class IterableApi private constructor() {
    @Volatile
    var email: String? = null

    @Volatile
    var userId: String? = null

    fun registerForPush() {
    }

    companion object {
        private val instance = IterableApi()

        @JvmStatic
        fun getInstance(): IterableApi = instance
    }
}
