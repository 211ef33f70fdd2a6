// Stand-in for Minecraft 1.20.1: the "Create New World" screen with a few of its vanilla options (simplified constructor).
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class CreateWorldScreen extends Screen {
    private static final String[] GAME_MODES = {"Survival", "Hardcore", "Creative"};
    private static final String[] DIFFICULTIES = {"Peaceful", "Easy", "Normal", "Hard"};

    private final Screen lastScreen;
    public String worldName = "New World";
    public String gameMode = "Survival";
    public String difficulty = "Normal";
    public boolean allowCheats;
    /** Run by "Create New World" (the host starts the world here); the screen is closed first. */
    public Runnable onCreate;

    public CreateWorldScreen(Screen lastScreen) {
        super(Component.m_237113_("Create New World"));
        this.lastScreen = lastScreen;
    }

    @Override
    protected void m_7856_() {
        int left = f_96543_ / 2 - 105;
        // Minecraft uses cycle buttons on a tabbed layout. Here plain buttons rewrite their own
        // label, and the game-mode button re-runs init so the Hardcore locks apply.
        m_142416_(Button.m_253074_(Component.m_237113_("Game Mode: " + gameMode), b -> {
            gameMode = next(GAME_MODES, gameMode);
            if (gameMode.equals("Hardcore")) {
                allowCheats = false;
            }
            m_6575_(f_96541_, f_96543_, f_96544_);
        }).m_252987_(left, 48, 210, 20).m_253136_());
        Button difficultyButton = m_142416_(Button.m_253074_(Component.m_237113_("Difficulty: " + difficulty), b -> {
            difficulty = next(DIFFICULTIES, difficulty);
            b.m_93666_(Component.m_237113_("Difficulty: " + difficulty));
        }).m_252987_(left, 72, 210, 20).m_253136_());
        Button cheatsButton = m_142416_(Button.m_253074_(Component.m_237113_("Allow Cheats: " + (allowCheats ? "ON" : "OFF")), b -> {
            allowCheats = !allowCheats;
            b.m_93666_(Component.m_237113_("Allow Cheats: " + (allowCheats ? "ON" : "OFF")));
        }).m_252987_(left, 96, 210, 20).m_253136_());
        boolean hardcore = gameMode.equals("Hardcore");
        difficultyButton.f_93623_ = !hardcore;
        cheatsButton.f_93623_ = !hardcore;
        if (hardcore) {
            // Only the label changes to Hard and difficulty keeps its value, where in Minecraft
            // hardcore makes the world's difficulty Hard.
            difficultyButton.m_93666_(Component.m_237113_("Difficulty: Hard"));
        }
        m_142416_(Button.m_253074_(Component.m_237113_("Create New World"), b -> {
            f_96541_.m_91152_(null);
            if (onCreate != null) {
                onCreate.run();
            }
        }).m_252987_(f_96543_ / 2 - 155, f_96544_ - 28, 150, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Cancel"), b -> m_7379_())
                .m_252987_(f_96543_ / 2 + 5, f_96544_ - 28, 150, 20).m_253136_());
    }

    private static String next(String[] values, String current) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(current)) {
                return values[(i + 1) % values.length];
            }
        }
        return values[0];
    }

    @Override
    public void m_7379_() {
        f_96541_.m_91152_(lastScreen);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(guiGraphics);
        guiGraphics.drawCenteredString(f_96547_, title, f_96543_ / 2, 8, 0xFFFFFF);
        // The world name is drawn as plain text, not as the editable field Minecraft shows.
        guiGraphics.drawString(f_96547_, "World Name: " + worldName, f_96543_ / 2 - 105, 28, 0xA0A0A0);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }
}
