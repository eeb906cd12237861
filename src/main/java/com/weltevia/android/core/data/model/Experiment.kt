package com.weltevia.android.core.data.model

/**
 * An experiment the user takes part in, with the variation given to them.
 */
abstract class Experiment {
    abstract val id: String
    abstract val name: String?
    abstract val experimentId: Int
    abstract val variationId: Int
    abstract val variationName: String

    /**
     * Attributes sent with every exposure of this experiment, as the server gives them.
     */
    val extraAttributes: Map<String, String>? = null

    /**
     * The exposure log's identification of this experiment.
     */
    fun toParam(): Map<String, Any> = mapOf(
        "experimentId" to experimentId,
        "variationId" to variationId,
        "variationName" to variationName
    )
}
