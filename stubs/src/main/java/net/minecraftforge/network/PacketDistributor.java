// Stand-in for Forge's PacketDistributor: ALL, every client, which in single-player is the one client.
package net.minecraftforge.network;

public class PacketDistributor {
    public static final PacketDistributor ALL = new PacketDistributor();

    public PacketTarget noArg() {
        return new PacketTarget(this);
    }

    public record PacketTarget(PacketDistributor distributor) {
    }
}
