package parse;

/**
 * Debug hooks whose default versions do nothing, so a subclass overrides only the ones it needs.
 */
abstract class DebugHandler {
  void readToPos(int pos) {
  }

  void debugData(String s) {
  }

  void flush() {
  }
}
