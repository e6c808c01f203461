/**
 * Builds a fixed level from a grid of characters and hands it to Stage.loadLayout, which turns
 * each character into a tile, an enemy or an empty cell on a 10-pixel grid. The same grid is
 * loaded once in the constructor and again by loadLevel, so each call gives the level's starting
 * state.
 */
public class LevelOne extends Stage {

  public LevelOne(GameLoop game, int maxEnemies) {
    // Stage stores maxEnemies before any layout is loaded, because loadLayout sizes the enemy
    // array from it.
    super(game, maxEnemies);
    // The grid holds five 's' runners and three 'w' gunners, so maxEnemies must be at least 8 or
    // loadLayout runs past the enemy array; each row should be as long as the first, which sets
    // the column count.
    super.loadLayout(new String[] {
        ":::::::::::::::::::::::::::::::::::::::::::",
        ":::::::::::::::::::::::::::::::::::::::::::",
        "::::::::::::::::::::::::::::::::::::gppgppg",
        "g:::::::::::::::::::nn:::::::::::::p::::::g",
        "pa::::::::w::::::::::::::::::::::::g:foof:g",
        "gg:::t:::::::::::::::tbdd::::::::::p::oo::g",
        "pgpgpgpd::n:::mm::anpppgpgk:::::::tp::oo::p",
        "g:::::gpp:npgrrrrrgpgpgggggg:::::ggpuggpgpg",
        "p::::::i::n:::::::::::::::::::::::::u:::::p",
        "g:::::ai::n:::::::f::::::::::f::::a:u:::::g",
        "pe:::::i::::::::::::mmm::::::::::n::u:::::g",
        "gpg::::g:aaa:::s:::::::dbtb::::::::gpp::::g",
        "p::::gppprrrgpupgpgpgpgpgpgpuppppppgpgp:::g",
        "g:::::::::::::u:::::::::::::u:::::::::::n:g",
        "p:amm::f::::::u:::::w:f:::::u:mmm:::f:::n:g",
        "g::m::::::::::u:::::::::::::u:aa::::::::n:p",
        "gm:::::::::::tu:::::::::::::u:::::::::::::g",
        
        "gpp::::bdd:tppgpmmnnmm::s:tgggpppgpgp:s:tjg",
        "gpgpgpgpgpgpgpgpgpgpgpgpgpgpgpgpgpgpgpupgpg",
        "gy:::::::i::::mm::::::::i:::::::::::::u:::g",
        "ga:::::::i:::::w:d::::::i:::::::::::::u:::g",
        "p:aaa::::is:::::::ddddd:ibdbn::::s::::u:aag",
        "pgpgppgpggppgpgpgpgpgpgpggggppppgpgpgpgpppg"
    });
  }

  /**
   * Rebuilds tiles, enemies, bullets and bombs and resets the scroll position, so defeated enemies
   * come back; images are reloaded only if dispose cleared them.
   */
  public void loadLevel() {
    // This grid must stay identical to the constructor's grid, or a reload gives a different level
    // from the first load.
    super.loadLayout(new String[] {
        ":::::::::::::::::::::::::::::::::::::::::::",
        ":::::::::::::::::::::::::::::::::::::::::::",
        "::::::::::::::::::::::::::::::::::::gppgppg",
        "g:::::::::::::::::::nn:::::::::::::p::::::g",
        "pa::::::::w::::::::::::::::::::::::g:foof:g",
        "gg:::t:::::::::::::::tbdd::::::::::p::oo::g",
        "pgpgpgpd::n:::mm::anpppgpgk:::::::tp::oo::p",
        "g:::::gpp:npgrrrrrgpgpgggggg:::::ggpuggpgpg",
        "p::::::i::n:::::::::::::::::::::::::u:::::p",
        "g:::::ai::n:::::::f::::::::::f::::a:u:::::g",
        "pe:::::i::::::::::::mmm::::::::::n::u:::::g",
        "gpg::::g:aaa:::s:::::::dbtb::::::::gpp::::g",
        "p::::gppprrrgpupgpgpgpgpgpgpuppppppgpgp:::g",
        "g:::::::::::::u:::::::::::::u:::::::::::n:g",
        "p:amm::f::::::u:::::w:f:::::u:mmm:::f:::n:g",
        "g::m::::::::::u:::::::::::::u:aa::::::::n:p",
        "gm:::::::::::tu:::::::::::::u:::::::::::::g",
        "gpp::::bdd:tppgpmmnnmm::s:tgggpppgpgp:s:tjg",
        "gpgpgpgpgpgpgpgpgpgpgpgpgpgpgpgpgpgpgpupgpg",
        "gy:::::::i::::mm::::::::i:::::::::::::u:::g",
        "ga:::::::i:::::w:d::::::i:::::::::::::u:::g",
        "p:aaa::::is:::::::ddddd:ibdbn::::s::::u:aag",
        "pgpgppgpggppgpgpgpgpgpgpggggppppgpgpgpgpppg"
    });
  }
}
