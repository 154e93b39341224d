// Stand-in for Minecraft's NBT Tag: a value that prints as SNBT.
package net.minecraft.nbt;

public interface Tag {
    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
