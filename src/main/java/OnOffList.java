import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * A Two-item menu that provides a choice between ON and OFF modes.
 */
public class OnOffList extends List implements CommandListener {

    private final Jones callback;
    private final LabelTable strings;

    /**
     *
     * @param callback an object to call back when the user has made a selection
     * @param strings the table the item and command labels are taken from
     * @param title the title of the list, passed back with the selection
     * @param startWithOn true to start list with ON selected, false to start with
     * OFF selected.
     */
    public OnOffList(Jones callback,
                     final LabelTable strings,
                     final String title,
                     final boolean startWithOn) {
        // IMPLICIT makes selecting an item fire List.SELECT_COMMAND, so the list needs no extra
        // tap to confirm a choice.
        super(title, Choice.IMPLICIT);
        this.callback = callback;
        this.strings = strings;

        // Order matters: ON must be index 0 and OFF index 1, because commandAction reads index 0
        // as true.
        append(strings.get(LabelTable.ON), null);
        append(strings.get(LabelTable.OFF), null);
        if (startWithOn) {
            setSelectedIndex(0, true);
        } else {
            setSelectedIndex(1, true);
        }
        // Both commands share priority 1; which one goes on which soft key is left to the device.
        addCommand(new Command(strings.get(LabelTable.BACK), Command.BACK, 1));
        addCommand(new Command(strings.get(LabelTable.SELECT), Command.OK, 1));
        setCommandListener(this);
    }

    /**
     * Select is matched either by the implicit SELECT_COMMAND or by its label, compared by
     * reference to the same LabelTable string. Any other command, including Back, is treated as
     * going back.
     */
    public void commandAction(Command command, Displayable displayable) {
        // command can be back or select
        if (command == List.SELECT_COMMAND
            || command.getLabel() == strings.get(LabelTable.SELECT)) {
            // The user has pressed "Select"
            boolean newSettingValue = getSelectedIndex() == 0;
            // The list title is passed back as the key, so each setting needs a distinct title.
            callback.toggleSetting(getTitle(), newSettingValue);
        } else { // command is back
            callback.showOptions();
        }
    }

}
