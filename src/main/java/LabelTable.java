/**
 * Provides the labels of the menus, looked up by constant id.
 */
public class LabelTable {
    // id of next string
    private static short nextId = 0;

    /**
     * The ids are assigned in declaration order from 0, and they index the labels array.
     */
    public static final short ABOUT = nextId++;
    public static final short BACK = nextId++;
    public static final short CONTINUE = nextId++;
    public static final short EDIT = nextId++;
    public static final short EXIT = nextId++;
    public static final short INSTRUCTIONS = nextId++;
    public static final short NEW_GAME = nextId++;
    public static final short MODIFY = nextId++;
    public static final short OFF = nextId++;
    public static final short ON = nextId++;
    public static final short SETTINGS = nextId++;
    public static final short SOUND = nextId++;
    public static final short VERSION = nextId++;
    public static final short SELECT = nextId++;

    // the number of labels
    public static final short COUNT = nextId;

    private static LabelTable instance = null;

    /**
     * The instance initializer runs after the static ids exist, so COUNT is already set.
     */
    private String[] labels = buildLabels();

    private String[] buildLabels() {
        String[] labels = new String[COUNT];
        
        labels[ABOUT] = "About";
        labels[BACK] = "Back";
        labels[CONTINUE] = "Continue";
        labels[EDIT] = "Edit";
        labels[EXIT] = "Exit";
        labels[INSTRUCTIONS] = "Instructions";
        labels[MODIFY] = "Modify";
        labels[NEW_GAME] = "New game";
        labels[OFF] = "off";
        labels[ON] = "on";
        labels[SETTINGS] = "Settings";
        labels[SOUND] = "Sound";
        labels[VERSION] = "Version";
        labels[SELECT] = "Select";

        return labels;
    }

    /**
     * Returns a string for the label corresponding to the given id constant.
     * @param id a constant value in this class
     * @return the string corresponding to id.
     * @throws IllegalArgumentException if the id is unknown.
     */
    public String get(int id) {
        // Every id from 0 to COUNT−1 has a label assigned. An id outside that range throws.
        if (id < 0 || id >= labels.length) {
            throw new IllegalArgumentException("id="+id+" is out of bounds. " +
                                               "max=" +labels.length);
        }
        return labels[id];
    }
}
