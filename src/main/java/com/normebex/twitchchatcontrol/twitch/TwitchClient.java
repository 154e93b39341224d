/*
 * Runs a background thread that connects to Twitch IRC over TLS, logs in, joins one channel and
 * then reads lines until stopped. PINGs are answered, chat lines go to VoteManager with their
 * sender, and join, part and NAMES lines update a set of seen users whose size is published as
 * viewerCount. Static methods keep one current instance: connect stops any live one before
 * starting a new one, and disconnect clears the running flag and closes the socket, ending the
 * read loop. Connection success and failure are reported in the player's chat through the client
 * thread.
 */
package com.normebex.twitchchatcontrol.twitch;

import com.normebex.twitchchatcontrol.TwitchChatControl;
import com.normebex.twitchchatcontrol.vote.VoteManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class TwitchClient extends Thread {
    /**
     * Only the most recently started client is tracked; connect replaces it.
     */
    private static TwitchClient instance;
    private final String username;
    private final String token;
    private final String channel;

    private Socket socket;
    private BufferedReader reader;
    private BufferedWriter writer;
    /**
     * Cleared by disconnect; the read loop and the catch block check it to tell a deliberate stop
     * from an error.
     */
    private final AtomicBoolean running = new AtomicBoolean(true);
    /**
     * Written by the reader thread after each change to viewers; it holds the set size at the last
     * update.
     */
    public static int viewerCount = 0;
    /**
     * Holds users seen chatting, joining or listed in a NAMES reply; only PART lines remove them.
     */
    private final Set<String> viewers = Collections
            .synchronizedSet(new HashSet<String>());

    public TwitchClient(String username, String token, String channel) {
        this.username = username;
        this.token = token;
        // The channel is always stored lowercase with one leading "#": "MyChan" and "#MyChan" both
        // become "#mychan".
        this.channel = channel.startsWith("#") ? channel.toLowerCase() : "#" + channel.toLowerCase();
    }

    public static void connect(String username, String token, String channel) {
        if (instance != null && instance.isAlive()) {
            instance.disconnect();
        }
        instance = new TwitchClient(username, token, channel);
        instance.start();
    }

    public static void stopClient() {
        if (instance != null)
            instance.disconnect();
    }

    public static boolean isConnected() {
        // True only while the thread runs and disconnect has not been called.
        return instance != null && instance.isAlive() && instance.running.get();
    }

    public static String getConnectedChannel() {
        // Returns the last instance's channel even after it has disconnected.
        return instance != null ? instance.channel : null;
    }

    @Override
    public void run() {
        try {
            // Connect to Twitch IRC
            SSLSocket sslSocket = (SSLSocket) SSLSocketFactory.getDefault().createSocket(
                    System.getProperty("twitchchatcontrol.ircHost", "irc.chat.twitch.tv"),
                    Integer.getInteger("twitchchatcontrol.ircPort", 6697));
            SSLParameters sslParameters = sslSocket.getSSLParameters();
            // With the HTTPS identification algorithm, the TLS handshake checks the certificate's
            // host name against the host connected to.
            sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
            sslSocket.setSSLParameters(sslParameters);
            socket = sslSocket;
            writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8));
            reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));

            // Authenticate
            writer.write("PASS " + token + "\r\n");
            writer.write("NICK " + username + "\r\n");
            // With the tags capability, chat lines start with "@tags" before the ":user!" prefix,
            // which the PRIVMSG parsing below handles.
            writer.write("CAP REQ :twitch.tv/membership twitch.tv/tags twitch.tv/commands\r\n"); // Request membership,
                                                                                                 // tags and commands
                                                                                                 // capabilities
            writer.write("JOIN " + channel + "\r\n");
            writer.flush();

            String line;
            // The loop ends when running is cleared or the server closes the stream. A socket
            // closed from another thread makes readLine throw, which the catch block lets pass.
            while (running.get() && (line = reader.readLine()) != null) {
                if (line.startsWith("PING")) {
                    // Drops "PING " and echoes the rest, so "PING :tmi.twitch.tv" gets "PONG
                    // :tmi.twitch.tv".
                    writer.write("PONG " + line.substring(5) + "\r\n");
                    writer.flush();
                } else if (line.contains("PRIVMSG")) {
                    // Parse message
                    // :user!user@user.tmi.twitch.tv PRIVMSG #channel :message
                    String user = "";
                    String msg = "";

                    // The sender name ends at the first "!"; an index of 1 or less means no name,
                    // and the user stays empty.
                    int exclamationIndex = line.indexOf("!");
                    if (exclamationIndex > 1) {
                        // With tags, " :" before the "!" marks the prefix, and +2 skips to the
                        // name. Without tags, the line starts ":alice!", so the start is 0 and the
                        // colon is stripped below.
                        int prefixStart = line.lastIndexOf(" :", exclamationIndex);
                        if (prefixStart == -1 && line.startsWith(":"))
                            prefixStart = 0; // no tags before the prefix
                        else if (prefixStart != -1)
                            prefixStart += 2;

                        if (prefixStart != -1) {
                            user = line.substring(prefixStart, exclamationIndex);
                            if (user.startsWith(":"))
                                user = user.substring(1);
                        }
                    }

                    // Only text after "PRIVMSG <channel> :" is taken, so messages for another
                    // channel leave msg empty.
                    String search = "PRIVMSG " + channel + " :";
                    int msgIndex = line.indexOf(search);
                    if (msgIndex != -1) {
                        msg = line.substring(msgIndex + search.length());
                    }

                    // A line is passed on only if both sender and text were found.
                    if (!user.isEmpty() && !msg.isEmpty()) {
                        // Pass to the vote manager
                        VoteManager.onChatMessage(user, msg);
                        viewers.add(user);
                        viewerCount = viewers.size();
                    }
                } else if (line.contains("JOIN " + channel)) {
                    // The name is the text between the leading colon and the first "!":
                    // ":bob!bob@... JOIN #chan" gives "bob".
                    String user = line.split("!")[0].substring(1);
                    viewers.add(user);
                    viewerCount = viewers.size();
                } else if (line.contains("PART " + channel)) {
                    String user = line.split("!")[0].substring(1);
                    viewers.remove(user);
                    viewerCount = viewers.size();
                } else if (line.contains(" 353 " + username + " = " + channel + " :")) {
                    // NAMES reply
                    String names = line.substring(line.indexOf(" :") + 2);
                    // The names follow the first " :", so ":host 353 me = #chan :a b c" adds a, b
                    // and c; empty pieces from double spaces are skipped.
                    String[] nameList = names.split(" ");
                    for (String name : nameList) {
                        if (!name.isEmpty())
                            viewers.add(name);
                    }
                    viewerCount = viewers.size();
                } else if (line.matches(":\\S+ 001 .*")) {
                    // Connected successfully
                    TwitchChatControl.LOGGER.info("Connected to " + channel);
                    // Chat is touched only on the client thread and only if a player exists; 001
                    // is the IRC welcome reply.
                    Minecraft.m_91087_().execute(() -> {
                        if (Minecraft
                                .m_91087_().f_91074_ != null) {
                            Minecraft.m_91087_().f_91074_
                                    .m_5661_(
                                            Component
                                                    .m_237113_("\u00A7a[Twitch] Connected to " + channel),
                                            false);
                        }
                    });
                }
            }

        } catch (Exception e) {
            // disconnect clears running before closing the socket, so the exception from a
            // deliberate close is not reported.
            if (!running.get())
                return; // stopped on purpose: the finally block still runs
            e.printStackTrace();
            TwitchChatControl.LOGGER.error("Twitch Connection Error: " + e.getMessage());
            // The failure message is shown in chat only if a player exists at that time.
            Minecraft.m_91087_().execute(() -> {
                if (Minecraft
                        .m_91087_().f_91074_ != null) {
                    Minecraft.m_91087_().f_91074_
                            .m_5661_(
                                    Component
                                            .m_237113_("\u00A7c[Twitch] Connection Failed: " + e.getMessage()),
                                    false);
                }
            });
        } finally {
            // Every exit from run, including a normal end of stream, goes through disconnect, so
            // isConnected becomes false.
            disconnect();
        }
    }

    /**
     * Called both from other threads (connect, stopClient) and from run's finally, so it can run
     * twice for one client.
     */
    public void disconnect() {
        running.set(false);
        try {
            // Closing the socket makes a readLine blocked on the reader thread throw, which ends
            // the loop.
            if (socket != null && !socket.isClosed())
                socket.close();
            if (reader != null)
                reader.close();
            if (writer != null)
                writer.close();
            // Logged on each call, including the second call made by run's finally.
            TwitchChatControl.LOGGER.info("Disconnected from Twitch.");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
