package fenriMex;
// STUB: to be written
import java.awt.Font;
import javax.swing.JFrame;
public class GuiTerminal2 extends JFrame implements Terminal {
  public GuiTerminal2(int w, int h, Font f) {}
  public GuiTerminal2(Font f) {}
  public int readByte() { return -1; }
  public void writeByte(byte b) {}
  public void reset() {}
  public void println(String s) {}
  public void closeOnExit() {}
  public void setErrorMode(boolean b) {}
}
