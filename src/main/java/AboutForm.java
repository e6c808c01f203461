/*
 * Builds a form that shows one given text with a single back command, and returns the display to
 * the owner's main menu when a command fires.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class AboutForm extends Form implements CommandListener {

    private final Jones owner;

    public AboutForm(Jones owner, String title, String text, String backLabel) {
        super(title);
        this.owner = owner;
        append(text);
        addCommand(new Command(backLabel, Command.BACK, 1));
        setCommandListener(this);
    }

    /**
     * Every command on this form leads back to the menu, since the command passed in is never
     * checked.
     */
    public void commandAction(Command command, Displayable displayable) {
        owner.returnToMenu();
    }
}
