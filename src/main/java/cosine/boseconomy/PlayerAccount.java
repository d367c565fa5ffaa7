package cosine.boseconomy;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The account of one player, with the names of the brackets it is listed in.
 */
class PlayerAccount extends Account {

    /**
     * The names of the brackets the player is listed in.
     */
    private final ArrayList<String> brackets = new ArrayList<String>();

    /**
     * Creates a new player account.
     * @param manager The AccountManager managing this account.
     * @param name The name of the player.
     * @param money The amount of money to set the account.
     */
    public PlayerAccount(AccountManager manager, String name, int money) {
        super(manager, name, money);
    }

    /**
     * Loads the bracket names from a saved users line: the name, then each bracket name.
     * @param line The saved users line.
     */
    public void loadUsersString(String line) {
        // Trimming first keeps a leading space from making an empty part. Index 0 is the name.
        // Each call adds to the names already held, duplicates included.
        String[] parts = line.trim().split("\\s+");
        for (int i = 1; i < parts.length; i++) {
            brackets.add(parts[i]);
        }
    }

    /**
     * Returns an iterator over the names of the brackets the player is listed in.
     * @return an iterator over the bracket names.
     */
    public Iterator<String> getBracketIterator() {
        return brackets.iterator();
    }

    @Override
    public String getSaveMoneyString() {
        // Names must hold no whitespace, since load takes the first whitespace-separated part as
        // the name.
        return name + " " + money + "\n";
    }

    @Override
    public String getSaveUsersString() {
        // An account with no brackets saves just its name, as "carol\n".
        StringBuilder line = new StringBuilder(name);
        for (String bracket : brackets) {
            line.append(' ').append(bracket);
        }
        return line.append('\n').toString();
    }

    @Override
    public boolean isExcluded() {
        for (String bracketName : brackets) {
            Bracket bracket = Bracket.getBracket(bracketName);
            // Names that match no bracket are ignored, and one excluded bracket is enough.
            if (bracket != null && bracket.getExcluded()) {
                return true;
            }
        }
        return false;
    }
}
