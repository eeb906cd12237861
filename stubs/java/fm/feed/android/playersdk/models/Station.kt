// Stand-in for the Feed.fm player SDK's Station model (fm.feed.android.playersdk.models).
package fm.feed.android.playersdk.models

class Station(val id: Int?, val name: String?) {
    override fun toString(): String = "Station(id=$id, name=$name)"
}
