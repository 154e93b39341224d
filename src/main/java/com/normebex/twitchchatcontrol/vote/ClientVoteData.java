/*
 * Static holders for a vote phase, a timer, four option names and counts, and a winner name.
 */
package com.normebex.twitchchatcontrol.vote;

public class ClientVoteData {
    public static VoteManager.State currentState = VoteManager.State.IDLE;
    public static int timer = 0;
    public static String[] currentOptionNames = new String[4];
    public static int[] voteCounts = new int[4];
    public static String winnerName = "";
}
