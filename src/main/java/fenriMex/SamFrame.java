/*
 * One shared plain 14-point monospaced font, created when the class is first used.
 */
package fenriMex;

import java.awt.Font;

/** Holds the font that SamHelpFrame shows its text in. */
class SamFrame {
	static Font myFont = new Font("Monospaced", Font.PLAIN, 14);
}
