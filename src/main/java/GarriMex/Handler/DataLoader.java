/*
 * Opens a data file at folderName/<lowercased name>.dat under the plugin's data folder, for
 * example guilds/myguild.dat, and loads it as soon as the object is constructed.
 */
package GarriMex.Handler;

import GarriMex.GarriMex_2;

import java.io.File;

public class DataLoader extends FileLoader {

    public DataLoader(String folderName, String dataFileName) {
        super(new File(GarriMex_2.getInstance().getDataFolder(),
                folderName + File.separator
                        + dataFileName.toLowerCase() + ".dat"));
        load();
    }
}
