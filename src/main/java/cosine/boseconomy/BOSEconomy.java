package cosine.boseconomy;

import java.io.File;

/**
 * The main class of the plug-in, the one the game server creates.
 *
 * The server calls onEnable at its start and onDisable at its stop.
 */
public class BOSEconomy {

    /**
     * Whether debug messages are printed.
     */
    public boolean debug = false;
    /**
     * The folder that holds the save files.
     */
    private final File dataFolder;
    /**
     * The file manager, created by onEnable.
     */
    private FileManager fileManager;
    /**
     * The account manager, created by onEnable.
     */
    private AccountManager accountManager;

    /**
     * Creates the plug-in.
     *
     * @param dataFolder The folder that holds the save files.
     */
    public BOSEconomy(File dataFolder) {
        this.dataFolder = dataFolder;
    }

    /**
     * Starts the plug-in and loads the saved accounts.
     */
    public void onEnable() {
        // The file manager comes first, since building an account flags a money change with it.
        fileManager = new FileManager(this, dataFolder);
        // This must exist before load, which adds accounts through getAccountManager, so load runs
        // last.
        accountManager = new AccountManager(this);
        fileManager.load();
    }

    /**
     * Stops the plug-in and saves the accounts.
     */
    public void onDisable() {
        // Calling this before onEnable throws NullPointerException, since fileManager is still
        // null. An IOException while saving is only printed.
        fileManager.save();
    }

    /**
     * Returns the file manager.
     *
     * @return The file manager.
     */
    FileManager getFileManager() {
        return fileManager;
    }

    /**
     * Returns the account manager.
     *
     * @return The account manager.
     */
    AccountManager getAccountManager() {
        return accountManager;
    }
}
