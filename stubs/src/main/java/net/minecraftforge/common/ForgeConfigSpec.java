// Stand-in for Forge's ForgeConfigSpec: sections and keys with their comments and defaults, saved as TOML.
package net.minecraftforge.common;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.apache.commons.lang3.tuple.Pair;

public class ForgeConfigSpec {
    private final String toml;

    private ForgeConfigSpec(String toml) {
        this.toml = toml;
    }

    /**
     * Writes the defaults when the file doesn't exist yet.
     */
    public void save(Path file) throws IOException {
        // Only a missing file is written and nothing is read back; Forge loads the file's values
        // into the config.
        if (!Files.exists(file)) {
            Files.createDirectories(file.getParent());
            Files.writeString(file, toml);
        }
    }

    public static class Builder {
        private final StringBuilder toml = new StringBuilder();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
            T config = consumer.apply(this);
            return Pair.of(config, new ForgeConfigSpec(toml.toString()));
        }

        public Builder push(String section) {
            path.add(section);
            toml.append(toml.length() > 0 ? "\n[" : "[").append(String.join(".", path)).append("]\n");
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public <T> ConfigValue<T> define(String key, T defaultValue) {
            String indent = "\t".repeat(path.size());
            if (comment != null)
                toml.append(indent).append('#').append(comment).append('\n');
            toml.append(indent).append(key).append(" = ")
                    .append(defaultValue instanceof String ? "\"" + defaultValue + "\"" : defaultValue).append('\n');
            comment = null;
            return new ConfigValue<>();
        }
    }

    /**
     * Has no get(); Forge's ConfigValue returns the loaded value.
     */
    public static class ConfigValue<T> {
    }
}
