/*
 * Checks that a player counts as excluded only when one of its listed bracket names finds an
 * excluded bracket.
 */
package cosine.boseconomy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PlayerAccountTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void excludedOnlyThroughAnExcludedBracket() throws IOException {
        Bracket.clearBrackets();
        Bracket.createBracket("Staff", 0, true);
        Bracket.createBracket("Gold", 100, false);
        AccountManager manager = FileManagerTest.enable(temp.getRoot(), "admin 1\nbob 2\ncarol 3\n",
                "admin Gold staff\nbob Gold\ncarol nowhere\n").getAccountManager();
        // admin's lower-case staff still finds the excluded Staff bracket, while carol's nowhere
        // finds no bracket and is passed over.
        assertTrue(manager.getAccount("admin").isExcluded());
        assertFalse(manager.getAccount("bob").isExcluded());
        assertFalse(manager.getAccount("carol").isExcluded());
    }
}
