// Stand-in for Google Fit's SessionInsertRequest (com.google.android.gms.fitness.request): a session with its data sets.
package com.google.android.gms.fitness.request

import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.Session

class SessionInsertRequest private constructor(private val session: Session, private val dataSets: List<DataSet>) {
    class Builder {
        private var session: Session? = null
        private val dataSets = mutableListOf<DataSet>()

        fun setSession(session: Session): Builder = apply { this.session = session }
        fun addDataSet(dataSet: DataSet): Builder = apply { dataSets.add(dataSet) }

        /**
         * Only a missing session fails here; Google Fit's build also validates times.
         */
        fun build(): SessionInsertRequest = SessionInsertRequest(checkNotNull(session) { "Must specify a valid session" }, dataSets.toList())
    }
}
