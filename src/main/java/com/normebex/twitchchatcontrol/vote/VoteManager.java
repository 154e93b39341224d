/*
 * Runs a chat vote cycle as a static state machine advanced by tick(): WAITING counts timer down,
 * startVoting offers four random events, chat messages "1" to "4" tally votes, endVoting picks the
 * most-voted option, and executeWinner passes it to each entry the current server returns, staying
 * in EXECUTING while eventTimer runs down before going back to WAITING. forceRun skips the vote
 * and ends in IDLE instead. All fields are shared static state, and sync broadcasts a
 * PacketSyncVote to all clients after each transition and whenever timer is a multiple of ten.
 * onChatMessage also keeps the last twenty messages and forwards chat to a running event.
 */
package com.normebex.twitchchatcontrol.vote;

import com.normebex.twitchchatcontrol.events.EventManager;
import com.normebex.twitchchatcontrol.events.GameEvent;
import com.normebex.twitchchatcontrol.network.PacketHandler;
import com.normebex.twitchchatcontrol.network.PacketSyncVote;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class VoteManager {
    /**
     * Maps each username to its current option (1 to 4), so a repeated vote moves that user's vote
     * instead of adding one.
     */
    private static final Map<String, Integer> votes = new HashMap<>();
    /**
     * Index i counts votes for option i + 1.
     */
    private static int[] voteCounts = new int[4];
    
    // CONFIGURATION DES TEMPS
    public static final int WAITING_TIME = 1000; // 50 secondes d'attente entre les votes
    private static final int VOTING_TIME = 600;  // 30 secondes pour voter
    private static final int WINNER_TIME = 100;  // 5 secondes d'affichage du gagnant
    
    // HISTORIQUE DU CHAT (20 derniers messages)
    public static final List<String> chatHistory = new CopyOnWriteArrayList<>();
    public static final List<String> userHistory = new CopyOnWriteArrayList<>();

    public enum State {
        IDLE, WAITING, VOTING, WINNER, EXECUTING
    }

    public static State currentState = State.IDLE;
    /**
     * tick() ignores timer in IDLE, so this countdown only drives a transition once currentState
     * becomes WAITING.
     */
    public static int timer = WAITING_TIME;
    public static GameEvent[] currentOptions = new GameEvent[4];
    public static GameEvent winnerEvent = null;
    /**
     * Remaining ticks of the running event, kept apart from timer so sync can report it during
     * EXECUTING.
     */
    public static int eventTimer = 0;
    /**
     * Chooses IDLE rather than WAITING as the state after the event finishes.
     */
    public static boolean isForcedRun = false;

    public static void tick() {
        if (timer > 0) {
            timer--;
        }
        
        // Once timer has reached 0 it stays there (IDLE, or EXECUTING after a WINNER phase), so 0
        // % 10 == 0 makes sync run on every tick in those phases.
        if (timer % 10 == 0) {
            sync();
        }

        switch (currentState) {
            case WAITING:
                if (timer <= 0) startVoting();
                break;
            case VOTING:
                if (timer <= 0) endVoting();
                break;
            case WINNER:
                if (timer <= 0) executeWinner();
                break;
            case EXECUTING:
                if (eventTimer > 0) {
                    if (winnerEvent != null) {
                        // Exceptions from the event or the server lookup are caught so the
                        // countdown and state change still happen.
                        try { ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_().forEach(p -> winnerEvent.tick(p, eventTimer)); } catch(Exception e){e.printStackTrace();}
                    }
                    eventTimer--;
                } else {
                    if (winnerEvent != null) {
                        try { ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_().forEach(p -> winnerEvent.end(p)); } catch(Exception e){e.printStackTrace();}
                    }
                    if (isForcedRun) {
                        currentState = State.IDLE;
                        isForcedRun = false;
                    } else {
                        currentState = State.WAITING;
                        timer = WAITING_TIME;
                    }
                }
                break;
        }
    }

    /**
     * picked.get(i) needs at least four entries in the returned list.
     */
    private static void startVoting() {
        currentState = State.VOTING;
        timer = VOTING_TIME;
        // Resets the tally before new options appear, so votes from the last round never carry
        // over.
        clear();
        List<GameEvent> picked = EventManager.pickRandomEvents(4);
        for (int i = 0; i < 4; i++) {
            currentOptions[i] = picked.get(i);
        }
        sync();
    }

    private static void endVoting() {
        currentState = State.WINNER;
        timer = WINNER_TIME;
        
        // Starting at -1 lets option 1 win the first comparison even with zero votes; strict >
        // keeps ties on the lowest index, e.g. counts {2, 5, 5, 1} give index 1.
        int max = -1;
        int winnerIndex = 0;
        int totalVotes = 0;
        
        for (int i = 0; i < 4; i++) {
            totalVotes += voteCounts[i];
            if (voteCounts[i] > max) {
                max = voteCounts[i];
                winnerIndex = i;
            }
        }
        
        // A null winner makes executeWinner treat the round as void and return to WAITING.
        if (totalVotes == 0) {
            winnerEvent = null; // Vote nul
        } else {
            winnerEvent = currentOptions[winnerIndex];
        }
        
        sync();
    }

    /**
     * Starts the event at once from any state, ending a running one first. When it ends, the
     * manager goes to IDLE instead of WAITING.
     */
    public static void forceRun(GameEvent event) {
        // Ends the running event before replacing winnerEvent; otherwise its end step would never
        // run.
        if (currentState == State.EXECUTING && winnerEvent != null) {
            ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_().forEach(p -> winnerEvent.end(p));
        }
        winnerEvent = event;
        isForcedRun = true;
        executeWinner();
    }

    private static void executeWinner() {
        if (winnerEvent != null) {
            ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_().forEach(p -> winnerEvent.execute(p));
            // Duration is in seconds and eventTimer in ticks, e.g. 15 seconds gives 300 ticks;
            // zero-duration events skip EXECUTING.
            if (winnerEvent.getDurationSeconds() > 0) {
                currentState = State.EXECUTING;
                eventTimer = winnerEvent.getDurationSeconds() * 20;
            } else {
                if (isForcedRun) {
                    currentState = State.IDLE;
                    isForcedRun = false;
                } else {
                    currentState = State.WAITING;
                    timer = WAITING_TIME;
                }
            }
        } else {
            // Vote nul, on repart à l'attente
            currentState = State.WAITING;
            timer = WAITING_TIME;
        }
        sync();
    }

    public static void sync() {
        String[] optionNames = new String[4];
        for (int i = 0; i < 4; i++) {
            optionNames[i] = currentOptions[i] != null ? currentOptions[i].getName() : "";
        }
        PacketSyncVote packet = new PacketSyncVote(
            currentState, 
            currentState == State.EXECUTING ? eventTimer : timer, 
            optionNames, 
            voteCounts,
            winnerEvent != null ? winnerEvent.getId() : ""
        );
        PacketHandler.INSTANCE.send(PacketDistributor.ALL.noArg(), packet);
    }

    public static void onChatMessage(String username, String messageRaw) {
        // Newest entry goes to index 0 and the oldest is dropped past twenty.
        chatHistory.add(0, username + ": " + messageRaw);
        if (chatHistory.size() > 20) chatHistory.remove(chatHistory.size()-1);
        userHistory.add(0, username);
        if (userHistory.size() > 20) userHistory.remove(userHistory.size()-1);

        // Chat reaches the event only while it runs, before the vote check below.
        if (currentState == State.EXECUTING && winnerEvent != null) {
            ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_()
                .forEach(p -> winnerEvent.onChatMessage(p, username, messageRaw));
        }

        if (currentState != State.VOTING) return;

        String message = messageRaw.trim();
        // Only an exact trimmed digit counts, so "01" or "1!" is ignored.
        if (message.equals("1") || message.equals("2") || message.equals("3") || message.equals("4")) {
            int vote = Integer.parseInt(message);
            Integer previousVote = votes.put(username, vote);
            // put returns the earlier choice; moving from 2 to 4 decrements index 1 and increments
            // index 3, and repeating the same vote nets zero.
            if (previousVote != null) voteCounts[previousVote - 1]--;
            voteCounts[vote - 1]++;
        }
    }

    public static void clear() {
        votes.clear();
        voteCounts = new int[4];
    }

    public static int getVoteCount(int optionIndex) {
        // Out-of-range indexes return 0 instead of throwing.
        if (optionIndex >= 0 && optionIndex < 4) return voteCounts[optionIndex];
        return 0;
    }
}
