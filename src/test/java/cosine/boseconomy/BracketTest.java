/*
 * Tests the class-level bracket registry through Bracket's static calls: creating brackets and
 * finding them by name, then counting the loaded accounts listed in each bracket after a plugin is
 * enabled with FileManagerTest.enable.
 */
package cosine.boseconomy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.IOException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BracketTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void clear() {
        // Each test starts from an empty registry, so brackets made by an earlier test cannot
        // change the counts.
        Bracket.clearBrackets();
    }

    @Test
    public void createAndFindBrackets() {
        Bracket.createBracket("  Gold ", 100, false);
        Bracket.createBracket("Silver", 50, false);
        // The assertions expect names to be trimmed and matched without case, so GOLD takes the
        // place of "  Gold ". That leaves GOLD, Silver and the null-named bracket, a count of 3,
        // and a null name finds the empty-named bracket.
        Bracket gold = Bracket.createBracket("GOLD", 200, true);
        Bracket.createBracket(null, 0, false);

        assertEquals("GOLD", gold.getName());
        assertEquals(3, Bracket.getBracketCount());
        assertSame(gold, Bracket.getIterator().next());
        assertSame(gold, Bracket.getBracket("gold"));
        assertEquals("", Bracket.getBracket(null).getName());
        assertNull(Bracket.getBracket("Bronze"));
    }

    @Test
    public void updateCounts() throws IOException {
        Bracket gold = Bracket.createBracket("Gold", 100, false);
        Bracket silver = Bracket.createBracket("Silver", 50, false);
        Bracket bronze = Bracket.createBracket("Bronze", 10, false);
        BOSEconomy plugin = FileManagerTest.enable(temp.getRoot(), "alice 1\nbob 2\ncarol 3\n",
                "alice Gold silver\nbob gold nowhere\ncarol\n");

        // alice lists Gold and silver, bob lists gold and nowhere, which finds no bracket, and
        // carol lists none, so the counts are Gold 2, Silver 1 and Bronze 0.
        Bracket.updateCounts(plugin);
        assertEquals(2, gold.getMembers());
        assertEquals(1, silver.getMembers());
        assertEquals(0, bronze.getMembers());

        gold.setMembers(7);
        // A count set by setMembers is expected to outlast a second updateCounts.
        Bracket.updateCounts(plugin);
        assertEquals(7, gold.getMembers());
    }
}
