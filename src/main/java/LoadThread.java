/**
 * Background loader for a DataStore. It reports the result through setLoadState.
 */
class LoadThread extends Thread {

    private String key;
    private String value;
    final DataStore owner;

    public LoadThread(DataStore owner, String saveName, String nameKey) {
        this.owner = owner;
        key = nameKey;
        value = saveName;
    }

    /**
     * If the store is already loaded, state 1 is reported and nothing is read again.
     */
    public void run() {
        if (!owner.isLoaded()) {
            owner.setLoadState(owner.loadValue(value, key));
        } else {
            owner.setLoadState((byte) 1);
        }
    }
}
