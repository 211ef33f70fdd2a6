// Stand-in for Minecraft 1.20.1: a widget that does something when clicked.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Unlike Minecraft, Enter or Space does not press this button; only a left click does.
 */
public abstract class AbstractButton extends AbstractWidget {
    public AbstractButton(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    /** onPress */
    public abstract void m_5691_();

    @Override
    public void onClick(double mouseX, double mouseY) {
        m_5691_();
    }

    @Override
    protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.record("button", getX(), m_252907_(), getX() + width, m_252907_() + height,
                f_93623_ ? 0xFFFFFF : 0xA0A0A0, m_6035_() == null ? "" : m_6035_().getString());
    }
}
