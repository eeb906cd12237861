// Stand-in for the Feed.fm player SDK's NotificationStyle (fm.feed.android.playersdk.models): the icons and ids of the
// player's notification.
package fm.feed.android.playersdk.models;

public class NotificationStyle {
    public int smallIcon;
    public int skipIcon;
    public int playPauseButtonId;
    public int pauseIcon;
    public int playIcon;
}
