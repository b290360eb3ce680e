/**
 * Callback that receives an int value.
 */
public interface ValueListener {
    /**
     * Receives the new value.
     */
    void onChanged(int value);
}
