// Stand-in for Minecraft: a checkbox that toggles when pressed.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class Checkbox extends AbstractWidget {
    private boolean selected;

    private Checkbox(int x, int y, int width, Component message, boolean selected) {
        super(x, y, width, 17, message);
        this.selected = selected;
    }

    public static Builder builder(Component message, Font font) {
        return new Builder(message, font);
    }

    public boolean selected() {
        return selected;
    }

    /**
     * Toggling here calls no listener, unlike Minecraft's Checkbox, which also runs the callback
     * set with its builder's onValueChange.
     */
    @Override
    public void onPress() {
        selected = !selected;
    }

    public static class Builder {
        private final Component message;
        private final Font font;
        private int x, y;
        private boolean selected;

        private Builder(Component message, Font font) {
            this.message = message;
            this.font = font;
        }

        public Builder pos(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder selected(boolean selected) {
            this.selected = selected;
            return this;
        }

        public Checkbox build() {
            // The box is 17 px wide, with a 4 px gap before the label.
            return new Checkbox(x, y, 21 + font.width(message), message, selected);
        }
    }
}
