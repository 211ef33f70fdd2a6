/*
 * Slider that maps its normalised position onto a min to max range, snaps the result to a step,
 * keeps it in currentValue and reports each change to an optional callback. The label is rebuilt
 * from a translatable format that combines the prefix, the value formatted according to the step
 * size, and an optional suffix.
 */
package net.daldavex.client.gui.components;

import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;

/**
 * Custom slider widget with dynamic label text and value formatting.
 * Uses AbstractSliderButton as a solid base for input handling.
 */
public class ConfigSlider extends AbstractSliderButton {

    private final double min;
    private final double max;
    private final double step;

    private double currentValue;
    private final Consumer<Double> onValueChange;
    private final Component prefixComponent;
    private final String suffix;

    /**
     * Creates a new configuration slider with a component prefix.
     */
    public ConfigSlider(int x, int y, int width, int height,
            Component prefix, String suffix,
            double min, double max, double step,
            double initialValue,
            Consumer<Double> onValueChange) {
        // The superclass receives the starting position as a fraction of the range: min 0, max 20
        // and initial 5 give 0.25; an initial value outside the range is clamped first.
        super(x, y, width, height, Component.m_237119_(),
                ((clamp(initialValue, min, max) - min) / (max - min)));
        this.prefixComponent = prefix;
        // A null suffix becomes an empty string so m_5695_ can test it with isEmpty without a null
        // check.
        this.suffix = suffix != null ? suffix : "";
        this.min = min;
        this.max = max;
        this.step = step;
        this.currentValue = clamp(initialValue, min, max);
        this.onValueChange = onValueChange;
        // Sets the first label; this must run after the fields above are assigned, since m_5695_
        // reads step, currentValue, suffix and prefixComponent.
        this.m_5695_();
    }

    /**
     * Constructor taking a plain string prefix.
     */
    public ConfigSlider(int x, int y, int width, int height,
            String prefix, String suffix,
            double min, double max, double step,
            double initialValue,
            Consumer<Double> onValueChange) {
        this(x, y, width, height, Component.m_237113_(prefix), suffix, min, max, step, initialValue, onValueChange);
    }

    private static double clamp(double val, double min, double max) {
        return Math.max(min, Math.min(max, val));
    }

    @Override
    protected void m_5695_() {
        String formattedVal;
        // Whole-number steps show an integer and finer steps show one decimal: 12.0 with step 1
        // shows "12", while 2.5 with step 0.5 shows "2.5".
        if (step >= 1.0) {
            formattedVal = String.format(Locale.ROOT, "%d", Math.round(currentValue));
        } else {
            formattedVal = String.format(Locale.ROOT, "%.1f", currentValue);
        }

        // With suffix "dB" and value "12" the argument becomes "12 dB"; an empty suffix passes the
        // number alone.
        String valueWithSuffix = suffix.isEmpty() ? formattedVal : (formattedVal + " " + suffix).trim();

        // %s placeholder substitutes components.
        this.m_93666_(Component.m_237110_("gui.ambient.slider.format", prefixComponent, valueWithSuffix));
    }

    @Override
    protected void m_5697_() {
        // f_93577_ is the normalized value (0.0 to 1.0)
        double raw = min + (this.f_93577_ * (max - min));

        // Snapping rounds to the nearest multiple of step counted from zero, not from min: min 0,
        // max 20, step 5 and position 0.37 give raw 7.4, and 7.4 / 5 rounds to 1, so the value is
        // 5. A step of zero or less leaves the value continuous.
        if (step > 0) {
            this.currentValue = Math.round(raw / step) * step;
        } else {
            this.currentValue = raw;
        }

        // Clamping after snapping is needed because rounding can overshoot: with max 8 and step 5,
        // a raw 8 becomes 10, which is pulled back to 8.
        this.currentValue = clamp(this.currentValue, min, max);

        if (onValueChange != null) {
            onValueChange.accept(this.currentValue);
        }
    }

    public double getValue() {
        return currentValue;
    }

    /**
     * Sets the value from code: it is clamped but not snapped to step, the slider position is
     * recomputed from it, the label is refreshed, and the callback fires even if the value did not
     * change.
     */
    public void m_93611_(double val) {
        this.currentValue = clamp(val, min, max);
        this.f_93577_ = (this.currentValue - min) / (max - min);
        this.m_5695_();
        if (onValueChange != null) {
            onValueChange.accept(this.currentValue);
        }
    }
}
