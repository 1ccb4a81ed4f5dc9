/**
 * Stand-in for the camera's image sensor (a device): the preview frames it hands out, in the camera's default
 * preview format (NV21), show the picture that the run names with -Dcamera.picture (a PNG or JPEG file), scaled to
 * fit the frame on a white ground. With no picture named, the frames are white.
 */
package camera;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

public final class PicturePreview {
    private PicturePreview() {
    }

    public static byte[] frame(int width, int height) {
        byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, 0, width * height, (byte) 235);
        Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        String path = System.getProperty("camera.picture");
        if (path == null || path.isEmpty()) {
            return nv21;
        }
        BufferedImage picture;
        try {
            picture = ImageIO.read(new File(path));
        } catch (IOException e) {
            return nv21;
        }
        if (picture == null) {
            return nv21;
        }
        double scale = Math.min((double) width / picture.getWidth(), (double) height / picture.getHeight());
        int w = (int) (picture.getWidth() * scale), h = (int) (picture.getHeight() * scale);
        int left = (width - w) / 2, top = (height - h) / 2;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = picture.getRGB((int) (x / scale), (int) (y / scale));
                int r = (rgb >> 16) & 0xFF, g = (rgb >> 8) & 0xFF, b = rgb & 0xFF;
                nv21[(top + y) * width + left + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
            }
        }
        return nv21;
    }
}
