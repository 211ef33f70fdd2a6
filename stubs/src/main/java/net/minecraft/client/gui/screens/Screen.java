// Stand-in for Minecraft 1.20.1: a full-window GUI screen holding widgets (children) and drawables (renderables).
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class Screen extends AbstractContainerEventHandler implements Renderable {
    protected final Component title;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();
    /** minecraft */
    protected Minecraft f_96541_;
    /** width (GUI-scaled) */
    public int f_96543_;
    /** height (GUI-scaled) */
    public int f_96544_;
    /** font */
    protected Font f_96547_;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    @Override
    public List<? extends GuiEventListener> children() {
        return children;
    }

    /** Everything drawn by the default render, in order. */
    public List<Renderable> renderables() {
        return Collections.unmodifiableList(renderables);
    }

    /** init(Minecraft, width, height): sets size, rebuilds widgets via init(), then posts ScreenEvent.Init.Post. */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_169413_();
        m_7522_(null);
        m_7856_();
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, children, this::addEventWidget, this::removeWidget));
    }

    /** init(): subclasses add their widgets here. */
    protected void m_7856_() {
    }

    /** addRenderableWidget */
    protected <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    /** addWidget: input only, not drawn by the default render. */
    protected <T extends GuiEventListener & NarratableEntry> T m_7787_(T widget) {
        children.add(widget);
        return widget;
    }

    protected void removeWidget(GuiEventListener widget) {
        if (widget instanceof Renderable r) {
            renderables.remove(r);
        }
        children.remove(widget);
    }

    /** clearWidgets */
    protected void m_169413_() {
        renderables.clear();
        children.clear();
    }

    private void addEventWidget(GuiEventListener widget) {
        if (widget instanceof Renderable r) {
            renderables.add(r);
        }
        children.add(widget);
    }

    /** render: draws every renderable. */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : new ArrayList<>(renderables)) {
            renderable.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        }
    }

    /** renderBackground: a dark full-screen fill (over the world) or the menu background. */
    public void m_280273_(GuiGraphics guiGraphics) {
        // This draws one flat fill. The real method draws a dark gradient when a level is loaded,
        // and a tiled dirt texture on menus.
        int color = f_96541_ != null && f_96541_.f_91073_ != null ? 0xC0101010 : 0xFF403020;
        guiGraphics.m_280509_(0, 0, f_96543_, f_96544_, color);
    }

    /** onClose (Escape, or a screen's own close): the default closes the screen. */
    public void m_7379_() {
        f_96541_.m_91152_(null);
    }

    /** Called when this screen is replaced or closed. */
    public void removed() {
    }

    public void tick() {
    }
}
