/**
 * Represents the first stage of the game with its fixed layout.
 */
public class StageOne extends Stage {


    /**
     * Builds the first stage by handing the game and the enemy limit to Stage and then loading the
     * fixed grid, so a new StageOne is already laid out when the constructor returns.
     */
    public StageOne(GameLoop game, int maxEnemies) {
        // Java requires this superclass call to come first, so the game reference and maxEnemies
        // are already in Stage before loadLayout runs on it.
        super(game, maxEnemies);
        // The grid is 16 strings, one per row, read from top to bottom, and the first two rows
        // hold only ':' characters. This array must stay identical to the one in loadLevel, or
        // reloading the stage would give a different layout from the one it started with.
        super.loadLayout(new String[]{":::::::::::::::::::::::::::::::::::::::::::", 
                                    ":::::::::::::::::::::::::::::::::::::::::::",
                                    "p:::::::::::::g::::nnnn::::::::::::::::::::", 
                                    "p:::::::n:::::p:::aaaaa:::::::g::::::::::::",                                    
                                    "pt:::::d::::::gd::::::::::::tdp::::::::::::",                                    
                                    "gpgpgpgpgu:ma:pggugpppgpgggpgpgp:gpgpgpgpgp",                                    
                                    "pm::::i::u:ma:gy:u:::mmmmm::::iap:::::::::g",
                                    "g:::::i::u:ma::::u::::::::::::iag::f:oo:f:p",
                                    "p:dna:i::u:m:m:::u::::::::::::i:pj:::oo:::g",
                                    "g:::::i::u:::gtbnu::::::s:::::i:gp::soo:::p",  
                                    "pgpppgpgpu:::pgpgpppgrrrrrpgpuggpgugpppgggg",  
                                    "g::::::::u::::dad::::::::::::u:n::u:::::::g", 
                                    "p:::f::::u:::::ad::f:::::::::u:mm:u::am:::g",  
                                    "ge::::::tu:::::::::::::::::::u::::u::::::kg",
                                    "pg:mbn::pgp::s:::::::dtbm::::u:s::u:::::tpg",
                                    "gpgpgpgpgpgpgpgpppgpgggppgpgpppgpppppgpgpgp"});
    }

    /**
     * Reloads the same grid the constructor loaded, building a new array on each call, so calling
     * it puts the stage layout back to its starting state.
     */
    public void loadLevel() {
        // Any edit to a row here needs the same edit in the constructor's copy, and the other way
        // round.
        super.loadLayout(new String[]{":::::::::::::::::::::::::::::::::::::::::::", 
                                    ":::::::::::::::::::::::::::::::::::::::::::",
                                    "p:::::::::::::g::::nnnn::::::::::::::::::::", 
                                    "p:::::::n:::::p:::aaaaa:::::::g::::::::::::",                                    
                                    "pt:::::d::::::gd::::::::::::tdp::::::::::::",                                    
                                    "gpgpgpgpgu:ma:pggugpppgpgggpgpgp:gpgpgpgpgp",                                    
                                    "pm::::i::u:ma:gy:u:::mmmmm::::iap:::::::::g",
                                    "g:::::i::u:ma::::u::::::::::::iag::f:oo:f:p",
                                    "p:dna:i::u:m:m:::u::::::::::::i:pj:::oo:::g",
                                    "g:::::i::u:::gtbnu::::::s:::::i:gp::soo:::p",  
                                    "pgpppgpgpu:::pgpgpppgrrrrrpgpuggpgugpppgggg",  
                                    "g::::::::u::::dad::::::::::::u:n::u:::::::g", 
                                    "p:::f::::u:::::ad::f:::::::::u:mm:u::am:::g",  
                                    "ge::::::tu:::::::::::::::::::u::::u::::::kg",
                                    "pg:mbn::pgp::s:::::::dtbm::::u:s::u:::::tpg",
                                    "gpgpgpgpgpgpgpgpppgpgggppgpgpppgpppppgpgpgp"});
    }
}
