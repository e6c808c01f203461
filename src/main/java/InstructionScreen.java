/*
 * Shows an instruction image on a canvas and hands control back to the controller's menu, either
 * from the Back command or from three negative key codes. Both exit paths clear the image
 * reference before calling returnToMenu.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class InstructionScreen extends Canvas implements CommandListener {

	private final Jones controller;
	private Image instructionImage;

	public InstructionScreen(final Jones objController) {
		controller = objController;
		try {
			instructionImage = Image.createImage("/instruction.png");
		} catch (final IOException ioe) { instructionImage = null; }
		// commandAction matches it by its "Back" label, not its type.
		addCommand(new Command("Back", Command.EXIT, 1));
		setCommandListener(this);
	}
	
	public void paint(final Graphics g) {
		// The image's top-centre anchor is placed at x 64, y 0.
		g.drawImage(instructionImage, 128/2, 0, Graphics.TOP | Graphics.HCENTER);
	}

	public void keyPressed(final int keyCode) {
		// device soft keys leave the instruction screen
		switch (keyCode){
		case -6:
		case -7:
		case -8:
			// Same two steps as commandAction, so either exit leaves the screen in one state.
			instructionImage = null;
			controller.returnToMenu();
		}
	}

	public void commandAction(final Command c, final Displayable d) {
		if(c.getLabel() =="Back"){
			instructionImage = null;
			controller.returnToMenu();
		}
	}

}
