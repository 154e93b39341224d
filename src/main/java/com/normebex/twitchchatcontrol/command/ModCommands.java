/*
 * Builds the Brigadier command tree under chatcontrol, gated by a requires check on the source,
 * whose subcommands drive the Twitch connection and the vote loop. The twitch connect and
 * disconnect subcommands call into TwitchClient. start and stop write VoteManager's timer and
 * state directly, then call VoteManager.sync. run looks up an event in EventManager, then either
 * hands timed events to VoteManager.forceRun or executes instant ones at once, so start only works
 * after connect has succeeded in making TwitchClient report a connection.
 */
package com.normebex.twitchchatcontrol.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.normebex.twitchchatcontrol.events.EventManager;
import com.normebex.twitchchatcontrol.events.GameEvent;
import com.normebex.twitchchatcontrol.twitch.TwitchClient;
import com.normebex.twitchchatcontrol.vote.VoteManager;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;

public class ModCommands {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("chatcontrol")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("twitch")
                        .then(Commands.m_82127_("connect")
                                .then(Commands.m_82129_("channel", StringArgumentType.string())
                                        .executes(context -> {
                                            String channel = StringArgumentType.getString(context, "channel");
                                            // Math.random() lies in [0, 1), so rng ranges from 0
                                            // to 9999 and the user becomes a name from justinfan0
                                            // to justinfan9999, not the configured username.
                                            int rng = (int)(Math.random() * 10000);
                                            String user = "justinfan" + rng;
                                            String token = "oauth:123123";
                                            
                                            // The outcome of connect is not checked here, so the
                                            // reply below reports an attempt, not a confirmed
                                            // connection.
                                            TwitchClient.connect(user, token, channel);
                                            context.getSource().m_288197_(() -> Component.m_237113_("Connecting to Twitch channel " + channel + " as anonymous..."), true);
                                            return 1;
                                        })))
                        .then(Commands.m_82127_("disconnect")
                                .executes(context -> {
                                    TwitchClient.stopClient();
                                    context.getSource().m_288197_(() -> Component.m_237113_("Disconnected from Twitch"), true);
                                    return 1;
                                })))
                .then(Commands.m_82127_("start")
                        .executes(context -> {
                            // Returning 0 marks the command as failed to Brigadier and leaves
                            // VoteManager untouched.
                            if (!TwitchClient.isConnected()) {
                                context.getSource().m_81352_(Component.m_237113_("§cError: No Twitch channel configured. Use /chatcontrol twitch connect <channel> first."));
                                return 0;
                            }
                            String channel = TwitchClient.getConnectedChannel();
                            VoteManager.timer = VoteManager.WAITING_TIME; // 50 seconds at 20 ticks per second
                            VoteManager.currentState = VoteManager.State.WAITING;
                            // sync runs only after both the timer and the state are written, so it
                            // sees the new values together.
                            VoteManager.sync();
                            context.getSource().m_288197_(() -> Component.m_237113_("Twitch Chat Control Started! Connected to: §a" + channel + "§r. Next vote in 50s."), true);
                            return 1;
                        }))
                .then(Commands.m_82127_("stop")
                        .executes(context -> {
                            // stop only sets IDLE; the timer and any winner event are left as they
                            // were.
                            VoteManager.currentState = VoteManager.State.IDLE;
                            VoteManager.sync();
                            context.getSource().m_288197_(() -> Component.m_237113_("Twitch Chat Control Stopped."), true);
                            return 1;
                        }))
                .then(Commands.m_82127_("run")
                        .then(Commands.m_82129_("event_id", StringArgumentType.string())
                                .suggests((context, builder) -> {
                                    // Tab completion offers the id of each event in
                                    // EventManager.EVENTS.
                                    return SharedSuggestionProvider.m_82981_(EventManager.EVENTS.stream().map(GameEvent::getId), builder);
                                })
                                .executes(context -> {
                                    String eventId = StringArgumentType.getString(context, "event_id");
                                    GameEvent event = EventManager.get(eventId);
                                    if (event != null) {
                                        // A duration above zero means the event has a running
                                        // phase, so VoteManager.forceRun takes it over; zero or a
                                        // negative duration runs execute once on the player
                                        // obtained from the source via m_230896_.
                                        if (event.getDurationSeconds() > 0) {
                                            VoteManager.forceRun(event);
                                        } else {
                                            event.execute(context.getSource().m_230896_());
                                        }
                                        // Both branches report success with the event's display
                                        // name.
                                        context.getSource().m_288197_(() -> Component.m_237113_("Executed event: " + event.getName()), true);
                                        return 1;
                                    } else {
                                        // An unknown id sends an error reply and returns 0.
                                        context.getSource().m_81352_(Component.m_237113_("Event not found: " + eventId));
                                        return 0;
                                    }
                                })))
                .then(Commands.m_82127_("help")
                        .executes(context -> {
                            // The help text lists only connect, start and run, and is sent exactly
                            // as written.
                            context.getSource().m_288197_(() -> Component.m_237113_("§6Twitch Chat Control Help:\n" +
                                    "§e/chatcontrol twitch connect <channel>§r - Connect anonymously (Read-only)\n" +
                                    "§e/chatcontrol start§r - specific timer control not implemented, resets state\n" +
                                    "§e/chatcontrol run <event>§r - Manually trigger event"), false);
                            return 1;
                        }))
        );
    }
}
