package cosine.boseconomy;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Holds all accounts, hashed by their lower-cased names, so a lookup ignores case.
 */
class AccountManager {

    /**
     * The plugin this manager belongs to.
     */
    private final BOSEconomy plugin;
    /**
     * The accounts, by lower-cased name, in the order they were added.
     */
    private final LinkedHashMap<String, Account> accounts = new LinkedHashMap<String, Account>();

    /**
     * Creates an account manager with no accounts.
     *
     * @param plugin The plugin this manager belongs to.
     */
    public AccountManager(BOSEconomy plugin) {
        this.plugin = plugin;
    }

    /**
     * Returns the plugin this manager belongs to.
     *
     * @return The plugin.
     */
    public BOSEconomy getPlugin() {
        return plugin;
    }

    /**
     * Adds an account, replacing any account of the same name in any case.
     *
     * @param account The account to add.
     */
    public void addAccount(Account account) {
        // A name that differs only in case replaces the earlier account, which keeps its place in
        // the iteration order, since LinkedHashMap keeps a key's first insertion position.
        accounts.put(account.getName().toLowerCase(), account);
    }

    /**
     * Finds the account with the given name, in any case. If it cannot be found, null is returned.
     *
     * @param name The name to search for.
     * @return The account with the given name, null if it cannot be found.
     */
    public Account getAccount(String name) {
        // A null name throws NullPointerException here.
        return accounts.get(name.toLowerCase());
    }

    /**
     * Returns an iterator over all of the accounts.
     *
     * @return an iterator over the accounts.
     */
    public Iterator<Account> getAccountIterator() {
        // Accounts come in the order their names were first added; changing the map while
        // iterating throws ConcurrentModificationException.
        return accounts.values().iterator();
    }
}
