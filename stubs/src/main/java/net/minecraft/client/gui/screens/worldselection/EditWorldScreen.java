// Stand-in for Minecraft 1.20.1: the "Edit World" screen of a saved world (simplified constructor and buttons).
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class EditWorldScreen extends Screen {
    private final Screen lastScreen;
    public String worldName;
    /** Run by "Save" before returning to the previous screen. */
    public Runnable onSave;

    public EditWorldScreen(Screen lastScreen, String worldName) {
        super(Component.m_237113_("Edit World"));
        this.lastScreen = lastScreen;
        this.worldName = worldName;
    }

    @Override
    protected void m_7856_() {
        // Minecraft's Edit World screen also has an editable name field and further buttons for
        // the world folder and backups. Here there are only Save and Cancel, and the name is drawn
        // as plain text.
        int left = f_96543_ / 2 - 100;
        m_142416_(Button.m_253074_(Component.m_237113_("Save"), b -> {
            if (onSave != null) {
                onSave.run();
            }
            m_7379_();
        }).m_252987_(left, f_96544_ / 4 + 120, 98, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Cancel"), b -> m_7379_())
                .m_252987_(left + 102, f_96544_ / 4 + 120, 98, 20).m_253136_());
    }

    @Override
    public void m_7379_() {
        f_96541_.m_91152_(lastScreen);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(guiGraphics);
        guiGraphics.drawCenteredString(f_96547_, title, f_96543_ / 2, 15, 0xFFFFFF);
        guiGraphics.drawString(f_96547_, "World Name: " + worldName, f_96543_ / 2 - 100, 40, 0xA0A0A0);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }
}
