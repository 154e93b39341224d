// Stand-in for Minecraft's TagKey: a tag with the blocks it holds.
package net.minecraft.tags;

import java.util.List;

public class TagKey<T> {
    private final List<T> members;

    @SafeVarargs
    public TagKey(T... members) {
        this.members = List.of(members);
    }

    public boolean contains(T member) {
        return members.contains(member);
    }
}
