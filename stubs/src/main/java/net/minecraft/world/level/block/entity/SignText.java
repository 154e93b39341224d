// Stand-in for Minecraft's SignText: the four lines of one side of a sign.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;
import java.util.stream.Collectors;

import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;

/**
 * Keeps only the messages; Minecraft's also keeps filtered messages, a dye color and glow.
 */
public class SignText {
    private final Component[] messages;

    public SignText() {
        this(new Component[] {Component.m_237113_(""), Component.m_237113_(""), Component.m_237113_(""), Component.m_237113_("")});
    }

    private SignText(Component[] messages) {
        this.messages = messages;
    }

    public SignText m_276913_(int line, Component message) {
        Component[] changed = messages.clone();
        changed[line] = message;
        return new SignText(changed);
    }

    @Override
    public String toString() {
        return Arrays.stream(messages).map(m -> Tag.quote(m.getString())).collect(Collectors.joining(" "));
    }
}
