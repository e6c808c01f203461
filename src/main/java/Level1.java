/**
 * Builds a stage by first running the Stage constructor with the game and maxEnemies, then handing
 * Stage.loadLayout an array of 29 strings that make up this level's layout. loadLevel passes an
 * identical array, so calling it gives loadLayout the same starting layout the constructor used.
 * The strings are only passed on here; nothing in this class reads them. A change to the layout
 * has to be made in both arrays, or a later loadLevel call will load something different from what
 * the constructor loaded.
 */
public class Level1 extends Stage {
	public Level1(GameLoop game, int maxEnemies) {
		super(game, maxEnemies);
		
		super.loadLayout(new String[] {
				":::::::::::::::::::::::::::::::::::::::::::",
				":::::::::::::::::::::::::::::::::::::::::::",
				"::::::::::::::::::::::::::::::::::::::::::g",
				"g::::::w::::::::::t::::::::::::::::f:oo:f:g",
				"pddt:::::::::n::pgpa:ab:::::mmmmmm:::oo:::g",
				"gpgppg::pnnn:g::::ppupg::g:::::::::::oo:::g",
				"p:::i:::gpgpgp::::::u:::::pggppgggpppppgpgp",
				"g:::i:::::::::::::::u::n::::::::::::::::::g",
				"p:::i::::::::f::::::u::n::::::::::::f:::::p",
				"g:::ia:::::::::::::tp::n::::::::mmm:::::tbg",
				"p::apgam:mm::::dbddggp::::::p:::gppugpgpgpg",
				"g::gpgpggrrrrrpppgpggpgpgpgpgp:::::u::::::g",
				"pnn:::::i:::::::aa::::::::i:::p:w::u::::::g",
				"g:::::::i::nnnnn:::::f::::i::::::::u:::f::g",
				"p::::::ji:::::::::t::::mm:i::::::::un::::ng",
				"gpup:::ggnb::::sabpp::p:::i:::aaa:pgpnbnp:p",
				"g:u::::::pguprrrgpg:::pgpgpgpupgpgpppgggp:g",
				"g:u::::::::u::::::m:m:m:m::::u:::::i::::::g",
				"g:u::::w:::u:::f:::::::::::::u::f::i:w::::g",
				"ggugtaaa:::u::::::s:::t::::::u:::::i:::atbg",
				"gpupgpgppgpgpgpgpgppgpgggppppgpgpgpgpgpgppg",
				"g:u:::::::::::i:a::::::::::i::::::::::::::g",
				"g:u:a::::::::ai:::mmmm:::::i::::::::nnw:::g",
				"g:u::aa::h:nn:i::d:::::s:::i:bbd::::::::nng",
				"gpugpgpgpgpgpgppupggpgpgpgpgpgpgppgpgppuppg",
				"g:u:::i::nnn:p::u:::i::gy:::i:::::i::::u::g",
				"g:u:::i:::::p:b:u::ai::g::::i:::::i::::u::g",
				"g:udbdi:s::kg:::u:s:ieag:mmmi:mhmmi::::usdg",
				"pgpgppgpggppgpgpgpgpgpgpggggppppgpgpgpgpppg"});
	}

	public void loadLevel() {
		super.loadLayout(new String[] {
				":::::::::::::::::::::::::::::::::::::::::::",
				":::::::::::::::::::::::::::::::::::::::::::",
				"::::::::::::::::::::::::::::::::::::::::::g",
				"g::::::w::::::::::t::::::::::::::::f:oo:f:g",
				"pddt:::::::::n::pgpa:ab:::::mmmmmm:::oo:::g",
				"gpgppg::pnnn:g::::ppupg::g:::::::::::oo:::g",
				"p:::i:::gpgpgp::::::u:::::pggppgggpppppgpgp",
				"g:::i:::::::::::::::u::n::::::::::::::::::g",
				"p:::i::::::::f::::::u::n::::::::::::f:::::p",
				"g:::ia:::::::::::::tp::n::::::::mmm:::::tbg",
				"p::apgam:mm::::dbddggp::::::p:::gppugpgpgpg",
				"g::gpgpggrrrrrpppgpggpgpgpgpgp:::::u::::::g",
				"pnn:::::i:::::::aa::::::::i:::p:w::u::::::g",
				"g:::::::i::nnnnn:::::f::::i::::::::u:::f::g",
				"p::::::ji:::::::::t::::mm:i::::::::un::::ng",
				"gpup:::ggnb::::sabpp::p:::i:::aaa:pgpnbnp:p",
				"g:u::::::pguprrrgpg:::pgpgpgpupgpgpppgggp:g",
				"g:u::::::::u::::::m:m:m:m::::u:::::i::::::g",
				"g:u::::w:::u:::f:::::::::::::u::f::i:w::::g",
				"ggugtaaa:::u::::::s:::t::::::u:::::i:::atbg",
				"gpupgpgppgpgpgpgpgppgpgggppppgpgpgpgpgpgppg",
				"g:u:::::::::::i:a::::::::::i::::::::::::::g",
				"g:u:a::::::::ai:::mmmm:::::i::::::::nnw:::g",
				"g:u::aa::h:nn:i::d:::::s:::i:bbd::::::::nng",
				"gpugpgpgpgpgpgppupggpgpgpgpgpgpgppgpgppuppg",
				"g:u:::i::nnn:p::u:::i::gy:::i:::::i::::u::g",
				"g:u:::i:::::p:b:u::ai::g::::i:::::i::::u::g",
				"g:udbdi:s::kg:::u:s:ieag:mmmi:mhmmi::::usdg",
				"pgpgppgpggppgpgpgpgpgpgpggggppppgpgpgpgpppg"});
	}
}
