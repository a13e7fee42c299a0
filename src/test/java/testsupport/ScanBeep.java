package testsupport;

import com.zendalia.qhclw.R;

import java.io.InputStream;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The device's media probe for the sound the QR scanner plays (res/raw/beep.wav, opened from a
 * file descriptor): it lasts as long as its WAV header says. Robolectric resets the probe after
 * every test, so the scanner's tests and the launcher install it first.
 */
public final class ScanBeep {

    private ScanBeep() {
    }

    public static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(ScanBeep::probe);
    }

    /** A sound from a file descriptor plays for the beep's length; other sources are unknown. */
    public static ShadowMediaPlayer.MediaInfo probe(DataSource source) {
        // The source is not looked at. Every source gets the beep's length, or null if the
        // resource is unreadable.
        try (InputStream in = AppTest.app().getResources().openRawResource(R.raw.beep)) {
            byte[] header = new byte[44];
            if (in.read(header) != 44 || !new String(header, 0, 4, "US-ASCII").equals("RIFF")) {
                return null;
            }
            // Byte rate at offset 28 and data size at offset 40 assume the plain 44-byte header,
            // with "data" right after "fmt ". For example, 22050 data bytes at 44100 bytes/s give
            // 500 ms.
            long byteRate = le(header, 28);
            long dataSize = le(header, 40);
            return byteRate > 0 ? new ShadowMediaPlayer.MediaInfo((int) (dataSize * 1000 / byteRate), 0) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unsigned 32-bit little-endian, as WAV headers store it.
     */
    private static long le(byte[] bytes, int at) {
        return (bytes[at] & 0xffL) | (bytes[at + 1] & 0xffL) << 8 | (bytes[at + 2] & 0xffL) << 16 | (bytes[at + 3] & 0xffL) << 24;
    }
}
