/*
 * Part of the library server's stand-in: the files of its loans, generated small and real: an
 * EPUB (one chapter of the record's text), a one-page PDF, six minutes of WAV audio and a minute
 * of MP4 with a raw PCM sound track.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class LoanFiles {

    private LoanFiles() {
    }

    static String contentType(String format) {
        switch (format) {
            case "epub": return "application/epub+zip";
            case "pdf": return "application/pdf";
            case "audiobook": return "audio/wav";
            case "video": return "video/mp4";
            default: return "text/html; charset=utf-8";
        }
    }

    static byte[] file(String format, String title, String author, String text) {
        switch (format) {
            case "epub": return epub(title, author, text);
            case "pdf": return pdf(title + ". " + text);
            case "audiobook": return wav();
            case "video": return mp4();
            default: return page(title, text);
        }
    }

    static byte[] page(String title, String text) {
        return ("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text
                + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] epub(String title, String author, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            // The mimetype entry comes first and uncompressed, as EPUB asks.
            byte[] mimetype = "application/epub+zip".getBytes(StandardCharsets.US_ASCII);
            ZipEntry entry = new ZipEntry("mimetype");
            entry.setMethod(ZipEntry.STORED);
            entry.setSize(mimetype.length);
            CRC32 crc = new CRC32();
            crc.update(mimetype);
            entry.setCrc(crc.getValue());
            zip.putNextEntry(entry);
            zip.write(mimetype);
            put(zip, "META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" "
                    + "xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles><rootfile "
                    + "full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
            put(zip, "OEBPS/content.opf", "<?xml version=\"1.0\"?><package xmlns=\"http://www.idpf.org/2007/opf\" "
                    + "version=\"3.0\"><metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>" + title
                    + "</dc:title><dc:creator>" + author + "</dc:creator></metadata><manifest><item id=\"c1\" "
                    + "href=\"chapter1.xhtml\" media-type=\"application/xhtml+xml\"/></manifest><spine><itemref idref=\"c1\"/></spine></package>");
            put(zip, "OEBPS/chapter1.xhtml", "<?xml version=\"1.0\"?><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>"
                    + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static void put(ZipOutputStream zip, String name, String content) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(content.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] pdf(String text) {
        String stream = "BT /F1 12 Tf 72 720 Td (" + text.replace("(", "").replace(")", "") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** Six minutes of a 440 Hz tone, 4 kHz mono 8-bit PCM. */
    private static byte[] wav() {
        int rate = 4000;
        int samples = rate * 360;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        wav.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        for (int i = 0; i < samples; i++) {
            wav.put((byte) (128 + 100 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return wav.array();
    }

    /**
     * One minute of a 440 Hz tone in an MP4 whose one track is raw 16-bit PCM ("sowt"), which a
     * player plays with no decoder; the video loan has no picture.
     */
    private static byte[] mp4() {
        int rate = 4000;
        int samples = rate * 60;
        ByteBuffer pcm = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < samples; i++) {
            pcm.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        byte[] ftyp = box("ftyp", ascii("isom"), ints(512), ascii("isommp41"));
        byte[] moov = moov(rate, samples, 0);
        moov = moov(rate, samples, ftyp.length + moov.length + 8);
        return concat(ftyp, moov, box("mdat", pcm.array()));
    }

    /** The movie's one sound track, its samples in one chunk at offset. */
    private static byte[] moov(int rate, int samples, int offset) {
        int[] matrix = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};
        byte[] mvhd = box("mvhd", ints(0, 0, 0, 1000, samples / rate * 1000, 0x10000, 0x1000000, 0, 0), ints(matrix), new byte[24], ints(2));
        byte[] tkhd = box("tkhd", ints(7, 0, 0, 1, 0, samples / rate * 1000, 0, 0, 0, 0x1000000), ints(matrix), ints(0, 0));
        byte[] mdhd = box("mdhd", ints(0, 0, 0, rate, samples, 0x55c40000));
        byte[] hdlr = box("hdlr", ints(0, 0), ascii("soun"), new byte[13]);
        byte[] sowt = box("sowt", new byte[6], new byte[]{0, 1}, ints(0, 0, 0x00010010, 0, rate << 16));
        byte[] stbl = box("stbl", box("stsd", ints(0, 1), sowt), box("stts", ints(0, 1, samples, 1)),
                box("stsc", ints(0, 1, 1, samples, 1)), box("stsz", ints(0, 2, samples)), box("stco", ints(0, 1, offset)));
        byte[] minf = box("minf", box("smhd", ints(0, 0)), box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))), stbl);
        return box("moov", mvhd, box("trak", tkhd, box("mdia", mdhd, hdlr, minf)));
    }

    private static byte[] box(String type, byte[]... parts) {
        byte[] content = concat(parts);
        return concat(ints(8 + content.length), ascii(type), content);
    }

    private static byte[] ints(int... values) {
        ByteBuffer buffer = ByteBuffer.allocate(4 * values.length);
        for (int value : values) {
            buffer.putInt(value);
        }
        return buffer.array();
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
