/**
 * Background sender for an SmsStore. It reports the result through assignStatus.
 */
class LoadThread extends Thread {

    private String key;
    private String value;
    final SmsStore owner;

    public LoadThread(SmsStore owner, String saveName, String nameKey) {
        this.owner = owner;
        key = nameKey;
        value = saveName;
    }

    /**
     * If the store is already done, status 1 is reported and nothing is sent again.
     */
    public void run() {
        if (!SmsStore.isDone(owner)) {
            SmsStore.assignStatus(owner, SmsStore.sendSmsVia(owner, value, key));
        } else {
            SmsStore.assignStatus(owner, (byte) 1);
        }
    }
}
