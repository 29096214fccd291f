// Stand-in for the app's API server: placeholder pictures and media bodies (no real content).
package apiserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

final class Placeholders {
    private Placeholders() {
    }

    // A 48x48 PNG of one solid colour derived from the name, so each picture looks different.
    static byte[] png(String name) {
        System.setProperty("java.awt.headless", "true");
        CRC32 crc = new CRC32();
        crc.update(name.getBytes(StandardCharsets.UTF_8));
        // Mix with white so the colours stay light.
        int hash = (int) crc.getValue();
        int r = 96 + ((hash >> 16) & 0xff) * 159 / 255;
        int g = 96 + ((hash >> 8) & 0xff) * 159 / 255;
        int b = 96 + (hash & 0xff) * 159 / 255;
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                image.setRGB(x, y, (r << 16) | (g << 8) | b);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // Stand-in media: only an MP4 "ftyp" header box (24 bytes), no playable video.
    static byte[] mp4() {
        byte[] box = new byte[24];
        box[3] = 24;
        System.arraycopy("ftypisom".getBytes(StandardCharsets.ISO_8859_1), 0, box, 4, 8);
        box[14] = 2;
        System.arraycopy("isommp41".getBytes(StandardCharsets.ISO_8859_1), 0, box, 16, 8);
        return box;
    }
}
