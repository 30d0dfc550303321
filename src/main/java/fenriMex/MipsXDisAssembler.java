package fenriMex;
// STUB: to be written
import java.util.Vector;
public class MipsXDisAssembler extends DisAssembler<MipsOpSpec> {
  public MipsXDisAssembler() { super(new Vector<MipsOpSpec>()); }
}
