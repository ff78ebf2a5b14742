// Stand-in for SVGAPlayer-Android (SVGA vector animations): not served by any registry here, and its
// renderer is not available. Files are read for their size, frame rate and frame count; the view
// plays for as long as the animation lasts, drawing one plain light shape meanwhile.
package com.opensource.svgaplayer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** A decoded animation: its view box, frame rate and frame count. */
public class SVGAVideoEntity {

    /**
     * Only the view box, frame rate and frame count are kept here, while the library's
     * SVGAVideoEntity also holds the sprites, images and audio that it draws and plays.
     */
    private final float width;
    private final float height;
    private final int fps;
    private final int frames;

    public SVGAVideoEntity(float width, float height, int fps, int frames) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.frames = frames;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /** Length of one pass in milliseconds. */
    public long getDurationMillis() {
        return fps <= 0 ? 0 : frames * 1000L / fps;
    }

    /**
     * Reads an SVGA file: version 2 (zlib-deflated protobuf MovieEntity) or version 1 (a zip with
     * movie.binary or movie.spec).
     */
    static SVGAVideoEntity decode(byte[] bytes) throws IOException {
        if (bytes.length > 4 && bytes[0] == 'P' && bytes[1] == 'K' && bytes[2] == 3 && bytes[3] == 4) {
            ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes));
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                String name = entry.getName();
                if (name.endsWith("movie.binary")) {
                    return fromProto(readAll(zip));
                }
                if (name.endsWith("movie.spec")) {
                    return fromSpec(new String(readAll(zip), "UTF-8"));
                }
            }
            throw new IOException("zip without movie.binary or movie.spec");
        }
        Inflater inflater = new Inflater();
        inflater.setInput(bytes);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buf, 0, n);
            }
        } catch (DataFormatException e) {
            throw new IOException("not an SVGA file", e);
        } finally {
            inflater.end();
        }
        return fromProto(out.toByteArray());
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static SVGAVideoEntity fromSpec(String json) throws IOException {
        try {
            JSONObject movie = new JSONObject(json).getJSONObject("movie");
            JSONObject box = movie.optJSONObject("viewBox");
            return new SVGAVideoEntity(box == null ? 0 : (float) box.optDouble("width", 0),
                    box == null ? 0 : (float) box.optDouble("height", 0), movie.optInt("fps", 20), movie.optInt("frames", 0));
        } catch (JSONException e) {
            throw new IOException("bad movie.spec", e);
        }
    }

    /** MovieEntity field 2 is MovieParams: 1 viewBoxWidth, 2 viewBoxHeight (floats), 3 fps, 4 frames. */
    private static SVGAVideoEntity fromProto(byte[] data) throws IOException {
        Proto movie = new Proto(data, 0, data.length);
        while (movie.more()) {
            int tag = (int) movie.varint();
            if (tag >>> 3 == 2 && (tag & 7) == 2) {
                int len = (int) movie.varint();
                Proto p = new Proto(data, movie.pos, movie.pos + len);
                float w = 0;
                float h = 0;
                int fps = 20;
                int frames = 0;
                while (p.more()) {
                    int t = (int) p.varint();
                    int field = t >>> 3;
                    if (field == 1 && (t & 7) == 5) {
                        w = Float.intBitsToFloat(p.fixed32());
                    } else if (field == 2 && (t & 7) == 5) {
                        h = Float.intBitsToFloat(p.fixed32());
                    } else if (field == 3 && (t & 7) == 0) {
                        fps = (int) p.varint();
                    } else if (field == 4 && (t & 7) == 0) {
                        frames = (int) p.varint();
                    } else {
                        p.skip(t & 7);
                    }
                }
                return new SVGAVideoEntity(w, h, fps, frames);
            }
            movie.skip(tag & 7);
        }
        throw new IOException("SVGA movie without params");
    }

    private static class Proto {
        final byte[] b;
        int pos;
        final int end;

        Proto(byte[] b, int pos, int end) throws IOException {
            if (end > b.length || pos > end) {
                throw new IOException("truncated SVGA data");
            }
            this.b = b;
            this.pos = pos;
            this.end = end;
        }

        boolean more() {
            return pos < end;
        }

        long varint() throws IOException {
            long v = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                if (pos >= end) {
                    throw new IOException("truncated SVGA data");
                }
                byte x = b[pos++];
                v |= (long) (x & 0x7f) << shift;
                if ((x & 0x80) == 0) {
                    return v;
                }
            }
            throw new IOException("bad varint");
        }

        int fixed32() throws IOException {
            if (pos + 4 > end) {
                throw new IOException("truncated SVGA data");
            }
            int v = (b[pos] & 0xff) | (b[pos + 1] & 0xff) << 8 | (b[pos + 2] & 0xff) << 16 | (b[pos + 3] & 0xff) << 24;
            pos += 4;
            return v;
        }

        void skip(int wireType) throws IOException {
            switch (wireType) {
                case 0:
                    varint();
                    break;
                case 1:
                    pos += 8;
                    break;
                case 2:
                    int len = (int) varint();
                    pos += len;
                    break;
                case 5:
                    pos += 4;
                    break;
                default:
                    throw new IOException("bad wire type " + wireType);
            }
            if (pos > end) {
                throw new IOException("truncated SVGA data");
            }
        }
    }
}
