package cosine.boseconomy;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Saves and loads the accounts in the plug-in's data folder.
 *
 * Money is saved only when it has changed since the last save.
 */
class FileManager {

    /**
     * The save file of the users lines: a name, then each bracket name.
     */
    public static final String USERS = "users.txt";
    /**
     * The save file of the money lines: a name, then the amount of money.
     */
    public static final String USERSMONEY = "money.txt";
    /**
     * The plugin this manager belongs to.
     */
    private final BOSEconomy plugin;
    /**
     * The folder that holds the save files.
     */
    private final File folder;
    /**
     * Whether money has changed since the last save.
     */
    private boolean moneyChanged = false;

    /**
     * Creates a file manager.
     *
     * @param plugin The plugin this manager belongs to.
     * @param folder The folder that holds the save files.
     */
    public FileManager(BOSEconomy plugin, File folder) {
        this.plugin = plugin;
        this.folder = folder;
    }

    /**
     * Marks that money has changed, so the next save writes USERSMONEY.
     */
    public void flagMoneyChange() {
        moneyChanged = true;
    }

    /**
     * Saves every account to USERS, and to USERSMONEY if money has changed since the last save.
     */
    public void save() {
        StringBuilder users = new StringBuilder();
        StringBuilder money = new StringBuilder();
        // Both files list accounts in the account manager's insertion order.
        Iterator<Account> iterator = plugin.getAccountManager().getAccountIterator();
        while (iterator.hasNext()) {
            Account account = iterator.next();
            users.append(account.getSaveUsersString());
            money.append(account.getSaveMoneyString());
        }
        try {
            // This makes the folder on first start. Its result is ignored: if the path is a file,
            // the write below throws IOException instead.
            folder.mkdirs();
            write(USERS, users);
            // The flag is cleared only after USERSMONEY is written, so a failed write leaves it
            // set and the next save tries again.
            if (moneyChanged) {
                write(USERSMONEY, money);
                moneyChanged = false;
            }
        } catch (IOException e) {
            // Errors are printed, not thrown, so onDisable still returns.
            System.out.println("BOSEconomy: Could not save the accounts: " + e);
        }
    }

    /**
     * Loads the accounts from USERSMONEY, then their brackets from USERS.
     */
    public void load() {
        AccountManager manager = plugin.getAccountManager();
        try {
            // Money lines come first because users lines only attach to accounts that already
            // exist.
            for (String line : read(USERSMONEY)) {
                // A line with no amount, or an amount that is not an int, throws out of load,
                // since only IOException is caught.
                String[] parts = line.split("\\s+");
                manager.addAccount(new PlayerAccount(manager, parts[0], Integer.parseInt(parts[1])));
            }
            for (String line : read(USERS)) {
                // A users line whose name has no account is skipped.
                Account account = manager.getAccount(line.split("\\s+")[0]);
                // This is also false for null, so names with no account fall through.
                if (account instanceof PlayerAccount) {
                    ((PlayerAccount) account).loadUsersString(line);
                }
            }
        } catch (IOException e) {
            System.out.println("BOSEconomy: Could not load the accounts: " + e);
        }
    }

    /**
     * Writes text to a save file.
     *
     * @param file The name of the save file.
     * @param text The text to write.
     */
    private void write(String file, CharSequence text) throws IOException {
        Files.write(new File(folder, file).toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Reads the lines of a save file that are not blank, trimmed. A missing file reads as empty.
     *
     * @param file The name of the save file.
     * @return The lines.
     */
    private List<String> read(String file) throws IOException {
        File path = new File(folder, file);
        List<String> lines = new ArrayList<String>();
        if (!path.exists()) {
            return lines;
        }
        for (String line : Files.readAllLines(path.toPath(), StandardCharsets.UTF_8)) {
            // Trimming keeps split from giving an empty first part: "  alice 10" would split into
            // "", "alice", "10".
            String trimmed = line.trim();
            if (!trimmed.isEmpty()) {
                lines.add(trimmed);
            }
        }
        return lines;
    }
}
