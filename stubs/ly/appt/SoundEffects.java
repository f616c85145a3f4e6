// Stand-in for the ly.appt SoundEffects library: plays a short launch tone with the platform
// ToneGenerator.
package ly.appt;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * App sound effects. Only the launch sound is provided.
 */
public class SoundEffects {
    private static final int LAUNCH_TONE_MS = 200;
    private final ToneGenerator toneGenerator;

    private SoundEffects(ToneGenerator toneGenerator) {
        this.toneGenerator = toneGenerator;
    }

    /**
     * Creates the sound effects. Throws a RuntimeException if the audio output is unavailable.
     */
    public static SoundEffects create(Context context) {
        return new SoundEffects(new ToneGenerator(AudioManager.STREAM_MUSIC, 80));
    }

    /**
     * Starts the short launch tone; it stops by itself.
     */
    public void playLaunchSound() {
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, LAUNCH_TONE_MS);
    }

    /**
     * Stops the launch tone if it is still playing.
     */
    public void stopLaunchSound() {
        toneGenerator.stopTone();
    }
}
