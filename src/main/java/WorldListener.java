/**
 * Listens for world change event and is able to get the world model.
 */
public interface WorldListener {

    /**
     * Called with the changed world.
     */
    void onWorldChanged(GameLoop world);
}
