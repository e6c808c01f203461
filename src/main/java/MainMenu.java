/*
 * Presents the main menu as an implicit list whose entry texts come from the label table, and
 * turns a selection into a call on the owner. An optional continue entry sits at index 0 while a
 * game exists. continueAdded tracks it, so adding or removing twice has no effect.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class MainMenu extends List implements CommandListener {

    private final Jones owner;
    private final LabelTable strings;
    private boolean continueAdded = false;

    public MainMenu(Jones owner, LabelTable strings) {
        // The title comes from the MIDlet-Name application property.
        super(owner.getAppProperty("MIDlet-Name"), List.IMPLICIT);
        this.owner = owner;
        this.strings = strings;
        append(strings.get(LabelTable.NEW_GAME), null);
        append(strings.get(LabelTable.SETTINGS), null);
        append(strings.get(LabelTable.INSTRUCTIONS), null);
        append(strings.get(LabelTable.ABOUT), null);

        addCommand(new Command(strings.get(LabelTable.EXIT), Command.EXIT, 1));
        addCommand(new Command(strings.get(LabelTable.SELECT), Command.SCREEN, 1));
        setCommandListener(this);
    }

    public void addContinueItem() {
        if (!continueAdded) {
            insert(0, strings.get(LabelTable.CONTINUE), null);
            continueAdded = true;
        }
    }

    public void removeContinueItem() {
        if (continueAdded) {
            delete(0);
            continueAdded = false;
        }
    }

    public void selectContinueItem() {
        if (continueAdded) {
            setSelectedIndex(0, true);
        }
    }

    /**
     * A selection is matched by the entry's text rather than its index, so inserting the continue
     * entry at 0 needs no change here. Every other command, such as Exit, quits the application.
     */
    public void commandAction(Command command, Displayable displayable) {
        if (command == List.SELECT_COMMAND || command.getLabel() == strings.get(LabelTable.SELECT)) {
            String selectedLabel = getString(getSelectedIndex());

            if (selectedLabel.equals(strings.get(LabelTable.CONTINUE))) {
                owner.showGame();
            } else if (selectedLabel.equals(strings.get(LabelTable.NEW_GAME))) {
                owner.showLoading();
            } else if (selectedLabel.equals(strings.get(LabelTable.SETTINGS))) {
                owner.showSettings();
            } else if (selectedLabel.equals(strings.get(LabelTable.ABOUT))) {
                owner.showAbout();
            } else if (selectedLabel.equals(strings.get(LabelTable.INSTRUCTIONS))) {
                owner.showInstructions();
            }
        } else {
            owner.quit();
        }
    }
}
