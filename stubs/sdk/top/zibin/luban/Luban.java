/*
 * Stand-in for Luban (top.zibin:Luban 1.1.8, not served by any registry): real JPEG/PNG
 * compression with android.graphics, following Luban's sampling rule (long side near 1280 px),
 * EXIF rotation and quality 60. Files no larger than ignoreBy(KB), and those the predicate
 * rejects, are handed back unchanged. A compressed picture keeps the words it shows (the ".txt"
 * sidecar the OCR stand-in reads) beside it. Work runs on one background thread; the listener is
 * called on the main thread.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The Builder collects one stream provider per source. launch queues one task per source on the
 * shared single thread. Each task posts a start message, then either success with the output file
 * or error with the exception, to a main-looper handler that passes them to the listener. compress
 * writes to a name built from the time and a random number, in the target or cache directory, or
 * to the name the rename listener gives. It returns the source file untouched when the predicate
 * or the size check says no.
 */
public class Luban implements Handler.Callback {

    private static final String DEFAULT_DISK_CACHE_DIR = "luban_disk_cache";

    private static final int MSG_COMPRESS_SUCCESS = 0;
    private static final int MSG_COMPRESS_START = 1;
    private static final int MSG_COMPRESS_ERROR = 2;

    /** Luban 在串行线程上依次压缩 */
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "luban-compress");
            t.setDaemon(true);
            return t;
        }
    });

    private String mTargetDir;
    private boolean focusAlpha;
    private int mLeastCompressSize;
    private OnRenameListener mRenameListener;
    private OnCompressListener mCompressListener;
    private CompressionPredicate mCompressionPredicate;
    private List<InputStreamProvider> mStreamProviders;
    private Handler mHandler;

    private Luban(Builder builder) {
        this.mTargetDir = builder.mTargetDir;
        this.mRenameListener = builder.mRenameListener;
        this.mStreamProviders = builder.mStreamProviders;
        this.mCompressListener = builder.mCompressListener;
        this.mLeastCompressSize = builder.mLeastCompressSize;
        this.mCompressionPredicate = builder.mCompressionPredicate;
        this.focusAlpha = builder.focusAlpha;
        mHandler = new Handler(Looper.getMainLooper(), this);
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    private File getImageCacheFile(Context context, String suffix) {
        if (TextUtils.isEmpty(mTargetDir)) {
            File dir = getImageCacheDir(context);
            mTargetDir = dir == null ? context.getCacheDir().getAbsolutePath() : dir.getAbsolutePath();
        }
        String cacheBuilder = mTargetDir + "/" + System.currentTimeMillis() + (int) (Math.random() * 1000)
                + (TextUtils.isEmpty(suffix) ? ".jpg" : suffix);
        return new File(cacheBuilder);
    }

    private File getImageCustomFile(Context context, String filename) {
        if (TextUtils.isEmpty(mTargetDir)) {
            File dir = getImageCacheDir(context);
            mTargetDir = dir == null ? context.getCacheDir().getAbsolutePath() : dir.getAbsolutePath();
        }
        return new File(mTargetDir + "/" + filename);
    }

    private static File getImageCacheDir(Context context) {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        if (cacheDir != null) {
            File result = new File(cacheDir, DEFAULT_DISK_CACHE_DIR);
            if (!result.mkdirs() && (!result.exists() || !result.isDirectory())) {
                return null;
            }
            return result;
        }
        return null;
    }

    private void launch(final Context context) {
        if (mStreamProviders == null || mStreamProviders.size() == 0) {
            if (mCompressListener != null) {
                mCompressListener.onError(new NullPointerException("image file cannot be null"));
            }
            return;
        }
        for (final InputStreamProvider path : mStreamProviders) {
            SERIAL.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_COMPRESS_START));
                        File result = compress(context, path);
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_COMPRESS_SUCCESS, result));
                    } catch (Exception e) {
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_COMPRESS_ERROR, e));
                    }
                }
            });
        }
        mStreamProviders = new ArrayList<>();
    }

    private File compress(Context context, InputStreamProvider path) throws IOException {
        File outFile = getImageCacheFile(context, Checker.extSuffix(path));
        if (mRenameListener != null) {
            String filename = mRenameListener.rename(path.getPath());
            outFile = getImageCustomFile(context, filename);
        }
        boolean compress;
        if (mCompressionPredicate != null) {
            compress = mCompressionPredicate.apply(path.getPath())
                    && Checker.needCompress(mLeastCompressSize, path.getPath());
        } else {
            compress = Checker.needCompress(mLeastCompressSize, path.getPath());
        }
        if (!compress) {
            return new File(path.getPath());
        }
        File result = new Engine(path, outFile, focusAlpha).compress();
        // Luban itself has no step that copies the .txt sidecar. The copy replaces any .txt
        // already beside the output. If the copy fails, the whole item ends in onError, even
        // though the picture was already written.
        File words = new File(path.getPath() + ".txt");
        if (words.isFile()) {
            java.nio.file.Files.copy(words.toPath(), new File(result.getPath() + ".txt").toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        return result;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (mCompressListener == null) {
            return false;
        }
        switch (msg.what) {
            case MSG_COMPRESS_START:
                mCompressListener.onStart();
                break;
            case MSG_COMPRESS_SUCCESS:
                mCompressListener.onSuccess((File) msg.obj);
                break;
            case MSG_COMPRESS_ERROR:
                mCompressListener.onError((Throwable) msg.obj);
                break;
            default:
                return false;
        }
        return true;
    }

    public static class Builder {
        private Context context;
        private String mTargetDir;
        private boolean focusAlpha;
        private int mLeastCompressSize = 100;
        private OnRenameListener mRenameListener;
        private OnCompressListener mCompressListener;
        private CompressionPredicate mCompressionPredicate;
        private List<InputStreamProvider> mStreamProviders;

        Builder(Context context) {
            this.context = context;
            this.mStreamProviders = new ArrayList<>();
        }

        public Builder load(final File file) {
            mStreamProviders.add(new InputStreamProvider() {
                @Override
                public InputStream open() throws IOException {
                    return new FileInputStream(file);
                }

                @Override
                public String getPath() {
                    return file.getAbsolutePath();
                }
            });
            return this;
        }

        public Builder load(final String string) {
            mStreamProviders.add(new InputStreamProvider() {
                @Override
                public InputStream open() throws IOException {
                    return new FileInputStream(string);
                }

                @Override
                public String getPath() {
                    return string;
                }
            });
            return this;
        }

        public Builder load(final Uri uri) {
            mStreamProviders.add(new InputStreamProvider() {
                @Override
                public InputStream open() throws IOException {
                    InputStream in = context.getContentResolver().openInputStream(uri);
                    if (in == null) {
                        throw new IOException("cannot open " + uri);
                    }
                    return in;
                }

                @Override
                public String getPath() {
                    return uri.getPath();
                }
            });
            return this;
        }

        /** 不压缩的阈值，单位为 KB */
        public Builder ignoreBy(int size) {
            this.mLeastCompressSize = size;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.mTargetDir = targetDir;
            return this;
        }

        /** true：保留透明通道（按 PNG 输出） */
        public Builder setFocusAlpha(boolean focusAlpha) {
            this.focusAlpha = focusAlpha;
            return this;
        }

        public Builder filter(CompressionPredicate compressionPredicate) {
            this.mCompressionPredicate = compressionPredicate;
            return this;
        }

        public Builder setRenameListener(OnRenameListener listener) {
            this.mRenameListener = listener;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.mCompressListener = listener;
            return this;
        }

        /** begin compress image with asynchronous */
        public void launch() {
            new Luban(this).launch(context);
        }
    }

    interface InputStreamProvider {
        InputStream open() throws IOException;

        String getPath();
    }

    static final class Checker {

        private static final byte[] JPEG_SIGNATURE = new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF};

        static boolean isJPG(InputStreamProvider provider) {
            byte[] head = new byte[3];
            InputStream in = null;
            try {
                in = provider.open();
                if (in.read(head) != 3) {
                    return false;
                }
            } catch (IOException e) {
                return false;
            } finally {
                closeQuietly(in);
            }
            return head[0] == JPEG_SIGNATURE[0] && head[1] == JPEG_SIGNATURE[1] && head[2] == JPEG_SIGNATURE[2];
        }

        static String extSuffix(InputStreamProvider provider) {
            InputStream in = null;
            try {
                in = provider.open();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(in, null, options);
                if (options.outMimeType != null && options.outMimeType.contains("/")) {
                    return options.outMimeType.replace("image/", ".");
                }
            } catch (Exception ignored) {
                // 取不到类型时用 .jpg
            } finally {
                closeQuietly(in);
            }
            return ".jpg";
        }

        static boolean needCompress(int leastCompressSize, String path) {
            if (leastCompressSize > 0) {
                File source = new File(path);
                return source.exists() && source.length() > ((long) leastCompressSize << 10);
            }
            return true;
        }

        /** EXIF 方向，返回需要旋转的角度 */
        static int getOrientation(InputStreamProvider provider) {
            InputStream in = null;
            try {
                in = provider.open();
                android.media.ExifInterface exif = new android.media.ExifInterface(in);
                int orientation = exif.getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION,
                        android.media.ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case android.media.ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case android.media.ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case android.media.ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                    default:
                        return 0;
                }
            } catch (Throwable e) {
                return 0;
            } finally {
                closeQuietly(in);
            }
        }
    }

    static final class Engine {
        private final InputStreamProvider srcImg;
        private final File tagImg;
        private final boolean focusAlpha;
        private int srcWidth;
        private int srcHeight;

        Engine(InputStreamProvider srcImg, File tagImg, boolean focusAlpha) throws IOException {
            this.tagImg = tagImg;
            this.srcImg = srcImg;
            this.focusAlpha = focusAlpha;

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inSampleSize = 1;
            InputStream in = srcImg.open();
            try {
                BitmapFactory.decodeStream(in, null, options);
            } finally {
                closeQuietly(in);
            }
            this.srcWidth = options.outWidth;
            this.srcHeight = options.outHeight;
        }

        private int computeSize() {
            srcWidth = srcWidth % 2 == 1 ? srcWidth + 1 : srcWidth;
            srcHeight = srcHeight % 2 == 1 ? srcHeight + 1 : srcHeight;

            int longSide = Math.max(srcWidth, srcHeight);
            int shortSide = Math.min(srcWidth, srcHeight);

            float scale = ((float) shortSide / longSide);
            if (scale <= 1 && scale > 0.5625) {
                if (longSide < 1664) {
                    return 1;
                } else if (longSide < 4990) {
                    return 2;
                } else if (longSide > 4990 && longSide < 10240) {
                    return 4;
                } else {
                    return longSide / 1280 == 0 ? 1 : longSide / 1280;
                }
            } else if (scale <= 0.5625 && scale > 0.5) {
                return longSide / 1280 == 0 ? 1 : longSide / 1280;
            } else {
                return (int) Math.ceil(longSide / (1280.0 / scale));
            }
        }

        private Bitmap rotatingImage(Bitmap bitmap, int angle) {
            if (angle == 0) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        File compress() throws IOException {
            if (srcWidth <= 0 || srcHeight <= 0) {
                throw new IOException("not an image: " + srcImg.getPath());
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = Math.max(1, computeSize());

            Bitmap tagBitmap;
            InputStream in = srcImg.open();
            try {
                tagBitmap = BitmapFactory.decodeStream(in, null, options);
            } finally {
                closeQuietly(in);
            }
            if (tagBitmap == null) {
                throw new IOException("cannot decode image: " + srcImg.getPath());
            }
            if (Checker.isJPG(srcImg)) {
                tagBitmap = rotatingImage(tagBitmap, Checker.getOrientation(srcImg));
            }
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            tagBitmap.compress(focusAlpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 60, stream);
            tagBitmap.recycle();

            File parent = tagImg.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(tagImg);
            try {
                fos.write(stream.toByteArray());
                fos.flush();
            } finally {
                fos.close();
                stream.close();
            }
            return tagImg;
        }
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }
}
