// Stand-in for Minecraft's ServerLevel: a level of the integrated server, with its time of day.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import standin.Launcher;

public class ServerLevel extends Level {
    public final MinecraftServer server;
    private long dayTime;

    public ServerLevel(MinecraftServer server, ResourceKey dimension) {
        super(dimension);
        this.server = server;
    }

    public void m_8615_(long time) {
        dayTime = time;
        Launcher.log("world", "time " + dayTime);
    }
}
