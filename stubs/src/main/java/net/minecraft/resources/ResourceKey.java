// Stand-in for Minecraft's ResourceKey: the key of a dimension or a damage type.
package net.minecraft.resources;

public class ResourceKey {
    private final String location;

    public ResourceKey(String location) {
        this.location = location;
    }

    @Override
    public String toString() {
        return location;
    }
}
