/*
 * Tests FileManager by enabling a BOSEconomy on a temporary folder, changing money through the
 * accounts, and reading back the text that onDisable writes. The enable helper is also used by the
 * bracket and account tests to build accounts from given file text.
 */
package cosine.boseconomy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileManagerTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Writes both save files to a folder and enables a plugin on it.
     */
    static BOSEconomy enable(File folder, String money, String users) throws IOException {
        // Both files are written before onEnable, because load reads them there.
        Files.write(new File(folder, FileManager.USERSMONEY).toPath(), money.getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder, FileManager.USERS).toPath(), users.getBytes(StandardCharsets.UTF_8));
        BOSEconomy plugin = new BOSEconomy(folder);
        plugin.onEnable();
        return plugin;
    }

    private static String read(File folder, String file) throws IOException {
        return new String(Files.readAllBytes(new File(folder, file).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void roundTrip() throws IOException {
        File folder = temp.getRoot();
        // read drops the blank line. Bob keeps its case but is found as bob, and ghost has no
        // money line, so its users line is skipped. carol has no users line, so it is saved with
        // no brackets.
        BOSEconomy plugin = enable(folder, "alice 10\n\nBob 20\ncarol 5\n",
                "alice Gold\nbob Gold Silver\nghost Gold\n");
        plugin.getAccountManager().getAccount("ALICE").addMoney(5);
        plugin.getAccountManager().getAccount("bob").setMoney(7);
        plugin.onDisable();
        // Lines follow the order the accounts were added from the money file: alice's 10 plus 5
        // gives 15.
        assertEquals("alice 15\nBob 7\ncarol 5\n", read(folder, FileManager.USERSMONEY));
        assertEquals("alice Gold\nBob Gold Silver\ncarol\n", read(folder, FileManager.USERS));

        BOSEconomy again = new BOSEconomy(folder);
        again.onEnable();
        assertEquals(15, again.getAccountManager().getAccount("alice").getMoney());
        assertEquals(7, again.getAccountManager().getAccount("bob").getMoney());
        assertEquals("Bob Gold Silver\n", again.getAccountManager().getAccount("bob").getSaveUsersString());
    }

    @Test
    public void moneyIsSavedOnlyAfterASetOrAdd() throws IOException {
        File folder = temp.getRoot();
        BOSEconomy plugin = enable(folder, "alice 10\n", "alice\n");
        plugin.onDisable();
        // The last save cleared the money flag, so the next save keeps this text until addMoney
        // sets the flag again.
        Files.write(new File(folder, FileManager.USERSMONEY).toPath(), "by hand\n".getBytes(StandardCharsets.UTF_8));
        plugin.onDisable();
        assertEquals("by hand\n", read(folder, FileManager.USERSMONEY));
        plugin.getAccountManager().getAccount("alice").addMoney(1);
        plugin.onDisable();
        assertEquals("alice 11\n", read(folder, FileManager.USERSMONEY));
    }

    @Test
    public void firstStartMakesTheFolder() throws IOException {
        // This folder does not exist yet, so load finds no files and save must create it with
        // mkdirs.
        File folder = new File(temp.getRoot(), "new");
        BOSEconomy plugin = new BOSEconomy(folder);
        plugin.onEnable();
        plugin.onDisable();
        assertEquals("", read(folder, FileManager.USERS));
    }

    @Test
    public void saveErrorDoesNotThrow() throws IOException {
        // The data folder is a plain file, so load finds no save files and the save's write fails.
        // save catches and prints the IOException, so onDisable returns normally.
        BOSEconomy plugin = new BOSEconomy(temp.newFile("not-a-folder"));
        plugin.onEnable();
        plugin.onDisable();
        assertTrue(new File(temp.getRoot(), "not-a-folder").isFile());
    }
}
