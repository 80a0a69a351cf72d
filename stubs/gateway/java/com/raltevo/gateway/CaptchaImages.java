// Stand-in for the maker's HTTP gateway (tests and local runs): draws its captcha images.
package com.raltevo.gateway;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Random;

/** Images for the two captchas: a text picture (GIF) and a slide puzzle (background with a hole, and the piece). */
final class CaptchaImages {
    static final int PUZZLE_WIDTH = 280;
    static final int PUZZLE_HEIGHT = 160;
    static final int PIECE = 50;

    private CaptchaImages() {
    }

    static byte[] textGif(String text, Random random) {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(24 * text.length() + 16, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            g.drawLine(random.nextInt(img.getWidth()), random.nextInt(40), random.nextInt(img.getWidth()), random.nextInt(40));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        for (int i = 0; i < text.length(); i++) {
            g.setColor(new Color(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            g.drawString(String.valueOf(text.charAt(i)), 8 + 24 * i, 30 + random.nextInt(6) - 3);
        }
        g.dispose();
        return encode(img, "gif");
    }

    /** [0] = background with the hole at (x, y), [1] = the piece cut from it; both PNG. */
    static byte[][] slidePuzzle(int x, int y, Random random) {
        System.setProperty("java.awt.headless", "true");
        BufferedImage bg = new BufferedImage(PUZZLE_WIDTH, PUZZLE_HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = bg.createGraphics();
        for (int i = 0; i < 40; i++) {
            g.setColor(new Color(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            g.fillOval(random.nextInt(PUZZLE_WIDTH) - 20, random.nextInt(PUZZLE_HEIGHT) - 20, 20 + random.nextInt(60), 20 + random.nextInt(60));
        }
        BufferedImage piece = new BufferedImage(PIECE, PIECE, BufferedImage.TYPE_INT_ARGB);
        piece.getGraphics().drawImage(bg.getSubimage(x, y, PIECE, PIECE), 0, 0, null);
        g.setColor(new Color(0, 0, 0, 150));
        g.fillRect(x, y, PIECE, PIECE);
        g.dispose();
        return new byte[][]{encode(bg, "png"), encode(piece, "png")};
    }

    private static byte[] encode(BufferedImage img, String format) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, format, out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
