// Stand-in for Minecraft's GuiGraphics: prints each draw instead of rendering it.
package net.minecraft.client.gui;

import net.minecraft.resources.ResourceLocation;
import standin.Launcher;

public class GuiGraphics {
    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        Launcher.log("draw", String.format("text \"%s\" %d %d #%06x%s", text, x, y, color & 0xFFFFFF, dropShadow ? " shadow" : ""));
        return x + font.m_92895_(text);
    }

    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {
        Launcher.log("draw", String.format("fill %d %d %d %d #%08x", minX, minY, maxX, maxY, color));
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        String path = "assets/" + texture.getNamespace() + "/" + texture.getPath();
        // Logs an error for a texture absent from the classpath; Minecraft draws its
        // missing-texture pattern instead.
        if (GuiGraphics.class.getClassLoader().getResource(path) == null)
            Launcher.log("error", "Missing texture " + path);
        else
            Launcher.log("draw", "blit " + texture + " " + x + " " + y + " " + width + " " + height);
    }
}
