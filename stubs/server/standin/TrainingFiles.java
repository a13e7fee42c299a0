package standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the training platform's material files: a small PDF (one page per section, text
 * only) and a small MP4 (ISO BMFF ftyp + moov/mvhd that carries the video's 60 s duration, no
 * sample data), both built here so the stand-in ships no binaries.
 */
public class TrainingFiles {

    public static final int VIDEO_SECONDS = 60;

    /**
     * A PDF of three pages whose text names the material, then its two sections. The text is in
     * Adobe's Chinese font STSong-Light with the predefined CMap UniGB-UCS2-H, whose codes are the
     * characters' UCS-2 values (hex strings).
     */
    public static byte[] pdf(String name) {
        String[] pages = {name, "第一节 安全要求", "第二节 应急处置"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        java.util.List<Integer> offsets = new java.util.ArrayList<>();
        offsets.add(pdf.length());
        pdf.append("1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.length; i++) {
            kids.append(4 + i * 2).append(" 0 R ");
        }
        offsets.add(pdf.length());
        pdf.append("2 0 obj\n<< /Type /Pages /Kids [").append(kids).append("] /Count ").append(pages.length).append(" >>\nendobj\n");
        offsets.add(pdf.length());
        int cidFont = 4 + pages.length * 2;
        pdf.append("3 0 obj\n<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [")
                .append(cidFont).append(" 0 R] >>\nendobj\n");
        for (int i = 0; i < pages.length; i++) {
            StringBuilder codes = new StringBuilder();
            for (char c : pages[i].toCharArray()) {
                codes.append(String.format("%04X", (int) c));
            }
            String text = "BT /F1 18 Tf 72 720 Td <" + codes + "> Tj ET";
            offsets.add(pdf.length());
            pdf.append(4 + i * 2).append(" 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents ")
                    .append(5 + i * 2).append(" 0 R >>\nendobj\n");
            offsets.add(pdf.length());
            pdf.append(5 + i * 2).append(" 0 obj\n<< /Length ").append(text.length()).append(" >>\nstream\n").append(text).append("\nendstream\nendobj\n");
        }
        offsets.add(pdf.length());
        pdf.append(cidFont).append(" 0 obj\n<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light")
                .append(" /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 4 >> /FontDescriptor ").append(cidFont + 1)
                .append(" 0 R >>\nendobj\n");
        offsets.add(pdf.length());
        pdf.append(cidFont + 1).append(" 0 obj\n<< /Type /FontDescriptor /FontName /STSong-Light /Flags 6 /FontBBox [-25 -254 1000 880]")
                .append(" /ItalicAngle 0 /Ascent 880 /Descent -120 /CapHeight 880 /StemV 80 >>\nendobj\n");
        int objects = offsets.size() + 1;
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** An MP4 header: ftyp, then moov with an mvhd of timescale 1000 and the duration. */
    public static byte[] mp4() {
        ByteArrayOutputStream mvhd = new ByteArrayOutputStream();
        int[] fields = {0, 0, 0, 1000, VIDEO_SECONDS * 1000, 0x00010000};
        for (int field : fields) {
            write32(mvhd, field);
        }
        write16(mvhd, 0x0100);
        mvhd.write(new byte[10], 0, 10);
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int value : matrix) {
            write32(mvhd, value);
        }
        mvhd.write(new byte[24], 0, 24);
        write32(mvhd, 2);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        box(out, "ftyp", "isom\u0000\u0000\u0002\u0000isomiso2mp41".getBytes(StandardCharsets.ISO_8859_1));
        ByteArrayOutputStream moov = new ByteArrayOutputStream();
        box(moov, "mvhd", mvhd.toByteArray());
        box(out, "moov", moov.toByteArray());
        return out.toByteArray();
    }

    static void box(ByteArrayOutputStream out, String type, byte[] body) {
        write32(out, 8 + body.length);
        out.write(type.getBytes(StandardCharsets.ISO_8859_1), 0, 4);
        out.write(body, 0, body.length);
    }

    static void write32(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    static void write16(ByteArrayOutputStream out, int value) {
        out.write(value >>> 8);
        out.write(value);
    }
}
