// Stand-in for the Feed.fm player SDK's StationList (fm.feed.android.playersdk.models): a list of stations.
package fm.feed.android.playersdk.models

class StationList(stations: Collection<Station>) : ArrayList<Station>(stations) {
    fun getStationWithName(name: String): Station? = firstOrNull { it.name == name }
}
