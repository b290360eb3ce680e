/*
 * Sends text messages through the wireless messaging API and keeps each entry's send progress in
 * the record store "WR_SMS". The constructor loads the entries from SmsInfoLoader, then overlays
 * saved visibility and levels from the store's first record, and when the pending argument is
 * negative it reads the entry count from the first entry's description. startSend starts a
 * LoadThread built with this object, the message and the number, and the static helpers expose
 * done, sendSms and status to code outside the class. markSent raises the current entry's level,
 * may reveal it, and saves.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.rms.RecordStore;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class SmsStore {
	/**
	 * Set to 0 by startSend and otherwise changed only through assignStatus.
	 */
	private byte status;
	/**
	 * Index of the entry whose level markSent raises.
	 */
	private byte currentIndex;
	/**
	 * Entry still waiting to be revealed, or -1 once markSent reveals it; saved as the first byte
	 * of the record.
	 */
	private byte pendingIndex;
	private boolean enabled = true;
	private boolean done;
	private RecordStore store;
	private Thread worker = null;
	private MenuEntry[] records = null;
	private boolean loaded;
	private int count;

	/**
	 * A successful load replaces the pendingSms argument with the saved pending index, but
	 * initRecords still depends on the sign of the argument, not of the loaded value.
	 */
	public SmsStore(String categoryName, int pendingSms) {
		this.records = SmsInfoLoader.loadRecords(categoryName);
		this.pendingIndex = (byte) pendingSms;

		try {
			this.store = RecordStore.openRecordStore("WR_SMS", true);
			// Only a store holding at least one record is read, because loadRecords reads record
			// 1.
			if (this.store != null && this.store.getNumRecords() > 0) {
				this.loadRecords();
			}
		} catch (Exception e) {
			System.out.println("SMS\'s load RMS error.");
		}

		if (pendingSms < 0) {
			this.initRecords();
		}

	}

	private void initRecords() {
		this.loaded = true;
		// Needs records to hold at least one entry; count becomes the number of parts split
		// returns and stays 0 when it returns null.
		String[] catArray = StringUtil.split(this.records[0].description, ",");
		if (catArray != null) {
			this.count = catArray.length;
		}

		catArray = (String[]) null;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Sends the message and returns 1 once the send went through. Returns -1 when opening,
	 * building or sending fails, or when sending is disabled, including by setEnabled. Any
	 * exception disables later sends. An opened connection is closed either way.
	 */
	private byte sendSms(String phoneNumber, String sms) {
		Object oConnection = null;
		Object oMSG = null;
		byte result = -1;

		try {
			String mobile = "sms://" + phoneNumber;
			oConnection = (MessageConnection) Connector.open(mobile);
			oMSG = (TextMessage) ((MessageConnection) oConnection).newMessage("text");
			((TextMessage) oMSG).setAddress(mobile);
			((TextMessage) oMSG).setPayloadText(sms);
			// The connection and message are built before this check, so with sending disabled a
			// connection is still opened and -1 comes back without a send.
			if (this.enabled) {
				((MessageConnection) oConnection).send((TextMessage) oMSG);
				result = 1;
			}
		} catch (Exception e) {
			this.enabled = false;
		}

		if (oConnection != null) {
			try {
				((MessageConnection) oConnection).close();
			} catch (Exception e) {
			}
		}
		return result;
	}

	public void startSend(String phoneNumber, String message) {
		this.status = 0;
		// Each call replaces worker with a new thread without waiting for one already running.
		this.worker = new LoadThread(this, message, phoneNumber);
		this.worker.start();
	}

	public void markSent() {
		// level counts sends for the entry; once it reaches category and the entry is unlocked,
		// the entry becomes visible.
		++this.records[this.currentIndex].level;
		if (this.records[this.currentIndex].level >= this.records[this.currentIndex].category
				&& this.records[this.currentIndex].unlocked) {
			this.records[this.currentIndex].visible = true;
			if (this.currentIndex == this.pendingIndex) {
				this.pendingIndex = -1;
			}
		}

		// Saves after every send, whether or not the entry changed state.
		this.saveRecords();
		this.worker = null;
		System.gc();
	}

	public byte getStatus() {
		return this.status;
	}

	public boolean isLoaded() {
		return this.loaded;
	}

	/**
	 * Record layout: one byte pendingIndex, then for each entry a boolean visible and a byte
	 * level, so three entries give 1 + 3 * 2 = 7 bytes; loadRecords reads the same order, so both
	 * must change together.
	 */
	private void saveRecords() {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		if (output != null) {
			try {
				DataOutputStream dos = new DataOutputStream(output);
				if (dos != null) {
					dos.writeByte(this.pendingIndex);

					for (byte i = 0; i < this.records.length; ++i) {
						dos.writeBoolean(this.records[i].visible);
						dos.writeByte(this.records[i].level);
					}
				}

				byte[] data = output.toByteArray();
				// The first save adds a record, which a fresh record store numbers 1; later saves
				// overwrite record 1.
				if (this.store.getNumRecords() < 1) {
					this.store.addRecord(data, 0, data.length);
				} else {
					this.store.setRecord(1, data, 0, data.length);
				}

				dos.close();
				dos = null;
				output.close();
				output = null;
				data = (byte[]) null;
			} catch (Exception e) {
				System.out.println("SMS.save() error!");
			}

		}
	}

	private void loadRecords() {
		ByteArrayInputStream input = null;
		DataInputStream dis = null;
		byte[] data = (byte[]) null;

		try {
			// If the saved data covers fewer entries than records holds, a read throws and the
			// later entries keep the values from SmsInfoLoader.
			data = this.store.getRecord(1);
			if (data != null) {
				input = new ByteArrayInputStream(data);
				if (input != null) {
					dis = new DataInputStream(input);
					if (dis != null) {
						this.pendingIndex = dis.readByte();

						for (byte i = 0; i < this.records.length; ++i) {
							this.records[i].visible = dis.readBoolean();
							this.records[i].level = dis.readByte();
						}
					}

					dis.close();
					dis = null;
					input.close();
					input = null;
					data = (byte[]) null;
				}
			}
		} catch (Exception e) {
			System.out.println("SMS.load() error!");
		}

	}

	/**
	 * Reports only whether a connection to the fixed address opens; nothing is sent.
	 */
	public boolean isServiceAvailable() {
		Object oConnection = null;
		boolean available = true;

		try {
			oConnection = (MessageConnection) Connector.open("sms://888");
		} catch (Exception e) {
			available = false;
		}

		oConnection = null;
		return available;
	}

	/**
	 * These static helpers give code outside the class access to the private done flag, sendSms
	 * and status.
	 */
	static boolean isDone(SmsStore instance) {
		return instance.done;
	}

	static byte sendSmsVia(SmsStore instance, String destination, String messageText) {
		return instance.sendSms(destination, messageText);
	}

	static void assignStatus(SmsStore instance, byte newStatus) {
		instance.status = newStatus;
	}
}
