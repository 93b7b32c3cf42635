package unnamed;

/**
 * A video player Fragment (DefaultPlayerFragment: ExoPlayer, AlternatePlayerFragment: Android's
 * MediaPlayer). Callers set the URL and call onResume at once, before the fragment is attached:
 * it keeps the URL and starts as soon as its view exists. Times are milliseconds.
 */
public interface LivePlayerFragment {
    void setSource(String url);
    void onResume();
    void resize(int width, int height);
    void setCallback(PlayerCallback callback);
    boolean isPlaying();
    void play();
    void pause();
    void stop();
    long getCurrentPosition();
    long getDuration();
    void setPosition(long position);
}
