package cosine.boseconomy;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A class representing a top bracket.
 *
 * This class manages all access for top brackets, both instantiation and retrieval.
 */
class Bracket {

    /**
     * The amount of time inbetween runs of updateCounts.
     *  (in milliseconds)
     */
    private static final int COMPUTE_COUNTS_INTERVAL = 8000;
    /**
     * The list of brackets.
     */
    private static ArrayList<Bracket> brackets = new ArrayList<Bracket>(4);
    /**
     * Name of the bracket.
     */
    private final String name;
    /**
     * The amount of money the bracket is set at.
     */
    private int value;
    /**
     * Used to determine if the bracket should be excluded. If true, the bracket
     *  does not get the actual average/median treatment. Instead it calculates the
     *  average/median without including the bracket itself.
     */
    private boolean exclude;
    /**
     * The amount of members in the bracket.
     */
    private int members;
    /**
     * When the updateCounts method was last called.
     */
    private static long lastUpdateCountsCall = 0;

    /**
     * Creates a bracket with a given name, value and exclusion status.
     *
     * @param name The name of the bracket.
     * @param value The amount of money in the bracket.
     * @param exclude Whether the bracket should be excluded.
     */
    public Bracket(String name, int value, boolean exclude) {
        if (name == null) {
            this.name = "";
        } else {
            this.name = name;
        }
        this.name.trim();
        this.value = value;
        this.exclude = exclude;
        // Stays at -1 until updateCounts has run and reset it.
        this.members = -1;
    }

    /**
     * Creates a bracket with a given name. Value defaults to 0, and exclude defaults false.
     *
     * @param name The name of the bracket.
     */
    public Bracket(String name) {
        this(name, 0, false);
    }

    /**
     * Returns the name of the bracket.
     *
     * @return The name of the bracket.
     */
    public String getName() {
        return this.name;
    }

    /**
     * Returns the value of the bracket.
     *
     * @return The value.
     */
    public int getValue() {
        return this.value;
    }

    /**
     * Sets the value of the bracket.
     *
     * @param value The amount of money needed to reach the bracket
     */
    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Sets the amount of members in the bracket.
     *
     * @param members The amount of member of the bracket.
     */
    public void setMembers(int members) {
        this.members = members;
    }

    /**
     * Adds one member to the members of the bracket.
     *
     */
    public void addMember() {
        members++;
    }

    /**
     * Returns the amount of members in the bracket.
     *
     * @return the amount of members in the bracket.
     */
    public int getMembers() {
        return this.members;
    }

    /**
     * Returns true if the bracket has been set to be excluded from the averages, false otherwise.
     *
     * @return whether the bracket should be excluded from averages.
     */
    public boolean getExcluded() {
        return this.exclude;
    }

    /**
     * Sets whether the bracket is excluded from averages.
     *
     * @param exclude Whether the bracket should be excluded.
     */
    public void setExcluded(boolean exclude) {
        this.exclude = exclude;
    }

    /**
     * Finds the bracket, with the given name. If it cannot be found, null is returned.
     *
     * @param name The name to search for.
     * @return The bracket with the given name, null if it cannot be found.
     */
    public static Bracket getBracket(String name) {
        if (name == null) {
            name = "";
        }
        Bracket b = null;
        // Linear, case-insensitive scan that skips null entries. The first match wins, and an
        // unknown name gives null.
        for (int i = 0; i < brackets.size(); i++) {
            b = brackets.get(i);
            if (b != null && b.getName().equalsIgnoreCase(name)) {
                return b;
            }
        }
        return null;
    }

    /**
     * Creates a bracket to be added to the list of brackets.
     *
     * Replaces any existing Bracket with the given name.
     *
     * @param name The name of the bracket.
     * @param value The amount of money of the bracket.
     * @param exclude Whether or not the bracket is excluded from averages.
     * @return The created bracket object.
     */
    public static Bracket createBracket(String name, int value, boolean exclude) {
        if (name == null) {
            name = "";
        }
        // Trimmed here so the stored name and the lookup below both use the trimmed form.
        name = name.trim();
        Bracket newBracket = new Bracket(name, value, exclude);

        Bracket b = null;
        for (int i = 0; i < brackets.size(); i++) {
            b = brackets.get(i);
            // Replaced in place, so the bracket order is kept. The new bracket starts with -1
            // members until the next count.
            if (b != null && b.getName().equalsIgnoreCase(name)) {
                brackets.set(i, newBracket);
                return newBracket;
            }
        }
        brackets.add(newBracket);
        return newBracket;
    }

    /**
     * Clears all brackets from brackets.
     */
    public static void clearBrackets() {
        // A new list is assigned, not the old one cleared, so iterators already handed out keep
        // walking the old list.
        brackets = new ArrayList<Bracket>(4);
    }

    /**
     * Returns how many brackets have been set.
     *
     * @return current bracket count.
     */
    public static int getBracketCount() {
        return brackets.size();
    }

    /**
     * Returns an iterator over all of the brackets set.
     *
     * @return an iterator over the brackets.
     */
    public static Iterator<Bracket> getIterator() {
        return brackets.iterator();
    }

    /**
     * Updates the entire bracket list's member counts.
     */
    public static void updateCounts(BOSEconomy plugin) {
        // Throttle: a call within 8000 ms of the last completed run returns with the counts
        // unchanged. The timestamp starts at 0, so the first call always counts.
        if (COMPUTE_COUNTS_INTERVAL >= (System.currentTimeMillis() - lastUpdateCountsCall)) {
            return;
        }
        // Every bracket is reset to 0 first, so a bracket that no account names shows 0 rather
        // than -1 or an old count.
        for (Bracket b : brackets) {
            b.setMembers(0);
        }
        Iterator<Account> iterator = plugin.getAccountManager().getAccountIterator();
        while (iterator.hasNext()) {
            Account account = iterator.next();
            if (account instanceof PlayerAccount) {
                Iterator<String> bracketNames = ((PlayerAccount) account).getBracketIterator();
                while (bracketNames.hasNext()) {
                    // Bracket names held by a player account are resolved case-insensitively.
                    // Names with no matching bracket are skipped, and a player listed in several
                    // brackets counts in each one.
                    Bracket bracket = Bracket.getBracket(bracketNames.next());
                    if (bracket != null) {
                        bracket.addMember();
                        System.out.println(bracket.getName() + " " + bracket.getMembers());
                    }
                }
            }
        }
        for (Bracket b : brackets) {
            System.out.println("Final: " + b.getName() + " " + b.getMembers());
        }
        
        if(plugin.debug)
        	System.out.println("BOSEconomy: Updated bracket member counts.");
        // Stamped after counting, so the interval runs from the end of the last full run. A
        // throttled return does not move it.
        lastUpdateCountsCall = System.currentTimeMillis();
    }

    @Override
    public boolean equals(Object o) {
        // Two brackets are equal when their names match ignoring case and their values match.
        // Members and the exclude flag are not compared.
        if (!(o instanceof Bracket) ||
            !((Bracket) o).getName().equalsIgnoreCase(this.getName()) ||
            ((Bracket) o).getValue() != this.getValue()) {
            return false;
        } else {
            return true;
        }
    }
}
