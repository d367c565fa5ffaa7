/*
 * A stand-in for the game server that loads the plug-in: no game server is served by any
 * registry here, and none is rebuilt. It does the server's part and no more: it creates
 * BOSEconomy on the data folder given as its argument, starts it and stops it.
 */
import cosine.boseconomy.BOSEconomy;
import java.io.File;

public class Server {

    /**
     * Starts and stops the plug-in on a data folder.
     *
     * @param args The data folder.
     */
    public static void main(String[] args) {
        BOSEconomy plugin = new BOSEconomy(new File(args[0]));
        plugin.onEnable();
        plugin.onDisable();
    }
}
