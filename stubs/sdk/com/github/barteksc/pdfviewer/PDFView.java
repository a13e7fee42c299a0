/*
 * Stand-in for AndroidPdfViewer (com.github.barteksc:android-pdf-viewer, not served by any
 * registry; renders through pdfium native code): a view showing a PDF one page at a time.
 * load() opens the document from a file or an asset; it renders pages with
 * android.graphics.pdf.PdfRenderer where the platform provides it, and otherwise counts the pages
 * by reading the PDF's page tree (also inside compressed object streams) and draws each page's
 * text (the Tj/TJ strings of its content stream, at their Td/Tm positions and Tf sizes; a font
 * with a predefined UCS-2 CMap, such as /UniGB-UCS2-H, reads two bytes a character).
 * onLoad(nbPages) and onPageChange(page, pageCount) follow, or onError(t) when the document
 * cannot be opened. Swiping (vertical, or horizontal with swipeHorizontal) turns the page: a fling,
 * or a drag over a third of the page.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Shows a single page at a time and turns whole pages by fling or long drag, whereas
 * AndroidPdfViewer lays all pages out in one scrolling strip that can also be zoomed; nothing here
 * scrolls or zooms within a page.
 */
public class PDFView extends RelativeLayout {

    private static final String TAG = "PDFView";
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    /** A4 高宽比，无渲染器时空白页用 */
    private static final float DEFAULT_PAGE_RATIO = 297f / 210f;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    /** where the finger went down (y, or x with swipeHorizontal) */
    private float downAt;

    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;
    private File tempFile;
    private Bitmap pageBitmap;
    private int pageBitmapIndex = -1;

    private List<PdfPage> pdfPages = new ArrayList<>();
    private int pageCount;
    private int currentPage;
    private boolean recycled = true;
    private Configurator config;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        setWillNotDraw(false);
        pagePaint.setColor(Color.WHITE);
        textPaint.setColor(Color.BLACK);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return config != null && config.enableSwipe;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (config == null || !config.enableSwipe || pageCount == 0) {
                    return false;
                }
                float velocity = config.swipeHorizontal ? velocityX : velocityY;
                if (Math.abs(velocity) < 50) {
                    return false;
                }
                jumpTo(velocity < 0 ? currentPage + 1 : currentPage - 1);
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file, null);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(null, assetName);
    }

    public int getPageCount() {
        return pageCount;
    }

    /** 当前页，从 0 开始 */
    public int getCurrentPage() {
        return currentPage;
    }

    public boolean isRecycled() {
        return recycled;
    }

    public void jumpTo(int page) {
        if (pageCount == 0) {
            return;
        }
        int target = Math.max(0, Math.min(page, pageCount - 1));
        boolean changed = target != currentPage;
        currentPage = target;
        if (config != null && config.scrollHandle != null) {
            config.scrollHandle.setPageNum(currentPage + 1);
        }
        invalidate();
        if (changed || config == null || !config.pageShownOnce) {
            if (config != null) {
                config.pageShownOnce = true;
                if (config.onPageChangeListener != null) {
                    config.onPageChangeListener.onPageChanged(currentPage, pageCount);
                }
            }
        }
    }

    public void recycle() {
        recycled = true;
        pageCount = 0;
        currentPage = 0;
        pdfPages = new ArrayList<>();
        closeRenderer();
        if (pageBitmap != null) {
            pageBitmap.recycle();
            pageBitmap = null;
        }
        pageBitmapIndex = -1;
        if (tempFile != null) {
            tempFile.delete();
            tempFile = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float at = config != null && config.swipeHorizontal ? event.getX() : event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downAt = at;
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        // a slow drag over a third of the page turns it too, as the page follows the finger
        if (!handled && event.getActionMasked() == MotionEvent.ACTION_UP && config != null && config.enableSwipe && pageCount > 0
                && Math.abs(at - downAt) > (config.swipeHorizontal ? getWidth() : getHeight()) / 3f) {
            jumpTo(at < downAt ? currentPage + 1 : currentPage - 1);
            return true;
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount == 0) {
            return;
        }
        // Spacing is used as a margin around the one page shown; in AndroidPdfViewer it is the gap
        // between neighbouring pages in the strip.
        int spacing = config == null ? 0 : (int) (config.spacing * getResources().getDisplayMetrics().density);
        int width = getWidth() - 2 * spacing;
        int height = getHeight() - 2 * spacing;
        if (width <= 0 || height <= 0) {
            return;
        }
        PdfPage pdfPage = currentPage < pdfPages.size() ? pdfPages.get(currentPage) : null;
        float ratio = pdfPage == null ? DEFAULT_PAGE_RATIO : pdfPage.height / pdfPage.width;
        Bitmap bitmap = renderPage(currentPage, width);
        if (bitmap != null) {
            ratio = bitmap.getHeight() / (float) bitmap.getWidth();
        }
        float pageWidth = width;
        float pageHeight = pageWidth * ratio;
        // Without fitEachPage a page taller than the view is cut off at the bottom, because this
        // view cannot scroll, unlike the library, where the rest of the page can be scrolled to.
        if (config != null && config.fitEachPage && pageHeight > height) {
            pageHeight = height;
            pageWidth = pageHeight / ratio;
        }
        float left = spacing + (width - pageWidth) / 2f;
        float top = spacing;
        RectF dst = new RectF(left, top, left + pageWidth, top + pageHeight);
        canvas.drawRect(dst, pagePaint);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), dst, null);
        } else {
            for (PageText text : pdfPage == null ? new ArrayList<PageText>() : pdfPage.texts) {
                float scale = pageWidth / pdfPage.width;
                textPaint.setTextSize(text.size * scale);
                // Fallback text goes through one Paint with the default typeface, so the PDF's own
                // fonts, images and vector graphics are not shown, which pdfium in the library
                // does draw.
                canvas.drawText(text.text, left + text.x * scale, top + (pdfPage.height - text.y) * scale, textPaint);
            }
        }
    }

    private Bitmap renderPage(int index, int width) {
        if (renderer == null) {
            return null;
        }
        if (pageBitmap != null && pageBitmapIndex == index && pageBitmap.getWidth() == width) {
            return pageBitmap;
        }
        try {
            PdfRenderer.Page page = renderer.openPage(index);
            try {
                int height = Math.max(1, (int) (width * (page.getHeight() / (float) page.getWidth())));
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                if (pageBitmap != null) {
                    pageBitmap.recycle();
                }
                pageBitmap = bitmap;
                pageBitmapIndex = index;
                return bitmap;
            } finally {
                page.close();
            }
        } catch (Throwable t) {
            Log.w(TAG, "cannot render page " + index, t);
            return null;
        }
    }

    private void closeRenderer() {
        if (renderer != null) {
            try {
                renderer.close();
            } catch (Throwable ignored) {
                // already closed
            }
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException ignored) {
                // already closed
            }
            descriptor = null;
        }
    }

    /**
     * Reads the whole file and opens the renderer synchronously on the calling thread, where
     * AndroidPdfViewer decodes in a background task; only the listener calls are posted to the
     * main thread.
     */
    private void open(Configurator configurator) {
        recycle();
        config = configurator;
        try {
            File file = configurator.file;
            byte[] bytes;
            if (file != null) {
                bytes = readAll(new FileInputStream(file));
            } else {
                bytes = readAll(getContext().getAssets().open(configurator.assetName));
            }
            if (!isPdf(bytes)) {
                throw new IOException("File not in PDF format or corrupted.");
            }
            int count = 0;
            try {
                if (file == null) {
                    tempFile = File.createTempFile("pdfview", ".pdf", getContext().getCacheDir());
                    FileOutputStream out = new FileOutputStream(tempFile);
                    try {
                        out.write(bytes);
                    } finally {
                        out.close();
                    }
                    file = tempFile;
                }
                descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                renderer = new PdfRenderer(descriptor);
                count = renderer.getPageCount();
            } catch (Throwable t) {
                // 平台没有 PdfRenderer（或它打不开此文件）：自己数页
                closeRenderer();
                count = countPages(bytes);
                pdfPages = pdfPages(bytes);
            }
            if (count <= 0) {
                // The password is only tested for null and is never used to decrypt;
                // AndroidPdfViewer hands it to pdfium to open an encrypted document.
                if (indexOf(bytes, "/Encrypt") >= 0 && configurator.password == null) {
                    throw new IOException("Password required or incorrect password.");
                }
                throw new IOException("File not in PDF format or corrupted.");
            }
            final int pages = count;
            recycled = false;
            pageCount = pages;
            currentPage = 0;
            final Configurator c = configurator;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (config != c || recycled) {
                        return;
                    }
                    if (c.scrollHandle != null) {
                        c.scrollHandle.setupLayout(PDFView.this);
                    }
                    if (c.onLoadCompleteListener != null) {
                        c.onLoadCompleteListener.loadComplete(pages);
                    }
                    jumpTo(c.defaultPage);
                }
            });
        } catch (final Throwable t) {
            recycle();
            final Configurator c = configurator;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (c.onErrorListener != null) {
                        c.onErrorListener.onError(t);
                    } else {
                        Log.e(TAG, "load pdf error", t);
                    }
                }
            });
        }
        invalidate();
    }

    // ---- page counting without a renderer ----

    private static final Pattern PAGES_TYPE = Pattern.compile("/Type\\s*/Pages(?![A-Za-z])");
    private static final Pattern PAGE_TYPE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern COUNT = Pattern.compile("/Count\\s+(\\d+)");
    private static final Pattern OBJ_STM = Pattern.compile("/Type\\s*/ObjStm(?![A-Za-z])");

    /** 页树根节点的 /Count；找不到时数 /Type /Page 对象 */
    static int countPages(byte[] pdf) {
        String raw = new String(pdf, LATIN1);
        List<String> texts = new ArrayList<>();
        texts.add(raw);
        texts.addAll(objectStreams(raw));
        int max = 0;
        for (String text : texts) {
            Matcher m = PAGES_TYPE.matcher(text);
            while (m.find()) {
                String dict = enclosingDict(text, m.start());
                Matcher c = COUNT.matcher(dict);
                if (c.find()) {
                    try {
                        max = Math.max(max, Integer.parseInt(c.group(1)));
                    } catch (NumberFormatException ignored) {
                        // not a count
                    }
                }
            }
        }
        if (max > 0) {
            return max;
        }
        int pages = 0;
        for (String text : texts) {
            Matcher m = PAGE_TYPE.matcher(text);
            while (m.find()) {
                pages++;
            }
        }
        return pages;
    }

    private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)");
    private static final Pattern REFERENCE = Pattern.compile("(\\d+)\\s+0\\s+R");
    private static final Pattern TOKEN = Pattern.compile("\\((?:\\\\.|[^\\\\)])*\\)|<[0-9A-Fa-f\\s]*>|[-+]?[\\d.]+|/[^\\s/\\[\\]()<>]+|[A-Za-z'\"*]+|\\[|\\]");

    /** 一页：大小（点）与其文字 */
    static class PdfPage {
        final float width;
        final float height;
        final List<PageText> texts = new ArrayList<>();

        PdfPage(float width, float height) {
            this.width = width;
            this.height = height;
        }
    }

    /** 一段文字：页面坐标（点，原点在左下）与字号 */
    static class PageText {
        final String text;
        final float x;
        final float y;
        final float size;

        PageText(String text, float x, float y, float size) {
            this.text = text;
            this.x = x;
            this.y = y;
            this.size = size;
        }
    }

    /** 按文件中 /Type /Page 对象的顺序，读出每页的大小和内容流里的文字 */
    static List<PdfPage> pdfPages(byte[] pdf) {
        String raw = new String(pdf, LATIN1);
        List<PdfPage> pages = new ArrayList<>();
        Matcher page = PAGE_TYPE.matcher(raw);
        while (page.find()) {
            String dict = enclosingDict(raw, page.start());
            Matcher box = MEDIA_BOX.matcher(dict);
            float width = 595;
            float height = 842;
            if (box.find()) {
                width = Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1));
                height = Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2));
            }
            PdfPage pdfPage = new PdfPage(width, height);
            int contents = dict.indexOf("/Contents");
            if (contents >= 0) {
                String rest = dict.substring(contents + "/Contents".length()).trim();
                Matcher reference = REFERENCE.matcher(rest.startsWith("[") ? rest.substring(0, rest.indexOf(']') + 1) : rest);
                while (reference.find()) {
                    String stream = stream(raw, reference.group(1));
                    if (stream != null) {
                        pdfPage.texts.addAll(texts(stream, ucs2Fonts(raw, dict)));
                    }
                    if (!rest.startsWith("[")) {
                        break;
                    }
                }
            }
            pages.add(pdfPage);
        }
        return pages;
    }

    /** 对象 number 的流内容（FlateDecode 时解压） */
    private static String stream(String raw, String number) {
        int body = objectBody(raw, number);
        String data = body < 0 ? null : streamData(raw, body);
        if (data == null) {
            return null;
        }
        return raw.substring(body, raw.indexOf("stream", body)).contains("/FlateDecode")
                ? inflate(data.getBytes(LATIN1)) : data;
    }

    /** 对象 number 的内容起点（"N 0 obj" 之后），没有时为 -1 */
    private static int objectBody(String raw, String number) {
        Matcher object = Pattern.compile("(?<!\\d)" + number + "\\s+0\\s+obj").matcher(raw);
        return object.find() ? object.end() : -1;
    }

    /** 位置 from 之后第一个流的数据（stream 行尾之后到 endstream），没有时为 null */
    private static String streamData(String raw, int from) {
        int stream = raw.indexOf("stream", from);
        if (stream < 0) {
            return null;
        }
        int dataStart = stream + "stream".length();
        if (dataStart < raw.length() && raw.charAt(dataStart) == '\r') {
            dataStart++;
        }
        if (dataStart < raw.length() && raw.charAt(dataStart) == '\n') {
            dataStart++;
        }
        int end = raw.indexOf("endstream", dataStart);
        return end < 0 ? null : raw.substring(dataStart, end);
    }

    /** 文字操作符：BT、Tf、Td/TD、Tm、Tj、' 与 TJ */
    private static List<PageText> texts(String content, List<String> ucs2Fonts) {
        List<PageText> texts = new ArrayList<>();
        List<String> operands = new ArrayList<>();
        float size = 12;
        float lineX = 0;
        float lineY = 0;
        boolean ucs2 = false;
        Matcher token = TOKEN.matcher(content);
        while (token.find()) {
            String t = token.group();
            char first = t.charAt(0);
            if (first == '(' || first == '<' || first == '/' || first == '[' || first == ']' || first == '-' || first == '+' || first == '.'
                    || Character.isDigit(first)) {
                operands.add(t);
                continue;
            }
            int n = operands.size();
            if (t.equals("BT")) {
                lineX = 0;
                lineY = 0;
            } else if (t.equals("Tf") && n >= 1) {
                size = Float.parseFloat(operands.get(n - 1));
                ucs2 = n >= 2 && ucs2Fonts.contains(operands.get(n - 2));
            } else if ((t.equals("Td") || t.equals("TD")) && n >= 2) {
                lineX += Float.parseFloat(operands.get(n - 2));
                lineY += Float.parseFloat(operands.get(n - 1));
            } else if (t.equals("Tm") && n >= 6) {
                lineX = Float.parseFloat(operands.get(n - 2));
                lineY = Float.parseFloat(operands.get(n - 1));
            } else if (t.equals("Tj") || t.equals("'") || t.equals("TJ")) {
                StringBuilder text = new StringBuilder();
                for (String operand : operands) {
                    if (operand.startsWith("(") || operand.startsWith("<")) {
                        String codes = operand.startsWith("(") ? literal(operand) : hex(operand);
                        text.append(ucs2 ? new String(codes.getBytes(LATIN1), Charset.forName("UTF-16BE")) : codes);
                    }
                }
                texts.add(new PageText(text.toString(), lineX, lineY, size));
            }
            operands.clear();
        }
        return texts;
    }

    /** PDF 十六进制字符串 "<...>" 的字节（每字节一个字符；末尾单个数字补 0） */
    private static String hex(String operand) {
        String digits = operand.substring(1, operand.length() - 1).replaceAll("\\s", "");
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < digits.length(); i += 2) {
            text.append((char) Integer.parseInt(i + 1 < digits.length() ? digits.substring(i, i + 2) : digits.charAt(i) + "0", 16));
        }
        return text.toString();
    }

    private static final Pattern FONT_ENTRY = Pattern.compile("(/[^\\s/\\[\\]()<>]+)\\s+(\\d+)\\s+0\\s+R");

    /** 页面 /Font 资源里编码为 UCS-2 预定义 CMap（/Uni…-UCS2-H）的字体名 */
    private static List<String> ucs2Fonts(String raw, String pageDict) {
        List<String> names = new ArrayList<>();
        int font = pageDict.indexOf("/Font");
        int end = font < 0 ? -1 : pageDict.indexOf(">>", font);
        if (end < 0) {
            return names;
        }
        Matcher entry = FONT_ENTRY.matcher(pageDict.substring(font + "/Font".length(), end));
        while (entry.find()) {
            int body = objectBody(raw, entry.group(2));
            if (body >= 0 && raw.substring(body, Math.max(body, raw.indexOf("endobj", body))).contains("-UCS2-")) {
                names.add(entry.group(1));
            }
        }
        return names;
    }

    /** PDF 字面字符串 "(...)" 的内容，处理反斜杠转义 */
    private static String literal(String operand) {
        StringBuilder text = new StringBuilder();
        for (int i = 1; i < operand.length() - 1; i++) {
            char c = operand.charAt(i);
            if (c == '\\' && i + 1 < operand.length() - 1) {
                char next = operand.charAt(++i);
                c = next == 'n' ? '\n' : next == 't' ? '\t' : next;
            }
            text.append(c);
        }
        return text.toString();
    }

    /** 解压 /Type /ObjStm 流（FlateDecode） */
    private static List<String> objectStreams(String raw) {
        List<String> result = new ArrayList<>();
        Matcher m = OBJ_STM.matcher(raw);
        while (m.find()) {
            String dict = enclosingDict(raw, m.start());
            if (!dict.contains("/FlateDecode")) {
                continue;
            }
            int dictStart = raw.lastIndexOf(dict, m.start());
            String data = streamData(raw, dictStart + dict.length());
            if (data == null) {
                continue;
            }
            String inflated = inflate(data.getBytes(LATIN1));
            if (inflated != null) {
                result.add(inflated);
            }
        }
        return result;
    }

    private static String inflate(byte[] data) {
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(data);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), LATIN1);
        } catch (DataFormatException e) {
            return null;
        } finally {
            inflater.end();
        }
    }

    /** 包含 pos 的最内层字典 "<< ... >>" */
    private static String enclosingDict(String text, int pos) {
        int depth = 0;
        int start = -1;
        for (int i = pos - 1; i > 0; i--) {
            if (text.charAt(i) == '>' && text.charAt(i - 1) == '>') {
                depth++;
                i--;
            } else if (text.charAt(i) == '<' && text.charAt(i - 1) == '<') {
                if (depth == 0) {
                    start = i - 1;
                    break;
                }
                depth--;
                i--;
            }
        }
        if (start < 0) {
            return "";
        }
        depth = 0;
        for (int i = start; i < text.length() - 1; i++) {
            if (text.charAt(i) == '<' && text.charAt(i + 1) == '<') {
                depth++;
                i++;
            } else if (text.charAt(i) == '>' && text.charAt(i + 1) == '>') {
                depth--;
                i++;
                if (depth == 0) {
                    return text.substring(start, i + 1);
                }
            }
        }
        return text.substring(start);
    }

    private static boolean isPdf(byte[] bytes) {
        int limit = Math.min(bytes.length, 1024);
        String head = new String(bytes, 0, limit, LATIN1);
        return head.contains("%PDF-");
    }

    private static int indexOf(byte[] bytes, String text) {
        return new String(bytes, LATIN1).indexOf(text);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    public class Configurator {

        private final File file;
        private final String assetName;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal;
        /**
         * enableDoubletap, pageSnap and autoSpacing are stored but never read here, so the
         * library's double-tap zoom, page snapping and automatic spacing have no effect.
         */
        private boolean enableDoubletap = true;
        private boolean pageSnap;
        private int spacing;
        private boolean autoSpacing;
        private boolean fitEachPage;
        private int defaultPage;
        private String password;
        private ScrollHandle scrollHandle;
        private OnErrorListener onErrorListener;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnPageChangeListener onPageChangeListener;
        private boolean pageShownOnce;

        private Configurator(File file, String assetName) {
            this.file = file;
            this.assetName = assetName;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            this.enableDoubletap = enableDoubletap;
            return this;
        }

        public Configurator pageSnap(boolean pageSnap) {
            this.pageSnap = pageSnap;
            return this;
        }

        /** 页间距，单位 dp */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Configurator autoSpacing(boolean autoSpacing) {
            this.autoSpacing = autoSpacing;
            return this;
        }

        public Configurator fitEachPage(boolean fitEachPage) {
            this.fitEachPage = fitEachPage;
            return this;
        }

        /** 首先显示的页，从 0 开始 */
        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        /**
         * Loads at once, even before the view has a size; AndroidPdfViewer keeps the configurator
         * and starts loading only after the view is first measured.
         */
        public void load() {
            open(this);
        }
    }
}
