/*
 * Reorders a shared card array so that a seat is more likely to start with copies of a card chosen
 * by its set id. The array is split into 13-cell blocks, and block i belongs to entry i of the set
 * ids. applyOutfitBonus picks a card and a copy count for each set id. moveToSlot then rolls the
 * shared random source in DealTables and, when the roll succeeds, swaps copies of that card into
 * the first cells of the block, using findIndex to locate each copy. Cards are only exchanged,
 * never created or removed.
 */
import java.util.Random;

public class ArrayShuffler
{
    private Random random = new Random(System.currentTimeMillis());

    /**
     * Set id 0 is never treated as a duplicate, and unknown ids fall through the switch. Each case
     * names the card to place and how many leading cells of block i receive it.
     */
    public void applyOutfitBonus(DealTables tables, int[] setIds)
    {
        for (int i = 0; i < setIds.length; i++)
        {
            boolean isDuplicate = false;
            
            // Only the first occurrence of a repeated non-zero id is applied: for ids {3, 5, 3},
            // blocks 0 and 1 are processed and block 2 is skipped.
            if (setIds[i] != 0)
                for (int j = 0; j < i; j++)
                    if (setIds[i] == setIds[j])
                    {
                        isDuplicate = true;
                        break;
                    }
            if (!isDuplicate)
            {
                switch (setIds[i])
                {
                    case 1:
                        moveToSlot(tables, 32, i, 2);
                        break;

                    case 2:
                        moveToSlot(tables, 26, i, 3);
                        break;

                    case 3:
                        moveToSlot(tables, 25, i, 2);
                        break;

                    case 4:
                        moveToSlot(tables, 18, i, 2);
                        break;

                    case 5:
                        moveToSlot(tables, 2, i, 3);
                        break;

                    case 6:
                        moveToSlot(tables, 28, i, 2);
                        break;

                    case 7:
                        moveToSlot(tables, 33, i, 2);
                        break;

                    case 8:
                        moveToSlot(tables, 10, i, 2);
                        break;

                    case 9:
                        moveToSlot(tables, 29, i, 2);
                        break;

                    case 10:
                        moveToSlot(tables, 3, i, 2);
                        break;

                    case 11:
                        moveToSlot(tables, 22, i, 2);
                        break;

                    case 12:
                        moveToSlot(tables, 34, i, 3);
                        break;

                    case 13:
                        moveToSlot(tables, 30, i, 3);
                        break;

                    case 14:
                        moveToSlot(tables, 31, i, 3);
                        break;

                    case 15:
                        moveToSlot(tables, 6, i, 2);
                        break;

                    case 16:
                        moveToSlot(tables, 8, i, 3);
                        break;

                    case 17:
                        moveToSlot(tables, 14, i, 2);
                        break;

                    case 18:
                        moveToSlot(tables, 11, i, 2);
                        break;

                    case 19:
                        moveToSlot(tables, 7, i, 2);
                        break;

                    case 20:
                        moveToSlot(tables, 9, i, 2);
                        break;
                }
            }
        }
    }

    /**
     * Searches from the end and returns the last matching cell outside the cells from blockStart
     * to blockEnd, or -1 if the card is absent there.
     */
    private int findIndex(DealTables tables, int tile, int blockStart, int blockEnd)
    {
        for (int i = tables.wall.length - 1; i >= 0; i--)
            if (tables.wall[i] == tile && (i < blockStart || i >= blockEnd))
                return i;

        return -1;
    }

    /**
     * Each block holds 13 cells, so seatIndex 2 starts at cell 26. Only the first copies
     * cells of the block are changed.
     */
    private void moveToSlot(DealTables tables, int tile, int seatIndex, int copies)
    {
        int cardIdInSlot = 0;
        int handStart = seatIndex * 13;
        
        // Math.abs of a remainder by 5 is 0 to 4, so a block is changed in about one call out of
        // five. The roll happens once per block, not once per copy.
        if (Math.abs(DealTables.random.nextInt() % 5) != 0)
            return;
        for (int i = 0; i < copies; i++)
        {
            cardIdInSlot = tables.wall[handStart + i];
            // A cell that already holds the card is kept, so no copy is moved just to replace
            // itself.
            if (cardIdInSlot == tile)
                continue;
            // The search skips the target cells, so a copy placed earlier in this loop is never
            // pulled back out. The displaced card takes the copy's old cell. Example: seat 1 with
            // copies 2 targets cells 13 and 14, and each copy comes from the highest other index
            // that holds it.
            int sourceIndex = findIndex(tables, tile, handStart,
                    handStart + copies);
            tables.wall[sourceIndex] = cardIdInSlot;
            tables.wall[handStart + i] = tile;
        }

    }
}
