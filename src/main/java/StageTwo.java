/**
 * Represents the second stage of the game with its fixed layout.
 */
public class StageTwo extends Stage {

    /**
     * Builds the second stage the same way as StageOne: the game and the enemy limit go to Stage,
     * then this stage's own fixed grid is loaded, so the object is ready to use once constructed.
     */
    public StageTwo(GameLoop game, int maxEnemies) {
        // This call has to be the first statement, so Stage is set up before loadLayout is handed
        // the grid.
        super(game, maxEnemies);
        // This grid has 20 rows against StageOne's 16, so code that reads the layout cannot assume
        // one height for every stage. As in StageOne, the top two rows hold only ':' characters,
        // and the third row ends in a single 'g'. The rows must match the loadLevel copy exactly.
        super.loadLayout(new String[]{":::::::::::::::::::::::::::::::::::::::::::",
                                     ":::::::::::::::::::::::::::::::::::::::::::", 
                                     "::::::::::::::::::::::::::::::::::::::::::g",
                                     "g:::::n:::::::::::::::::::::::::d:::::::::g",
                                     "p::::::nn:::::m:m:m:m:::t:::dbdd::::::::::g", 
                                     "gpgpuppggpggprrrrrrrrrgpgpgpgppgpts::abahkg",
                                     "p:::u:::::::g:::::::ttp:::::::::pgpgpgpgpgp",
                                     "ga::u::::::::gpgp::gpgp:::n:::::::::::::::g",
                                     "pa::u::::f:::::i::::::g:nn:nn::::::f:oo:f:p",
                                     "ga::u::::::::::i::::::p::::::n:::::::oo:::g",                                   
                                     "p:::g::ans:m:m:i:h:pmmgpgpgpgppaa::::oo:h:g",
                                     "gpugppgpgrrrrrppppggmmpgpgpgppppgpupgppgppg",
                                     "p:u:::i:::::::pgpgpgppg:::::::::::u:::::::g",
                                     "g:un::i::::::::::::::::::::w::::::u:d:::::g",
                                     "p:u:n:i:::::w::::f:::::::::::f::::u:d:::::g",
                                     "gpgpgugp::::::::::::::::::::::::::u:d:::::p",
                                     "gd:::u:::::::::::::::::::::::w::::u:::btydg",
                                     "g::w:u::::::::::::::::e::m:m:m::pgpgpgpppgg",
                                     "g:::su::h:::p::g::adbtp::hm:m::gpgpgppgpgpg",
                                     "pgpgppgpggppg::pgpgpgpgppgggppppgpgpgpgpppg"});
    }

    /**
     * Loads a new array holding the same 20 rows the constructor used, so calling it gives back
     * the stage's starting layout.
     */
    public void loadLevel() {
        // A row changed here but not in the constructor would make a reloaded stage differ from a
        // newly constructed one, even if only one character differs.
        super.loadLayout(new String[]{":::::::::::::::::::::::::::::::::::::::::::",
                                     ":::::::::::::::::::::::::::::::::::::::::::", 
                                     "::::::::::::::::::::::::::::::::::::::::::g",
                                     "g:::::n:::::::::::::::::::::::::d:::::::::g",
                                     "p::::::nn:::::m:m:m:m:::t:::dbdd::::::::::g", 
                                     "gpgpuppggpggprrrrrrrrrgpgpgpgppgpts::abahkg",
                                     "p:::u:::::::g:::::::ttp:::::::::pgpgpgpgpgp",
                                     "ga::u::::::::gpgp::gpgp:::n:::::::::::::::g",
                                     "pa::u::::f:::::i::::::g:nn:nn::::::f:oo:f:p",
                                     "ga::u::::::::::i::::::p::::::n:::::::oo:::g",                                   
                                     "p:::g::ans:m:m:i:h:pmmgpgpgpgppaa::::oo:h:g",
                                     "gpugppgpgrrrrrppppggmmpgpgpgppppgpupgppgppg",
                                     "p:u:::i:::::::pgpgpgppg:::::::::::u:::::::g",
                                     "g:un::i::::::::::::::::::::w::::::u:d:::::g",
                                     "p:u:n:i:::::w::::f:::::::::::f::::u:d:::::g",
                                     "gpgpgugp::::::::::::::::::::::::::u:d:::::p",
                                     "gd:::u:::::::::::::::::::::::w::::u:::btydg",
                                     "g::w:u::::::::::::::::e::m:m:m::pgpgpgpppgg",
                                     "g:::su::h:::p::g::adbtp::hm:m::gpgpgppgpgpg",
                                     "pgpgppgpggppg::pgpgpgpgppgggppppgpgpgpgpppg"});
    }
}
