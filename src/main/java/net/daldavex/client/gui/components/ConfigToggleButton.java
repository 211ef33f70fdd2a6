/*
 * Button that holds its own on or off state and flips it on each m_5691_ call. It rebuilds its
 * label from a translated enabled or disabled status and reports the new state to an optional
 * callback.
 */
package net.daldavex.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

@SuppressWarnings("null")
public class ConfigToggleButton extends Button {

    private final Component labelComponent;
    private boolean state;
    private final Consumer<Boolean> onToggle;

    @SuppressWarnings("null")
    public ConfigToggleButton(int x, int y, int width, int height,
            Component label, boolean initialState,
            Consumer<Boolean> onToggle) {
        // The press handler passed up is a no-op; toggling happens in the m_5691_ override
        // instead.
        super(x, y, width, height, Component.m_237119_(), (btn) -> {
        }, f_252438_);

        this.labelComponent = label;
        this.state = initialState;
        this.onToggle = onToggle;
        updateText();
    }

    public ConfigToggleButton(int x, int y, int width, int height,
            String label, boolean initialState,
            Consumer<Boolean> onToggle) {
        this(x, y, width, height, Component.m_237113_(label), initialState, onToggle);
    }

    @Override
    public void m_5691_() {
        this.state = !this.state;
        updateText();

        // With a null onToggle only the state and label change.
        if (onToggle != null) {
            onToggle.accept(this.state);
        }
    }

    private void updateText() {
        // The widget supports dynamic components for m_93666_()
        Component status = Component.m_237115_(state ? "gui.ambient.status.enabled" : "gui.ambient.status.disabled");
        // %s format substitution operates directly on the passed Component or legacy
        // String.
        this.m_93666_(Component.m_237110_("gui.ambient.toggle.format", labelComponent, status));
    }

    public boolean getState() {
        return state;
    }

    /**
     * Unlike a plain setter, this also refreshes the label and fires the callback, even when the
     * new state equals the old one.
     */
    public void setState(boolean newState) {
        this.state = newState;
        updateText();

        if (onToggle != null) {
            onToggle.accept(this.state);
        }
    }
}
