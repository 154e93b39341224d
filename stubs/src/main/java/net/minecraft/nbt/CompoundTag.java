// Stand-in for Minecraft's CompoundTag: a map from keys to bytes, shorts, int arrays, strings and tags.
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128365_(String key, Tag value) {
        values.put(key, value);
    }

    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    public void m_128344_(String key, byte value) {
        values.put(key, value);
    }

    public void m_128376_(String key, short value) {
        values.put(key, value);
    }

    public void m_128385_(String key, int[] value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public byte m_128445_(String key) {
        // Gives 0 for a stored number of another type; Minecraft converts any stored number.
        return get(key) instanceof Byte b ? b : 0;
    }

    public short m_128448_(String key) {
        // Likewise gives 0 for a stored byte.
        return get(key) instanceof Short s ? s : 0;
    }

    @Override
    public String toString() {
        return values.entrySet().stream().map(e -> e.getKey() + ":" + snbt(e.getValue()))
                .collect(Collectors.joining(",", "{", "}"));
    }

    private static String snbt(Object value) {
        if (value instanceof Byte)
            return value + "b";
        if (value instanceof Short)
            return value + "s";
        if (value instanceof int[] ints)
            return Arrays.stream(ints).mapToObj(String::valueOf).collect(Collectors.joining(",", "[I;", "]"));
        if (value instanceof String s)
            return Tag.quote(s);
        return value.toString();
    }
}
