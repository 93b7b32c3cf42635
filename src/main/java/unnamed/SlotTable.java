package unnamed;

import java.util.ArrayList;

/**
 * Ten int slots with a bitmask recording which slots were set.
 */
public final class SlotTable {

    public final Object slots;
    public int mask;

    public SlotTable(ArrayList slots) {
        mask = 0;
        // The list's Integer values become the int slots that set and getLimit read.
        int[] values = new int[slots.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = (Integer) slots.get(i);
        }
        this.slots = values;
    }

    public final void set(int slot, int value) {
        if (slot < 0 || slot >= ((int[]) slots).length) {
            return;
        }
        // Bit n of mask flags slot n; getLimit reads bit 0x80, which is slot 7.
        mask |= 1 << slot;
        ((int[]) slots)[slot] = value;
    }

    // Value of slot 7 if it has been set, otherwise 65535.
    public final int getLimit() {
        if ((mask & 0x80) != 0) {
            return ((int[]) slots)[7];
        }
        return 65535;
    }

    public SlotTable() {
        slots = new int[10];
    }
}
