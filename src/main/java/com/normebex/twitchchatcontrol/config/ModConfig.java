/*
 * Declares the mod's Forge config as a twitch section holding username, OAuth token and channel
 * string values, each with a default. The static block builds the spec and the Config holder in
 * one pass, so SPEC and CONFIG come from the same definitions and are both set when the class
 * loads.
 */
package com.normebex.twitchchatcontrol.config;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public class ModConfig {
    public static final ForgeConfigSpec SPEC;
    public static final Config CONFIG;

    static {
        final Pair<Config, ForgeConfigSpec> specPair = new ForgeConfigSpec.Builder().configure(Config::new);
        SPEC = specPair.getRight();
        CONFIG = specPair.getLeft();
    }

    public static class Config {
        public final ForgeConfigSpec.ConfigValue<String> twitchUsername;
        public final ForgeConfigSpec.ConfigValue<String> twitchOauthToken;
        public final ForgeConfigSpec.ConfigValue<String> twitchChannel;

        public Config(ForgeConfigSpec.Builder builder) {
            // push and pop bracket the three defines so their keys sit inside the twitch section.
            builder.push("twitch");
            twitchUsername = builder.comment("Your Twitch Username").define("username", "apikey");
            twitchOauthToken = builder.comment("Your OAuth Token (get from https://antiscuff.com/oauth/)").define("oauthToken", "oauth:xxxxxxxx");
            twitchChannel = builder.comment("The Twitch Channel to join (without #)").define("channel", "example_channel");
            builder.pop();
        }
    }
}
