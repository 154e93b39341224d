// Stand-in for Twitch's chat server: a TLS IRC server on this machine, whose viewers are typed on its console.
package standin;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

public class TwitchChatServer implements Closeable {
    private static final char[] PASSWORD = "changeit".toCharArray();
    private final SSLServerSocket serverSocket;
    private final Set<String> viewers = new LinkedHashSet<>();
    private PrintWriter client;
    private String channel;

    /**
     * Listens on the port (0 for a free one) with the key store's certificate.
     */
    public TwitchChatServer(int port, String keyStorePath) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStorePath)) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        serverSocket = (SSLServerSocket) context.getServerSocketFactory().createServerSocket(port);
        Thread acceptor = new Thread(this::accept, "chat-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    private void accept() {
        try {
            while (true) {
                Socket socket = serverSocket.accept();
                Thread connection = new Thread(() -> serve(socket), "chat-client");
                connection.setDaemon(true);
                connection.start();
            }
        } catch (IOException e) {
            // closed
        }
    }

    private void serve(Socket socket) {
        String nick = "";
        try (socket; BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
            PrintWriter out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
            for (String line; (line = in.readLine()) != null;) {
                System.out.println("[twitch] < " + line);
                // Other commands, including PASS and CAP REQ, are only logged: the token is never
                // checked and no CAP ACK is sent, unlike Twitch, which acknowledges requested
                // capabilities and answers a bad token with a login-failed NOTICE.
                if (line.startsWith("NICK "))
                    nick = line.substring(5);
                if (line.startsWith("JOIN ")) {
                    synchronized (this) {
                        client = out;
                        channel = line.substring(5);
                        // The 001 welcome comes only on JOIN here, while Twitch sends it right
                        // after login, before any JOIN.
                        send(":tmi.twitch.tv 001 " + nick + " :Welcome, GLHF!");
                        send(":" + nick + "!" + nick + "@" + nick + ".tmi.twitch.tv JOIN " + channel);
                        send(":" + nick + ".tmi.twitch.tv 353 " + nick + " = " + channel + " :" + String.join(" ", viewersWith(nick)));
                        send(":" + nick + ".tmi.twitch.tv 366 " + nick + " " + channel + " :End of /NAMES list");
                        send("PING :tmi.twitch.tv");
                    }
                }
            }
        } catch (IOException e) {
            // the client went away
        }
        synchronized (this) {
            client = null;
        }
        System.out.println("[twitch] " + nick + " disconnected");
    }

    private Set<String> viewersWith(String nick) {
        Set<String> names = new LinkedHashSet<>(viewers);
        names.add(nick);
        return names;
    }

    private synchronized void send(String line) {
        if (client != null) {
            client.print(line + "\r\n");
            client.flush();
        }
    }

    /**
     * A viewer chats in the joined channel; a new viewer joins first.
     */
    public synchronized void say(String viewer, String message) {
        if (viewers.add(viewer))
            send(":" + viewer + "!" + viewer + "@" + viewer + ".tmi.twitch.tv JOIN " + channel);
        // Tags are always sent, whereas Twitch adds them only after the client requests the tags
        // capability.
        send("@badge-info=;display-name=" + viewer + ";mod=0;subscriber=0;user-type= :" + viewer + "!" + viewer + "@"
                + viewer + ".tmi.twitch.tv PRIVMSG " + channel + " :" + message);
    }

    public synchronized void part(String viewer) {
        viewers.remove(viewer);
        send(":" + viewer + "!" + viewer + "@" + viewer + ".tmi.twitch.tv PART " + channel);
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }

    /**
     * Arguments: the port and the key store. Console lines: "NAME MESSAGE", or "part NAME".
     */
    public static void main(String[] args) throws Exception {
        try (TwitchChatServer server = new TwitchChatServer(Integer.parseInt(args[0]), args[1])) {
            System.out.println("[twitch] listening on port " + server.getPort());
            BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
            for (String line; (line = console.readLine()) != null;) {
                String[] words = line.trim().split(" ", 2);
                if (words.length < 2)
                    continue;
                if (words[0].equals("part"))
                    server.part(words[1]);
                else
                    server.say(words[0], words[1]);
            }
        }
    }
}
