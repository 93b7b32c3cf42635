/*
 * Checks that a SlotTable built from ten zeros reports a limit of 65535, and that `set(7, 16384)`
 * then makes it report 16384.
 */
package unnamed;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

public class SlotTableTest {
    @Test public void tableBuiltFromAListSetsAndReadsTheLimit() {
        SlotTable table = new SlotTable(new ArrayList<>(Collections.nCopies(10, 0)));
        assertEquals(65535, table.getLimit());
        table.set(7, 16384);
        assertEquals(16384, table.getLimit());
    }
}
