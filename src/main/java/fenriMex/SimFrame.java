/*
 * Runs the debugger window for a MIPS-style simulator: a row of control buttons above five
 * scrollable canvases showing the stack, two memory views, source instructions and registers, with
 * this frame as the listener for every button, mouse, scroll and window event. Run, step, next and
 * finish all go through runIt, which starts a low-priority thread executing run(); run repeatedly
 * calls pseudoStep and processMemLabel until a stop condition holds, then refreshes every canvas
 * via processView. The memory and register label maps and the breakpoint array are shared between
 * the canvases and the stepping thread. The constructor sets fonts only, so initMore must be
 * called before the window is used.
 */
package fenriMex;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Point;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.JSplitPane;

@SuppressWarnings("serial")
public class SimFrame extends JFrame
						implements WindowListener,ActionListener,MouseListener,
							MouseMotionListener,AdjustmentListener,Runnable
{
	/**
	 * Simulator whose memory, registers, source maps and terminal all canvases and stepping code
	 * read.
	 */
	Sim myMips;
	private ScrollPane scrollPane1,scrollPane2,scrollPane3,scrollPane4,scrollPane5;
	private StackCanvas scan;
	private MemoryCanvas mcan1,mcan2;
	private RegisterCanvas rcan;
	private InstrCanvas ican;
	private Button stepButton,runButton,runBangButton,clearButton,
					interruptButton,quitButton,nextButton,nextBangButton,
					finishButton,finishBangButton,reloadButton,helpButton;
	
	private Panel bigPanel;
	/**
	 * Snapshot of register words taken at the start of each run; it is the register canvas's own
	 * array, so writing it here updates what that canvas holds.
	 */
	private int[] regPrev;
	/**
	 * One flag per 4-byte word of simulator memory, indexed by address/4; reallocated on every
	 * reload to match memLimit().
	 */
	private boolean[] breakpoints;
	/**
	 * Volatile because the stepping thread and the event thread both read and write these flags;
	 * aboutToRun covers the gap between a button press and run() setting running.
	 */
	private volatile boolean running=false,aboutToRun=false,interrupt=false;
	protected volatile boolean singleStep=false;
	private boolean ignoreBreakpoints = false;
	/**
	 * Keys are word-aligned addresses (memory) or register word addresses; values are label text,
	 * with one "+" per byte offset inside the word.
	 */
	private Hashtable<Integer,String> memLabelMap,regLabelMap;
	/**
	 * Per-canvas drag anchors and latest drag positions, used to draw and erase the XOR selection
	 * rectangle.
	 */
	private Point start1,start2,starti,starts,startr,current1,current2,
			currenti,currents,currentr;
	
	Font myFont; // normal
	Font myHexFont; // hex
	
	public Font mainFont(){ return(myFont); }
	public Sim myMips(){ return(myMips); }
	
	public SimFrame(String title, Sim sim)
	{		
		super();
		if(title != null) setTitle(title);
		myMips = sim;
		myFont = new Font("Monospaced",Font.BOLD,myMips().fontSize);
		myHexFont = new Font("Monospaced",Font.ITALIC | Font.BOLD,myMips().fontSize);
	}
	
	/**
	 * Builds every canvas, shares memLabelMap between the stack and both memory views, and wires
	 * this frame as their mouse listener. Breakpoints are allocated near the end, after pack(),
	 * and initBreakpoints then hands the new array to the instruction canvas.
	 */
	void initMore(){
		
		memLabelMap = new Hashtable<>();
		initWithStaticLabels(memLabelMap);
		regLabelMap = new Hashtable<>();
		scrollPane1 = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
		scan = new StackCanvas(memLabelMap,scrollPane1,this);
		
		// Scroll steps match one canvas row, so each wheel or arrow click moves by exactly one
		// word.
		scrollPane1.getVAdjustable().setUnitIncrement(scan.rectHeight());
		scrollPane1.getHAdjustable().setUnitIncrement(scan.rectHeight());
		scrollPane1.add(scan);
		scan.addMouseListener(this);
		scan.addMouseMotionListener(this);
		scrollPane1.getVAdjustable().addAdjustmentListener(this);
		
		scrollPane2 = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
		mcan1 = new MemoryCanvas(memLabelMap,scrollPane2,this);
		scrollPane2.add(mcan1);
		scrollPane2.getVAdjustable().setUnitIncrement(mcan1.rectHeight());
		scrollPane2.getHAdjustable().setUnitIncrement(mcan1.rectWidth());
		mcan1.addMouseListener(this);
		mcan1.addMouseMotionListener(this);
		scrollPane2.getVAdjustable().addAdjustmentListener(this);
		
		scrollPane3 = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
		mcan2 = new MemoryCanvas(memLabelMap,scrollPane3,this,new Color(255,210,150));
		scrollPane3.add(mcan2);
		scrollPane3.getVAdjustable().setUnitIncrement(mcan2.rectHeight());
		scrollPane3.getHAdjustable().setUnitIncrement(mcan2.rectWidth());
		mcan2.addMouseListener(this);
		mcan2.addMouseMotionListener(this);
		scrollPane3.getVAdjustable().addAdjustmentListener(this);
	
		scrollPane4 = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
		ican = new InstrCanvas(scrollPane4,this,myMips().sourceLines);	
		scrollPane4.getVAdjustable().setUnitIncrement(ican.rectHeight());
		scrollPane4.getHAdjustable().setUnitIncrement(ican.rectWidth());
		
		ican.setBreakpointList(breakpoints);
		ican.addMouseListener(this);
		ican.addMouseMotionListener(this);
		scrollPane4.add(ican);
		
		scrollPane5 = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
		scrollPane5.getVAdjustable().setUnitIncrement(20);
		scrollPane5.getHAdjustable().setUnitIncrement(20);
		rcan = new RegisterCanvas(regLabelMap,scrollPane5,this);
		scrollPane5.add(rcan);
		rcan.addMouseListener(this);
		rcan.addMouseMotionListener(this);
		regPrev = rcan.getRegPrev();
		
		setLocation( 0,0 );
		Panel p = new Panel();
		p.setLayout(new BorderLayout(0,0));
		Panel bp = new Panel();
		// Twelve buttons fill the 2-by-6 grid in the order they are added below.
		bp.setLayout( new GridLayout(2,6) );
		bigPanel = new Panel();
		bigPanel.setLayout(new GridLayout(1,4));
		stepButton = new Button( "Step" ); stepButton.setFont(myFont);
		nextButton = new Button( "Next" );  nextButton.setFont(myFont);
		nextBangButton = new Button( "Next!" ); nextBangButton.setFont(myFont);
		finishButton = new Button( "Finish" ); finishButton.setFont(myFont);
		finishBangButton = new Button( "Finish!" ); finishBangButton.setFont(myFont);
		runButton = new Button( "Run" ); runButton.setFont(myFont);
		runBangButton = new Button( "Run!" ); runBangButton.setFont(myFont);
		clearButton = new Button( "Clear All" ); clearButton.setFont(myFont);
		interruptButton = new Button( "Interrupt" ); interruptButton.setFont(myFont);
		reloadButton = new Button( "Reload" ); reloadButton.setFont(myFont);
		quitButton = new Button( "Quit" ); quitButton.setFont(myFont);
		helpButton = new Button("Help"); helpButton.setFont(myFont);
		bp.add( stepButton );
		bp.add( nextButton );
		bp.add( finishButton );
		
		bp.add( runButton ); 		
		bp.add( clearButton );
		bp.add( quitButton );				
		bp.add( helpButton );
	
			bp.add( nextBangButton );
			bp.add( finishBangButton );
		
			bp.add( runBangButton );
			bp.add( interruptButton );
		
		bp.add( reloadButton );
			
		stepButton.addActionListener( this );
		nextButton.addActionListener( this );
		nextBangButton.addActionListener( this );
		finishButton.addActionListener( this );
		finishBangButton.addActionListener( this );
		runButton.addActionListener( this );
		runBangButton.addActionListener( this );
		clearButton.addActionListener( this );
		interruptButton.addActionListener( this );
		reloadButton.addActionListener( this );
		quitButton.addActionListener( this );
		helpButton.addActionListener( this );
		addWindowListener(this);

		// Register canvas sizes itself before the panes get their size limits and are packed.
		rcan.neededSize();
		Dimension minimumSize = new Dimension(20,50);
		scrollPane1.setMinimumSize(minimumSize);
		scrollPane2.setMinimumSize(minimumSize);
		scrollPane3.setMinimumSize(minimumSize);
		scrollPane4.setMinimumSize(minimumSize);
		scrollPane5.setMinimumSize(minimumSize);
		
		Dimension preferredSize = new Dimension(240,500);
		scrollPane1.setPreferredSize(preferredSize);
		scrollPane2.setPreferredSize(preferredSize);
		scrollPane3.setPreferredSize(preferredSize);
		scrollPane4.setPreferredSize(new Dimension(325,500));
		// The three memory-style panes nest into one split, the instruction and register panes
		// into another, and both join in the outer split; divider fractions give each pane its
		// starting share.
		JSplitPane XsplitPane12 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
										scrollPane1,scrollPane2);
		XsplitPane12.setDividerLocation(0.5);
		JSplitPane XsplitPane123 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
										XsplitPane12,scrollPane3);
		XsplitPane123.setDividerLocation(2./3);
		
		JSplitPane XsplitPane45 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
										scrollPane4,scrollPane5);
		XsplitPane45.setDividerLocation(.6);
		
		JSplitPane XsplitPane12345 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
										XsplitPane123,XsplitPane45);
		XsplitPane12345.setDividerLocation(.6);
		XsplitPane12345.setPreferredSize(new Dimension(400,200));
		
		p.add(bp,BorderLayout.NORTH);
		p.add(XsplitPane12345,BorderLayout.CENTER);
		addWindowListener( this );
		
		setPreferredSize(new Dimension(1500,900));
		add(p);
		pack();

		initBreakpoints();
		
		bp.setBackground(new Color(255,255,200));
		
		// Sizes the instruction view to the loaded source and scrolls to the instruction at the
		// current pc.
		ican.recomputeSize();
		ican.ensureCurrentInstructionVisible();
	}
	
	/**
	 * Appends 50 spaces and keeps the first 50 characters, so the result is always exactly 50
	 * characters; longer strings are cut.
	 */
	String forceLength(String s, int len){
		s += "                                                  ";
		s = s.substring(0,50);
		return s;
	}
	
	/**
	 * Array length is memLimit()/4, e.g. a 4096-byte memory gives 1024 flags; the new array must
	 * be passed to the instruction canvas or it keeps drawing the old one.
	 */
	private void initBreakpoints(){
		breakpoints = new boolean[myMips().memLimit()/4];
		clearBreakpoints();
		ican.setBreakpointList(breakpoints);
	}
	
	/* implements adjustmentListener */
	public void adjustmentValueChanged(AdjustmentEvent ae){
		Object src = ae.getSource();
		if(src == scrollPane2.getVAdjustable()) {
			mcan1.repaint();
		} else if(src == scrollPane3.getVAdjustable()) {
			mcan2.repaint();
		} else if(src == scrollPane1.getVAdjustable()) {
			scan.repaint();
		}
	}
	
	
	/**
	 * Each of the stack and memory canvases is redrawn first, then resized from its new content,
	 * then its scroll pane lays out again so the scrollbars follow the new size.
	 */
	void processView(boolean makeCurrentInstrVisible){
		ican.recomputeSize();
		if(makeCurrentInstrVisible) ican.ensureCurrentInstructionVisible();
		repaintAll();
		Graphics g = scan.getGraphics();
		scan.update(g);
		g.dispose();
		scan.recomputeSize();
		g = mcan1.getGraphics();
		mcan1.update(g);
		g.dispose();
		mcan1.recomputeSize();
		g = mcan2.getGraphics();
		mcan2.update(g);
		g.dispose();
		mcan2.recomputeSize();
		
		scrollPane1.doLayout();
		scrollPane2.doLayout();
		scrollPane3.doLayout();
	}
	
	void repaintAll(){
		ican.repaint();
		mcan1.repaint();
		mcan2.repaint();
		rcan.repaint();
	}
	
	// used to assist in labeling output onto memory and stack
	void processMemLabel(){
		int pc = myMips.getOldPc();
		int adr1 = myMips().getLastMemAdrWritten(0);
		int w1off = adr1 & 3;
		adr1 = adr1 & ~3;
		int adr2 = myMips().getLastMemAdrWritten(1);
		int w2off = adr2 & 3;
		adr2 = adr2 & ~3;
		int radr1 = myMips().getLastRegAdrWritten(0);
		int radr2 = myMips().getLastRegAdrWritten(1);
		if(pc<0) return;
		// pcToSymbolMap is keyed by word index, not byte address.
		pc /= 4;
		String s = myMips().pcToSymbolMap.get(pc);
		if(s==null) return;
		if(s.equals("")) {
			if(adr1 >= 0) memLabelMap.remove(Integer.valueOf(adr1));
			if(adr2 >= 0) memLabelMap.remove(Integer.valueOf(adr2));
			if(radr1 >= 0) regLabelMap.remove(Integer.valueOf(radr1));
			if(radr2 >= 0) regLabelMap.remove(Integer.valueOf(radr2));
		} else {					
			if(adr1 >= 0) memLabelMap.put(Integer.valueOf(adr1),s+"+++".substring(0,w1off));
			if(adr2 >= 0) memLabelMap.put(Integer.valueOf(adr2),s+"+++".substring(0,w2off));
			if(radr1 >= 0) regLabelMap.put(Integer.valueOf(radr1),s);
			if(radr2 >= 0) regLabelMap.put(Integer.valueOf(radr2),s);
		}
		myMips().clearLastAdrWritten();
	}
	
	/**
	 * Precondition: addr lies in [0, memLimit()), otherwise the array index is out of range.
	 */
	boolean isBreakpointAt( int addr ){
		return(breakpoints[addr/4]);
	}
	
	private void setBreakpointAt( int addr ){
		breakpoints[addr/4] = true;
	}
	
	private void clearBreakpointAt( int addr ){
		breakpoints[addr/4] = false;
	}
	
	private void toggleBreakpointAt( int addr ){
		breakpoints[addr/4] = !breakpoints[addr/4];
	}
	
	/**
	 * True when addr maps to a source line; negative addresses and addresses past pcToLineMap
	 * return false, so stepping through generated code keeps going.
	 */
	boolean isSrcInstrAt(int addr){
		int addrD4 = addr/4;
		if(addr < 0 || addrD4 >= myMips().pcToLineMap.length) return(false);
		int instr = myMips().pcToLineMap[addrD4];			
		return(instr>=0);
	}
	
	void clearBreakpoints(){
		for(int i=0; i<breakpoints.length; i++) breakpoints[i] = false;
	}
	
	/**
	 * Net count of calls minus returns still allowed before a run stops; runIt sets it and
	 * pseudoStep adjusts it.
	 */
	private long popCount=0;
	
	/* implements Runnable */
	public void run(){
		running = true;
		aboutToRun = false;
		interrupt = false;
		try{
			// Copies the pre-run register values so they can be compared with the values after the
			// run.
			for(int i=0; i<regPrev.length; i++) regPrev[i] = rcan.readWord(i*4);
			do{
				pseudoStep();
				processMemLabel();
			} while(!singleStep && !interrupt && popCount > 0 && !myMips().didExit &&
					(ignoreBreakpoints || !isBreakpointAt(myMips().getPc())));
		} catch(ExitMipsException xmx){
			if(xmx.getCode() !=0) myMips().term.println("Exit with status "+xmx.getCode());
			// a runtime error ends the program too
			myMips().didExit = true;
		} catch(MipsException xmx){}
		// After the program exits, stepping stays disabled until Reload turns the buttons back on,
		// and the console may be closed.
		if(myMips().didExit) { disableRunningButtons(); myMips().term.closeOnExit(); }
		// Flags are reset before the final redraw so isRunning() is false while the view
		// refreshes.
		running = false;
		interrupt=false;
		singleStep=false;
		processView(true);
	}
	
	private void disableRunningButtons(){
		stepButton.setEnabled(false);
		runButton.setEnabled(false);
		runBangButton.setEnabled(false);
		interruptButton.setEnabled(false);
		nextButton.setEnabled(false);
		nextBangButton.setEnabled(false);
		finishButton.setEnabled(false);
		finishBangButton.setEnabled(false);
	}					
	
	private void enableRunningButtons(){
		stepButton.setEnabled(true);
		runButton.setEnabled(true);
		runBangButton.setEnabled(true);
		interruptButton.setEnabled(true);
		nextButton.setEnabled(true);
		nextBangButton.setEnabled(true);
		finishButton.setEnabled(true);
		finishBangButton.setEnabled(true);
	}
	
	/**
	 * A popCount of 10^12 is never reached by returns in practice, so only breakpoints, Interrupt
	 * or exit stop this run.
	 */
	void runIt(boolean ignore){
		runIt(1000000000000L,ignore);
	}
	
	/**
	 * The running check stops a second thread while one is active. With popCount 0 (Next), a
	 * non-call step ends the loop at once, while a call raises it to 1 and the run continues until
	 * the matching return brings it back to 0. With 1 (Finish) it stops after one more return than
	 * calls. The caller then sleeps half a second.
	 */
	void runIt(long retPopCount,boolean ignore){
		if(running) return;
		ignoreBreakpoints = ignore;
		popCount = retPopCount;
		Thread t = new Thread(this);
		t.setPriority(Thread.MIN_PRIORITY);
		t.start(); // run
		try{ Thread.sleep(500); } catch(InterruptedException ix) {}
	}
	
	// steps until the pc reaches a source instruction; calls raise popCount, returns lower it
	private void pseudoStep() throws MipsException {
		if(myMips().didExit) return;
		do {
			int instr = myMips().step(); // may throw MipsException
			if((instr & 0xfc00f83f) == 0x0000f809 ||
				(instr & 0xfc000000) == 0x0c000000) popCount++;
			else if((instr & ~0x1fffc0) == 0x03e00008) popCount--;
		} while(!isSrcInstrAt(myMips().getPc()));
	}
	
	/**
	 * Called on reload after the simulator is reset; it has no body.
	 */
	void stepIfDummyInstr(){
	}
	
	/**
	 * Index order matters: codeForPixelHoriz returns an index into this array, and xorShape shows
	 * the matching name.
	 */
	private static final String[] wordFormats = {
		"Dec-1","Hex-1","Bin-1","Instr","Dec-2","Hex-2","Bin-2",
		"Dec-4","Hex-4","Bin-4","Ascii-4","Float","Double"
	};
	
	/* implements ActionListener */
	public void actionPerformed( ActionEvent e ){
		Object obj = e.getSource();
	try{
		boolean anyEditsOfData = 
			scan.isEditingData() || mcan1.isEditingData() ||
			mcan2.isEditingData() || rcan.isEditingData();
			
		if( obj == stepButton ){ 
			if(anyEditsOfData || running) return;
			// Step also returns when a run is active and sets singleStep, so run() stops after one
			// pseudo step even if it enters a call.
			singleStep=true; aboutToRun=true; processView(true); runIt(0,false); }
		else if( obj == nextButton) { 
			if(anyEditsOfData) return;
			aboutToRun=true; processView(true); runIt(0,false); }
		else if( obj == nextBangButton) {
			if(anyEditsOfData) return; 
			aboutToRun=true; processView(true); runIt(0,true); }
		else if( obj == finishButton) {
			if(anyEditsOfData) return;
			aboutToRun=true; processView(true); runIt(1,false); }
		else if( obj == finishBangButton) { 
			if(anyEditsOfData) return;
			aboutToRun=true; processView(true); runIt(1,true); }
		else if( obj == runButton) { 
			if(anyEditsOfData) return;
			aboutToRun=true; processView(true); runIt(false); }
		else if( obj == runBangButton) {
			if(anyEditsOfData) return; 
			aboutToRun=true; processView(true); runIt(true); }
		else if( obj == clearButton) { clearBreakpoints(); ican.repaint(); }
		else if( obj == interruptButton) { aboutToRun=false; interrupt = true; }
		else if( obj == reloadButton){ 
			if(running) return;
			aboutToRun=false;
			running=false;
			myMips().init();
			initBreakpoints();
			stepIfDummyInstr();
			myMips().term.reset();
			regLabelMap.clear();
			memLabelMap.clear();
			initWithStaticLabels(memLabelMap);
			processView(true);
			enableRunningButtons();
			}
		else if( obj == quitButton) { System.exit(0); }
		else if( obj == helpButton) {
			MipsHelpFrame shf = new MipsHelpFrame("MipsPilot Debugger Help",myFont);
			shf.showIt();
		}
		} catch(ExitMipsException xmx){
			System.out.println("Exiting ...");
		}
	}
	
	/**
	 * For each source line with a label, takes the text up to and including the colon and adds one
	 * "+" per byte offset. Example: "loop: add" at address 0x2002 is stored under 0x2000 as
	 * "loop:++". Labels on the same word are concatenated; lines out of range or without a colon
	 * are skipped.
	 */
	private void initWithStaticLabels(Hashtable<Integer,String> memLabelMap) {
		for(Iterator iter=myMips().lineLabelMap.keySet().iterator(); iter.hasNext();){
			int lineNum = ((Integer)iter.next()).intValue();
			if(lineNum<0 || lineNum>=myMips().sourceLines.length) continue;
			int memAdr = myMips().lineLabelMap.get(lineNum).intValue();
			int memWordAdr = memAdr&~3;
			String line = myMips().sourceLines[lineNum].trim();
			int colonIdx = line.indexOf(":");
			if(colonIdx<0) continue;
			String oldOne = memLabelMap.get(memWordAdr);
			if(oldOne==null) oldOne="";
			String newOne = line.substring(0,colonIdx+1)+"+++".substring(0,memAdr&3);
			memLabelMap.put(memWordAdr,oldOne+newOne);
		}
	}
	
	/* implements MouseListener */
	public void mouseClicked(MouseEvent e){
		Object obj = e.getSource();
		Point p = new Point(e.getX(),e.getY());
		AbsObjectCanvas aoc = (AbsObjectCanvas)obj;
		int addr=0;
		// Row index times 4 gives the byte address passed to the edit toggle.
		int modRectId = aoc.mapModRectPixelToLineNum(p.x,p.y);
		if(!running&(modRectId>=0)){
			aoc.toggleMemEditAddr(modRectId*4);
			return;
		}
	try{
		int objIdx = aoc.rectNumFor(p);
		aoc.numLinesToDraw();
		aoc.numTotalLines();
		int top = aoc.getVisibleStart();
		if( obj == scan ) {
			if(objIdx<0) return;
			addr = myMips().stackAt(objIdx);
		} else if( obj == mcan1 ) {
			if(objIdx<0) return;
			// top+objIdx is the clicked row's word index, so times 4 gives its byte address; the
			// word stored there becomes the jump target.
			addr = myMips().readWord((top+objIdx)*4);
		} else if( obj == mcan2 ) {
			if(objIdx<0) return;
			addr = myMips().readWord((top+objIdx)*4);
		} else if( obj == rcan ) {
			if(objIdx<0) return;
			addr = rcan.readWord((top+objIdx)*4);
		} else if( obj == ican) {
			// A click in a source line's check box toggles the breakpoint at that line's pc; lines
			// without a pc (negative entry) change nothing.
			int num = ican.checkBoxContaining(p);
			if(num>=0 && num<myMips().lineToPcMap.length){
				int pc = myMips().lineToPcMap[num];
				if(pc>=0){
					toggleBreakpointAt( pc );
					ican.repaint();
				}
				return;
			} else {
				int curLine = top+objIdx;
				Integer addrBoxed = myMips().lineLabelMap.get(curLine);
				if(addrBoxed==null) return;
				addr = addrBoxed.intValue();
			}
		} else {
			return;
		}
		MemoryCanvas target = mcan1;
		if(e.isShiftDown()) target = mcan2;
		// Words whose value is not a valid address are ignored, so clicking ordinary data does not
		// move the view.
		if(addr<0 || addr>=myMips().memLimit()) return;
		target.setVisibleStart2(addr/4);
		target.repaint();
	} catch(MipsException me){}	
	}
	
	/* implements MouseMotionListener */
	public void mouseMoved(MouseEvent e){}
	
	/* implements MouseMotionListener */
	public void mouseDragged(MouseEvent e){
		Object src = e.getSource();
		if( src == mcan1 ) {
			xorShape( mcan1, start1, current1, mcan1.getVisibleStart() );
			current1 = new Point( e.getX(), e.getY() );
			xorShape( mcan1, start1, current1, mcan1.getVisibleStart() );
		} else if( src == mcan2 ) {
			xorShape( mcan2, start2, current2, mcan2.getVisibleStart() );
			current2 = new Point( e.getX(), e.getY() );
			xorShape( mcan2, start2, current2, mcan2.getVisibleStart() );
		} else if( src == scan ) {
			xorShape( scan, starts, currents, scan.getVisibleStart() );
			currents = new Point( e.getX(), e.getY() );
			xorShape( scan, starts, currents, scan.getVisibleStart() );
		} else if( src == ican ) {
			xorShape( ican, starti, currenti, ican.getVisibleStart() );
			currenti = new Point( e.getX(), e.getY() );
			xorShape( ican, starti, currenti, ican.getVisibleStart() );
		} else if( src == rcan ) {
			xorShape( rcan, startr, currentr, rcan.getVisibleStart() );
			currentr = new Point( e.getX(), e.getY() );
			xorShape( rcan, startr, currentr, rcan.getVisibleStart() );
		}
	}
	
	/* implements MouseListener */
	public void mouseEntered(MouseEvent e){};
	/* implements MouseListener */
	public void mouseExited(MouseEvent e){};
	/* implements MouseListener */
	public void mousePressed(MouseEvent e){
		Object src = e.getSource();
		if( src == mcan1 ) {
			start1 = new Point( e.getX(), e.getY() );
			current1 = start1;
			xorShape( mcan1, start1, current1, mcan1.getVisibleStart() );
		} else if( src == mcan2 ) {
			start2 = new Point( e.getX(), e.getY() );
			current2 = start2;
			xorShape( mcan2, start2, current2, mcan2.getVisibleStart() );
		} else if( src == scan ) {
			starts = new Point( e.getX(), e.getY() );
			currents = starts;
			xorShape( scan, starts, currents, scan.getVisibleStart() );
		} else if( src == ican ) {
			starti = new Point( e.getX(), e.getY() );
			currenti = starti;
			xorShape( ican, starti, currenti, ican.getVisibleStart() );
		} else if( src == rcan ) {
			startr = new Point( e.getX(), e.getY() );
			currentr = startr;
			xorShape( rcan, startr, currentr, rcan.getVisibleStart() );
		}
	};

	/**
	 * Includes aboutToRun so callers see the run as active from the button press onward.
	 */
	public boolean isRunning(){ return(running || aboutToRun); }

	/**
	 * Sets the flag run() checks after each pseudo step, so stepping stops at the next loop test.
	 */
	public void interrupt(){ interrupt = true; }

	public static final Color xorColor = new Color( 128, 128, 128 );
	
	/**
	 * Draws only when p2 is below and to the right of p1. The horizontal span picks a format name,
	 * drawn at four corners; an out-of-range code leaves just the rectangle. Drawing the same
	 * shape twice restores the canvas.
	 */
	public void xorShape( AbsObjectCanvas can, Point p1, Point p2, int start ){
		Graphics g = can.getGraphics();
        int yDelta = g.getFontMetrics().getHeight();
		g.setXORMode( xorColor );
		if(p1.x<p2.x&&p1.y<p2.y){
			g.fillRect( p1.x,p1.y, p2.x-p1.x, p2.y-p1.y );
			int code = can.codeForPixelHoriz(p1.x,p2.x);
			if(code<0||code>=wordFormats.length) { g.dispose(); return; }
			g.drawString(wordFormats[code],0,p2.y);
			g.drawString(wordFormats[code],p2.x,p1.y+yDelta);
			g.drawString(wordFormats[code],0,p1.y+yDelta);
			g.drawString(wordFormats[code],p2.x,p2.y);
		}
		g.dispose();
	}

	/* implements MouseListener */
	public void mouseReleased(MouseEvent e){
		 Object src = e.getSource();
		 if( src == mcan1 ) {
			 doMouseReleased( mcan1, start1, current1 );
		 } else if( src == mcan2 ) {
			 doMouseReleased( mcan2, start2, current2 );
		 } else if( src == scan ) {
			 doMouseReleased( scan, starts, currents );
		 } else if( src == ican ) {
			 doMouseReleased( ican, starti, currenti );
		 } else if( src == rcan ) {
			 doMouseReleased( rcan, startr, currentr );
		 }
	}
  
	/**
	 * Erases the last rubber band by drawing it once more, then applies the selection only when
	 * the drag went rightward.
	 */
	private void doMouseReleased( AbsObjectCanvas can,
								 Point start, Point cur )
	{
		int vis = can.getVisibleStart();
		xorShape( can, start, cur, vis );
		if( start.x < cur.x ) {
			can.selectViaRect(start, cur);
			can.repaint();
		}
	}
	
	/* implements WindowListener */
	public void windowClosing(WindowEvent e){
		System.exit(0);
	};

	/* implements WindowListener */
	public void windowOpened(WindowEvent e){};
	/* implements WindowListener */
	public void windowClosed(WindowEvent e){};
	/* implements WindowListener */
	public void windowIconified(WindowEvent e){};
	/* implements WindowListener */
	public void windowDeiconified(WindowEvent e){};
	/* implements WindowListener */
	public void windowActivated(WindowEvent e){};
	/* implements WindowListener */
	public void windowDeactivated(WindowEvent e){};

}
