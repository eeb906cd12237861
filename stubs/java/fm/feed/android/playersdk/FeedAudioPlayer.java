// Stand-in for the Feed.fm player SDK's FeedAudioPlayer (fm.feed.android.playersdk): no music is streamed (the service is
// not here). It ships a few stations, keeps the active station, volume, crossfade, notification style and play state,
// tells its StateListeners of each state change, and keeps the offline stations: downloadAndSync reports a station's
// downloads to completion and then lists it among the local offline stations.
package fm.feed.android.playersdk;

import android.os.Handler;
import android.os.Looper;
import fm.feed.android.playersdk.models.NotificationStyle;
import fm.feed.android.playersdk.models.Station;
import fm.feed.android.playersdk.models.StationList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FeedAudioPlayer {
    /** Downloads per station, as reported to a StationDownloadListener. */
    private static final int DOWNLOADS_PER_STATION = 4;

    private final StationList stationList = new StationList(Arrays.asList(
            new Station(1, "Pop"), new Station(2, "Hip Hop"), new Station(3, "Rock"), new Station(4, "Chill")));
    private final List<Station> localOfflineStations = new ArrayList<>();
    private final List<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Station activeStation;
    private State state = State.READY_TO_PLAY;
    private float volume = 1f;
    private float secondsOfCrossfade;
    private NotificationStyle notificationStyle;

    FeedAudioPlayer() {
    }

    public StationList getStationList() {
        return stationList;
    }

    /** Every station can be downloaded for offline play. */
    public StationList getRemoteOfflineStationList() {
        return new StationList(stationList);
    }

    /** The stations downloaded so far. */
    public synchronized StationList getLocalOfflineStationList() {
        return new StationList(localOfflineStations);
    }

    /** Makes the station active; unless withoutPlaying, it starts playing. */
    public void setActiveStation(Station station, boolean withoutPlaying) {
        activeStation = station;
        if (!withoutPlaying) {
            play();
        }
    }

    /** Plays the active station; without one there is nothing to play. */
    public void play() {
        if (activeStation != null) {
            setState(State.PLAYING);
        }
    }

    public void pause() {
        if (state == State.PLAYING) {
            setState(State.PAUSED);
        }
    }

    public void stop() {
        setState(State.READY_TO_PLAY);
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setSecondsOfCrossfade(float seconds) {
        secondsOfCrossfade = seconds;
    }

    public void setNotificationStyle(NotificationStyle notificationStyle) {
        this.notificationStyle = notificationStyle;
    }

    public void addStateListener(StateListener listener) {
        stateListeners.add(listener);
    }

    public void removeStateListener(StateListener listener) {
        stateListeners.remove(listener);
    }

    /** Progress is reported on the main thread, one download at a time, until none is pending. */
    public void downloadAndSync(Station station, StationDownloadListener listener) {
        for (int done = 1; done <= DOWNLOADS_PER_STATION; done++) {
            final int pending = DOWNLOADS_PER_STATION - done;
            mainHandler.post(() -> {
                if (pending == 0) {
                    synchronized (this) {
                        if (localOfflineStations.indexOf(station) < 0) {
                            localOfflineStations.add(station);
                        }
                    }
                }
                listener.onDownloadProgress(station, DOWNLOADS_PER_STATION, pending, 0);
            });
        }
    }

    private void setState(State newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        for (StateListener listener : stateListeners) {
            listener.onStateChanged(newState);
        }
    }
}
