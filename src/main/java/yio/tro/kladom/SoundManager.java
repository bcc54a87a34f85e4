package yio.tro.kladom;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

import java.util.EnumMap;

/**
 * Plays the short sounds named by SoundType; each one is loaded from sound/<name>.wav on its first
 * use, and nothing plays while sound is off in the settings.
 */
public class SoundManager {

    /**
     * A sound that failed to load is cached as null, so the load is not retried on every play.
     */
    private static final EnumMap<SoundType, Sound> sounds = new EnumMap<>(SoundType.class);


    /**
     * Forgets the loaded sounds, so a new application loads them again.
     */
    public static void initialize() {
        sounds.clear();
    }


    private static Sound loadSound(SoundType soundType) {
        if (Gdx.audio == null || Gdx.files == null) return null;
        // The file name comes from the enum constant's toString.
        FileHandle fileHandle = Gdx.files.internal("sound/" + soundType + ".wav");
        if (!fileHandle.exists()) return null;
        try {
            return Gdx.audio.newSound(fileHandle);
        } catch (RuntimeException e) {
            // No audio device: the game stays silent instead of failing.
            return null;
        }
    }


    private static Sound getSound(SoundType soundType) {
        // This uses containsKey rather than a null check, so a cached null counts as already
        // tried.
        if (!sounds.containsKey(soundType)) {
            sounds.put(soundType, loadSound(soundType));
        }
        return sounds.get(soundType);
    }


    public static void playSound(SoundType soundType) {
        if (soundType == null) return;
        // The setting is read on every play, so turning sound off takes effect at once.
        if (!SettingsManager.getInstance().soundEnabled) return;
        Sound sound = getSound(soundType);
        if (sound == null) return;
        sound.play();
    }
}
