/*
 * No-op base whose hooks the handler subclasses override; the three-argument dummyInstr receives
 * an empty symbol by default.
 */
package visitor;

import fenriMex.DisAssembler;

public abstract class DebugHandler {

	DebugHandler() {
	}

	void readToPos(int pos) {
	}

	void debugData(String data) {
	}

	void flush() {
	}

	void dummyInstr(int addr, int val) {
		dummyInstr(addr, val, "");
	}

	void dummyInstr(int addr, int val, String data) {
	}
	public void setDisAssembler(DisAssembler disAssembler) {
	}
}
