// Stand-in for the Feed.fm player SDK's player State (fm.feed.android.playersdk).
package fm.feed.android.playersdk

enum class State {
    READY_TO_PLAY,
    PLAYING,
    PAUSED
}
