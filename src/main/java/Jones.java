/*
 * Drives the application's screens. It creates the shared label table, sound player and main menu
 * once, and the menus, forms and canvases call back here to switch the display. A game session is
 * the GameLoop in gameLoop: starting a new game stops and drops the old one, and the platform's
 * pause, resume and destroy calls are forwarded to it. The options screen is built on first use
 * and cleared again by showScreen.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class Jones extends MIDlet {

    private final LabelTable labelTable;
    private final MainMenu mainMenu;
    private final SoundPlayer soundPlayer;

    private GameLoop gameLoop = null;
    private MenuScreen optionsScreen = null;

    public Jones() {
        labelTable = new LabelTable();
        soundPlayer = new SoundPlayer();
        mainMenu = new MainMenu(this, labelTable);
    }

    /**
     * On the first start no screen is current, so the splash screen is shown. On a later resume
     * the current screen is restored, and the game thread restarts if that screen is the game
     * canvas.
     */
    public void startApp() {
        Displayable currentDisplay = Display.getDisplay(this).getCurrent();

        if (currentDisplay == null) {
            SplashScreen splashScreen = new SplashScreen(this);
            Display.getDisplay(this).setCurrent(splashScreen);
            splashScreen.startAutoAdvance();
        } else {
            Display.getDisplay(this).setCurrent(currentDisplay);
            if (gameLoop != null && currentDisplay == gameLoop.getCanvas()) {
                gameLoop.resumeGame();
            }
        }
    }

    public void pauseApp() {
        if (gameLoop != null) {
            gameLoop.pauseGame();
        }
    }

    public void destroyApp(boolean unconditional) {
        if (gameLoop != null) {
            gameLoop.stop();
        }
    }

    /**
     * true removes the continue entry; false selects it so the next choice can go back into the
     * running game.
     */
    public void showMainMenu(boolean gameFinished) {
        if (gameFinished) {
            mainMenu.removeContinueItem();
        } else {
            mainMenu.selectContinueItem();
        }

        Display.getDisplay(this).setCurrent(mainMenu);
    }

    public void showGame() {
        Display.getDisplay(this).setCurrent(gameLoop.getCanvas());
    }

    public void showLoading() {
        LoadingCanvas loadingCanvas = new LoadingCanvas(this);
        Display.getDisplay(this).setCurrent(loadingCanvas);
        loadingCanvas.startLoading();
    }

    /**
     * The GameLoop must exist before the canvas is given it, and its thread starts before the
     * canvas is shown. The continue entry is added so the menu can return to this session.
     */
    public void startNewGame() {
        if (gameLoop != null) {
            gameLoop.stop();
            gameLoop = null;
            System.gc();
        }

        GameCanvas worldCanvas = new GameCanvas();
        gameLoop = new GameLoop(this, worldCanvas, soundPlayer);
        worldCanvas.onWorldChanged(gameLoop);
        gameLoop.start();
        Display.getDisplay(this).setCurrent(worldCanvas);
        mainMenu.addContinueItem();
    }

    public void showSettings() {
        if (optionsScreen == null) {
            optionsScreen = new MenuScreen(this, labelTable, mainMenu);
        }
        Display.getDisplay(this).setCurrent(optionsScreen);
    }

    public void showInstructions() {
        InstructionScreen instructionScreen = new InstructionScreen(this);
        Display.getDisplay(this).setCurrent(instructionScreen);
    }

    public void showAbout() {
        String appName = "Idiana Adventures";
        String versionText = labelTable.get(LabelTable.VERSION) + " 1.6.0";
        String aboutText = appName + "\n" + versionText + "\n" + "(c) Example Studio";
        String title = labelTable.get(LabelTable.ABOUT);
        String backLabel = labelTable.get(LabelTable.BACK);

        AboutForm aboutForm = new AboutForm(this, title, aboutText, backLabel);
        Display.getDisplay(this).setCurrent(aboutForm);
    }

    public void quit() {
        destroyApp(false);
        notifyDestroyed();
    }

    /**
     * Only the sound setting is stored. Any name still gets a one-second alert, which needs
     * optionsScreen to exist, since stateText is called on it.
     */
    public void toggleSetting(String settingName, boolean isEnabled) {
        if (settingName.equals(labelTable.get(LabelTable.SOUND))) {
            Settings.setSoundOn(isEnabled);
            optionsScreen.refresh(isEnabled);
        }

        Alert confirmAlert = new Alert("Setting ...", settingName + " " + optionsScreen.stateText(isEnabled), null, AlertType.INFO);
        confirmAlert.setTimeout(1000);
        // The alert is shown first, and the display moves on to the options screen when it times
        // out.
        Display.getDisplay(this).setCurrent(confirmAlert, optionsScreen);
    }

    public void showOptions() {
        Display.getDisplay(this).setCurrent(optionsScreen);
    }

    /**
     * Clearing optionsScreen makes the next showSettings build a new one; returning to the game
     * canvas restarts the loop thread.
     */
    public void showScreen(Displayable nextDisplayable) {
        optionsScreen = null;
        if (gameLoop != null && nextDisplayable == gameLoop.getCanvas()) {
            gameLoop.resumeGame();
        }
        Display.getDisplay(this).setCurrent(nextDisplayable);
    }

    public void showOnOffList(String listName, boolean isEnabled) {
        Display.getDisplay(this).setCurrent(new OnOffList(this, labelTable, listName, isEnabled));
    }

    public void showMainMenu() {
        Display.getDisplay(this).setCurrent(mainMenu);
    }
    public void returnToMenu() {
        Display.getDisplay(this).setCurrent(mainMenu);
    }
}
