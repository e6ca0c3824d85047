/*
 * Pairs one palette entry's command name with its image; both are fixed when the entry is built.
 */
import java.awt.Image;

class OkeSoftChipPanelData {
    Image image;
    String cmd;

    OkeSoftChipPanelData (String name, Image i) {
        image = i;
        cmd = name;
    }

    public Image get_image() {
        return image;
    }

    public String get_cmd() {
        return cmd;
    }
}
