// Stand-in for Minecraft 1.20.1: a horizontal slider holding a normalised value 0..1.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Unlike Minecraft, the arrow keys do not move the value, and releasing the handle plays no sound.
 * Clicks and drags set the value as the library does.
 */
public abstract class AbstractSliderButton extends AbstractWidget {
    /** value: normalised 0..1 */
    protected double f_93577_;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.f_93577_ = value;
    }

    /** updateMessage */
    protected abstract void m_5695_();

    /** applyValue */
    protected abstract void m_5697_();

    @Override
    public void onClick(double mouseX, double mouseY) {
        setValueFromMouse(mouseX);
    }

    @Override
    protected void onDrag(double mouseX, double mouseY, double dragX, double dragY) {
        setValueFromMouse(mouseX);
        super.onDrag(mouseX, mouseY, dragX, dragY);
    }

    private void setValueFromMouse(double mouseX) {
        m_93611_((mouseX - (getX() + 4)) / (double) (width - 8));
    }

    /** setValue (private, as in vanilla): clamps, applies when changed, refreshes the label. */
    private void m_93611_(double value) {
        double old = f_93577_;
        f_93577_ = Math.max(0.0, Math.min(1.0, value));
        if (old != f_93577_) {
            m_5697_();
        }
        m_5695_();
    }

    @Override
    protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        int handleX = getX() + (int) (f_93577_ * (width - 8));
        guiGraphics.record("slider", getX(), m_252907_(), getX() + width, m_252907_() + height,
                f_93623_ ? 0xFFFFFF : 0xA0A0A0,
                (m_6035_() == null ? "" : m_6035_().getString()) + " [handle at x=" + handleX + "]");
    }
}
