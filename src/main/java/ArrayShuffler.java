import java.util.Random;

/**
 * Moves cards for each distinct category type into that category's block of cells, with a random
 * chance per category.
 */
public class ArrayShuffler
{
    private Random random = new Random(System.currentTimeMillis());

    /**
     * Type 0 is never treated as a duplicate, and unknown types fall through the switch. Each case
     * names the card to place and how many leading cells of block i receive it.
     */
    public void shuffle(DealTables owner, int[] types)
    {
        for (int i = 0; i < types.length; i++)
        {
            boolean isDuplicate = false;
            
            // Only the first occurrence of a nonzero type is handled, so repeating a type in the
            // array does not raise its odds.
            if (types[i] != 0)
                for (int j = 0; j < i; j++)
                    if (types[i] == types[j])
                    {
                        isDuplicate = true;
                        break;
                    }
            if (!isDuplicate)
            {
                switch (types[i])
                {
                    case 1:
                        moveToSlot(owner, 32, i, 2);
                        break;

                    case 2:
                        moveToSlot(owner, 26, i, 3);
                        break;

                    case 3:
                        moveToSlot(owner, 25, i, 2);
                        break;

                    case 4:
                        moveToSlot(owner, 18, i, 2);
                        break;

                    case 5:
                        moveToSlot(owner, 2, i, 3);
                        break;

                    case 6:
                        moveToSlot(owner, 28, i, 2);
                        break;

                    case 7:
                        moveToSlot(owner, 33, i, 2);
                        break;

                    case 8:
                        moveToSlot(owner, 10, i, 2);
                        break;

                    case 9:
                        moveToSlot(owner, 29, i, 2);
                        break;

                    case 10:
                        moveToSlot(owner, 3, i, 2);
                        break;

                    case 11:
                        moveToSlot(owner, 22, i, 2);
                        break;

                    case 12:
                        moveToSlot(owner, 34, i, 3);
                        break;

                    case 13:
                        moveToSlot(owner, 30, i, 3);
                        break;

                    case 14:
                        moveToSlot(owner, 31, i, 3);
                        break;

                    case 15:
                        moveToSlot(owner, 6, i, 2);
                        break;

                    case 16:
                        moveToSlot(owner, 8, i, 3);
                        break;

                    case 17:
                        moveToSlot(owner, 14, i, 2);
                        break;

                    case 18:
                        moveToSlot(owner, 11, i, 2);
                        break;

                    case 19:
                        moveToSlot(owner, 7, i, 2);
                        break;

                    case 20:
                        moveToSlot(owner, 9, i, 2);
                        break;
                }
            }
        }
    }

    /**
     * Searches from the end and returns the last matching cell outside the cells from blockStart
     * to blockEnd, or -1 if the card is absent there.
     */
    private int findIndex(DealTables owner, int cardIndex, int blockStart, int blockEnd)
    {
        for (int i = owner.wall.length - 1; i >= 0; i--)
            if (owner.wall[i] == cardIndex && (i < blockStart || i >= blockEnd))
                return i;

        return -1;
    }

    /**
     * Each block holds 13 cells, so categoryIndex 2 starts at cell 26. Only the first capacity
     * cells of the block are changed.
     */
    private void moveToSlot(DealTables owner, int cardIndex, int categoryIndex, int capacity)
    {
        int cardIdInSlot = 0;
        int slotCapacity = categoryIndex * 13;
        
        // Continues only when the random value is divisible by 5, which is about one call in five;
        // otherwise nothing moves.
        if (Math.abs(DealTables.random.nextInt() % 5) != 0)
            return;
        for (int i = 0; i < capacity; i++)
        {
            cardIdInSlot = owner.wall[slotCapacity + i];
            if (cardIdInSlot == cardIndex)
                continue;
            // Swaps the card with the occupant of the slot, so every card stays in the cells
            // exactly once.
            int cardIdInArrayIndex = findIndex(owner, cardIndex, slotCapacity,
                    slotCapacity + capacity);
            owner.wall[cardIdInArrayIndex] = cardIdInSlot;
            owner.wall[slotCapacity + i] = cardIndex;
        }

    }
}
