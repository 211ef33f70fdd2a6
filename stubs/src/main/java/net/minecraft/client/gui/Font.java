// Stand-in for Minecraft 1.20.1: text metrics (fixed 6 px per visible character, 9 px lines).
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    /** lineHeight */
    public final int f_92710_ = 9;

    /** width: 6 px per character of the resolved text, formatting codes (section sign + char) excluded. */
    public int m_92852_(Component text) {
        return width(text == null ? "" : text.getString());
    }

    public int width(String text) {
        // The game uses each glyph's own width.
        return stripFormatting(text).length() * 6;
    }

    /** Removes section-sign formatting codes, as they are not drawn. */
    public static String stripFormatting(String text) {
        return text == null ? "" : text.replaceAll("\u00a7.?", "");
    }
}
