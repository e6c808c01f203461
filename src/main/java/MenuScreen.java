/*
 * Shows a settings list with one entry, the sound label followed by the current on or off text,
 * plus Back and Select commands. Choosing the entry or Select asks the midlet for an on/off list
 * for sound. Any other command returns to the screen passed in as last. refresh rewrites that
 * entry.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class MenuScreen extends List implements CommandListener {
	private final Jones midlet;
	private final LabelTable strings;
	private final Displayable previous;
	
	private final String label;

	public MenuScreen(Jones mid, LabelTable lang, Displayable last) {
		super(lang.get(LabelTable.SETTINGS), List.IMPLICIT);
		
		midlet = mid;
		strings = lang;
		previous = last;

		label = lang.get(LabelTable.SOUND);
		String entry = stateText(Settings.isSoundOn());

		append(label + " " + entry, null);

		addCommand(new Command(lang.get(LabelTable.BACK), Command.BACK, 1));
		addCommand(new Command(lang.get(LabelTable.SELECT), Command.OK, 1));
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d) {
		// In an IMPLICIT list, picking the entry itself fires SELECT_COMMAND.
		if (c == SELECT_COMMAND || c.getLabel() == strings.get(LabelTable.SELECT)) {
			midlet.showOnOffList(label, Settings.isSoundOn());
		} else {
			midlet.showScreen(previous);
		}
	}

	public void refresh(boolean sound) {
		String entry = stateText(Settings.isSoundOn());
		set(0, label + " " + entry, null);
	}

	public String stateText(boolean on) {
		return strings.get(on ? LabelTable.ON : LabelTable.OFF);
	}
}
