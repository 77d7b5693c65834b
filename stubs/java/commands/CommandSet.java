// Stand-in for the empty custom layout (ImmutableList.of()) handed to media3's MediaSession.
package commands;

public final class CommandSet {
    public static final CommandSet EMPTY = new CommandSet();
}
