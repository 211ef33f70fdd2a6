// Stand-in for Minecraft 1.20.1: draw calls are recorded (not rendered) so the host can print what is on screen.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class GuiGraphics {
    /**
     * One recorded draw: kind is "text", "fill", "outline", "blit", "button", "slider" or "tooltip";
     * x1,y1-x2,y2 its rectangle; text the raw string (may hold formatting codes), color ARGB/RGB.
     */
    public record Entry(String kind, int x1, int y1, int x2, int y2, int color, String text) {
        public String plainText() {
            return Font.stripFormatting(text);
        }

        @Override
        public String toString() {
            return kind + " " + x1 + "," + y1 + " " + (x2 - x1) + "x" + (y2 - y1)
                    + (text == null ? String.format(" #%08X", color) : ": " + plainText());
        }
    }

    public final List<Entry> entries = new ArrayList<>();
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private final int width;
    private final int height;

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    /** Records a draw unless it lies wholly outside the active scissor rectangle. */
    public void record(String kind, int x1, int y1, int x2, int y2, int color, String text) {
        int[] s = scissors.peek();
        // A draw partly inside is kept whole; the game clips it to the rectangle.
        if (s != null && (x2 <= s[0] || x1 >= s[2] || y2 <= s[1] || y1 >= s[3])) {
            return;
        }
        entries.add(new Entry(kind, x1, y1, x2, y2, color, text));
    }

    /** Text lines drawn, as "x,y: text" (formatting codes removed), in draw order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (Entry e : entries) {
            if (e.text() != null) {
                out.add(e.x1() + "," + e.y1() + ": " + e.plainText());
            }
        }
        return out;
    }

    /** drawString(Font, Component, x, y, color, dropShadow); returns the x after the text. */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        // dropShadow is ignored; the game draws a shadow when it is true.
        return drawString(font, text == null ? "" : text.getString(), x, y, color);
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        int w = font.width(text);
        record("text", x, y, x + w, y + font.f_92710_, color, text);
        return x + w + 1;
    }

    public void drawCenteredString(Font font, Component text, int centerX, int y, int color) {
        String s = text == null ? "" : text.getString();
        drawString(font, s, centerX - font.width(s) / 2, y, color);
    }

    /** fill(x1, y1, x2, y2, argb) */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        record("fill", Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), color, null);
    }

    /** renderOutline(x, y, width, height, argb) */
    public void m_280637_(int x, int y, int width, int height, int color) {
        record("outline", x, y, x + width, y + height, color, null);
    }

    /** blit(texture, x, y, u, v, width, height, textureWidth, textureHeight) */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                          int textureWidth, int textureHeight) {
        // u, v and texture sizes are ignored, unlike the game.
        record("blit", x, y, x + width, y + height, 0xFFFFFFFF, "[" + texture + "]");
    }

    /** enableScissor(x1, y1, x2, y2): later draws wholly outside are clipped (nested = intersected). */
    public void m_280588_(int x1, int y1, int x2, int y2) {
        int[] s = {x1, y1, x2, y2};
        int[] outer = scissors.peek();
        if (outer != null) {
            s = new int[]{Math.max(x1, outer[0]), Math.max(y1, outer[1]), Math.min(x2, outer[2]), Math.min(y2, outer[3])};
        }
        scissors.push(s);
    }

    /** disableScissor() */
    public void m_280618_() {
        if (scissors.isEmpty()) {
            throw new IllegalStateException("Scissor stack underflow");
        }
        scissors.pop();
    }

    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        String s = text == null ? "" : text.getString();
        int w = 0;
        for (String line : s.split("\n", -1)) {
            w = Math.max(w, font.width(line));
        }
        // Not kept on screen, unlike the game.
        int x = mouseX + 12;
        int y = mouseY - 12;
        // Tooltips are drawn last in vanilla, outside any scissor.
        entries.add(new Entry("tooltip", x, y, x + w, y + font.f_92710_ * s.split("\n", -1).length, 0xFFFFFFFF, s));
    }
}
