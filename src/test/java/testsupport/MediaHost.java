package testsupport;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;

/**
 * The device's media probe for Robolectric's MediaPlayer: a data source plays for the duration its
 * MP4 header (moov/mvhd) gives; a source that can't be read or parsed can't be played.
 * Robolectric resets it after every test, so screens that play video install it first.
 */
public final class MediaHost {

    private MediaHost() {
    }

    /** The device's one probe: a video by its MP4 header, else the scanner's beep sound. */
    public static void install() {
        // Robolectric holds one media info provider, so this replaces any set before. Falling back
        // to ScanBeep.probe keeps the scanner's beep playable on screens that play video.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo info = probe(source);
            return info != null ? info : ScanBeep.probe(source);
        });
    }

    static ShadowMediaPlayer.MediaInfo probe(DataSource source) {
        try {
            // The location is read from DataSource's private field "dataSource". If that field is
            // missing, the exception is caught below and every source is treated as unplayable.
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            String location = (String) field.get(source);
            // A location without "://" is treated as a file path and turned into a file: URL.
            URL url = location.contains("://") ? new URL(location) : new java.io.File(location).toURI().toURL();
            byte[] bytes;
            try (InputStream in = url.openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                bytes = out.toByteArray();
            }
            int duration = mvhdDuration(bytes);
            // A zero or negative duration gives null, so the source counts as unplayable instead
            // of playing for 0 ms. The second argument gives no preparation delay.
            return duration > 0 ? new ShadowMediaPlayer.MediaInfo(duration, 0) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The movie's duration in ms from the mvhd box (version 0 or 1), -1 if none. */
    static int mvhdDuration(byte[] bytes) {
        // The scan starts at 4 because a box's 4-byte type follows its 4-byte size. Bytes are
        // scanned rather than boxes walked, so the first "mvhd" anywhere wins. A truncated box
        // throws, and probe catches that.
        for (int i = 4; i + 4 <= bytes.length; i++) {
            if (bytes[i] == 'm' && bytes[i + 1] == 'v' && bytes[i + 2] == 'h' && bytes[i + 3] == 'd') {
                int at = i + 4;
                boolean wide = bytes[at] == 1;
                // This skips version and flags (4 bytes) and the creation and modification times
                // (8 bytes in version 0, 16 in version 1), landing on the timescale.
                at += 4 + (wide ? 16 : 8);
                long scale = read(bytes, at, 4);
                long duration = read(bytes, at + 4, wide ? 8 : 4);
                // For example, a timescale of 600 and a duration of 3000 give 3000 * 1000 / 600 =
                // 5000 ms.
                return scale > 0 ? (int) (duration * 1000 / scale) : -1;
            }
        }
        return -1;
    }

    /**
     * Reads big-endian; length is at most 8 so the value fits a long.
     */
    static long read(byte[] bytes, int at, int length) {
        long value = 0;
        for (int i = 0; i < length; i++) {
            value = (value << 8) | (bytes[at + i] & 0xff);
        }
        return value;
    }
}
