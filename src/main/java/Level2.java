/**
 * Builds a stage by first running the Stage constructor with the game and maxEnemies, then handing
 * Stage.loadLayout an array of 22 strings that make up this level's layout. loadLevel passes an
 * identical array, so calling it again gives loadLayout the same starting layout as the
 * constructor. The strings are only passed on here and are not read by this class. Edits to the
 * layout must be copied into both arrays to keep the two loads matching.
 */
public class Level2 extends Stage {
	public Level2(GameLoop game, int maxEnemies) {
		super(game, maxEnemies);
		
		super.loadLayout(new String[]{
				":::::::::::::::::::::::::::::::::::::::::::",
				":::::::::::::::::::::::::::::::::::::::::::",
				"::::::::::::::::::::::::::::::::::::::::::g",
				"g:::::::::::::::::::::::::::::::::::::::::g",
				"p:::aaa:s::nnnn::p:::::::::nn:::::::::::::g",
				"gpgprrrrppgrrrrgpg::ppd:::mggt::::::w:::::g",
				"p::::::::i:::::p::::gpgbtdgpgp:::a:::aa:tmp",
				"g::::f:::i:::dp::::::ppggpppggpg:am:pgguppg",
				"pkt::s::bi::d:g::::::::::::::::::am::::u::p",
				"ggpggpggpppuggp::::::::::::w:::::am::::u::g",
				"p::::::::::u::::::::::f::::::::::::::::u::g",
				"g:::gppgpgpu:::::::::::::::::j:::::d:t:u:ag",
				"p:::p::::::u:::::w::::::e::pgpg:::pgpgpgpgg",
				"g:::gy::f::u::::n:::mmmtp:::::::::::::::::g",
				"p:::p::::::u:::npp::gpgpg:::::::::f:oo:f::g",
				"g:::gn:::::u:nbgp::::::::m::::::::::oo::::p",
				"g:a:gpup::pgppgp:::::::::m:::::p:s::oo::s:g",
				"g:a:::u::::::::::::::::::m:::::pgpupgpgpgpg",
				"g:a:::u::::::::f:::::::::::::f::::u:::::::g",
				"gd::n:u::::::::::::::::::g:::mm:::u:w::a::g",
				"gp:n:nu::s::dbdbddd:::::ppg:::::s:u:::a:atg",
				"pgpgppgpggppgpgpgpgpgpgpggggppppgpgpgpgpppg"});
	}
	
	public void loadLevel() {
		super.loadLayout(new String[]{
				":::::::::::::::::::::::::::::::::::::::::::",
				":::::::::::::::::::::::::::::::::::::::::::",
				"::::::::::::::::::::::::::::::::::::::::::g",
				"g:::::::::::::::::::::::::::::::::::::::::g",
				"p:::aaa:s::nnnn::p:::::::::nn:::::::::::::g",
				"gpgprrrrppgrrrrgpg::ppd:::mggt::::::w:::::g",
				"p::::::::i:::::p::::gpgbtdgpgp:::a:::aa:tmp",
				"g::::f:::i:::dp::::::ppggpppggpg:am:pgguppg",
				"pkt::s::bi::d:g::::::::::::::::::am::::u::p",
				"ggpggpggpppuggp::::::::::::w:::::am::::u::g",
				"p::::::::::u::::::::::f::::::::::::::::u::g",
				"g:::gppgpgpu:::::::::::::::::j:::::d:t:u:ag",
				"p:::p::::::u:::::w::::::e::pgpg:::pgpgpgpgg",
				"g:::gy::f::u::::n:::mmmtp:::::::::::::::::g",
				"p:::p::::::u:::npp::gpgpg:::::::::f:oo:f::g",
				"g:::gn:::::u:nbgp::::::::m::::::::::oo::::p",
				"g:a:gpup::pgppgp:::::::::m:::::p:s::oo::s:g",
				"g:a:::u::::::::::::::::::m:::::pgpupgpgpgpg",
				"g:a:::u::::::::f:::::::::::::f::::u:::::::g",
				"gd::n:u::::::::::::::::::g:::mm:::u:w::a::g",
				"gp:n:nu::s::dbdbddd:::::ppg:::::s:u:::a:atg",
				"pgpgppgpggppgpgpgpgpgpgpggggppppgpgpgpgpppg"});
	}
}
